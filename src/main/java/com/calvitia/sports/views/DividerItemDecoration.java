/*
 * Draws a divider drawable between RecyclerView items and reserves room for it. Vertical lists get
 * a line under each item, and horizontal lists get one to the right of each item. The drawable
 * comes from the theme's listDivider attribute. In vertical mode, EmptyView, ArrowRefreshHeader
 * and LoadingMoreFooter children get neither a line nor reserved space, so the gaps from
 * getItemOffsets match the lines from drawVertical item by item.
 */
package com.calvitia.sports.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.jcodecraeer.xrecyclerview.ArrowRefreshHeader;
import com.jcodecraeer.xrecyclerview.EmptyView;
import com.jcodecraeer.xrecyclerview.LoadingMoreFooter;

public class DividerItemDecoration extends RecyclerView.ItemDecoration {
    private static final int[] ATTRS = new int[]{
            android.R.attr.listDivider
    };
    public static final int HORIZONTAL = 0;
    public static final int VERTICAL = 1;
    private Drawable divider;
    private int orientation;

    /**
     * Default divider will be used
     */
    public DividerItemDecoration(Context context, int orientation) {
        // Reads the theme's divider drawable. The TypedArray is recycled right after this, so it
        // must not be touched again.
        final TypedArray styledAttributes = context.obtainStyledAttributes(ATTRS);
        divider = styledAttributes.getDrawable(0);
        styledAttributes.recycle();
        setOrientation(orientation);
    }

    public void setOrientation(int orientation) {
        // Any value other than 0 or 1 throws, both here and from the constructor.
        if (orientation != HORIZONTAL && orientation != VERTICAL) {
            throw new IllegalArgumentException("invalid orientation");
        }
        this.orientation = orientation;
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent) {
        if (orientation == VERTICAL) {
            drawVertical(c, parent);
        } else {
            drawHorizontal(c, parent);
        }
    }


    public void drawVertical(Canvas c, RecyclerView parent) {
        // The line spans the padded width of the list.
        final int left = parent.getPaddingLeft();
        final int right = parent.getWidth() - parent.getPaddingRight();
        final int childCount = parent.getChildCount();
        for (int i = 0; i < childCount; i++) {
            final View child = parent.getChildAt(i);
            //头部、尾部和空视图不画分割线
            if (child instanceof EmptyView || child instanceof ArrowRefreshHeader || child instanceof LoadingMoreFooter) {
            } else {
                final RecyclerView v = new RecyclerView(parent.getContext());
                final RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
                // The line starts just below the child's bottom margin. For example, a child
                // bottom of 120, a bottomMargin of 4 and an intrinsic height of 2 give a line from
                // 124 to 126.
                final int top = child.getBottom() + params.bottomMargin;
                final int bottom = top + divider.getIntrinsicHeight();
                divider.setBounds(left, top, right, bottom);
                divider.draw(c);
            }
        }
    }

    /**
     * Unlike drawVertical, this draws after every child, header and footer views included, and
     * spans the padded height.
     */
    public void drawHorizontal(Canvas c, RecyclerView parent) {
        final int top = parent.getPaddingTop();
        final int bottom = parent.getHeight() - parent.getPaddingBottom();
        final int childCount = parent.getChildCount();
        for (int i = 0; i < childCount; i++) {
            final View child = parent.getChildAt(i);
            final RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            final int left = child.getRight() + params.rightMargin;
            final int right = left + divider.getIntrinsicWidth();
            divider.setBounds(left, top, right, bottom);
            divider.draw(c);
        }
    }


    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        //头部、尾部和空视图不留分割线位置
        if(orientation == VERTICAL) {
            if (view instanceof EmptyView || view instanceof ArrowRefreshHeader || view instanceof LoadingMoreFooter) {
                outRect.set(0, 0, 0, 0);
            } else {
                // Reserving the divider height below each item keeps the line drawn by
                // drawVertical from overlapping the next item.
                outRect.set(0, 0, 0, divider.getIntrinsicHeight());
            }
        } else {
            // Horizontal mode reserves space on the right of every view, with no exceptions.
            outRect.set(0, 0, divider.getIntrinsicWidth(), 0);
        }
    }
}
