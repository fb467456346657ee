/*
 * Callbacks a VIP dialog listener implements for its options and ads.
 */
package com.pd.metronome.view.dialog;

public interface IDialogVip {
    public void onClickWx();
    public void onClickAd();
    public void onAdComplete();
}
