/*
 * Chains the city cards: when the animation bound to one card index ends, it asks the fragment to
 * add the card at the next index. Start, cancel and repeat are ignored.
 */
package com.calvitia.sports.guide;

import com.nineoldandroids.animation.Animator;

class Guide3AnimationListener implements Animator.AnimatorListener {

    final Guide3Fragment fragment;
    final int index;

    Guide3AnimationListener(Guide3Fragment fragment, int index) {
        this.fragment = fragment;
        this.index = index;
    }

    @Override
    public void onAnimationStart(Animator animation) {
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        // The chain stops once index reaches cityImages.length; a cancelled animator still calls
        // onAnimationEnd.
        if (index < fragment.cityImages.length) {
            fragment.addCityCard(index + 1);
        }
    }

    @Override
    public void onAnimationCancel(Animator animation) {
    }

    @Override
    public void onAnimationRepeat(Animator animation) {
    }

}
