/*
 * Collects text helpers: a random eight-character code built from a string resource, a clickable
 * span that opens a link in the in-app web activity, a random integer and a font loader that sets
 * an asset typeface on a TextView.
 */
package com.pd.metronome.util;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.TextView;

import com.pd.metronome.Constant;
import com.pd.metronome.MyApplication;
import com.pd.metronome.R;
import com.pd.metronome.base.BaseActivity;
import com.pd.metronome.view.activity.ActivityWebView;

import java.util.Random;

public class StringUtil {
    
    
    /**
     * Picks 8 characters, with repeats allowed, from the digit_code resource and uppercases the
     * result; an empty resource makes nextInt throw.
     */
    public static String getRegistWord(Context context){
        Random random = new Random();
        String seed = context.getResources().getString(R.string.digit_code);
        StringBuffer buf = new StringBuffer();        
        for(int i=0;i<8;i++){
            buf.append(seed.charAt(random.nextInt(seed.length())));
        }
        return buf.toString().toUpperCase();
    }
    
    
    /**
     * Span drawn in spanColor, underlined only when showUnderLine is set. The two shorter
     * constructors keep the default color and no underline, and the two-argument one leaves title
     * null.
     */
    public static class NoUnderLineSpan extends ClickableSpan{

        private Context mContext;
        private String url;
        private String title;
        private int spanColor = Color.parseColor("#00B2EE");        
        private boolean showUnderLine = false;
        
        public NoUnderLineSpan(Context context,String url){
            this.mContext=context;
            this.url=url;
        }
        
        public NoUnderLineSpan(Context context,String url,String title){
            this.mContext=context;
            this.url=url;
            this.title=title;
        }
        
        public NoUnderLineSpan(Context context,final String url,final String title,int spanColor,
                final boolean showUnderLine){
            this.mContext=context;
            this.url=url;
            this.title = title;
            this.spanColor = spanColor;
            this.showUnderLine = showUnderLine;
        }
        
        @Override
        public void updateDrawState(TextPaint ds) {
            super.updateDrawState(ds);            
            ds.setUnderlineText(showUnderLine);
            ds.setColor(spanColor);
        }

        @Override
        public void onClick(View widget) {
            // Passes title and url in a bundle to ActivityWebView; the span's context must be a
            // BaseActivity or the cast fails.
            Bundle bundle = new Bundle();
            bundle.putString(Constant.IntentKeys.TITLE,title);
            bundle.putString(Constant.IntentKeys.WEB_URL,url);
            ((BaseActivity)mContext).redirectTo(ActivityWebView.class, false, bundle);
        }
        
        
        public interface ILinkSpan {
            void clickLink();
        }
        
        
        
    }

    /**
     * Returns a value from 0 to num - 1; num must be positive.
     */
    public static int getRandomNum(int num){
        Random rand = new Random();
        return rand.nextInt(num);
    }

    /** 字体文件 */
    private static Typeface typeface;

    /**
     * 设置自定义字体
     *
     * @param tv
     * @param path
     *            字体文件路径
     */
    public static void changeFont(TextView tv, String path) {
        // A new Typeface is read from the asset path on each call and replaces the one kept in the
        // static field.
        typeface = Typeface.createFromAsset(MyApplication.getContext().getAssets(), path);
        tv.setTypeface(typeface);
    }
    
}
