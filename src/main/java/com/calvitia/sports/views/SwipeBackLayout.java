/*
 * Lets the user close an activity by dragging its content right from near the left edge.
 * attachToActivity moves the decor view's first child into this layout and puts the layout in its
 * place. slideTarget then becomes this layout, and its horizontal scroll offset moves the content.
 * onInterceptTouchEvent decides when a drag starts and onTouchEvent scrolls with the finger. On
 * release, a Scroller animates back to 0 or off screen, and computeScroll finishes the activity
 * when the exit ends.
 */
package com.calvitia.sports.views;

import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.Scroller;

import com.calvitia.sports.R;

import java.util.LinkedList;
import java.util.List;

public class SwipeBackLayout extends FrameLayout {

    private static final String TAG = SwipeBackLayout.class.getSimpleName();

    private boolean dragging;

    /**
     * Raw screen coordinates. downX and downY are taken on ACTION_DOWN, and lastX is the previous
     * move position used for per-move deltas.
     */
    private int lastX, downX, downY;
    private int touchSlop;

    private View slideTarget;
    private Drawable shadowDrawable;

    private Scroller scroller;
    private int screenWidth;

    /**
     * Filled by collectViewPagers on each changed layout. A touch on a pager past its first page
     * is left to that pager.
     */
    private List<ViewPager> viewPagers = new LinkedList<ViewPager>();

    private Activity activity;

    /**
     * Set on release to choose between finishing and snapping back; computeScroll reads it when
     * the scroller ends.
     */
    private boolean shouldFinish;
    private boolean gestureEnabled = true;

    public SwipeBackLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SwipeBackLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        scroller = new Scroller(context);
        shadowDrawable = getResources().getDrawable(R.drawable.shadow_left);
    }

    /**
     * This layout must have no parent yet, because it is added to the decor view at the end.
     */
    public void attachToActivity(Activity activity) {
        this.activity = activity;

        TypedArray a = activity.getTheme().obtainStyledAttributes(
                new int[]{android.R.attr.windowBackground});
        // A theme without a windowBackground resource yields 0, and setBackgroundResource(0) then
        // clears the content's background.
        int background = a.getResourceId(0, 0);
        a.recycle();

        ViewGroup decorChild = (ViewGroup) activity.getWindow().getDecorView();
        ViewGroup decorView = (ViewGroup) decorChild.getChildAt(0);
        // The moved content draws the window background itself and carries it while sliding.
        decorView.setBackgroundResource(background);
        // The view must leave its old parent first, since addView rejects a view that still has
        // one.
        decorChild.removeView(decorView);
        addView(decorView);
        // Runs after addView, so the captured parent is this layout rather than the decor view.
        captureParent(decorView);
        decorChild.addView(this);
    }

    private void captureParent(View view) {
        View parent = (View) view.getParent();
        slideTarget = parent;
    }

    public void setEnableGesture(boolean enable) {
        gestureEnabled = enable;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // With gestures off, nothing is intercepted and children get every touch.
        if (!gestureEnabled) {
            return false;
        }

        ViewPager vp = findPagerAt(viewPagers, ev);
        // A pager past its first page keeps the swipe for paging. On page 0, a right swipe can
        // still close the activity.
        if (vp != null && vp.getCurrentItem() != 0) {
            return super.onInterceptTouchEvent(ev);
        }

        int x, deltaX;
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downX = lastX = (int) ev.getRawX();
                downY = (int) ev.getRawY();
                break;
            case MotionEvent.ACTION_MOVE:
                x = (int) ev.getRawX();
                int y = (int) ev.getRawY();

                deltaX = x - downX;

                // Intercepts only a rightward drag past touchSlop that stays within touchSlop
                // vertically and began left of the value f.dip2px returns for 30. E.g. if that
                // value is 90 and touchSlop is 24, a move from x 40 to x 70 with 5 px of vertical
                // drift is taken.
                if (deltaX > touchSlop && Math.abs(y - downY) < touchSlop
                        && downX < com.jcodecraeer.xrecyclerview.f.dip2px(getContext(), 30)) {
                    return true;
                }
            default:
                break;
        }

        return super.onInterceptTouchEvent(ev);
    }

    @Override
    @SuppressWarnings("deprecation")
    public boolean onTouchEvent(MotionEvent event) {
        if (!gestureEnabled) {
            return false;
        }

        int x, deltaX;
        switch (event.getAction()) {
            case MotionEvent.ACTION_MOVE:
                x = (int) event.getRawX();
                // lastX - x is negative for a rightward move, e.g. lastX 200 and x 230 give -30,
                // so scrollBy shifts the content right.
                deltaX = lastX - x;
                lastX = x;

                int y = (int) event.getRawY();

                // Once set, dragging stays true until release, even if the finger later drifts
                // vertically.
                if (x - downX > touchSlop && Math.abs(y - downY) < touchSlop) {
                    dragging = true;
                }

                // The content follows only while the finger is right of the down point. Moving
                // back past it stops scrolling without snapping back.
                if (x - downX >= 0 && dragging) {
                    slideTarget.scrollBy(deltaX, 0);
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                dragging = false;
                // Only a real lift past half the width exits; with a 1080 px layout the scroll
                // must reach -540 or less. ACTION_CANCEL always snaps back.
                if (event.getAction() == MotionEvent.ACTION_UP
                        && slideTarget.getScrollX() <= -screenWidth / 2) {
                    shouldFinish = true;
                    scrollOutOfScreen();
                } else {
                    scrollBack();
                    shouldFinish = false;
                }
                break;
        }

        return true;
    }

    /**
     * Depth-first search; a ViewPager's own children are not searched.
     */
    private void collectViewPagers(List<ViewPager> container, ViewGroup parent) {
        int count = parent.getChildCount();
        for (int i = 0; i < count; i++) {
            View child = parent.getChildAt(i);
            if (child instanceof ViewPager) {
                container.add((ViewPager) child);
            } else if (child instanceof ViewGroup) {
                collectViewPagers(container, (ViewGroup) child);
            }
        }
    }

    private ViewPager findPagerAt(List<ViewPager> viewPagers, MotionEvent ev) {
        if (viewPagers == null || viewPagers.size() == 0) {
            return null;
        }

        Rect rect = new Rect();
        int[] location = new int[2];
        for (ViewPager vp : viewPagers) {
            vp.getLocationOnScreen(location);
            // Pager bounds in screen coordinates, matching the raw event coordinates tested next;
            // the first pager containing the point is returned.
            rect.set(location[0], location[1], location[0] + vp.getWidth(),
                    location[1] + vp.getHeight());
            if (rect.contains((int) ev.getRawX(), (int) ev.getRawY())) {
                return vp;
            }
        }

        return null;
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right,
                            int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        if (changed) {
            // This layout's width serves as the exit distance, and half of it as the finish
            // threshold.
            screenWidth = getWidth();
            collectViewPagers(viewPagers, this);
        }
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        if (shadowDrawable != null && slideTarget != null) {
            // A strip of the drawable's intrinsic width ending at slideTarget's left edge and
            // spanning its height. It is drawn after the children in this layout's scrolled
            // canvas, so it trails the sliding content.
            int left = slideTarget.getLeft()
                    - shadowDrawable.getIntrinsicWidth();
            int right = left + shadowDrawable.getIntrinsicWidth();
            int top = slideTarget.getTop();
            int bottom = slideTarget.getBottom();
            shadowDrawable.setBounds(left, top, right, bottom);
            shadowDrawable.draw(canvas);
        }
    }

    private void scrollOutOfScreen() {
        // Example: width 1080 and scroll -600 give total 480. The scroll runs from -600 by -479 to
        // -1079 over 480 ms, one pixel short of the full width.
        int total = screenWidth + slideTarget.getScrollX();
        scroller.startScroll(slideTarget.getScrollX(), 0, -total + 1, 0,
                Math.abs(total));
        postInvalidate();
    }

    private void scrollBack() {
        int deltaX = slideTarget.getScrollX();
        // Scrolls from the current offset back to 0 at one millisecond per pixel, e.g. -300
        // returns over 300 ms. postInvalidate triggers the computeScroll calls that apply it.
        scroller.startScroll(slideTarget.getScrollX(), 0, -deltaX, 0,
                Math.abs(deltaX));
        postInvalidate();
    }

    @Override
    public void computeScroll() {
        // computeScrollOffset also returns true on the final frame, where it marks the scroller
        // finished. The finish check below therefore sees isFinished true only once.
        if (scroller.computeScrollOffset()) {
            slideTarget.scrollTo(scroller.getCurrX(), scroller.getCurrY());
            // Each step schedules another redraw, keeping the animation going until
            // computeScrollOffset returns false.
            postInvalidate();

            if (scroller.isFinished() && shouldFinish) {
                activity.finish();
            }
        }
    }

}
