package com.jalrodex.common.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/**
 * 九宫格图片
 */
public class NineImageGrid extends View {

    public NineImageGrid(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
