/*
 * Stand-in for the chart library (MPAndroidChart 3.0.x, com.github.mikephil.charting): only the
 * members that the app calls. It keeps what it is given so that tests can read it back.
 */
package com.github.mikephil.charting.animation;

public class Easing {
    /** The curves of the chart animations. */
    public enum EasingOption {
        EaseInOutQuad
    }
}
