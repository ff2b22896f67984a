/*
 * Stand-in for the ViewPagerIndicator library's OnTransitionTextListener: colours and sizes the
 * text of each tab between its selected and unselected look as the pages slide, blending the two
 * colours with com.shizhefei.view.color.ColorGradient. Replaces
 * com.shizhefei.view.indicator.transition.OnTransitionTextListener.
 */
package com.shizhefei.view.indicator.transition;

import android.content.Context;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.shizhefei.view.color.ColorGradient;

public class OnTransitionTextListener {

    private static final int STEPS = 100;

    private float selectSize = -1;
    private float unSelectSize = -1;
    private ColorGradient gradient;

    public OnTransitionTextListener() {
    }

    public OnTransitionTextListener setSize(float selectSize, float unSelectSize) {
        this.selectSize = selectSize;
        this.unSelectSize = unSelectSize;
        return this;
    }

    public OnTransitionTextListener setColorId(Context context, int selectColorId, int unSelectColorId) {
        gradient = new ColorGradient(context.getResources().getColor(unSelectColorId),
                context.getResources().getColor(selectColorId), STEPS);
        return this;
    }

    /** Gives the tab the look of selectPercent (0 = unselected, 1 = selected). */
    public void onTransition(View tab, float selectPercent) {
        TextView text = findText(tab);
        if (text == null) return;
        if (gradient != null) text.setTextColor(gradient.getColor((int) (selectPercent * STEPS)));
        if (selectSize > 0 && unSelectSize > 0) {
            text.setTextSize(TypedValue.COMPLEX_UNIT_SP, unSelectSize + (selectSize - unSelectSize) * selectPercent);
        }
    }

    private static TextView findText(View view) {
        if (view instanceof TextView) return (TextView) view;
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                TextView found = findText(group.getChildAt(i));
                if (found != null) return found;
            }
        }
        return null;
    }
}
