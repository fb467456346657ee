package com.pd.metronome.view.dialog;

/**
 * Reports a button click identified by an int code.
 */
public interface IDialogBPM {
    void  clickBtn(int btn);
}
