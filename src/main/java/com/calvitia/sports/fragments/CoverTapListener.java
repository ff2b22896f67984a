/*
 * Tap callback for a PhotoViewAttacher-backed image in CoverRevealFragment; the tap coordinates
 * are ignored and no action is taken.
 */
package com.calvitia.sports.fragments;

import android.view.View;

import uk.co.senab.photoview.PhotoViewAttacher;

class CoverTapListener implements PhotoViewAttacher.OnViewTapListener {

    final CoverRevealFragment fragment;

    /**
     * 构造函数
     */
    CoverTapListener(CoverRevealFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onViewTap(View view, float v, float v2) {
    }
}
