/*
 * Wraps an ObjectAnimator in a Runnable, so starting it can be handed to anything that runs a
 * Runnable, such as a delayed post.
 */
package com.calvitia.sports.views;

class AnimatorStarter implements Runnable {
    final StarSplashView owner;
    final com.nineoldandroids.animation.ObjectAnimator animator;

    AnimatorStarter(StarSplashView owner, com.nineoldandroids.animation.ObjectAnimator animator) {
        this.owner = owner;
        this.animator = animator;
    }

    @Override
    public void run() {
        animator.start();
    }
}
