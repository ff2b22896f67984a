/*
 * Computes a diagonal path for a line view from the fraction alone and ignores the start and end
 * values. At fraction 0.5 with left 100, x = 100 - 1200 and y = 1200.
 */
package com.calvitia.sports.views;

import android.graphics.PointF;
import android.view.View;

import com.nineoldandroids.animation.TypeEvaluator;

class LineEvaluator implements TypeEvaluator<PointF> {
     
    final StarSplashView owner;
	final View target;
	
	LineEvaluator(StarSplashView owner, View target) {
		this.owner = owner;
		this.target = target;
	}
	
	@Override
	public PointF evaluate(float fraction, PointF startValue, PointF endValue) {
		final PointF point = new PointF();
		point.x =  1 * (-800 * (3 * fraction)) + target.getLeft();
		point.y =  (3 * fraction) * 800;
		return point;
	}
}
