/*
 * Reports the tapped row's position in the tone list.
 */
package com.pd.metronome.view.dialog;

public interface IDialogBeatTone {
    void clickItem(int position);
}
