/*
 * Stand-in for the loading indicator's animation controller of XRecyclerView: draws a row of three
 * dots on its target view whose sizes pulse while the animation runs. Replaces
 * com.jcodecraeer.xrecyclerview.progressindicator.indicator.BaseIndicatorController.
 */
package com.jcodecraeer.xrecyclerview.progressindicator.indicator;

import android.animation.ValueAnimator;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.View;

public class BaseIndicatorController {

    public enum AnimStatus { START, END, CANCEL }

    private final View target;
    private ValueAnimator animator;
    private float phase;

    public BaseIndicatorController(View target) {
        this.target = target;
    }

    public void setAnimationStatus(AnimStatus status) {
        if (status == AnimStatus.START) {
            if (animator == null) {
                animator = ValueAnimator.ofFloat(0f, 1f);
                animator.setDuration(750);
                animator.setRepeatCount(ValueAnimator.INFINITE);
                animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                    @Override
                    public void onAnimationUpdate(ValueAnimator animation) {
                        phase = (Float) animation.getAnimatedValue();
                        target.postInvalidate();
                    }
                });
            }
            if (!animator.isStarted()) animator.start();
        } else if (animator != null) {
            if (status == AnimStatus.END) animator.end(); else animator.cancel();
        }
    }

    public void draw(Canvas canvas, Paint paint) {
        float w = target.getWidth(), h = target.getHeight();
        float radius = Math.min(w / 6f, h / 2f) * 0.8f;
        for (int i = 0; i < 3; i++) {
            float p = (phase + i / 3f) % 1f;
            float scale = 0.5f + 0.5f * (float) Math.abs(Math.sin(Math.PI * p));
            canvas.drawCircle(w / 6f + i * w / 3f, h / 2f, radius * scale, paint);
        }
    }
}
