/*
 * Reads the laid-out size and position of iv_round and hands its size and center to the erase
 * view's setCirclePath, so it must run after layout has set widths and tops.
 */
package com.calvitia.sports.treasure;

import com.calvitia.sports.R;
import com.calvitia.sports.views.EarseImageView;

class CirclePathUpdater implements Runnable {

    final TreasureStoreTestActivity testActivity;

    CirclePathUpdater(TreasureStoreTestActivity activity) {
        this.testActivity = activity;
    }

    @Override
    public void run() {
        int circleWidth = testActivity.findViewById(R.id.iv_round).getWidth();
        int circleHeight = testActivity.findViewById(R.id.iv_round).getHeight();
        float centerX = testActivity.findViewById(R.id.iv_round).getLeft() + (circleWidth / 2);
        // Vertical center is layout_circle's top plus iv_round's top plus half its height, e.g.
        // 300 + 40 + 100/2 = 390; halves use integer division, so a width of 101 gives 50.
        float centerY = testActivity.findViewById(R.id.layout_circle).getTop() + testActivity.findViewById(R.id.iv_round).getTop() + (circleHeight / 2);
        ((EarseImageView) testActivity.findViewById(R.id.earse_iv)).setCirclePath(circleWidth, circleHeight, centerX, centerY);
    }

}
