/*
 * Shows app dialogs: one shared loading spinner, and a rating prompt whose buttons open the app
 * market or a feedback web page. The spinner lives in a static field, so showLoading and
 * dismissLoading act on the same dialog, and a second showLoading first dismisses one still on
 * screen. The rating prompt records in AppConfig whether the user responded and that it was shown
 * in this process.
 */
package com.pd.metronome.util;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;

import com.pd.metronome.AppConfig;
import com.pd.metronome.Constant;
import com.pd.metronome.view.activity.ActivityWebView;
import com.pd.metronome.view.dialog.DialogCommonNotice;
import com.pd.metronome.view.dialog.ICommonDialog;

public class DialogUtil {
    private static ProgressDialog dialog;

    public static void showLoading(Context mContext) {
        if (dialog != null && dialog.isShowing()) {
            dismissLoading();
        }
        dialog = new ProgressDialog(mContext);
        dialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);//旋转
        dialog.setMessage("加载数据中......");
        dialog.setIndeterminate(false);//是否是不确定
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }

    /**
     * Exceptions from dismiss are swallowed, such as when the dialog's window is no longer
     * attached, so this can be called at any time, including when nothing is showing.
     */
    public static void dismissLoading() {
        try {
            if (dialog != null && dialog.isShowing()) {
                dialog.dismiss();
            }
        } catch (Exception e) {

        }
    }

    public static void showRateDialog(final Activity activity) {
        DialogCommonNotice mNotice = new DialogCommonNotice(activity);
        mNotice.setMsgTxt("如果此软件对您有帮助\n请给个好评，鼓励一下吧");
        mNotice.setSureTxt("去好评");
        mNotice.setCancelTxt("提提建议");
        mNotice.setTitleTxt("给好评");
        mNotice.showCancel(false);
        mNotice.setMsgColor(Color.WHITE);
        mNotice.showClose(true);
        mNotice.setCanceledOnTouchOutside(false);
        mNotice.setCancelable(false);
        // Sure opens the market rating page and cancel opens the feedback page in ActivityWebView;
        // both set the rated flag in AppConfig, while close leaves it unset.
        mNotice.setICommonDialog(new ICommonDialog() {
            @Override
            public void onSurePressed() {
                WebUtil.jumpMarketRate(activity);
                AppConfig.setHasRate(true);
            }

            @Override
            public void onCancelPressed() {
                Bundle bundle = new Bundle();
                bundle.putString(Constant.IntentKeys.TITLE,"建议反馈");
                bundle.putString(Constant.IntentKeys.WEB_URL, AppConfig.SETTING_SUGGEST);
                Intent intent = new Intent();
                intent.setClass(activity, ActivityWebView.class);
                intent.putExtra(Constant.IntentKeys.BUNDLE,bundle);
                activity.startActivity(intent);
                AppConfig.setHasRate(true);
            }

            @Override
            public void onClosePressed() {

            }
        });
        // However the prompt closes, this notes that it has been shown once in this process.
        mNotice.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                AppConfig.setIsHasShowRateInProcess(true);
            }
        });
        // The dialog is built first but shown only for an activity that is not finishing.
        if(activity!=null&&!activity.isFinishing()){
            mNotice.show();
        }
    }
}
