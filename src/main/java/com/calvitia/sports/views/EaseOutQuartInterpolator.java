/*
 * Eases out on the curve (v-1)^5 + 1: fast start, flat finish, f(0) = 0, f(1) = 1.
 */
package com.calvitia.sports.views;

import android.view.animation.Interpolator;

final class EaseOutQuartInterpolator implements Interpolator {
    @Override
    public float getInterpolation(float v) {
        return (v -= 1f) * v * v * v * v + 1f;
    }
}
