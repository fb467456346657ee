/*
 * Opens pages and app-store entries. URLs go either to any app that handles a view intent or to
 * the in-app web activity. Store links use the market scheme for a package. HTML fragments are
 * wrapped and loaded into a WebView. Launch failures are caught and shown as a toast or returned
 * as false rather than thrown.
 */
package com.pd.metronome.util;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.webkit.WebView;

import com.pd.metronome.Constant;
import com.pd.metronome.view.activity.ActivityWebView;

public class WebUtil {

    /**
     * When no installed app can view the URI, startActivity throws and the failure is reported
     * with a toast.
     */
    public static void redirect2Web(Context mContext, String url) {
        try {
            Uri uri = Uri.parse(url);
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            mContext.startActivity(intent);
        } catch (Exception e) {
            ToastUtil.showToast(mContext, "加载失败！");
        }
    }


    /**
     * Rates this app, using the package name from SystemUtil.
     */
    public static void jumpMarketRate(Context context) {
        String packageName = SystemUtil.getPackageName(context);
        jumpMarketRate(context, packageName);
    }

    public static void jumpMarketRate(Context context, String packageName) {
        Uri uri = Uri.parse("market://details?id=" + packageName);
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        // On devices where SystemUtil.isMIUI() is true, the intent is pinned to that device's
        // store package.
        if (SystemUtil.isMIUI()) {// 判断是否是小米的手机
            intent.setPackage("com.xiaomi.market");
        }

        // Needed because context may not be an Activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(intent);
        } catch (Exception e) {
            ToastUtil.showToast(context, "加载失败！");
        }
    }

    /**
     * 应用间跳转 到某个应用的商店界面
     * @param ourPackageName 跳转的package
     * @param marketMainClassName 跳转的市场名字   com.huawei.appmarket.HiAppMainActivity
     * @param targetPackageName 标的packq
     * @param context not null
     */
    public static boolean jumpMarket(String ourPackageName, String marketMainClassName, String targetPackageName, Context context)
    {
        // The launch intent of ourPackageName is pointed at marketMainClassName with the target's
        // market URI. If that package has no launch intent, getLaunchIntentForPackage returns null
        // and the resulting exception yields false.
        try
        {
            PackageManager packageManager = context.getPackageManager();
            Intent intent = packageManager.getLaunchIntentForPackage(ourPackageName);
            intent.setComponent(new ComponentName(ourPackageName, marketMainClassName));
            intent.setData(Uri.parse("market://details?id=" + targetPackageName));
            context.startActivity(intent);
        }
        catch (final Exception e)
        {
            e.printStackTrace();
            return false;
        }
        return true;
    }


    /**
     * 加载网页
     *
     * @param webCon 网页内容
     * @param view 显示网页的控件
     */
    public static void loadWeb(String webCon,WebView view) {
        // Wraps the content in a paragraph that keeps line breaks and gives images full width. The
        // rewrite adds width='100%' to every "<img" and turns every "<a" into "<span".
        view.loadDataWithBaseURL(null, ("<html>" +
                "<header><style type=\"text/css\"> " +
                "img {width:100%;height:auto;}" +  //缩放至全屏,设置宽度为100%和高度自适应
                "body {margin-right:0px;margin-left:0px;margin-top:0px;word-wrap:break-word;}" +
                "</style></header>"+
                "<body>" +
                "<p style=\"white-space: pre-wrap;\">" +
                webCon +
                "</p>" +
                "</body></html>").replaceAll("<img", "<img width='100%'")
                .replaceAll("<a","<span"), "text/html", "utf-8", null);
    }

    /**
     * x5webview
     * @param context
     * @param bundle
     */
    public static void redirect2WebX5(Context context, Bundle bundle) {
        // The bundle, if any, travels under Constant.IntentKeys.BUNDLE as a single extra.
        try {
            Intent intent = new Intent();
            intent.setClass(context, ActivityWebView.class);
            if (bundle != null) {
                intent.putExtra(Constant.IntentKeys.BUNDLE, bundle);
            }
            context.startActivity(intent);
        } catch (Exception e) {
            ToastUtil.showToast(context, "加载失败！");
        }
    }
}
