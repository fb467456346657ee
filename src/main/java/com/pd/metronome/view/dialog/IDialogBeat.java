package com.pd.metronome.view.dialog;

/**
 * Selection callbacks, each identified by a list position.
 */
public interface IDialogBeat {
    void onSelectOption(int position , int beat);//选择节奏时间
    void onSelectBeat(int position);
    void onSelectNote(int position);
}
