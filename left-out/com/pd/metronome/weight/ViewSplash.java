/*
 * Hosts a splash ad inside this frame. Construction inflates a layout that holds a container;
 * createSplash builds a SplashView over that container with the ad ids from AppConfig and the
 * caller's callback; showSplash then displays it. createSplash must run before showSplash, because
 * idoSplash stays null until then.
 */
package com.pd.metronome.weight;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import androidx.fragment.app.FragmentActivity;

import com.vallelia.news.splashlibrary.callback.SplashCallBack;
import com.vallelia.news.splashlibrary.view.SplashView;
import com.vallelia.news.splashlibrary.view.SplashViewBuilder;
import com.pd.metronome.AppConfig;
import com.pd.metronome.R;

public class ViewSplash extends FrameLayout {
    private FrameLayout splashContainer;

    private Context context;
    private SplashView idoSplash;

    public ViewSplash(Context context) {
        super(context);
        this.context = context;
        init();
    }
    
    public ViewSplash(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        init();
    }

    private void init() {
        View view = LayoutInflater.from(this.context).inflate(R.layout.view_splash, this, true);
        splashContainer = view.findViewById(R.id.splash_container);
    }

    public void createSplash(SplashCallBack callBack) {
        // The cast requires this view to have been constructed with a FragmentActivity context;
        // any other Context throws ClassCastException here.
        idoSplash = new SplashViewBuilder((FragmentActivity) context)
                .setViewGroup(splashContainer)
                .setTxNativePosID(AppConfig.GDT_SPLASH_ID)
                .setTtAppId(AppConfig.TT_APP_ID)
                .setTtNativePosID(AppConfig.TT_SPLASH_ID)
                .setCallBack(callBack)
                .creat();
    }

    public void showSplash() {
        idoSplash.show();
    }
}
