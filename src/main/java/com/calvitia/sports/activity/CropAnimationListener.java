/*
 * When the crop view's fade-in starts, makes the view visible and fits the image to the crop
 * bounds so it appears already aligned. End and repeat events are ignored.
 */
package com.calvitia.sports.activity;

import android.view.View;
import android.view.animation.Animation;

class CropAnimationListener implements Animation.AnimationListener {
  final CropImageListener host;

  CropAnimationListener(CropImageListener host) {
    this.host = host;
  }

  @Override public void onAnimationStart(Animation animation) {
    host.activity.cropView.setVisibility(View.VISIBLE);
    host.activity.cropImageView.setImageToWrapCropBounds();
  }

  @Override public void onAnimationEnd(Animation animation) {
    // none
  }

  @Override public void onAnimationRepeat(Animation animation) {
    // none
  }
}
