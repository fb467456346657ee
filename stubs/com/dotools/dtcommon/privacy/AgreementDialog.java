// Stand-in for the maker's common library (dtcommon), which no registry serves: the privacy
// agreement dialog, the given text with an agree and a disagree button.
package com.dotools.dtcommon.privacy;

import android.app.Activity;
import android.app.AlertDialog;

public class AgreementDialog {
    private final AlertDialog dialog;
    private OnBtnClickListener listener;

    public AgreementDialog(Activity activity, String text) {
        dialog = new AlertDialog.Builder(activity)
                .setMessage(text)
                .setCancelable(false)
                .setPositiveButton("同意", (d, which) -> listener.onOkClick())
                .setNegativeButton("不同意", null)
                .create();
    }

    public AgreementDialog setOkClick(OnBtnClickListener listener) {
        this.listener = listener;
        return this;
    }

    public void show() {
        dialog.show();
        // Disagreeing leaves the dialog up: the app goes on only after agreeing.
        dialog.getButton(AlertDialog.BUTTON_NEGATIVE).setOnClickListener(v -> listener.onUnOKClick());
    }

    public void dialogDismiss() {
        dialog.dismiss();
    }

    public interface OnBtnClickListener {
        void onOkClick();

        void onUnOKClick();
    }
}
