/*
 * Reads the size and position of the round image view and hands them to the erasable image, so
 * that its circle path lines up with that view. The values are only meaningful after layout, since
 * before layout they read 0.
 */
package com.calvitia.sports.treasure;

import com.calvitia.sports.R;
import com.calvitia.sports.views.EarseImageView;

class EraseCirclePositioner implements Runnable {
    final TreasureARActivity activity;

    EraseCirclePositioner(TreasureARActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        int radius = activity.findViewById(R.id.iv_round).getWidth();
        int edge = activity.findViewById(R.id.iv_round).getHeight();
        // radius / 2 is integer division done before the conversion to float. For example, left 40
        // and width 101 give a centre x of 90.
        float centerX = activity.findViewById(R.id.iv_round).getLeft() + radius / 2;
        float centerY = activity.findViewById(R.id.layout_circle).getTop() + activity.findViewById(R.id.iv_round).getTop()
                + edge / 2;

        // set circle
        EarseImageView circle = (EarseImageView) activity.findViewById(R.id.earse_iv);
        circle.setCirclePath(radius, edge, centerX, centerY);
    }
}
