package com.github.mikephil.charting.animation;

/**
 * Stand-in for the chart library's easing: the names of the animation curves.
 */
public class Easing {

    public enum EasingOption {
        EaseInOutQuad
    }
}
