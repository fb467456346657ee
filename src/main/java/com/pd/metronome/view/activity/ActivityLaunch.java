/*
 * Launch screen that decides when to move on to MainActivity. On a first start it shows the
 * privacy agreement, and after acceptance it initialises the SDKs and records the launch;
 * otherwise it goes straight to the splash step. That step either runs a short countdown or waits
 * for the ad SDK and shows the splash view built in createSplash. Each path calls doNext, which
 * works with onResume and onPause through mCanJump so the jump only happens while the activity is
 * in the foreground.
 */
package com.pd.metronome.view.activity;

import android.content.Intent;
import android.os.Handler;
import android.util.Log;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.dotools.dtcommon.privacy.AgreementDialog;
import com.dotools.switchmodel.SMADVTypeEnum;
import com.dotools.switchmodel.SMHolder;
import com.dotools.switchmodel.splash.SMSplashCallBack;
import com.dotools.switchmodel.splash.SplashViewBuilder;
import com.dotools.toutiaolibrary.TTManagerHolder;
import com.dotools.umlibrary.UMPostUtils;
import com.pd.metronome.ADVConstant;
import com.pd.metronome.AppConfig;
import com.pd.metronome.Constant;
import com.pd.metronome.R;
import com.pd.metronome.base.BaseActivity;
import com.pd.metronome.util.SdkUtil;
import com.pd.metronome.util.SharedPreferenceUtil;

/**
 * 启动页
 */
public class ActivityLaunch extends BaseActivity {
    private final static String TAG = "ActivityLaunch";
    /**
     * Two-step gate: onResume sets it and onPause clears it. doNext only redirects when it is
     * already true; otherwise doNext just sets it.
     */
    private boolean mCanJump = false;
    private Handler handler = new Handler();
    private FrameLayout container;
    /**
     * Number of 500 ms retries made while the ad SDK is not ready yet.
     */
    private int count = 0;
    private TextView splashSkip;
    /**
     * Countdown value for the half-splash path; starting at 2 gives about one second before
     * doNext.
     */
    private int time = 2;
    private Runnable runnable = null;
    private Runnable runnableHalfSplash = null;
    private ImageView logo;
    private boolean isShowHalfSplash = false;
    private SplashViewBuilder builder;
    /**
     * Makes sure the SDK polling runnable is posted only once, even if showSplash runs again.
     */
    private boolean isShowed = false;


    @Override
    protected void init() {
        container = findViewById(R.id.container);
        //初始化splash
        createSplash();
        showAgreement();

    }


    private void createSplash() {
        initRunnable();
        // The builder is kept in a field because the polling runnable later sets logo-only mode
        // and the ad order on it, just before showing the splash.
        builder = new SplashViewBuilder(ActivityLaunch.this)
                .setViewGroup(container)
                .setTxNativePosID(AppConfig.GDT_SPLASH_ID)
                .setTtNativePosID(AppConfig.TT_SPLASH_ID)
                .setCountDownDuration(3)
                .setIsShowVip(false)
                .setCallBack(new SMSplashCallBack() {
                    @Override
                    public void onVipClick() {
                        doNext();
                    }

                    @Override
                    public void onShow() {
                    }

                    @Override
                    public void onSuccess() {
                        // Success and failure both record in AppConfig whether the splash ad
                        // opened, then continue through doNext.
                        AppConfig.setIsSplashOpen(true);
                        doNext();
                    }

                    @Override
                    public void onFailed() {
                        AppConfig.setIsSplashOpen(false);
                        doNext();
                    }

                    @Override
                    public void onClick() {
                        doNext();
                    }
                });
        SMHolder.Companion.getInstance().getSplash().createSplashView(builder);
    }

    private void initRunnable() {
        if (runnable == null) {
            runnable = new Runnable() {
                @Override
                public void run() {
                    if (TTManagerHolder.getInitSuccess()) {
                        boolean spOpen = ADVConstant.INSTANCE.getSpOpen(getApplicationContext());
                        if (!spOpen) {
                            Log.e("SplashActivity", "SplashActivity IS OFF");
                        }
                        // When the splash switch is off, the order array is null and logo-only
                        // mode is turned on, so only the logo is shown.
                        SMADVTypeEnum[] smadvTypeEnums = spOpen ? ADVConstant.INSTANCE.getSpOrder(getApplicationContext()) : null;
                        builder.setOnlyShowLogoMode(!spOpen);
                        builder.setADVOrderArr(smadvTypeEnums);
                        SMHolder.Companion.getInstance().getSplash().showSplashView();
                    } else {
                        // SDK未初始化完成时每500毫秒重试，最多5次
                        if (count >= 5) {
                            // Trace: the first check runs at 300 ms, then count climbs 1 to 5 with
                            // checks at 800, 1300, 1800 and 2300 ms. At 2800 ms count is 5,
                            // mCanJump is forced true, and the following doNext redirects at once
                            // instead of only arming the gate.
                            mCanJump = true;
                            doNext();
                        } else {
                            count++;
                            handler.postDelayed(runnable, 500);
                        }
                    }
                }
            };
        }
    }

    private void showAgreement() {
        if (AppConfig.isFirstStart()) {
            showUserAgreementDialog();
        } else {
            showSplash();
        }
    }

    private void showSplash() {
        // With the interaction switch on, this path only runs the countdown runnable and never
        // posts the SDK polling runnable.
        if (ADVConstant.INSTANCE.getMainInteractionOpen(this)) {
            showHalfSplashImg();
        } else {
            if (!isShowed) {
                isShowed = true;
                handler.postDelayed(runnable, 300L);
            }
        }
    }


    private void showHalfSplashImg() {
        try {
            isShowHalfSplash = true;
            runnableHalfSplash = () -> {
                // Trace with time starting at 2: the first run decrements it to 1 and reposts
                // after 1000 ms. The second run sees 1, removes the runnable and calls doNext.
                if (time == 1) {
                    handler.removeCallbacks(runnableHalfSplash);
                    doNext();
                } else {
                    time--;
                    handler.postDelayed(runnableHalfSplash, 1000);
                }
            };
            handler.post(runnableHalfSplash);
        } catch (Exception e) {
            e.printStackTrace();
            doNext();
        }
    }

    /**
     * 进行下一步
     */
    private void doNext() {
        // Example: after the first onResume, mCanJump is true, so a splash callback redirects
        // immediately. If the user left the app, onPause cleared the flag; the callback then only
        // sets it, and the redirect waits for onResume.
        if (!mCanJump) {
            mCanJump = true;
        } else {
            redirect2Main(0);
        }
    }


    /**
     * 重定向主页
     */
    private void redirect2Main(long delayMillis) {
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // Skips starting MainActivity when this activity is already finishing.
                if (!isFinishing()) {
                    redirect2Main();
                }
            }
        }, delayMillis);
    }


    /**
     * 启动主页面
     */
    private void redirect2Main() {
        Intent intent = new Intent(this, MainActivity.class);
        intent.putExtra("isSplash", true);
        startActivity(intent);
        back();
    }


    @Override
    protected void onResume() {
        super.onResume();

        // Checking before setting means a doNext that arrived while paused, and so set the flag,
        // triggers the redirect on return. The very first resume only arms the gate.
        if (mCanJump) {
            doNext();
        }
        mCanJump = true;
    }

    @Override
    protected void onPause() {
        super.onPause();
        mCanJump = false;
    }

    private void showUserAgreementDialog() {
        String privacyText = getString(R.string.privacy_text);
        AgreementDialog agreementDialog = new AgreementDialog(this, privacyText);
        agreementDialog.setOkClick(new AgreementDialog.OnBtnClickListener() {
            @Override
            public void onOkClick() {
                agreementDialog.dialogDismiss();
                // Consent is reported and the SDKs are initialised only after the user accepts,
                // and both happen before the splash step starts.
                UMPostUtils.INSTANCE.submitPolicyGrant(getApplication(), true);
                // 初始化各个sdk
                SdkUtil.getInstance(getApplication()).initAllSdks();
                SharedPreferenceUtil.setParam(Constant.SharedPreferencesKey.sp_first_launch, 1);
                showSplash();
            }

            @Override
            public void onUnOKClick() {
            }
        }).show();
    }

    @Override
    protected int setLayout() {
        return R.layout.activity_launch;
    }
}
