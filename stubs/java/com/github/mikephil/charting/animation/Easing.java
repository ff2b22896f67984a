/*
 * Stand-in for the MPAndroidChart library (small working replacement written from the app's calls):
 * the easing curves of the chart animations.
 * Replaces com.github.mikephil.charting.animation.Easing.
 */
package com.github.mikephil.charting.animation;

import android.animation.TimeInterpolator;

public class Easing {

    public enum EasingOption implements TimeInterpolator {
        Linear, EaseInCubic, EaseOutCubic, EaseInOutCubic;

        @Override
        public float getInterpolation(float t) {
            switch (this) {
                case EaseInCubic:
                    return t * t * t;
                case EaseOutCubic:
                    t -= 1f;
                    return t * t * t + 1f;
                case EaseInOutCubic:
                    return t < 0.5f ? 4f * t * t * t : 1f + 4f * (t - 1f) * (t - 1f) * (t - 1f);
                default:
                    return t;
            }
        }
    }
}
