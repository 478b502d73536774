/*
 * Stand-in for the chart library (MPAndroidChart 3.0.x, com.github.mikephil.charting): only the
 * members that the app calls. It keeps what it is given so that tests can read it back.
 */
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.github.mikephil.charting.animation.Easing;
import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.data.ChartData;

/** Base of the charts: a plain View holding the data, description, legend and settings; it draws nothing. */
public abstract class Chart<T extends ChartData> extends View {
    private T data;
    private final Description description = new Description();
    private final Legend legend = new Legend();
    private boolean touchEnabled = true;
    private boolean highlightPerTapEnabled = true;
    private float[] extraOffsets = new float[4];
    private int animationMillisX;
    private int animationMillisY;
    private Easing.EasingOption easing;

    public Chart(Context context) {
        super(context);
    }

    public Chart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public Chart(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public T getData() {
        return data;
    }

    public void setData(T data) {
        this.data = data;
    }

    public Description getDescription() {
        return description;
    }

    public Legend getLegend() {
        return legend;
    }

    public void setTouchEnabled(boolean enabled) {
        touchEnabled = enabled;
    }

    public void setHighlightPerTapEnabled(boolean enabled) {
        highlightPerTapEnabled = enabled;
    }

    public void setExtraOffsets(float left, float top, float right, float bottom) {
        extraOffsets = new float[]{left, top, right, bottom};
    }

    public void animateX(int durationMillis) {
        animationMillisX = durationMillis;
    }

    public void animateY(int durationMillis, Easing.EasingOption easing) {
        animationMillisY = durationMillis;
        this.easing = easing;
    }

    /** Highlights nothing here; null undoes all highlights. */
    public void highlightValues(Object[] highlights) {
    }

    public void notifyDataSetChanged() {
        invalidate();
    }
}
