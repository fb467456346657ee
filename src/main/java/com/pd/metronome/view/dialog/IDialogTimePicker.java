/*
 * Receives the confirmed minutes and seconds, each 0 to 60.
 */
package com.pd.metronome.view.dialog;

public interface IDialogTimePicker {
    void onDismissing(int min, int sec);
}
