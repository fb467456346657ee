/*
 * Main metronome screen that ties the tempo, time-signature, tone and countdown controls to a
 * bound beat service and a bound timer service. Settings are kept in AppConfig, and each change
 * that affects sound stops the service and, when isPlaying is set, starts it again with freshly
 * built voice and mode lists. Service callbacks map each sound step to a beat index, which
 * highlights the matching RhythmView2 and can flash the screen on accented beats. Both services
 * and receivers are set up once, in the first onResume, and released in onDestroy. The same first
 * onResume gates teardown through isFirstLoad; the screen also drives a timed banner reload and a
 * full-screen video ad.
 */
package com.pd.metronome.view.activity;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.Point;
import android.os.Handler;
import android.text.Html;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import api.banner.Banner_API_TT;
import api.ttfullvideo.FullVideo_API_TT;

import com.dotools.toutiaolibrary.TT_Banner;
import com.dotools.toutiaolibrary.TT_FullVideo;
import com.dotools.umlibrary.UMPostUtils;
import com.google.gson.Gson;
import com.pd.metronome.ADVConstant;
import com.pd.metronome.AppConfig;
import com.pd.metronome.Constant;
import com.pd.metronome.R;
import com.pd.metronome.base.BaseActivity;
import com.pd.metronome.model.bean.BeatDetailBean;
import com.pd.metronome.model.event.EventChooseBeat;
import com.pd.metronome.model.event.EventChooseTone;
import com.pd.metronome.service.BeatReceiver;
import com.pd.metronome.service.BeatService;
import com.pd.metronome.service.BeatServiceConnection;
import com.pd.metronome.service.TimerReceiver;
import com.pd.metronome.service.TimerService;
import com.pd.metronome.service.TimerServiceConnection;
import com.pd.metronome.util.AnimationUtil;
import com.pd.metronome.util.AssetsUtil;
import com.pd.metronome.util.BeatUtil;
import com.pd.metronome.util.DialogUtil;
import com.pd.metronome.util.SystemUtil;
import com.pd.metronome.util.TimerUtil;
import com.pd.metronome.util.ToastUtil;
import com.pd.metronome.util.UMUtils;
import com.pd.metronome.view.dialog.DialogBPM;
import com.pd.metronome.view.dialog.DialogBeatDetail;
import com.pd.metronome.view.dialog.DialogBeatSetting;
import com.pd.metronome.view.dialog.DialogBeatTone;
import com.pd.metronome.view.dialog.DialogTimePicker;
import com.pd.metronome.view.dialog.IDialogBPM;
import com.pd.metronome.view.dialog.IDialogBeat;
import com.pd.metronome.view.dialog.IDialogTimePicker;
import com.pd.metronome.weight.HorizontalRulerWheel;
import com.pd.metronome.weight.RhythmView2;
import com.pd.metronome.weight.StringScrollPicker;
import com.pd.metronome.weight.StringScrollPickerView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class MainActivity extends BaseActivity {
    //启动服务连接
    private BeatService.MusicBinder beatBinder;
    /**
     * Stays null until the service connects and onConnect stores its binder; until then
     * startBeatVoice does nothing and stopBeatVoice's stop call fails and is ignored.
     */
    private BeatServiceConnection beatConnection;
    /**
     * Registered for the music-play action in the first onResume and unregistered in onDestroy.
     */
    private BeatReceiver beatReceiver;
    //启动服务连接
    private TimerService.TimerBinder timerBinder;
    /**
     * Its onConnect callback fills timerBinder once the timer service is bound.
     */
    private TimerServiceConnection timerConnection;
    /**
     * Bound with the timer-count action, the same action the timer receiver filters on.
     */
    private Intent timerIntent;
    /**
     * Its count callback updates the countdown text and stops playback when the count reaches
     * zero.
     */
    private TimerReceiver timerReceiver;
    /**
     * title
     */
    private TextView tvTitle;
    /**
     * Opens the settings screen.
     */
    private ImageView ivBtn;
    /**
     * content
     */
    private List<RhythmView2> rhythmViewList;
    /**
     * Holds one RhythmView2 per beat of the bar, rebuilt by initRhythmView.
     */
    private LinearLayout llBeat;
    private ImageView ivTimer;
    private ImageView ivOperate;
    private ImageView ivVoice;
    private TextView tvBeat;
    /**
     * 时值说明图
     */
    private LinearLayout llNote;
    private ImageView ivNoteChoose;
    /**
     * BPM选择/显示器
     */
    private HorizontalRulerWheel svBPM;
    private StringScrollPicker hwInfo;
    private TextView tvBPM;
    /**
     * 计时器
     */
    private LinearLayout llTime;
    private ImageView ivClose;
    private TextView tvTime;
    /**
     * BPM点击触发
     */
    private ImageView ivBpmClick;
    private RelativeLayout rlBpmClick;
    /**
     * Time of the previous tap on the tap-tempo area, in milliseconds; 0 until the first tap.
     */
    private long clickBeatTime;
    /**
     * 音色选择
     */
    private TextView tvVoiceChoose;
    private LinearLayout llVoice;
    /**
     * 闪灯
     */
    private RelativeLayout rlFlash;
    /**
     * Mirrors the selected state of the play button and decides whether setting changes restart
     * the sound.
     */
    private boolean isPlaying;
    //倒计时开始
    private boolean isCountingDown;


    //拖动图片改变样式
    private View vTriangle;
    /**
     * True until the first onResume has bound services and registered receivers; onDestroy only
     * releases them once this is false.
     */
    private boolean isFirstLoad = true;
    /**
     * Set in onResume and cleared in onPause, so a full-screen video that finishes loading while
     * the screen is hidden is not shown.
     */
    private boolean isActivityShow;
    /**
     * Created on first use and reused for every accented beat; each run adds a green view to
     * rlFlash and animates it for 500 ms.
     */
    private Runnable flashRunnable;

    /**
     * Clears every flash view from rlFlash when an accented beat's sound stops.
     */
    private Runnable flashRunnableComplete;

    /**
     * Loads a full-screen video ad and shows it only if the screen is visible when the video is
     * cached; load failure, show, skip and click each post an analytics event.
     */
    private void showInteraction(){
        tt = new TT_FullVideo();
        tt.LoadTTFullVideo(this, "FULL_VIDEO_AD_SLOT_ID", 1, new FullVideo_API_TT.TTFullVideoListener() {
            @Override
            public void onError(int code, String message) {
                UMPostUtils.INSTANCE.onEvent(getApplicationContext(), "main_chaping_pullfailed");
                Log.e("MainInteractionError", message+"--"+code);
            }

            @Override
            public void onFullScreenVideoCachedReady() {
                // When the ad loads after onPause, the video stays cached and is not shown.
                if(isActivityShow) {
                    tt.show(MainActivity.this);
                }
            }

            @Override
            public void onVideoComplete() {

            }

            @Override
            public void onObShow() {
                UMPostUtils.INSTANCE.onEvent(getApplicationContext(), "main_chaping_show");
            }


            @Override
            public void onSkippedVideo() {
                UMPostUtils.INSTANCE.onEvent(getApplicationContext(), "main_chaping_skip");
            }

            @Override
            public void onObVideoBarClick() {
                UMPostUtils.INSTANCE.onEvent(getApplicationContext(), "main_chaping_click");
            }

            @Override
            public void onObClose() {

            }
        });
    }

    /**
     * Order matters: the views must be found before they are filled, and initDetailInfo must fill
     * the BPM arrays before initBPMPicker reads them.
     */
    @Override
    protected void init() {
        tvTitle = findViewById(R.id.tvTitle);
        ivBtn = findViewById(R.id.ivBtn);
        llBeat = findViewById(R.id.llBeat);
        ivTimer = findViewById(R.id.ivTimer);
        ivOperate = findViewById(R.id.ivOperate);
        ivVoice = findViewById(R.id.ivVoice);
        tvBeat = findViewById(R.id.tvBeat);
        llNote = findViewById(R.id.llNote);
        ivNoteChoose = findViewById(R.id.ivNoteChoose);
        svBPM = findViewById(R.id.svBPM);
        tvBPM = findViewById(R.id.tvBPM);
        hwInfo = findViewById(R.id.hwInfo);
        llTime = findViewById(R.id.llTime);
        ivClose = findViewById(R.id.ivClose);
        tvTime = findViewById(R.id.tvTime);
        vTriangle = findViewById(R.id.vTriangle);
        ivBpmClick = findViewById(R.id.ivBpmClick);
        rlBpmClick = findViewById(R.id.rlBpmClick);
        llVoice = findViewById(R.id.llVoice);
        tvVoiceChoose = findViewById(R.id.tvVoiceChoose);
        rlFlash = findViewById(R.id.rlFlash);
        ttBody = findViewById(R.id.tt_body);

        //init
        tvTitle.setText("节拍器");
        String cFolder = AssetsUtil.getChooseFolder(this);
        // The stored default tone folder is shown as the generic tone label instead of its raw
        // folder name.
        cFolder="0默认".equals(cFolder)?"音色":cFolder;
        tvVoiceChoose.setText(cFolder);
        loadNoteDetailImage();

        initDetailInfo();
        //初始化页面元素
        initBPMPicker();
        initRhythmView();
        //事件
        setListener();

        // When the banner is enabled, it loads now, and TTrunnable then reschedules itself every
        // three minutes.
        if(ADVConstant.INSTANCE.getBannerOpen(this)) {
            TThandler.post(TTrunnable);
        }
        Log.e("aaaaaa", "initKGS: "+ADVConstant.INSTANCE.getMainInteractionOpen(this) );
        if(ADVConstant.INSTANCE.getMainInteractionOpen(this)) {
            showInteraction();
        }

    }

    private void setListener(){
        //设置
        ivBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                redirectTo(ActivitySetting.class);
            }
        });
        //播放停止
        ivOperate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Stopping clears the selected state before the service stop, and may offer the
                // rating dialog afterwards.
                if (isPlaying) {
                    ivOperate.setSelected(false);
                    isPlaying = false;
                    stopBeatVoice();
                    if(SystemUtil.isNeedShowRate(MainActivity.this)){
                        DialogUtil.showRateDialog(MainActivity.this);
                    }
                } else {
                    ivOperate.setSelected(true);
                    isPlaying = true;
                    startBeatVoice();
                    // Every '0' character is removed from the folder name before it is sent with
                    // the start event.
                    String chooseFolder = AssetsUtil.getChooseFolder(MainActivity.this);
                    UMUtils.getInstance(MainActivity.this).actionStart(
                            chooseFolder.replace("0","")
                    );

                }
            }
        });
        // The note-detail dialog stores the chosen note and mode as JSON, restarts the sound if it
        // was playing, and redraws the note image from the saved value.
        llNote.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                DialogBeatDetail dialogBeatDetail = new DialogBeatDetail(MainActivity.this);
                dialogBeatDetail.setNote(AppConfig.getBeatNote());
                dialogBeatDetail.setiBeatDetail(new DialogBeatDetail.IBeatDetail() {
                    @Override
                    public void clickItem(int beatNote, int beatMode) {
                        BeatDetailBean data = new BeatDetailBean(beatNote, beatMode);
                        AppConfig.setBeatNoteDetail(new Gson().toJson(data));
                        // Stops even when idle so a running service never keeps the old pattern;
                        // it restarts only when isPlaying is set.
                        stopBeatVoice();
                        if (isPlaying) {
                            startBeatVoice();
                        }
                        loadNoteDetailImage();
                    }
                });
                if (!isFinishing()) {
                    dialogBeatDetail.show();
                }
            }
        });
        //////////////////////////////////////////////////////////////////////////////////////
        //Dialog选择音色
        ivVoice.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                DialogBeatTone dialogChooseBeatTone = new DialogBeatTone(MainActivity.this);
                if (!isFinishing()) {
                    dialogChooseBeatTone.show();
                }
            }
        });
        //修改拍子
        tvBeat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                DialogBeatSetting dialogBeatSetting = new DialogBeatSetting(MainActivity.this);
                dialogBeatSetting.setiDialogBeat(new IDialogBeat() {
                    @Override
                    public void onSelectOption(int beat, int note) {
                        EventBus.getDefault().post(new EventChooseBeat(beat, note));
                    }

                    @Override
                    public void onSelectBeat(int beat) {
                        // Picking the current value posts nothing; the 0 in the posted event means
                        // "note unchanged" to onEvent(EventChooseBeat).
                        if (beat == AppConfig.getBeatPerLoop()) {
                            return;
                        }
                        EventBus.getDefault().post(new EventChooseBeat(beat, 0));
                    }

                    @Override
                    public void onSelectNote(int note) {
                        if (note == AppConfig.getBeatNote()) {
                            return;
                        }
                        EventBus.getDefault().post(new EventChooseBeat(0, note));
                    }
                });
                if (!isFinishing()) {
                    dialogBeatSetting.show();
                }
            }
        });

        ivTimer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // When a countdown is running, this click cancels it instead of opening the
                // picker.
                if (isCountingDown) {
                    //关闭定时器
                    ivTimer.setVisibility(View.VISIBLE);
                    isCountingDown = false;
                    stopTimer();
                    return;
                }
                DialogTimePicker dialogTimePicker = new DialogTimePicker(MainActivity.this);
                dialogTimePicker.setiDialogTimePicker(new IDialogTimePicker() {
                    @Override
                    public void onDismissing(int mi, int ss) {
                        // A 0:00 choice starts no countdown and leaves the timer button as it was.
                        if (mi == 0 && ss == 0) {
                            return;
                        }
                        //显示关闭按钮
                        ivTimer.setVisibility(View.GONE);
                        isCountingDown = true;
                        // Pads each part to two digits, so mi=5 and ss=7 shows "05:07"; the timer
                        // then gets 5*60+7 = 307 seconds.
                        tvTime.setText((mi < 10 ? "0" + mi : mi) + ":" + (ss < 10 ? "0" + ss : ss));
                        llTime.setVisibility(View.VISIBLE);

                        startTimer(mi * 60 + ss);

                        //倒计时事件
                        UMUtils.getInstance(MainActivity.this).actionCountDown();
                    }
                });
                if (!isFinishing()) {
                    dialogTimePicker.show();
                }
            }
        });
        //点击BPM
        ivBpmClick.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {}
        });

        rlBpmClick.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Tap tempo: the gap between two taps becomes the BPM, and gaps outside 300 to
                // 3000 ms are ignored. A 500 ms gap gives 60000/500 = 120 BPM; 300 ms gives 200
                // and 3000 ms gives 20.
                long now = System.currentTimeMillis();
                long duration = now - clickBeatTime;
                if (duration <= 3000 && duration >= 300) {
                    int clickBPM = 60 * 1000 / (int) duration;
                    svBPM.setMoveValue(clickBPM);
                    vTriangle.setSelected(false);

                    AppConfig.setBPM(clickBPM);
                    initRhythmView();
                    stopBeatVoice();
                    if (isPlaying) {
                        startBeatVoice();
                    }
                }
                // Every tap becomes the new reference, so the first tap only records a time, and a
                // tap after a long pause starts a fresh measurement.
                clickBeatTime = now;
            }
        });

        ivClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                stopTimer();
            }
        });

        llVoice.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //Dialog选择音色
                DialogBeatTone dialogChooseBeatTone = new DialogBeatTone(MainActivity.this);
                if (!isFinishing()) {
                    dialogChooseBeatTone.show();
                }
            }
        });

        tvBPM.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                DialogBPM dialogBPM = new DialogBPM(MainActivity.this);
                dialogBPM.setiDialogBPM(new IDialogBPM() {
                    @Override
                    public void clickBtn(int bpm) {
                        tvBPM.setText(bpm + "");
                        svBPM.setMoveValue(bpm);
                        vTriangle.setSelected(false);

                        AppConfig.setBPM(bpm);
                        initRhythmView();
                        stopBeatVoice();
                        if (isPlaying) {
                            startBeatVoice();
                        }
                        //自己输入BPM
                        UMUtils.getInstance(MainActivity.this).actionBPMInput(bpm);
                    }
                });

                if (!isFinishing()) {
                    dialogBPM.show();
                }
            }
        });
    }

    //信息获取
    /////////////////////////////////////////初始化BPM滚轮选择/////////////////////////////////
    private String[] wheelInfo;
    /**
     * Preset BPM values matched by index to the labels in wheelInfo; the two arrays are read as
     * parallel lists by both pickers.
     */
    private Integer[] wheelInfoInteger;
    /**
     * Debounce flag so that only one delayed restart is scheduled while a BPM scroll ends, until
     * that restart has run.
     */
    private boolean isStoppingBPM;

    /**
     * 获取节奏细化值
     */
    private void initDetailInfo(){
        // Must run before initBPMPicker, which wraps wheelInfoInteger in a list for index lookups.
        wheelInfo = Constant.BEAT_DETAIL;
        wheelInfoInteger = Constant.BPM_VALUE;
    }

    private void initBPMPicker() {
        // A fixed-size view of the preset array, used to find whether a wheel value is one of the
        // presets.
        final List<Integer> wheelList = Arrays.asList(wheelInfoInteger);
        //节拍器
        svBPM.setTextSize(getResources().getDimension(R.dimen.y21));
        svBPM.setValueChangeListener(new HorizontalRulerWheel.OnValueChangeListener() {
            @Override
            public void onValueChange(int value) {
                tvBPM.setText("" + value);
                // Only preset values move the label picker and store its index; other values
                // change the BPM but keep the last preset label.
                if (wheelList.contains(value)) {
                    int index = wheelList.indexOf(value);
                    hwInfo.setSelectedPosition(index);
                    AppConfig.setBPMStr(index);
                }
                Log.e(AppConfig.BEAT_TAG + "CURRENT_BPM:", "" + value);
                AppConfig.setBPM(value);
                // Marks the wheel as being dragged; each path that ends a BPM change clears this
                // again.
                vTriangle.setSelected(true);
            }

            @Override
            public void onScrollEnd(final int value) {
                // Restarts the sound 100 ms after scrolling ends, so the service picks up the BPM
                // stored during the drag.
                if (!isStoppingBPM) {
                    isStoppingBPM = true;
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            //播放
                            if (isPlaying) {
                                stopBeatVoice();
                                startBeatVoice();
                            }
                            Log.e(AppConfig.BEAT_TAG + "CURRENT_BPM:", "END");
                            isStoppingBPM = false;
                            vTriangle.setSelected(false);
                        }
                    }, 100);
                }
            }
        });
        svBPM.setMoveValue(AppConfig.getBPM());
        //节奏细化
        hwInfo.setColor(getResources().getColor(R.color.gray), Color.parseColor("#4B4F5B"));
        hwInfo.setData(Arrays.asList(wheelInfo));
        hwInfo.setIsCirculation(false);//break loop
        hwInfo.setTextSize((int) getResources().getDimension(R.dimen.y24), (int) getResources().getDimension(R.dimen.y28));
        hwInfo.setOnSelectedListener(new StringScrollPickerView.OnSelectedListener() {
            @Override
            public void onSelected(StringScrollPickerView source, int position) {
                // Choosing a label jumps the wheel to the matching preset BPM, e.g. position 2
                // sets the wheel, the stored BPM and the stored index from wheelInfoInteger[2].
                svBPM.setMoveValue(wheelInfoInteger[position]);
                vTriangle.setSelected(false);

                AppConfig.setBPM(wheelInfoInteger[position]);
                AppConfig.setBPMStr(position);
                //播放
                if (isPlaying) {
                    stopBeatVoice();
                    startBeatVoice();
                }
            }
        });
        // Restores the last preset label; the wheel value was already restored from the stored BPM
        // above.
        hwInfo.setSelectedPosition(AppConfig.getBPMStr());
        vTriangle.setSelected(false);
    }

    /**
     * Beat index highlighted by the latest onVoiceStart; onVoiceStop and stopBeatVoice clear this
     * view's highlight.
     */
    private int lastRhythmPosition;

    /////////////////////////////////////////////////////////////////////////////////////////////
    private void initRhythmView() {
        // Rebuilds the beat row from the stored beats per bar, so any per-beat modes changed by
        // tapping are reset: beat 0 is accented (WAV_FULL) and the rest use WAV_1.
        int beatSize = AppConfig.getBeatPerLoop();
        String beatInfo=beatSize+"/"+AppConfig.getBeatNote();
        //曲谱
        tvBeat.setText(Html.fromHtml("<font color='#ffffff'>T.S </font><font color='#727886'>"+beatInfo+"</font>"));
        //节奏图
        llBeat.removeAllViews();

        rhythmViewList = new ArrayList<>();
        float width;
        // Narrower left margins keep long bars on one line: 12 or more beats use x5, 8 to 11 use
        // x10, and fewer use x15; each view takes an equal weight of the row.
        if(beatSize>=8&&beatSize<12){
            width=getResources().getDimension(R.dimen.x10);
        }else if(beatSize>=12){
            width=getResources().getDimension(R.dimen.x5);
        }else{
            width=getResources().getDimension(R.dimen.x15);
        }
        for (int i = 0; i < beatSize; i++) {
            RhythmView2 rhythmView = new RhythmView2(this);
            llBeat.addView(rhythmView);
            LinearLayout.LayoutParams rhythmLp = (LinearLayout.LayoutParams) rhythmView.getLayoutParams();
            if (i == 0) {
                rhythmView.setMode(Constant.BEAT_MODE.WAV_FULL);
            } else {
                rhythmView.setMode(Constant.BEAT_MODE.WAV_1);
            }
            // Tapping a beat view while playing restarts the sound, so the next mode and voice
            // lists include that view's current mode.
            rhythmView.setListener(new RhythmView2.Listener() {
                @Override
                public void onClick(int mode) {
                    if (isPlaying) {
                        startBeatVoice();
                    }
                }
            });
            rhythmLp.setMargins((int) width, 0, 0, 0);
            rhythmLp.weight = 1;
            rhythmView.setLayoutParams(rhythmLp);

            rhythmViewList.add(rhythmView);
        }
    }

    /**
     * Starts the service with the given voice list, using a plain source list whose size plus one
     * is taken as the number of steps in each beat.
     */
    public void startBeatVoice(List<String> beatVoices) {
        if (beatBinder != null) {
            beatBinder.getVoicePathList();
            // With a source list of 3 items, each beat spans 4 steps, so step 9 maps to beat 9/4 =
            // 2.
            final int pathSize = BeatUtil.getBeatNoteInterSourceList().size();
            final Map<Integer, Integer> modeMap = new HashMap<>();
            // A snapshot of each beat's mode at start; later taps on beat views do not change it
            // until the sound restarts.
            for(int i=0;i<rhythmViewList.size();i++){
                modeMap.put(i, rhythmViewList.get(i).getMode());
            }
            beatBinder.startBeatVoice(this,beatVoices, BeatUtil.getBeatPeriod(), 1, new BeatService.IBeatVoice() {
                @Override
                public void onVoiceStart(int currentStepPosition) {
                    final int rhythmPosition = currentStepPosition / (pathSize + 1);
                    //选中

                    try {

                        if (modeMap.get(rhythmPosition) == Constant.BEAT_MODE.WAV_FULL && AppConfig.isSplashOn()) {
                            if (flashRunnable == null) {
                                flashRunnable = new Runnable() {
                                    @Override
                                    public void run() {
                                        View vFlash = new View(MainActivity.this);
                                        vFlash.setBackgroundColor(getResources().getColor(R.color.green));
                                        rlFlash.addView(vFlash);
                                        AnimationUtil.executeFlash(vFlash, 500);
                                    }
                                };
                            }
                            runOnUiThread(flashRunnable);
                        }

                        // Errors here are swallowed, but finally still records the position so the
                        // matching stop can clear it.
                        rhythmViewSelect(rhythmViewList.get(rhythmPosition), true);
                        Log.e(AppConfig.BEAT_TAG + "currentStep_start", "__currentStepPosition:" + currentStepPosition + "__rhythmPosition:" + rhythmPosition);
                    } catch (Exception e) {

                    } finally {
                        //缓存最后被选中的rhythmView
                        lastRhythmPosition = rhythmPosition;
                    }

                }

                @Override
                public void onVoiceStop(int currentStepPosition) {
                    //取消选中
                    try {

                        // The flash is removed only for an accented beat, using the position
                        // stored by the previous onVoiceStart.
                        if (modeMap.get(lastRhythmPosition) == Constant.BEAT_MODE.WAV_FULL && AppConfig.isSplashOn()) {
                            if (flashRunnableComplete == null) {
                                flashRunnableComplete = new Runnable() {
                                    @Override
                                    public void run() {
                                        rlFlash.removeAllViews();
                                    }
                                };
                            }
                            runOnUiThread(flashRunnableComplete);
                        }

                        rhythmViewSelect(rhythmViewList.get(lastRhythmPosition), false);

                    } catch (Exception e) {
                        Log.e(AppConfig.BEAT_TAG + "_Beat_flash", "" + e.toString());
                    } finally {
                        Log.e(AppConfig.BEAT_TAG + "currentStep_stop", "__currentStepPosition:" + currentStepPosition + "__lastRhythmPosition:" + lastRhythmPosition);
                    }
                }
            });
        }
    }

    /**
     * Builds one voice path and one mode per beat view and hands both to the service, whose
     * callbacks report step positions within the whole pattern.
     */
    public void startBeatVoice() {
        if (beatBinder != null) {
            final List<String> beatVoicePathList = getBeatVoiceList();
            final List<Integer> modeList = getRhythmModeList();
            // The combined source list holds every step of the bar, so its size divided by the
            // beat count gives the steps in each beat.
            final int pathSize = BeatUtil.getBeatNoteInterSourceList2(modeList, beatVoicePathList).size();

            // Captures the modes at start so accent checks in the callbacks match the pattern that
            // is actually playing.
            final Map<Integer, Integer> modeMap = new HashMap<>();
            for(int i=0;i<rhythmViewList.size();i++){
                modeMap.put(i, rhythmViewList.get(i).getMode());
            }
            beatBinder.startBeatVoice2(this,modeList, beatVoicePathList, BeatUtil.getBeatPeriod(), 1, new BeatService.IBeatVoice() {
                @Override
                public void onVoiceStart(int currentStepPosition) {
                    // Integer division maps a step to a beat: with 4 beats and 16 steps each beat
                    // has 4 steps, so step 9 maps to beat 9/4 = 2.
                    final int rhythmPosition = currentStepPosition / (pathSize / beatVoicePathList.size());
                    //选中

                    try {

                        // The screen flashes only on accented beats and only when the flash
                        // setting is on.
                        if (modeMap.get(rhythmPosition) == Constant.BEAT_MODE.WAV_FULL && AppConfig.isSplashOn()) {
                            if (flashRunnable == null) {
                                flashRunnable = new Runnable() {
                                    @Override
                                    public void run() {
                                        View vFlash = new View(MainActivity.this);
                                        vFlash.setBackgroundColor(getResources().getColor(R.color.green));
                                        rlFlash.addView(vFlash);
                                        AnimationUtil.executeFlash(vFlash, 500);
                                    }
                                };
                            }
                            runOnUiThread(flashRunnable);
                        }

                        // The index is taken from the snapshot size, so a rebuilt beat row with
                        // fewer views throws here and the exception is swallowed.
                        rhythmViewSelect(rhythmViewList.get(rhythmPosition), true);
                        Log.e(AppConfig.BEAT_TAG + "currentStep_start", "__currentStepPosition:" + currentStepPosition + "__rhythmPosition:" + rhythmPosition + " pathSize:" + pathSize);
                    } catch (Exception e) {

                    } finally {
                        //缓存最后被选中的rhythmView
                        lastRhythmPosition = rhythmPosition;
                    }
                }

                @Override
                public void onVoiceStop(int currentStepPosition) {
                    //取消选中
                    try {

                        if (modeMap.get(lastRhythmPosition) == Constant.BEAT_MODE.WAV_FULL && AppConfig.isSplashOn()) {
                            if (flashRunnableComplete == null) {
                                flashRunnableComplete = new Runnable() {
                                    @Override
                                    public void run() {
                                        rlFlash.removeAllViews();
                                    }
                                };
                            }
                            runOnUiThread(flashRunnableComplete);
                        }

                        rhythmViewSelect(rhythmViewList.get(lastRhythmPosition), false);

                    } catch (Exception e) {
                        Log.e(AppConfig.BEAT_TAG + "_Beat_flash", "" + e.toString());
                    } finally {
                        Log.e(AppConfig.BEAT_TAG + "currentStep_stop", "__currentStepPosition:" + currentStepPosition + "__lastRhythmPosition:" + lastRhythmPosition + " pathSize:" + pathSize);
                    }
                }
            });




        }
    }

    /**
     * Sets the view's selected state on the UI thread, whichever thread the service callback runs
     * on.
     */
    private void rhythmViewSelect(final View view, final boolean isSelect){
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                view.setSelected(isSelect);
            }
        });
    }

    /**
     * Stops the service if bound and always schedules a delayed clear of the last highlighted
     * beat, which is a no-op when the list or index no longer fits.
     */
    public void stopBeatVoice() {
        try {
            beatBinder.stopMusic();
        } catch (Exception e) {
            //服务未连接时忽略
        } finally {
            // Waits one beat period before clearing, so a highlight set by a callback still in
            // flight is also removed.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    try {
                        //取消选中
                        rhythmViewSelect(rhythmViewList.get(lastRhythmPosition), false);
                    } catch (Exception e) {

                    }
                }
            }, BeatUtil.getBeatPeriod());
        }

    }

    private void loadNoteDetailImage() {
        BeatDetailBean data;
        // Missing or unreadable JSON falls back to a default bean instead of failing.
        try {
            String info = AppConfig.getBeatNoteDetail();
            data = new Gson().fromJson(info, BeatDetailBean.class);
        } catch (Exception e) {
            data = new BeatDetailBean();
        }
        int beatNote = data.getBeatNote();
        int beatMode = data.getBeatMode();

        List<Integer> imgList = BeatUtil.getNoteList(this, beatNote);
        // An empty or null image list leaves the current image; a mode past the end of the list is
        // ignored the same way.
        if (imgList != null && imgList.size() > 0) {
            try {
                int imgId = imgList.get(beatMode);
                ivNoteChoose.setImageResource(imgId);
            } catch (Exception e) {

            }
        }
    }

    /**
     * Changes the running service's period to the current beat period without restarting the
     * pattern.
     */
    public void notifyBeatSpeed() {
        beatBinder.setPeriod(BeatUtil.getBeatPeriod());
    }

    //计时器
    private void startTimer(int second) {
        // Does nothing useful until onConnect has stored timerBinder.
        timerBinder.startTimer(second);
    }

    /**
     * Hides the countdown row, shows the timer button again and clears the counting flag, even
     * when the timer service is not bound.
     */
    private void stopTimer() {
        if (timerBinder != null) {
            timerBinder.stopTimer();
        }
        llTime.setVisibility(View.GONE);
        ivTimer.setVisibility(View.VISIBLE);
        isCountingDown = false;
    }

    @Override
    protected void onResume() {
        super.onResume();
        isActivityShow = true;
        try {
            // Services and receivers are set up only once; later resumes skip this block.
            if (isFirstLoad) {
                //开启服务和广播
                //计时器
                timerConnection = new TimerServiceConnection(timerBinder);
                // The binder passed to the constructor may still be null; the real binder arrives
                // through this callback.
                timerConnection.setiConnection(new TimerServiceConnection.IConnection() {
                    @Override
                    public void onConnect(TimerService.TimerBinder binder) {
                        MainActivity.this.timerBinder = binder;
                    }
                });

                timerIntent = new Intent(this, TimerService.class);
                timerIntent.setAction(Constant.ServiceKeys.TIMER_COUNT);
                bindService(timerIntent, timerConnection, BIND_AUTO_CREATE);

                //绑定广播
                timerReceiver = new TimerReceiver();
                IntentFilter intentFilter = new IntentFilter();
                intentFilter.addAction(Constant.ServiceKeys.TIMER_COUNT);
                registerReceiver(timerReceiver, intentFilter);
                timerReceiver.setTimeSchedule(new TimerReceiver.ITimeSchedule() {
                    @Override
                    public void getCount(int count) {
                        try {
                            // A count of zero ends the session: playback stops, the play button is
                            // unselected and the countdown row is hidden; other counts only update
                            // the text.
                            if (count == 0) {
                                ivOperate.setSelected(false);
                                isPlaying = false;
                                stopBeatVoice();
                                stopTimer();
                            } else {
                                tvTime.setText(TimerUtil.changeSec2HHss(count));
                            }

                        } catch (Exception e) {

                        }
                    }
                });

                //音乐
                beatConnection = new BeatServiceConnection(beatBinder);
                // Once connected, beatBinder is set and play requests start working.
                beatConnection.setiConnection(new BeatServiceConnection.IConnection() {
                    @Override
                    public void onConnect(BeatService.MusicBinder binder) {
                        MainActivity.this.beatBinder = binder;
                    }
                });
                Intent beatIntent = new Intent(this, BeatService.class);
                bindService(beatIntent, beatConnection, BIND_AUTO_CREATE);

                //绑定广播
                beatReceiver = new BeatReceiver();
                IntentFilter beatFilter = new IntentFilter();
                beatFilter.addAction(Constant.ServiceKeys.MUSIC_PLAY);
                registerReceiver(beatReceiver, beatFilter);

                // Flipped only after every bind and register has run, so onDestroy tears down only
                // what was set up.
                isFirstLoad = false;
            }
        } catch (Exception e) {

        }
    }

    /**
     * Builds one asset path per beat from each view's current mode, in beat order.
     */
    private List<String> getBeatVoiceList() {
        List<String> pathList = new ArrayList<>();
        for (int i = 0; i < rhythmViewList.size(); i++) {
            pathList.add(BeatUtil.getBeatVoiceAssetPath(rhythmViewList.get(i).getMode()));
        }
        return pathList;
    }

    /**
     * Lists each view's current mode in beat order, parallel to the voice path list.
     */
    private List<Integer> getRhythmModeList(){
        List<Integer> modeList = new ArrayList<>();
        for(int i=0;i<rhythmViewList.size();i++){
            modeList.add(rhythmViewList.get(i).getMode());
        }
        return modeList;
    }


    /**
     * Window in milliseconds within which a second back press exits.
     */
    private int QUIT_TIME_LENGTH = 2000;
    private long backTime = 0;
    @Override
    public void onBackPressed() {
        long now = System.currentTimeMillis();
        // A first press, or one more than 2000 ms after the last, only shows the exit hint and
        // starts a new window.
        if (now - backTime > QUIT_TIME_LENGTH) {
            backTime = now;
            ToastUtil.showToast(this, "再次点击退出程序");
        } else {
            // Ends the whole process, not just this screen.
            System.exit(0);
            finish();
        }
    }

    /**
     * Updates the tone label and, if playing, restarts so the new tone is used.
     */
    @Subscribe
    public void onEvent(EventChooseTone event) {
        String toneName = event.getToneName();
        tvVoiceChoose.setText("0默认".equals(toneName) ? "音色" : toneName);
        vTriangle.setSelected(false);
        //重新开启播放
        if (isPlaying) {
            startBeatVoice();
        }
    }

    /**
     * A beat or note of 0 in the event means "keep the stored value", so a single dialog can
     * change only one of them.
     */
    @Subscribe
    public void onEvent(EventChooseBeat event) {
        //节奏
        if (event.getBeatValue() != 0) {
            AppConfig.setBeatPerLoop(event.getBeatValue());
        }

        if (event.getBeatNote() != 0) {
            AppConfig.setBeatNote(event.getBeatNote());
        }

        //初始化节奏显示
        initRhythmView();

        //开启停止
        stopBeatVoice();

        // A new time signature resets the note detail to mode 0 of the current note before the
        // image is reloaded.
        BeatDetailBean data = new BeatDetailBean(AppConfig.getBeatNote(), 0);
        AppConfig.setBeatNoteDetail(new Gson().toJson(data));

        //重新开启播放
        if (isPlaying) {
            // Restarts only after the beat row is rebuilt, so the new voice and mode lists match
            // the new bar.
            startBeatVoice();
        }

        loadNoteDetailImage();

        //拍子选择
        UMUtils.getInstance(this).actionBeatChange(AppConfig.getBeatPerLoop(), AppConfig.getBeatNote());

    }

    /**
     * Holds the current full-screen video ad so its load callback can show it.
     */
    private TT_FullVideo tt = null;
    //创建一个handler
    private Handler TThandler = new Handler();
    //创建runnable
    private Runnable TTrunnable = new Runnable() {
        @Override
        public void run() {
            //添加需要定时运行的方法或代码
            showTT();

            // Reloads the banner every 180000 ms (three minutes) until the callbacks are removed.
            TThandler.postDelayed(this, 180000);
        }
    };
    private RelativeLayout ttBody;
    private TT_Banner tt_banner;

    /**
     * Destroys any previous banner before loading a new one into ttBody, sized to the full screen
     * width in density-independent units.
     */
    private void showTT() {
        if(tt_banner!=null){
            tt_banner.expressDestroy();
            tt_banner = null;
        }
        tt_banner = new TT_Banner();
        WindowManager windowManager = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
        Point realSize = new Point();
        windowManager.getDefaultDisplay().getRealSize(realSize);
        DisplayMetrics dm = getResources().getDisplayMetrics();
        float density = dm.density;
        // Converts real pixel width to dp with rounding: 1080 px at density 3.0 gives 360, and the
        // banner asks for 360-10 = 350.
        int uiWidthPX = (int) (realSize.x/density+0.5f);
        ttBody.setVisibility(View.VISIBLE);
        tt_banner.loadTTBanner(this, ttBody, AppConfig.TT_BANNER_ID, uiWidthPX-10, 100, 1, 1000,UMUtils.getUmengChannel(this).equals("huawei"), new Banner_API_TT.TTBannerListener() {
            @Override
            public void onError(int code, String message) {
                // Hides the banner area when loading or rendering fails so no empty space remains.
                ttBody.setVisibility(View.GONE);
                UMPostUtils.INSTANCE.onEvent(getApplicationContext(), "main_banner_error");
                Log.e("MainBanner", code+message);
            }

            @Override
            public void onDislike() {

            }

            @Override
            public void onLoad(int width) {
                Log.e("MainBanner", "load");
                UMPostUtils.INSTANCE.onEvent(getApplicationContext(), "main_banner_load");
            }

            @Override
            public void onObShow(int code) {
                UMPostUtils.INSTANCE.onEvent(getApplicationContext(), "main_banner_show");
            }

            @Override
            public void onObClicked(int code) {
                UMPostUtils.INSTANCE.onEvent(getApplicationContext(), "main_banner_click");
            }

            @Override
            public void onRenderFail(String message, int code) {
                UMPostUtils.INSTANCE.onEvent(getApplicationContext(), "main_banner_error");
                Log.e("MainBanner", code+message);
                ttBody.setVisibility(View.GONE);
            }

            @Override
            public void onRenderSuccess() {
            }
        });

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if(tt_banner!= null){
            tt_banner.expressDestroy();
            TThandler.removeCallbacks(TTrunnable);
        }
        // Registered and bound in the first onResume.
        if (!isFirstLoad) {
            unregisterReceiver(timerReceiver);
            unregisterReceiver(beatReceiver);
            unbindService(timerConnection);
            unbindService(beatConnection);
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Shows the full-screen video again only when the new intent carries isSplash=true and the
        // ad is enabled.
        boolean isStart = intent.getBooleanExtra("isSplash", false);
        if(ADVConstant.INSTANCE.getMainInteractionOpen(this) && isStart) {
            showInteraction();
        }
    }

    /**
     * Clears the visibility flag checked before showing a cached full-screen video.
     */
    @Override
    protected void onPause() {
        super.onPause();
        isActivityShow = false;
    }

    /**
     * Layout used by the base activity, which supplies the views found in init.
     */
    @Override
    protected int setLayout() {
        return R.layout.activity_main;
    }

}
