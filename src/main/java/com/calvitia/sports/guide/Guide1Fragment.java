/*
 * First guide page: it shows a background and a text image and plays a one-time intro. The intro
 * animates the shade and text in, then adds two runway images to the root FrameLayout, each moved
 * by its own 750 ms ValueAnimator. playGuide runs only when the view is ready, userVisible (from
 * GuideBaseFragment) is true and nothing has started yet. initViews calls it right after marking
 * the view ready.
 */
package com.calvitia.sports.guide;

import android.graphics.PointF;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.nineoldandroids.animation.ValueAnimator;
import com.calvitia.sports.R;
import com.calvitia.sports.utils.ScreenUtils;

public class Guide1Fragment extends GuideBaseFragment {

    private int backgroundRes;
    private int textRes;

    /**
     * The ids go into the arguments Bundle, which the fragment keeps across recreation.
     */
    public static Guide1Fragment newInstance(int first, int second) {
        Guide1Fragment fragment = new Guide1Fragment();
        Bundle args = new Bundle();
        args.putInt("backgroundRes", first);
        args.putInt("textRes", second);
        fragment.setArguments(args);
        return fragment;
    }

    public Guide1Fragment() {
    }

    private LinearLayout shadeLayout;
    private ImageView runwayView;
    private ImageView textView;
    private View rootView;

    private boolean viewReady;
    private boolean animationStarted;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        // A missing key reads as 0, which initViews treats as no image.
        if (args != null) {
            backgroundRes = args.getInt("backgroundRes");
            textRes = args.getInt("textRes");
        }
    }

    @Override
    protected void playGuide() {
        // If userVisible is still false when initViews calls this, nothing plays; a later call
        // with all three conditions true starts it, and animationStarted then blocks every further
        // call on this instance.
        if (viewReady && userVisible && !animationStarted) {
            this.animateIn(shadeLayout, textView);
            addRunway1();
            addRunway2();
            this.animationStarted = true;
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        // The view is built once per instance and reused, so initViews runs once and viewReady is
        // set once.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_guide, null);
            initViews();
        }
        // A reused view can still be attached to an earlier container; detaching it first avoids
        // the IllegalStateException that adding a view that already has a parent throws.
        ViewGroup parent = (ViewGroup) rootView.getParent();
        if (parent != null) {
            parent.removeView(rootView);
        }
        return rootView;
    }

    private void initViews() {
        ImageView imageView = (ImageView) rootView.findViewById(R.id.iv_base);
        textView = (ImageView) rootView.findViewById(R.id.iv_text);
        shadeLayout = (LinearLayout) rootView.findViewById(R.id.view_shade);
        runwayView = (ImageView) rootView.findViewById(R.id.iv_white_runway1);

        // 0 means no resource was passed, so the layout's default image stays.
        if (backgroundRes > 0) {
            imageView.setImageDrawable(getResources().getDrawable(backgroundRes));
        }
        if (textRes > 0) {
            textView.setImageDrawable(getResources().getDrawable(textRes));
        }
        viewReady = true;

        // Starts the intro right away if the page is already visible.
        playGuide();
    }

    private void addRunway2() {
        ImageView runwayImage = new ImageView(getContext());
        runwayImage.setBackgroundResource(R.drawable.icon_guide_white_runway2);

        // 912x494 are constants converted by ScreenUtils; the cast below needs fragment_guide's
        // root to be a FrameLayout.
        FrameLayout.LayoutParams floorLayoutParams = new FrameLayout.LayoutParams(ScreenUtils.getConversionWidth(getContext(), 912), ScreenUtils.getConversionHeight(getContext(), 494));
        runwayImage.setLayoutParams(floorLayoutParams);
        ((FrameLayout) rootView).addView(runwayImage);

        ValueAnimator valueAnimator = new ValueAnimator();
        valueAnimator.setDuration(750);
        valueAnimator.setObjectValues(new PointF(0, 0));
        valueAnimator.setInterpolator(new LinearInterpolator());
        // The evaluator is given the same LayoutParams object the image uses, and the updater gets
        // the image itself.
        valueAnimator.setEvaluator(new Guide1PositionEvaluator(this, floorLayoutParams));
        valueAnimator.start();
        valueAnimator.addUpdateListener(new Guide1PositionUpdater(this, runwayImage));
    }

    private void addRunway1() {
        ImageView runwayImage = new ImageView(getContext());
        runwayImage.setBackgroundResource(R.drawable.icon_guide_white_runway1);

        // Same steps as addRunway2 but with 418x282 sizes and the Offset evaluator and updater.
        FrameLayout.LayoutParams floorLayoutParams = new FrameLayout.LayoutParams(ScreenUtils.getConversionWidth(getContext(), 418), ScreenUtils.getConversionHeight(getContext(), 282));
        runwayImage.setLayoutParams(floorLayoutParams);
        ((FrameLayout) rootView).addView(runwayImage);

        ValueAnimator valueAnimator = new ValueAnimator();
        valueAnimator.setDuration(750);
        valueAnimator.setObjectValues(new PointF(0, 0));
        valueAnimator.setInterpolator(new LinearInterpolator());
        valueAnimator.setEvaluator(new Guide1OffsetEvaluator(this, floorLayoutParams));
        valueAnimator.start();
        valueAnimator.addUpdateListener(new Guide1OffsetUpdater(this, runwayImage));
    }
}
