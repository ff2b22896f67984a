/*
 * Applies each animated PointF, which LineEvaluator produces, to the target's X and Y and makes
 * the target visible. Lines are created GONE, so the first update reveals them.
 */
package com.calvitia.sports.views;

import android.graphics.PointF;
import android.view.View;

import com.nineoldandroids.animation.ValueAnimator;

class MoveUpdateListener implements ValueAnimator.AnimatorUpdateListener {
	
	final MoveStarter owner;
	
	MoveUpdateListener(MoveStarter owner) {
		this.owner = owner;
	}

	@Override
	public void onAnimationUpdate(ValueAnimator animation) {
		PointF point = (PointF) animation.getAnimatedValue();
		owner.target.setX(point.x);
		owner.target.setY(point.y);
		owner.target.setVisibility(View.VISIBLE);
	}

}
