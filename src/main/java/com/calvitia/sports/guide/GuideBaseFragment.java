/*
 * Base for the guide pages: caches the screen size, provides a Handler, and replays each page's
 * guide whenever the page becomes visible to the user. Subclasses supply playGuide and may
 * override onBecomeHidden. animateIn gives a shared slide-then-fade sequence.
 */
package com.calvitia.sports.guide;

import android.os.Bundle;
import android.os.Handler;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.nineoldandroids.animation.AnimatorSet;
import com.nineoldandroids.animation.ObjectAnimator;
import com.nineoldandroids.animation.ValueAnimator.AnimatorUpdateListener;
import com.calvitia.sports.fragments.BaseFragment;
import com.calvitia.sports.utils.ScreenUtils;

public abstract class GuideBaseFragment extends BaseFragment {

    protected long animationDuration = 1000;

    protected int screenWidth;
    protected int screenHeight;

    protected boolean userVisible;

    protected Handler handler;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Bound to the thread running onCreate, normally the main thread, so posted runnables can
        // touch views.
        handler = new Handler();
        screenWidth = ScreenUtils.getScreenWidth(getContext());
        screenHeight = ScreenUtils.getScreenHeight(getContext());
    }


    public int getScreenWidth() {
        // Recomputes when the cached value is 0 or less, as when called before onCreate has filled
        // it.
        if (screenWidth <= 0) {
            screenWidth = ScreenUtils.getScreenWidth(getContext());
        }
        return screenWidth;
    }


    public int getScreenHeight() {
        if (screenHeight <= 0) {
            screenHeight = ScreenUtils.getScreenHeight(getContext());
        }
        return screenHeight;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Each call sets userVisible and triggers visible or hidden handling, so every switch back
        // to this page replays playGuide.
        if (getUserVisibleHint()) {
            userVisible = true;
            onBecomeVisible();
        } else {
            userVisible = false;
            onBecomeHidden();
        }
    }

    protected void onBecomeVisible() {
        // Runs on every visible transition, not only the first, so playGuide must tolerate
        // repeats.
        playGuide();
    }

    protected abstract void playGuide();

    protected void onBecomeHidden() {
        //to be implemented by sub-class
    }

    protected void animateIn(final LinearLayout layout, final ImageView view) {
        animateIn(layout, view, null);
    }

    protected void animateIn(final LinearLayout layout, final ImageView view, AnimatorUpdateListener updateListener) {
        // Slides the layout right by one screen width from its resting place, using the cached
        // screenWidth field.
        ObjectAnimator posAnimator = ObjectAnimator.ofFloat(layout, "translationX", 0, screenWidth);
        ObjectAnimator alphaAnim = ObjectAnimator.ofFloat(view, "alpha", 0, 1f);
        posAnimator.setDuration(1000L);
        alphaAnim.setDuration(1000L);
        AnimatorSet set = new AnimatorSet();
        set.play(posAnimator);
        // The fade starts only when the slide finishes, for 2000 ms in total.
        set.play(alphaAnim).after(posAnimator);
        set.start();

        if (updateListener != null) {
            // Attached after start, so it receives the slide's frames.
            posAnimator.addUpdateListener(updateListener);
        }

    }




}
