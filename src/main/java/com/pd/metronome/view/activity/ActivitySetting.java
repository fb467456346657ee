/*
 * Settings screen: init looks up the rows and switches, builds the agreement line and gives each
 * row its action. The tone row opens ActivityBeatTone, and choices made in the beat dialog are
 * posted as EventChooseBeat on EventBus rather than applied here. The two switches start from
 * AppConfig and write back to it on each toggle. The remaining rows open the volume dialog, show a
 * toast, call sendEmail with a feedback address or call WebUtil.jumpMarketRate.
 */
package com.pd.metronome.view.activity;

import android.content.Intent;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dotools.dtcommon.privacy.ICPActivity;
import com.dotools.dtcommon.utils.Utils;
import com.pd.metronome.AppConfig;
import com.pd.metronome.R;
import com.pd.metronome.base.BaseActivity;
import com.pd.metronome.model.event.EventChooseBeat;
import com.pd.metronome.util.StringUtil;
import com.pd.metronome.util.ToastUtil;
import com.pd.metronome.util.UMUtils;
import com.pd.metronome.util.WebUtil;
import com.pd.metronome.view.dialog.DialogBeatSetting;
import com.pd.metronome.view.dialog.DialogVolume;
import com.pd.metronome.view.dialog.IDialogBeat;
import com.pd.metronome.weight.SwitchView;

import org.greenrobot.eventbus.EventBus;

public class ActivitySetting extends BaseActivity {

    private ImageView ivBack;
    private TextView tvTitle,tvProtocol,icp,tvPush;
    private RelativeLayout rl1,rl2,rl3,rl4,rl5,rl7,rl8,rl9,rlPush;
    private SwitchView swSplash,swSplash2;

    @Override
    protected int setLayout() {
        return R.layout.activity_setting;
    }

    @Override
    protected void init() {
        ivBack = findViewById(R.id.ivBack);
        tvTitle = findViewById(R.id.tvTitle);

        rl1 = findViewById(R.id.rl1);
        rl2 = findViewById(R.id.rl2);
        rl3 = findViewById(R.id.rl3);
        rl4 = findViewById(R.id.rl4);
        rl5 = findViewById(R.id.rl5);
        rl7 = findViewById(R.id.rl7);
        rl8 = findViewById(R.id.rl8);

        swSplash = findViewById(R.id.swSplash);
        swSplash2 = findViewById(R.id.swSplash2);

        tvProtocol = findViewById(R.id.tvProtocol);
        rl9 = findViewById(R.id.rl9);

        icp = findViewById(R.id.icp);
        // The filing number goes through Html.fromHtml so the u tag underlines it; tapping it
        // opens ICPActivity.
        icp.setText(Html.fromHtml("备案号：<u>京ICP备00000000号-1</u>"));

        tvTitle.setText("设置");
        initAgreement();

        icp.setOnClickListener(v -> startActivity(new Intent(this, ICPActivity.class)));

        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                back();
            }
        });

        rl1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                redirectTo(ActivityBeatTone.class);
            }
        });

        rl2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                final DialogBeatSetting dialogBeatSetting = new DialogBeatSetting(ActivitySetting.this);
                dialogBeatSetting.setiDialogBeat(new IDialogBeat() {
                    @Override
                    public void onSelectBeat(int value) {
                        // Unchanged values post nothing. With 4 beats per loop stored, picking 4
                        // just returns, while picking 3 posts EventChooseBeat(3, 0) with zero in
                        // the note slot.
                        if(value==AppConfig.getBeatPerLoop()){
                            return;
                        }else {
                            EventBus.getDefault().post(new EventChooseBeat(value,0));
                        }
                    }

                    @Override
                    public void onSelectNote(int value) {
                        // Same rule for the note: an unchanged value returns, and a new one is
                        // posted as EventChooseBeat(0, value) with zero in the beat slot.
                        if(value == AppConfig.getBeatNote()){
                            return;
                        }else {
                            EventBus.getDefault().post(new EventChooseBeat(0,value));
                        }
                    }

                    @Override
                    public void onSelectOption(int beat, int note) {
                        // A chosen option posts both values without comparing them to the stored
                        // ones.
                        EventBus.getDefault().post(new EventChooseBeat(beat, note));
                    }
                });
                // The dialog is only shown while the activity is not finishing, since showing a
                // dialog on a finishing activity can fail with a bad window token.
                if(!isFinishing()){
                    dialogBeatSetting.show();
                }

            }
        });

        rl3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DialogVolume dialogVolume = new DialogVolume(ActivitySetting.this);
                if(!isFinishing()){
                    dialogVolume.show();
                }

            }
        });

        rl5.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ToastUtil.showToast(ActivitySetting.this,"敬请期待");
            }
        });

        rl7.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Utils.INSTANCE.sendEmail(getApplicationContext(), "feedback@example.com", "意见反馈");


            }
        });

        rl9.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                WebUtil.jumpMarketRate(ActivitySetting.this);
                // The rated flag is set as soon as the market call returns, whatever the user does
                // there.
                AppConfig.setHasRate(true);
            }
        });

        // The initial state is read from AppConfig.isLightOn(), while toggles write through
        // AppConfig.setHighLight(). Turning the switch on also reports the action through UMUtils.
        if(AppConfig.isLightOn()){
            swSplash.setOpened(true);
        }else {
            swSplash.setOpened(false);
        }
        swSplash.setOnStateChangedListener(new SwitchView.OnStateChangedListener() {
            @Override
            public void toggleToOn(SwitchView view) {
                swSplash.setOpened(true);
                AppConfig.setHighLight(true);
                UMUtils.getInstance(ActivitySetting.this).actionFlashOpen();
            }

            @Override
            public void toggleToOff(SwitchView view) {
                AppConfig.setHighLight(false);
                swSplash.setOpened(false);
            }
        });

        // Same pattern for the second switch: it is read from isSplashOn() and written through
        // setSplash().
        if(AppConfig.isSplashOn()){
            swSplash2.setOpened(true);
        }else {
            swSplash2.setOpened(false);
        }
        swSplash2.setOnStateChangedListener(new SwitchView.OnStateChangedListener() {
            @Override
            public void toggleToOn(SwitchView view) {
                swSplash2.setOpened(true);
                AppConfig.setSplash(true);
            }

            @Override
            public void toggleToOff(SwitchView view) {
                AppConfig.setSplash(false);
                swSplash2.setOpened(false);
            }
        });
    }

    private void initAgreement() {
        // The sentence is built from five pieces in order: plain text, the clickable user
        // agreement, the joining text, the clickable privacy notice and the closing text. Each
        // link text is four characters, so the span range 0 to 4 covers the whole word; longer
        // link text would need a larger end index.
        SpannableStringBuilder span = new SpannableStringBuilder();
        span.append("使用此软件表示您同意");

        SpannableStringBuilder sp = new SpannableStringBuilder("用户协议");
        sp.setSpan(new StringUtil.NoUnderLineSpan(ActivitySetting.this, "https://docs.example/user-agreement","用户协议"
                , getResources().getColor(R.color.white), true),0,4, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        span.append(sp);
        span.append("以及");

        StringUtil.NoUnderLineSpan protocolSpan = new StringUtil.NoUnderLineSpan(ActivitySetting.this
                , "https://docs.example/privacy",
                "隐私声明", getResources().getColor(R.color.white), true);
        sp = new SpannableStringBuilder("隐私声明");
        sp.setSpan(protocolSpan, 0, 4, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        span.append(sp);
        span.append("中相关条款");

        tvProtocol.setText(span);

        // Without LinkMovementMethod the TextView does not pass taps to the clickable spans, so
        // the links would not respond.
        tvProtocol.setMovementMethod(LinkMovementMethod.getInstance());
    }
}
