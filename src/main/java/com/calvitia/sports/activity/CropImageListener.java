/*
 * Reacts to the crop image view loading. On success it fades the crop view in, and the attached
 * animation listener reveals the view and fits the image. On failure it stores the error as the
 * activity's result and closes the activity. Rotation and scale changes are ignored.
 */
package com.calvitia.sports.activity;

import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.kevin.crop.view.TransformImageView;
import com.calvitia.sports.R;

class CropImageListener implements TransformImageView.a {
  final CutPhotoCommonActivity activity;

  CropImageListener(CutPhotoCommonActivity activity) {
    this.activity = activity;
  }

  @Override public void onRotate(float currentAngle) {
    // none
  }

  @Override public void onScale(float currentScale) {
    // none
  }

  @Override public void onLoadComplete() {
    Animation fadeInAnimation = AnimationUtils.loadAnimation(activity.getApplicationContext(), R.anim.ucrop_fade_in);
    fadeInAnimation.setAnimationListener(new CropAnimationListener(this));
    activity.cropView.startAnimation(fadeInAnimation);
  }

  @Override public void onLoadFailure(Exception e) {
    activity.setErrorResult(e);
    activity.finish();
  }
}
