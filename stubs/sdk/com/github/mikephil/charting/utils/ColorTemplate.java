/*
 * Stand-in for the chart library (MPAndroidChart 3.0.x, com.github.mikephil.charting): only the
 * members that the app calls. It keeps what it is given so that tests can read it back.
 */
package com.github.mikephil.charting.utils;

import android.graphics.Color;

public class ColorTemplate {
    /** A few plain colours for data sets. */
    public static final int[] MATERIAL_COLORS = {rgb("#26a69a"), rgb("#ffca28"), rgb("#ef5350"), rgb("#42a5f5")};

    /** "#rrggbb" as a colour int. */
    public static int rgb(String hex) {
        int color = (int) Long.parseLong(hex.replace("#", ""), 16);
        return Color.rgb((color >> 16) & 0xff, (color >> 8) & 0xff, color & 0xff);
    }

    public static int getHoloBlue() {
        return Color.rgb(51, 181, 229);
    }
}
