/*
 * Ignores the Long it receives and removes the ImageView it was built with from the
 * FindMissFrameLayout.
 */
package com.calvitia.sports.views;

import android.widget.ImageView;

import rx.functions.Action1;

class RemoveViewSubscriber implements Action1<Long> {
    final FindMissFrameLayout layout;
    final ImageView imageView;

    RemoveViewSubscriber(FindMissFrameLayout findMissFrameLayout, ImageView imageView) {
        this.layout = findMissFrameLayout;
        this.imageView = imageView;
    }

    @Override
    public void call(Long aLong) {
        layout.removeView(imageView);
    }
}
