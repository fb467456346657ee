package com.pd.metronome.view.dialog;

/**
 * Selection callbacks, each with the beats per loop or the note value chosen.
 */
public interface IDialogBeat {
    void onSelectOption(int beat , int note);//选择节奏时间
    void onSelectBeat(int beat);
    void onSelectNote(int note);
}
