/*
 * Chains the guide icons: when the animation bound to one icon index ends, it asks the fragment to
 * add the icon at the next index. Start, cancel and repeat are ignored.
 */
package com.calvitia.sports.guide;

import com.nineoldandroids.animation.Animator;

class Guide2AnimationListener implements Animator.AnimatorListener {

    final Guide2Fragment fragment;
    final int index;

    Guide2AnimationListener(Guide2Fragment fragment, int index) {
        this.fragment = fragment;
        this.index = index;
    }

    @Override
    public void onAnimationStart(Animator animation) {
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        // The chain stops once index reaches guideIcons.length; a cancelled animator still calls
        // onAnimationEnd.
        if (index < fragment.guideIcons.length) {
            fragment.addGuideIcon(index + 1);
        }
    }

    @Override
    public void onAnimationCancel(Animator animation) {
    }

    @Override
    public void onAnimationRepeat(Animator animation) {
    }

}
