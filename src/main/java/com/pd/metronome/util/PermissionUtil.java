/*
 * Wraps AndPermission for runtime permissions: named permission groups, a check of a group, a
 * request that reports through IPermission, and a one-time prompt for location and phone state.
 * Checks and requests use the application context from MyApplication rather than a caller's
 * activity. showLocationAndPhoneStatePermission returns early when each group is either granted or
 * was asked for before, as recorded in AppConfig; otherwise it shows a notice whose sure button
 * requests both groups at once, and dismissing the notice marks both as asked.
 */
package com.pd.metronome.util;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;

import com.pd.metronome.AppConfig;
import com.pd.metronome.MyApplication;
import com.pd.metronome.R;
import com.pd.metronome.view.dialog.DialogCommonNotice;
import com.pd.metronome.view.dialog.ICommonDialog;
import com.yanzhenjie.permission.AndPermission;
import com.yanzhenjie.permission.PermissionListener;

import java.util.List;

/**
 *  申请权限工具类
 */
public class PermissionUtil {


    /**
     * Callbacks for getPermission; the list passed to onFail holds the denied permissions,
     * whatever the parameter is named.
     */
    public static interface IPermission {
        public void onSuccess();

        public void onFail(List<String> grantPermissions);

        public void onFailAlways(List<String> grantPassPer);
    }

    //定位权限组
    public static String[] locationPermission = new String[]{
            android.Manifest.permission.ACCESS_FINE_LOCATION,
            android.Manifest.permission.ACCESS_COARSE_LOCATION};

        //读取卡权限组：
    public static String[] cardPermission = new String[]{
            android.Manifest.permission.READ_EXTERNAL_STORAGE,
            android.Manifest.permission.WRITE_EXTERNAL_STORAGE};


    /**
     * 读取手机状态获取手机imei等
     */
    public static String[] phoneStatePermission = new String[]{
            android.Manifest.permission.READ_PHONE_STATE
    };

    /**
     * 检查权限
     */
    public static boolean checkPermission(String[] permissions) {
        // True only if every permission in the array is granted, checked against the application
        // context.
        return AndPermission.hasPermission(
                MyApplication.getContext(),
                permissions
        );
    }

    /**
     * 获取权限
     */
    public static void getPermission(String[] permission, final PermissionUtil.IPermission iPermission) {
        // A null iPermission is allowed: the request still runs and its result is dropped, as
        // onSurePressed below relies on.
        AndPermission.with(MyApplication.getContext())
                .requestCode(100)
                .permission(permission)
                .callback(new PermissionListener() {

                    @Override
                    public void onSucceed(int requestCode, List<String> grantPermissions) {
                        // 权限申请成功回调。
                        if (iPermission != null) {
                            iPermission.onSuccess();
                        }
                    }

                    @Override
                    public void onFailed(int requestCode, List<String> deniedPermissions) {
                        // 权限申请失败回调。
                        if (iPermission != null) {
                            iPermission.onFail(deniedPermissions);
                        }
                    }
                })
                .start();
    }

    /**
     * 统一调用申请定位权限和手机状态权限
     */
    public static void showLocationAndPhoneStatePermission(final Context context) {
        // A group counts as settled when it was requested before or is already granted; the notice
        // appears only if at least one group is unsettled, e.g. location granted but phone state
        // never asked.
        if (    (AppConfig.hasRequestLocation()||PermissionUtil.checkPermission(PermissionUtil.locationPermission)) &&
                (AppConfig.hasRequestPhoneState()||PermissionUtil.checkPermission(PermissionUtil.phoneStatePermission))) {
                    return;
        }
        DialogCommonNotice noticeDialog = new DialogCommonNotice(context);
        noticeDialog.setMsgTxt("为了提高应用稳定性\n建议授权手机状态读取等授权");
        noticeDialog.setCancelShow(false);
        noticeDialog.showClose(true);
        noticeDialog.setMsgColor(context.getResources().getColor(R.color.gray));
        noticeDialog.setTitleTxt("提示");
        noticeDialog.setSureTxt("去授权");
        noticeDialog.setICommonDialog(new ICommonDialog() {
            @Override
            public void onSurePressed() {
                // 同时请求获取定位和读取手机状态权限（一次性同时申请多个权限）
                String[] permissions = new String[locationPermission.length+phoneStatePermission.length];
                // The two groups are joined into one array, location first, so the user sees a
                // single request: 2 location entries plus 1 phone state entry gives 3.
                for (int i=0; i< locationPermission.length; i++) {
                    permissions[i] = locationPermission[i];
                }
                for (int i=0; i< phoneStatePermission.length; i++) {
                    permissions[locationPermission.length+i] = phoneStatePermission[i];
                }
                PermissionUtil.getPermission(permissions,null);
            }

            @Override
            public void onCancelPressed() {

            }

            @Override
            public void onClosePressed() {

            }
        });
        // Setting both flags on dismiss means later calls return early, whether the user granted,
        // refused or just closed the notice.
        noticeDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                // 标识申请过定位权限和手机状态权限
                AppConfig.setRequestLocation(true);
                AppConfig.setRequestPhoneState(true);
            }
        });
        // With a non-Activity context, such as the application context, the notice is never shown
        // and onDismiss never runs, so the flags stay unset.
        if (context instanceof Activity) {
            if (! ((Activity) context).isFinishing() ) {
                noticeDialog.show();
            }
        }
    }
}
