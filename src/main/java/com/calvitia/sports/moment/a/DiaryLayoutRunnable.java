/*
 * Posted to the cover layout by DiaryViewProvider when no width is cached yet. When run, it stores
 * the layout's width in the shared image width and then adds the moment's images at that width.
 */
package com.calvitia.sports.moment.a;

import android.widget.LinearLayout;

import com.calvitia.sports.entity.MomentsEntity;

class DiaryLayoutRunnable implements Runnable {

    final DiaryViewProvider owner;
    final LinearLayout layout;
    final MomentsEntity entity;

    DiaryLayoutRunnable(DiaryViewProvider owner, LinearLayout layout, MomentsEntity entity) {
        this.owner = owner;
        this.layout = layout;
        this.entity = entity;
    }
    @Override
    public void run() {
        DiaryViewProvider.imageWidth = layout.getWidth();
        owner.addImages(layout, entity.getImages(), DiaryViewProvider.imageWidth);
    }
}
