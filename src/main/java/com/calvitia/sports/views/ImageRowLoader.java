/*
 * Fills a GridLayout with one ImageView per answer image, two per row, and loads each image
 * through Universal Image Loader. It runs as a Runnable, so the grid's measured width is read when
 * it runs. That width is 0 until the grid has been measured.
 */
package com.calvitia.sports.views;

import android.support.v7.widget.GridLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.calvitia.sports.entity.AnswerTaskEntity;

import java.util.List;

class ImageRowLoader implements Runnable {
    final AnswerView answerView;
    final List answers;
    final GridLayout gridLayout;

    ImageRowLoader(AnswerView view, List list, GridLayout layout) {
        answerView = view;
        answers = list;
        gridLayout = layout;
    }


    @Override
    public void run() {
        // A lone answer is padded with an empty ImgEntity so it fills half a row beside a second
        // cell. This adds to the caller's list itself.
        if (answers.size() == 1) {
            answers.add(new AnswerTaskEntity.ImgEntity());
        }

        for (int i = 0; i < answers.size(); i++) {
            AnswerTaskEntity.ImgEntity entity = (AnswerTaskEntity.ImgEntity) answers.get(i);

            ImageView imgView = new ImageView(answerView.getContext());

            int margin = com.jcodecraeer.xrecyclerview.f.dip2px(answerView.getContext(), 10);
            // Example: a 700 px grid and a margin of 20 px give 700 / 2 - 20 = 330 px per image,
            // leaving room for each right margin.
            int width = gridLayout.getMeasuredWidth() / 2 - margin;

            LinearLayout.LayoutParams imgParams = new LinearLayout.LayoutParams(width, LinearLayout.LayoutParams.WRAP_CONTENT);
            // The LinearLayout params only carry the width and WRAP_CONTENT height. The margins go
            // on the grid params afterwards.
            GridLayout.LayoutParams params = new GridLayout.LayoutParams(imgParams);
            params.rightMargin = margin;
            params.bottomMargin = margin;

            imgView.setLayoutParams(params);

            ImageLoader.getInstance().displayImage(entity.getUrl(), imgView);
            // With the fixed width and WRAP_CONTENT height, adjustViewBounds lets each image's
            // height follow its aspect ratio.
            imgView.setAdjustViewBounds(true);

            gridLayout.addView(imgView);
        }
    }
}
