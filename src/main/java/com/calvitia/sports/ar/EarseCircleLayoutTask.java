/*
 * Computes the size and centre of the round image view and hands them to the erase image view as a
 * circle path. It reads view geometry, so it has to run after layout has placed the views, or the
 * sizes read as zero.
 */
package com.calvitia.sports.ar;

import com.calvitia.sports.R;
import com.calvitia.sports.views.EarseImageView;

class EarseCircleLayoutTask implements Runnable {
    final ARLivePlayerActivity activity;

    EarseCircleLayoutTask(ARLivePlayerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        final int width = activity.findViewById(R.id.iv_round).getWidth();
        final int height = activity.findViewById(R.id.iv_round).getHeight();
        // x is the round view's left plus half its width; width / 2 is integer division, so a
        // width of 101 adds 50.
        final float x = activity.findViewById(R.id.iv_round).getLeft() + width / 2;
        // y adds the top of layout_circle to the top of iv_round before the half height, for
        // example 200 + 30 + 80 / 2 = 270.
        final float y = activity.findViewById(R.id.layout_circle).getTop() + activity.findViewById(R.id.iv_round)
                .getTop() + height / 2;
        EarseImageView earseImageView = (EarseImageView) activity.findViewById(R.id.earse_iv);
        earseImageView.setCirclePath(width, height, x, y);
    }
}
