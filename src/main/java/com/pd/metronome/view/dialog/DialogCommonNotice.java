/*
 * General confirm dialog with a title, a message and cancel, confirm and close controls, sized to
 * a fixed width and shown with a bottom animation. Every constructor reaches the theme
 * constructor, which keeps the window and builds the views in init; later setters change both the
 * stored text and the visible view. Each control calls its matching ICommonDialog method when a
 * listener is set, then dismisses, so the caller reacts before the dialog closes. Touching outside
 * or pressing back cancels without any ICommonDialog callback.
 */
package com.pd.metronome.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.text.Html;
import android.text.SpannableStringBuilder;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.pd.metronome.R;

public class DialogCommonNotice extends Dialog {
    private Context context;
    private Window window;

    private TextView title, dia_sure,dia_cancel, dia_msg;
    private ImageView ivClose;

    private String titleTxt,msgTxt,cancelTxt,sureTxt;
    private int removePosition = -1;
    private ICommonDialog iCommonDialog;

    public void setICommonDialog(ICommonDialog iCommonDialog) {
        this.iCommonDialog = iCommonDialog;
    }

    private String OSDID;

    public DialogCommonNotice(@NonNull Context context) {
        this(context, R.style.DarkFullScreenDialog);
        this.context = context;
        init();
    }

    public DialogCommonNotice(Context context, int themeResId) {
        super(context, themeResId);
        // window is assigned only here; the other constructors chain to this one, so init and
        // setDialogWidth can rely on it.
        window = this.getWindow();
        this.context = context;
        init();
    }

    @Override
    public void setCanceledOnTouchOutside(boolean cancel) {
        super.setCanceledOnTouchOutside(cancel);
    }


    private void init() {
        LayoutInflater inflater = LayoutInflater.from(context);
        View view = inflater.inflate(R.layout.dialog_common, null);
        setContentView(view);
        title = view.findViewById(R.id.tvTitle);
        dia_msg = view.findViewById(R.id.dia_msg);
        dia_cancel = view.findViewById(R.id.dia_cancel);
        dia_sure = view.findViewById(R.id.dia_sure);
        ivClose = view.findViewById(R.id.ivClose);
        // Close is hidden by default; showClose(true) brings it back.
        ivClose.setVisibility(View.GONE);
        dia_msg.setText(getMsgTxt());
        // A null or empty text leaves the layout's own text in place.
        if (getTitleTxt() != null && !"".equals(getTitleTxt())) {
            title.setText(getTitleTxt());
        }
        if (getCancelTxt() != null && !"".equals(getCancelTxt())) {
            dia_cancel.setText(getCancelTxt());
        }
        if (getSureTxt() != null && !"".equals(getSureTxt())) {
            dia_sure.setText(getSureTxt());
        }
        // Default width comes from the x550 dimension resource, truncated to whole pixels;
        // setDialogWidth can replace it later.
        window.setLayout((int) context.getResources().getDimension(R.dimen.x550), ViewGroup.LayoutParams.WRAP_CONTENT);
        window.setWindowAnimations(R.style.DialogBottomAnimation);
        setCanceledOnTouchOutside(true);
        setCancelable(true);

        dia_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The callback runs before dismiss, and with no listener set the button still
                // closes the dialog.
                if(iCommonDialog != null){
                    iCommonDialog.onCancelPressed();
                }
                dismiss();
            }
        });
        dia_sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(iCommonDialog != null){
                    iCommonDialog.onSurePressed();
                }
                dismiss();
            }
        });

        ivClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(iCommonDialog != null){
                    iCommonDialog.onClosePressed();
                }
                dismiss();
            }
        });

    }

    public DialogCommonNotice(Context context, String id, int removePosition) {
        this(context, R.style.DarkFullScreenDialog);
        this.context = context;
        this.OSDID = id;
        this.removePosition = removePosition;
        init();
    }
    /**
     * width is in pixels and truncated to int; height stays wrap-content.
     */
    public void setDialogWidth(float width){
        window.setLayout((int) width, ViewGroup.LayoutParams.WRAP_CONTENT);
    }
    public String getTitleTxt() {
        return titleTxt;
    }

    public void setTitleTxt(String titleTxt) {
        this.titleTxt = titleTxt;
        title.setText(titleTxt);
        // Making the title visible undoes an earlier setTitleHiden.
        title.setVisibility(View.VISIBLE);
    }
    public void setTitleHiden() {
        title.setVisibility(View.GONE);
    }

    public void setMsgTxt(String msgTxt,boolean isHtml) {
        this.msgTxt = msgTxt;
        // HTML text is parsed in compact mode and LinkMovementMethod makes its links tappable;
        // plain text goes to the one-argument overload.
        if(isHtml){
            dia_msg.setText(Html.fromHtml(msgTxt,Html.FROM_HTML_MODE_COMPACT));
            dia_msg.setMovementMethod(LinkMovementMethod.getInstance());
        }else{
            setMsgTxt(msgTxt);
        }
    }

    public String getMsgTxt() {
        return msgTxt;
    }

    public void setMsgTxt(String msgTxt) {
        this.msgTxt = msgTxt;
        dia_msg.setText(msgTxt);
    }
    /**
     * Spanned text is shown with clickable links but, unlike the String overloads, is not kept in
     * msgTxt, so getMsgTxt still returns the earlier value.
     */
    public void setMsgTxt(SpannableStringBuilder msgTxt) {
        dia_msg.setText(msgTxt);
        dia_msg.setMovementMethod(LinkMovementMethod.getInstance());
    }


    public String getCancelTxt() {
        return cancelTxt;
    }

    public void setCancelTxt(String cancelTxt) {

        this.cancelTxt = cancelTxt;
        dia_cancel.setText(cancelTxt);
    }
    /**
     * Returns this so the call can be chained, and unlike showCancel it can also show the button
     * again.
     */
    public DialogCommonNotice setCancelShow(boolean isShow){
        dia_cancel.setVisibility(isShow?View.VISIBLE:View.GONE);
        return this;
    }

    public void setMsgColor(int color) {
        dia_msg.setTextColor(color);
    }

    public String getSureTxt() {
        return sureTxt;
    }

    public void setSureTxt(String sureTxt) {
        this.sureTxt = sureTxt;
        dia_sure.setText(sureTxt);
    }
    public void showClose(boolean flag) {
        ivClose.setVisibility(flag?View.VISIBLE:View.GONE);
    }
    /**
     * Only hides: passing true leaves the current visibility unchanged.
     */
    public void showCancel(boolean flag) {
        if(!flag){
            dia_cancel.setVisibility(View.GONE);
        }
    }

}
