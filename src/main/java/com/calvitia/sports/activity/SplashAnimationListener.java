/*
 * Only the end of the splash animation has an effect: it stops the running-way animation, writes
 * the base, invite and daily-share URLs into ServerConfig, and then jumps home, so the home screen
 * starts with those settings already in place.
 */
package com.calvitia.sports.activity;

import com.nineoldandroids.animation.Animator;
import com.calvitia.sports.constants.ServerConfig;

class SplashAnimationListener implements Animator.AnimatorListener {
    final SplashActivityNew activity;

    SplashAnimationListener(SplashActivityNew activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationStart(Animator animation) {

    }

    @Override
    public void onAnimationEnd(Animator animation) {
        activity.runningWayView.stopAnim();
        ServerConfig.setBaseURL(activity, "http://api.sports.example/");
        ServerConfig.setInvite_Url(activity, "http://gms.sports.example/pages/teams/");
        ServerConfig.setDaily_Share_Url(activity, "http://api.sports.example/3.0/runnerdaily?did=");
        activity.jumpHome();
    }

    @Override
    public void onAnimationCancel(Animator animation) {

    }

    @Override
    public void onAnimationRepeat(Animator animation) {

    }
}
