/*
 * Each time a star's animator repeats, moves the star to a new random spot within the screen width
 * and the top quarter of the screen height.
 */
package com.calvitia.sports.views;

import android.view.View;

import com.nineoldandroids.animation.Animator;

import java.util.Random;

class StarRepeatListener implements Animator.AnimatorListener {
	
	final StarSplashView owner;
	final View target;
	
	StarRepeatListener(StarSplashView owner, View target) {
		this.owner = owner;
		this.target = target;
	}

	@Override
	public void onAnimationStart(Animator animation) {}
	
	@Override
	public void onAnimationRepeat(Animator animation) {
		// nextInt needs a positive bound, so screenWidth must be above 0 and screenHeight at least
		// 4, or this throws IllegalArgumentException.
		int randomPercentWidth = new Random().nextInt(owner.screenWidth);
		int randomPercentHeight = new Random().nextInt(owner.screenHeight/4);
		target.setX(randomPercentWidth);
		target.setY(randomPercentHeight);					
	}
	
	@Override
	public void onAnimationEnd(Animator animation) {}
	
	@Override
	public void onAnimationCancel(Animator animation) {}
}
