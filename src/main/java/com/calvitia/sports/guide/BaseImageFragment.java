/*
 * Shows one guide image and drives a runway slide. onCreateView sets the base image, then posts a
 * ViewSlideRunnable to the main-thread handler with the shade layout and the runway image.
 * animateRunway builds a 1.5 s linear ValueAnimator. ImageMotionEvaluator supplies its PointF
 * values and ImagePositionUpdater applies them, both bound to this fragment and the runway view.
 * imageRes is carried across recreation through the saved-instance bundle.
 */
package com.calvitia.sports.guide;

import android.graphics.PointF;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.nineoldandroids.animation.ValueAnimator;
import com.calvitia.sports.R;
import com.calvitia.sports.utils.ScreenUtils;

public class BaseImageFragment extends Fragment {
    private static final String STATE_CONTENT = "BaseImageFragment:Content";

    private int imageRes;
    private int secondImageRes;

    private Handler handler;

    public static BaseImageFragment newInstance(int first, int second) {
        BaseImageFragment fragment = new BaseImageFragment();
        fragment.imageRes = first;
        fragment.secondImageRes = second;
        return fragment;
    }

    public BaseImageFragment() {
    }

    int screenWidth;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Created in onCreate so onCreateView can post to it; a no-argument Handler binds to the
        // looper of the calling thread, here the main thread.
        handler = new Handler();
        screenWidth = ScreenUtils.getScreenWidth(getContext());

        // The factory sets fields directly instead of arguments, so after the system recreates the
        // fragment only imageRes comes back, read from the key written in onSaveInstanceState.
        if (savedInstanceState != null && savedInstanceState.containsKey(STATE_CONTENT)) {
            imageRes = savedInstanceState.getInt(STATE_CONTENT);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container, Bundle savedInstanceState) {
        View layout = inflater.inflate(R.layout.fragment_guide1, null);
        ImageView imageView = (ImageView) layout.findViewById(R.id.iv_base);
        LinearLayout container1 = (LinearLayout) layout.findViewById(R.id.view_shade);
        ImageView imageView2 = (ImageView) layout.findViewById(R.id.iv_white_runway1);

        // A resource id of 0 means none was given, and the layout's own image is kept.
        if (imageRes > 0) {
            imageView.setImageDrawable(getResources().getDrawable(imageRes));
        }
        // Posting defers the slide to a later main-loop message, after this method has handed the
        // layout back.
        handler.post(new ViewSlideRunnable(this, container1, imageView2));
        return layout;
    }

    /**********
     * 起跑动画 *
     **********/
    final void animateRunway(ImageView floorView) {
        int[] loc = new int[2];
        // The on-screen position is read once, when the animation is built, and the evaluator gets
        // that array.
        floorView.getLocationOnScreen(loc);

        ValueAnimator valueAnimator = new ValueAnimator();
        valueAnimator.setDuration(1500);
        // A single PointF is the only object value; ImageMotionEvaluator computes the real points
        // over the 1500 ms.
        valueAnimator.setObjectValues(new PointF(0, 0));
        valueAnimator.setInterpolator(new LinearInterpolator());
        valueAnimator.setEvaluator(new ImageMotionEvaluator(this, floorView, loc));
        valueAnimator.start();
        valueAnimator.addUpdateListener(new ImagePositionUpdater(this, floorView));
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt(STATE_CONTENT, imageRes);
    }
}
