/*
 * Callbacks for DialogCommonNotice's three controls, each called before dismissing.
 */
package com.pd.metronome.view.dialog;

public interface ICommonDialog {
    void onCancelPressed();
    void onSurePressed();
    void onClosePressed();
}
