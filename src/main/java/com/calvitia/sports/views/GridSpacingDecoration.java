/*
 * Sets RecyclerView item offsets for a three-column grid starting at position 2. The first column
 * gets a left inset, the middle column spacing on both sides and the last column a right inset.
 * Each of these items also gets spacing below it.
 */
package com.calvitia.sports.views;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

public class GridSpacingDecoration extends RecyclerView.ItemDecoration {
    private int spacing;

    public GridSpacingDecoration(int space) {
        super();
        spacing = space;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {

        int pos = parent.getChildLayoutPosition(view);

        // Java's remainder keeps the sign, so positions 0 and 1 give -2 and -1 and match no
        // branch. Positions 2, 3 and 4 fall in the left, center and right columns.
        if ((pos-2) % 3 == 0) {
            //left
            outRect.left = com.jcodecraeer.xrecyclerview.f.dip2px(view.getContext(), 15);
        } else if ((pos-2) % 3 == 1) {
            //center
            outRect.left = spacing;
            outRect.right = spacing;
        } else if ((pos-2) % 3 == 2) {
            //right
            outRect.right = com.jcodecraeer.xrecyclerview.f.dip2px(view.getContext(), 15);
        }

        // Positions 0 and 1 get no bottom spacing either.
        if (pos > 1) {
            outRect.bottom = spacing;
        }

    }
}
