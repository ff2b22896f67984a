/*
 * Third guide page: background and text images plus a one-time intro. playGuide animates the shade
 * and text in, then posts Guide3StartRunnable after a delay on its own handler2. addCityCard
 * builds a card from layout_guide_3 with a city tag and image picked by index, places it, and
 * slides and fades it in. addStones adds three stones that rise from below. Both are
 * package-private and not called inside this class. New views here use the application context
 * from App, not the fragment's context.
 */
package com.calvitia.sports.guide;

import android.graphics.Point;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.calvitia.sports.App;
import com.calvitia.sports.R;
import com.calvitia.sports.utils.ScreenUtils;

import java.util.ArrayList;

public class Guide3Fragment extends GuideBaseFragment {

    private int imageRes1;
    private int imageRes2;

    private boolean layoutReady;
    private boolean animationStarted;
    private Handler handler2;
    private int screenWidth2;

    public static Guide3Fragment newInstance(int first, int second) {
        Guide3Fragment fragment = new Guide3Fragment();
        Bundle args = new Bundle();
        args.putInt("imageRes1", first);
        args.putInt("imageRes2", second);
        fragment.setArguments(args);
        return fragment;
    }

    public Guide3Fragment() {
    }

    private LinearLayout shadeLayout;
    private ImageView textView;
    private View rootView;

    /**
     * 小图标
     */
    final int[] cityImages = {R.drawable.icon_guide_wuhan, R.drawable.icon_guide_zhengzhou, R.drawable.icon_guide_chongqing};
    /**
     * Parallel to cityImages: one index picks the tag and image of the same card; both arrays hold
     * three entries.
     */
    int[] cityTags = {R.drawable.icon_tag_wuhan, R.drawable.icon_tag_zhengzhou, R.drawable.icon_tag_chongqing};


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        if (args != null) {
            imageRes1 = args.getInt("imageRes1");
            imageRes2 = args.getInt("imageRes2");
        }
        // A fresh handler2 is made in each onCreate and carries the delayed start posted by
        // playGuide.
        handler2 = new Handler();
        screenWidth2 = ScreenUtils.getScreenWidth(App.Instance().getApplicationContext());
    }

    @Override
    protected void playGuide() {
        if (layoutReady && userVisible && !animationStarted) {
            animateIn(shadeLayout, textView, null);
            // Delay in ms is half the screen width in pixels, e.g. 720 px gives 360 ms.
            handler2.postDelayed(new Guide3StartRunnable(this), getScreenWidth() / 2);
            this.animationStarted = true;
        }
    }


    final void addCityCard(int index) {
        // Only cityImages' length is checked, so cityTags must be at least as long; a negative
        // index throws at the array read.
        if (index < cityImages.length) {
            FrameLayout guideLayout = (FrameLayout) View.inflate(App.Instance().getApplicationContext(), R.layout.layout_guide_3, null);

            ImageView tag = (ImageView) guideLayout.findViewById(R.id.iv_tag);
            ImageView image = (ImageView) guideLayout.findViewById(R.id.iv_icon);

            tag.setImageResource(cityTags[index]);
            image.setImageResource(cityImages[index]);

            // The cast needs the tag and image to be direct children of a FrameLayout in
            // layout_guide_3; the inflated params object is edited in place and set back.
            FrameLayout.LayoutParams labelLayout = (FrameLayout.LayoutParams) tag.getLayoutParams();
            labelLayout.width = ScreenUtils.getConversionWidth(App.Instance().getApplicationContext(), 66);
            labelLayout.height = ScreenUtils.getConversionHeight(App.Instance().getApplicationContext(), 28);
            // The tag steps across the card by index: 0 sits left with no extra top margin, 1 is
            // centred 15 units down, 2 sits right 30 units down. Indexes past 2 are stopped by the
            // length check.
            switch (index) {
                case 0: {
                    labelLayout.gravity = Gravity.LEFT;
                    break;
                }
                case 1: {
                    labelLayout.gravity = Gravity.CENTER_HORIZONTAL;
                    labelLayout.topMargin = ScreenUtils.getConversionHeight(App.Instance().getApplicationContext(), 15);
                    break;
                }
                case 2: {
                    labelLayout.gravity = Gravity.RIGHT;
                    labelLayout.topMargin = ScreenUtils.getConversionHeight(App.Instance().getApplicationContext(), 30);
                    break;
                }
            }
            tag.setLayoutParams(labelLayout);

            // The image is resized to 208x164 and pushed 40 units below the card top.
            FrameLayout.LayoutParams imageLayout = (FrameLayout.LayoutParams) image.getLayoutParams();
            imageLayout.width = ScreenUtils.getConversionWidth(App.Instance().getApplicationContext(), 208);
            imageLayout.height = ScreenUtils.getConversionHeight(App.Instance().getApplicationContext(), 164);
            imageLayout.topMargin = ScreenUtils.getConversionHeight(App.Instance().getApplicationContext(), 40);

            image.setLayoutParams(imageLayout);

            // The card wraps its content and sits at (220, 680); every call adds another card at
            // this same spot.
            FrameLayout.LayoutParams frameLayout = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
            frameLayout.leftMargin = ScreenUtils.getConversionWidth(App.Instance().getApplicationContext(), 220);
            frameLayout.topMargin = ScreenUtils.getConversionHeight(App.Instance().getApplicationContext(), 680);

            guideLayout.setLayoutParams(frameLayout);
            ((FrameLayout) rootView).addView(guideLayout);

            // The card starts one image height below its place and rises to 0 while fading in,
            // both over 300 ms.
            com.nineoldandroids.animation.ObjectAnimator animator = com.nineoldandroids.animation.ObjectAnimator.ofFloat(guideLayout, "translationY",
                    new float[]{imageLayout.height, 0});
            com.nineoldandroids.animation.ObjectAnimator alphaAni = com.nineoldandroids.animation.ObjectAnimator.ofFloat(guideLayout, "alpha",
                    new float[]{0, 1});
            animator.setDuration(300);
            alphaAni.setDuration(300);
            com.nineoldandroids.animation.AnimatorSet set = new com.nineoldandroids.animation.AnimatorSet();
            set.play(animator).with(alphaAni);
            set.start();

            // The listener is on the translation animator only and carries this card's index.
            animator.addListener(new Guide3AnimationListener(this, index));
        }
    }

    /**
     * 添加3个石头，从下往上走
     */
    final void addStones() {
        // With BOTTOM gravity these are left and bottom offsets, e.g. p0 sits 100 units from the
        // left and 90 above the bottom edge.
        ArrayList<Point> pointSet = new ArrayList<>();
        Point p0 = new Point();
        p0.set(ScreenUtils.getConversionWidth(App.Instance().getApplicationContext(), 100), ScreenUtils.getConversionHeight(App.Instance().getApplicationContext(), 90));

        Point p1 = new Point();
        p1.set(ScreenUtils.getConversionWidth(App.Instance().getApplicationContext(), 411), ScreenUtils.getConversionHeight(App.Instance().getApplicationContext(), 698));

        Point p2 = new Point();
        p2.set(ScreenUtils.getConversionWidth(App.Instance().getApplicationContext(), 509), ScreenUtils.getConversionHeight(App.Instance().getApplicationContext(), 418));

        pointSet.add(p0);
        pointSet.add(p1);
        pointSet.add(p2);

        for (int i = 0; i < pointSet.size(); i++) {
            Point point = pointSet.get(i);


            ImageView stone = new ImageView(App.Instance().getApplicationContext());
            stone.setImageResource(R.drawable.icon_guide_stone);

            FrameLayout.LayoutParams stoneParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
            // BOTTOM gravity makes bottomMargin, not topMargin, set the vertical place.
            stoneParams.gravity = Gravity.BOTTOM;

            stoneParams.leftMargin = point.x;
            stoneParams.bottomMargin = point.y;

            stone.setLayoutParams(stoneParams);
            ((FrameLayout) rootView).addView(stone);

            // Each stone starts 140 converted units lower and rises over 1000 ms; all three start
            // in the same pass.
            com.nineoldandroids.animation.ObjectAnimator animator2 = com.nineoldandroids.animation.ObjectAnimator.ofFloat(stone, "translationY", new float[]{
                    ScreenUtils.getConversionHeight(App.Instance().getApplicationContext(), 140), 0
            });
            animator2.setDuration(1000).start();
        }

    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The view is inflated once per instance; later calls reuse it after detaching it from any
        // old parent.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_guide, null);
            initViews();
        }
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
        // Marked ready only after both images are bound, then playGuide may start the intro.
        layoutReady = true;

        playGuide();
    }

}
