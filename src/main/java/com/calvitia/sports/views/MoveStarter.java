/*
 * A posted runnable that starts one line's move animator and then attaches a MoveUpdateListener,
 * so each later frame moves that line view.
 */
package com.calvitia.sports.views;

import android.view.View;

import com.nineoldandroids.animation.ValueAnimator;

class MoveStarter implements Runnable {
	
	final StarSplashView owner;
	final ValueAnimator animator;
	final View target;
	
	MoveStarter(StarSplashView owner, ValueAnimator animator, View target) {
		this.owner = owner;
		this.animator = animator;
		this.target = target;
	}

	@Override
	public void run() {
		animator.start();
		animator.addUpdateListener(new MoveUpdateListener(MoveStarter.this));
	}

}
