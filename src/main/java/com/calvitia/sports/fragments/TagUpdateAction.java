/*
 * Stores a new tag on the hot-area icon, first making the hot-area entry visible when in run mode
 * 1.
 */
package com.calvitia.sports.fragments;

import rx.functions.Action1;

class TagUpdateAction implements Action1<String> {
    final HomeFragment fragment;

    TagUpdateAction(HomeFragment homeFragment) {
        this.fragment = homeFragment;
    }

    @Override
    public void call(String tag) {
        // In any other mode only the tag changes.
        if (this.fragment.runMode == 1) {
            this.fragment.setHotAreaVisible(true);
        }
        this.fragment.hotAreaIcon.setTag(tag);
    }
}
