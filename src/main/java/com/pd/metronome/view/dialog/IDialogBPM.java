package com.pd.metronome.view.dialog;

/**
 * Reports the BPM typed into the dialog.
 */
public interface IDialogBPM {
    void  clickBtn(int bpm);
}
