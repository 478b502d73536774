/*
 * A confirm dialog built from dialog_alert that shows itself in its constructor. Callers then set
 * the message and buttons on a dialog that is already visible.
 */
package com.jalrodex.starlantern.widget;

import android.app.Dialog;
import android.content.Context;
import android.support.annotation.StringRes;
import android.view.View;
import android.widget.TextView;

import com.jalrodex.starlantern.R;

/**
 * 确认框: 创建即显示, 调用方只设置文字和按钮
 */
public class AlertDialog extends Dialog {
    private final TextView tvMessage;
    private final TextView tvNegative;
    private final TextView tvPositive;

    public AlertDialog(Context context) {
        super(context);
        setContentView(R.layout.dialog_alert);
        tvMessage = findViewById(R.id.tv_message);
        tvNegative = findViewById(R.id.tv_negative);
        tvPositive = findViewById(R.id.tv_positive);
        // Showing here puts every instance on screen as soon as it is built, and nothing else in
        // this class calls show.
        show();
    }

    public void setMessage(String message) {
        tvMessage.setText(message);
    }

    public void setMessage(@StringRes int message) {
        tvMessage.setText(message);
    }

    /**
     * Nothing here dismisses the dialog on a click, so the listener has to close it if that is
     * wanted.
     */
    public void setNegativeButton(String text, View.OnClickListener listener) {
        tvNegative.setText(text);
        tvNegative.setOnClickListener(listener);
    }

    public void setPositiveButton(String text, View.OnClickListener listener) {
        tvPositive.setText(text);
        tvPositive.setOnClickListener(listener);
    }

    /**
     * GONE also takes the button out of the layout, leaving only the positive one.
     */
    public void hideNegativeButton() {
        tvNegative.setVisibility(View.GONE);
    }
}
