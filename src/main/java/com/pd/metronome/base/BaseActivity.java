/*
 * Base for the app's screens. onCreate sets a transparent status bar, inflates the subclass
 * layout, registers with EventBus, keeps the screen on, calls init(), and then wires ivBack if the
 * layout has one. The navigation helpers build explicit intents, nest an optional bundle under one
 * key, and apply a fade transition. Two config fetches parse JSON responses with Gson: the ad
 * config is only logged, and the push config is stored in AppConfig. EventBus registration in
 * onCreate is paired with unregistration in onDestroy, so the bus never outlives the activity's
 * holding of this object.
 */
package com.pd.metronome.base;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;

import androidx.fragment.app.FragmentActivity;

import com.google.gson.Gson;
import com.pd.metronome.AppConfig;
import com.pd.metronome.Constant;
import com.pd.metronome.R;
import com.pd.metronome.model.bean.ConfigBean;
import com.pd.metronome.model.event.EventEmpty;
import com.pd.metronome.net.CommonFunction;
import com.pd.metronome.util.StatusBarUtil;
import com.pd.metronome.util.SystemUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public abstract class BaseActivity extends FragmentActivity {

    private ImageView ivBack;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs before setContentView, so the window flags and status-bar colour are in place when
        // the layout is first attached.
        setMainStyleStatusBar(true);
        setContentView(setLayout());
        // Undone in onDestroy; without that matching unregister the bus would keep a reference to
        // a destroyed activity.
        EventBus.getDefault().register(this);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        // init runs after the layout is set, so subclasses can look up their views there. The back
        // button is wired only after init, and only when the layout contains ivBack.
        init();
        ivBack = findViewById(R.id.ivBack);
        if (ivBack != null) {
            ivBack.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    back();
                }
            });
        }
    }

    protected void setMainStyleStatusBar(boolean isMain){
        setMainStyleStatusBar(isMain,false);
    }

    protected void setMainStyleStatusBar(boolean isMain,boolean isDark){
        if(isMain){
            // Lets content draw under the status bar, which is then made fully transparent.
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE|View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
            getWindow().setStatusBarColor(Color.TRANSPARENT);
        }else{
            // In the non-main style, StatusBarUtil gets the accent colour with the last argument
            // 0, plus its light-mode call.
            StatusBarUtil.setColor(this,getResources().getColor(R.color.colorAccent),0);
            StatusBarUtil.setLightMode(this);
        }
    }

    protected abstract int setLayout();

    protected abstract void init();

    @Subscribe
    public void onEvent(EventEmpty eventEmpty) {
    }

    @Override
    protected void onResume() {
        super.onResume();

    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    public void redirectTo(Class<? extends Activity> clazz) {
        redirectTo(clazz, false);
    }

    public void redirectTo(Class<? extends Activity> clazz, boolean isFinish) {
        redirectTo(clazz, isFinish, null);
    }

    /**
     * A non-null bundle travels as one nested extra under Constant.IntentKeys.BUNDLE, so the
     * target must read that key rather than individual extras. finish runs after startActivity,
     * and the fade is applied last so it overrides that transition.
     */
    public void redirectTo(Class<? extends Activity> clazz, boolean isFinish, Bundle bundle) {
        Intent intent = new Intent();
        intent.setClass(this, clazz);
        if (bundle != null) {
            intent.putExtra(Constant.IntentKeys.BUNDLE, bundle);
        }
        startActivity(intent);
        if (isFinish) {
            finish();
        }
        setAnimationIn();
    }

    public void redirectToForResult(Class<? extends Activity> clazz, int requestCode) {
        redirectToForResult(clazz, null, requestCode);
    }

    public void redirectToForResult(Class<? extends Activity> clazz, Bundle bundle, int requestCode) {
        Intent intent = new Intent();
        intent.setClass(this, clazz);
        if (bundle != null) {
            intent.putExtra(Constant.IntentKeys.BUNDLE, bundle);
        }
        startActivityForResult(intent, requestCode, bundle);
        setAnimationIn();
    }

    /**
     * Fetches the ad config and only logs when the response has code 200 and non-null data; the
     * parsed bean is not stored anywhere.
     */
    protected void getAdConfig() {
        CommonFunction.getConfig(Constant.AD_CONFIG, new CommonFunction.onResult() {
            @Override
            public void onSuccess(int tag, String response) {
                try {
                    Gson gson = new Gson();
                    ConfigBean.AdConfigBean adConfigBean = gson.fromJson(response, ConfigBean.AdConfigBean.class);
                    // A null parse result throws here and lands in the empty catch. A code other
                    // than 200, or missing data, just skips the log.
                    if (adConfigBean.getCode() == 200 && null != adConfigBean.getData()) {
                        Log.i(AppConfig.BEAT_TAG + "getAdConfig", "=========================获取配置结束==========================");
                    }
                } catch (Exception e) {
                }
            }

            @Override
            public void onFail(String error) {
                Log.i(AppConfig.BEAT_TAG + "getAdConfig", "=========================error:" + error + "==========================");
                Log.i(AppConfig.BEAT_TAG + "getAdConfig", "=========================获取配置结束==========================");
                Log.i(AppConfig.BEAT_TAG + "getAdConfig", "=========================获取配置结束==========================");
            }
        });
    }

    protected void getPushConfig() {
        String deviceBrand = SystemUtil.getDeviceBrand();
        // Builds the query by plain concatenation of package name, version code and device brand
        // onto Constant.PUSH_CONFIG.
        String url = Constant.PUSH_CONFIG + "?bname=" + SystemUtil.getPackageName(this) + "&edition=" + SystemUtil.getVersionCode(this) + "&cname=" + deviceBrand;
        CommonFunction.getPushConfig(url, new CommonFunction.onResult() {
            @Override
            public void onSuccess(int tag, String response) {
                try {
                    Gson gson = new Gson();
                    ConfigBean.PushConfigBean pushConfigBean = gson.fromJson(response, ConfigBean.PushConfigBean.class);
                    if (pushConfigBean.getStatus() == 1 && null != pushConfigBean.getData()) {
                        int flag = pushConfigBean.getData().getFlag();
                        Log.i(AppConfig.BEAT_TAG + "getPushConfig", "=========================flag:" + flag + "==========================");
                        Log.i(AppConfig.BEAT_TAG + "getPushConfig", "=========================获取配置结束==========================");
                    }
                    // Stored whatever the status, so a response with status 0 still replaces
                    // AppConfig's push config. Only a parse or null failure skips the store.
                    AppConfig.setPushConfig(pushConfigBean);
                } catch (Exception e) {
                    Log.i(AppConfig.BEAT_TAG + "getPushConfig", "=========================获取配置失败！==========================");
                    Log.i(AppConfig.BEAT_TAG + "getPushConfig", "=========================" + e.toString());
                    Log.i(AppConfig.BEAT_TAG + "getPushConfig", "=========================获取配置结束==========================");
                }
            }

            @Override
            public void onFail(String error) {
                Log.i(AppConfig.BEAT_TAG + "getPushConfig", "=========================error:" + error + "==========================");
                Log.i(AppConfig.BEAT_TAG + "getPushConfig", "=========================获取配置结束==========================");
            }
        });
    }

    /**
     * Both directions use the same fade pair. It must run right after startActivity or finish to
     * affect that transition.
     */
    public void setAnimationIn() {
        overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
    }

    public void setAnimationOut() {
        overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
    }

    /**
     * finish comes first so the fade override applies to this activity's exit.
     */
    protected void back() {
        finish();
        setAnimationOut();
    }
}
