/*
 * Second guide page: background and text images plus a one-time intro once the view is ready and
 * the page is visible. playGuide adds a static runway along the screen bottom and animates the
 * shade and text in. It then posts Guide2StartRunnable after a delay on the base class's handler.
 * addGuideIcon and addStones are package-private and never called inside this class. Each adds
 * views to the root FrameLayout and animates them: icons drop and fade in, stones rise.
 */
package com.calvitia.sports.guide;

import android.graphics.Point;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.calvitia.sports.R;
import com.calvitia.sports.utils.ScreenUtils;

import java.util.ArrayList;

public class Guide2Fragment extends GuideBaseFragment {

    private int imageRes1;
    private int imageRes2;


    public static Guide2Fragment newInstance(int first, int second) {
        Guide2Fragment fragment = new Guide2Fragment();
        Bundle args = new Bundle();
        args.putInt("imageRes1", first);
        args.putInt("imageRes2", second);
        fragment.setArguments(args);
        return fragment;
    }

    public Guide2Fragment() {
    }

    private LinearLayout shadeLayout;
    private ImageView textView;
    private View rootView;

    private boolean layoutReady;
    private boolean animationStarted;

    /**
     * 小图标
     */
    final int[] guideIcons = {R.drawable.icon_guide_neeaby, R.drawable.icon_guide_runfriend, R.drawable.icon_guide_rungroup};

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        if (args != null) {
            imageRes1 = args.getInt("imageRes1");
            imageRes2 = args.getInt("imageRes2");
        }
    }

    @Override
    protected void playGuide() {
        // Same three-way gate as the other pages: view built, page visible, intro not yet started.
        if (layoutReady && userVisible && !animationStarted) {
            addRunway2();
            animateIn(shadeLayout, textView, null);
            // The delay in milliseconds is half the screen width in pixels, e.g. a 1080 px wide
            // screen waits 540 ms, so it differs by device.
            handler.postDelayed(new Guide2StartRunnable(this), getScreenWidth() / 2);
            this.animationStarted = true;
        }
    }

    /**
     * 底部的路
     */
    private void addRunway2() {

        ImageView runwayImage = new ImageView(getContext());
        runwayImage.setBackgroundResource(R.drawable.icon_guide_white_runway2);
        // 用的是icon_guide_white_runway2.png的尺寸而不是icon_guide_white_runway1.png的尺寸
        FrameLayout.LayoutParams floorLayoutParams = new FrameLayout.LayoutParams(ScreenUtils.getConversionWidth(getContext(), 912), ScreenUtils.getConversionHeight(getContext(), 494));

        runwayImage.setLayoutParams(floorLayoutParams);

        // The negative left margin pushes the image left by the converted runway1 width (418),
        // leaving that part off screen. The top margin puts its bottom edge on the screen bottom,
        // e.g. height 494 on a 1920 px screen gives top 1426.
        floorLayoutParams.leftMargin = -ScreenUtils.getConversionWidth(getContext(), 418);
        floorLayoutParams.topMargin = getScreenHeight() - floorLayoutParams.height;


        runwayImage.setLayoutParams(floorLayoutParams);
        runwayImage.setBackgroundResource(R.drawable.icon_guide_white_runway2);

        ((FrameLayout) rootView).addView(runwayImage);
    }

    /**
     * Indexes at or past guideIcons.length do nothing, and a negative index throws at the array
     * read.
     */
    final void addGuideIcon(int index) {
        if (index < guideIcons.length) {
            FrameLayout guideLayout = (FrameLayout) View.inflate(getContext(), R.layout.layout_guide_2, null);

            ImageView guideIcon = (ImageView) guideLayout.findViewById(R.id.iv_icon);
            guideIcon.setImageResource(guideIcons[index]);


            // Every icon gets the same slot (255, 802), so each call lands on the same spot.
            FrameLayout.LayoutParams frameLayout = new FrameLayout.LayoutParams(ScreenUtils.getConversionWidth(getContext(), 196), ScreenUtils.getConversionHeight(getContext(), 125));
            frameLayout.leftMargin = ScreenUtils.getConversionWidth(getContext(), 255);
            frameLayout.topMargin = ScreenUtils.getConversionHeight(getContext(), 802);


            guideLayout.setLayoutParams(frameLayout);

            ((FrameLayout) rootView).addView(guideLayout);

            // The icon starts one full height above its slot and slides to 0 while alpha goes 0 to
            // 1; AnimatorSet.with runs both for 300 ms together.
            com.nineoldandroids.animation.ObjectAnimator animator = com.nineoldandroids.animation.ObjectAnimator.ofFloat(guideLayout, "translationY",
                    new float[]{-frameLayout.height, 0});
            com.nineoldandroids.animation.ObjectAnimator alphaAni = com.nineoldandroids.animation.ObjectAnimator.ofFloat(guideLayout, "alpha",
                    new float[]{0, 1});

            animator.setDuration(300);
            alphaAni.setDuration(300);

            com.nineoldandroids.animation.AnimatorSet set = new com.nineoldandroids.animation.AnimatorSet();
            set.play(animator).with(alphaAni);
            set.start();

            // The listener is on the translation animator only and carries this icon's index.
            animator.addListener(new Guide2AnimationListener(this, index));
        }
    }

    /**
     * 添加2个石头，从下往上走
     */
    final void addStones() {
        // Top-left positions for the two stones, converted by ScreenUtils.
        ArrayList<Point> pointSet = new ArrayList<>();
        Point p0 = new Point();
        p0.set(ScreenUtils.getConversionWidth(getContext(), 88), ScreenUtils.getConversionHeight(getContext(), 786));

        Point p1 = new Point();
        p1.set(ScreenUtils.getConversionWidth(getContext(), 465), ScreenUtils.getConversionHeight(getContext(), 894));

        pointSet.add(p0);
        pointSet.add(p1);

        for (int i = 0; i < pointSet.size(); i++) {
            Point point = pointSet.get(i);


            ImageView stone = new ImageView(getContext());
            stone.setImageResource(R.drawable.icon_guide_stone);

            FrameLayout.LayoutParams stoneParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
            stoneParams.leftMargin = point.x;
            stoneParams.topMargin = point.y;

            stone.setLayoutParams(stoneParams);
            ((FrameLayout) rootView).addView(stone);

            // Each stone starts 140 converted units lower and rises to its slot over 1000 ms; both
            // start in the same pass.
            com.nineoldandroids.animation.ObjectAnimator animator2 = com.nineoldandroids.animation.ObjectAnimator.ofFloat(stone, "translationY", new float[]{
                    ScreenUtils.getConversionHeight(getContext(), 140), 0
            });
            animator2.setDuration(1000).start();
        }

    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        // Built once and reused; see the detach step below for reattachment.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_guide, null);
            initViews();
        }
        // Detaching from any earlier parent lets the same view be returned again without a parent
        // conflict.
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

        if (imageRes1 > 0) {
            imageView.setImageDrawable(getResources().getDrawable(imageRes1));
        }
        if (imageRes2 > 0) {
            textView.setImageDrawable(getResources().getDrawable(imageRes2));
        }
        // layoutReady is set only after both images are bound, then playGuide gets its chance to
        // start.
        layoutReady = true;

        playGuide();
    }
}
