/*
 * Starts two animations together: the layout's x moves from 0 to the fragment's screen width over
 * 2000 ms, while the fragment's runway animation starts on the image.
 */
package com.calvitia.sports.guide;

import android.widget.ImageView;
import android.widget.LinearLayout;

import com.nineoldandroids.animation.ObjectAnimator;
import com.nineoldandroids.animation.PropertyValuesHolder;

class ViewSlideRunnable implements Runnable{

    final BaseImageFragment fragment;
    final LinearLayout layout;
    final ImageView view;

    ViewSlideRunnable(BaseImageFragment fragment, LinearLayout layout, ImageView view){
        this.fragment=fragment;
        this.layout=layout;
        this.view=view;
    }

    @Override
    public void run() {
        // Animates absolute x, not translation, so the layout starts from the left edge whatever
        // its laid-out position.
        PropertyValuesHolder slide1 = PropertyValuesHolder.ofFloat("x", 0f, fragment.screenWidth);
        ObjectAnimator
                .ofPropertyValuesHolder(layout, slide1)
                .setDuration(2000)
                .start();
        // start() returns at once, so the runway animation runs alongside the slide rather than
        // after it.
        fragment.animateRunway(view);

    }
}
