package com.jalrodex.common.widget;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalrodex.common.R;

/**
 * 页面顶部的标题栏: 返回, 标题和右侧的文字或图片按钮. 页面内容放在标题栏下方.
 */
public class TitleBar {
    private final TextView title;
    private final TextView rightText;
    private final ImageView rightImage;

    public TitleBar(final Activity activity, int layoutId) {
        activity.setContentView(R.layout.activity_base);
        activity.getLayoutInflater().inflate(layoutId, (FrameLayout) activity.findViewById(R.id.fl_base_content));
        title = activity.findViewById(R.id.title);
        rightText = activity.findViewById(R.id.tv_right);
        rightImage = activity.findViewById(R.id.iv_title_right);
        activity.findViewById(R.id.iv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                activity.finish();
            }
        });
    }

    public void setTitle(String text) {
        title.setText(text);
    }

    public void setRightText(String text) {
        rightText.setText(text);
        rightText.setVisibility(TextUtils.isEmpty(text) ? View.GONE : View.VISIBLE);
    }

    public void setRightImage(int drawableRes) {
        rightImage.setImageResource(drawableRes);
        rightImage.setVisibility(View.VISIBLE);
    }

    public void setRightListener(View.OnClickListener listener) {
        rightText.setOnClickListener(listener);
        rightImage.setOnClickListener(listener);
    }
}
