/*
 * Fourth guide page: background and text images plus a one-time intro. When the view is ready and
 * the page is visible, playGuide animates the shade and text in and adds the building group right
 * away. It then posts Guide4StartRunnable after a delay on handler3. The building group's two wave
 * images fade in together, and a Guide4AnimationListener holding the building and elephant views
 * is attached to that fade. addTrees is package-private and not called in this class; it adds two
 * trees near the bottom that rise into place.
 */
package com.calvitia.sports.guide;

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

public class Guide4Fragment extends GuideBaseFragment {

    private int imageRes1;
    private int imageRes2;

    private boolean layoutReady;
    private boolean animationStarted;

    private Handler handler3;
    private int screenWidth3;

    public static Guide4Fragment newInstance(int first, int second) {
        Guide4Fragment fragment = new Guide4Fragment();
        Bundle args = new Bundle();
        args.putInt("imageRes1", first);
        args.putInt("imageRes2", second);
        fragment.setArguments(args);
        return fragment;
    }

    public Guide4Fragment() {
    }

    private LinearLayout shadeLayout;
    private ImageView textView;
    private View rootView;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        if (args != null) {
            imageRes1 = args.getInt("imageRes1");
            imageRes2 = args.getInt("imageRes2");
        }
        // A fresh handler3 is made in each onCreate and carries the delayed start.
        handler3 = new Handler();
        screenWidth3 = ScreenUtils.getScreenWidth(App.Instance().getApplicationContext());
    }

    @Override
    protected void playGuide() {
        // Runs at most once per instance: it needs the view built, the page visible, and no
        // earlier start.
        if (layoutReady && userVisible && !animationStarted) {
            this.animateIn(shadeLayout, textView, null);
            addBuildingLayout();
            // Delay in ms is half the screen width in pixels, e.g. 1080 px gives 540 ms.
            handler3.postDelayed(new Guide4StartRunnable(this), getScreenWidth() / 2);
            this.animationStarted = true;
        }
    }

    /**
     * 添加树
     */
    final void addTrees() {
        // tree2 is anchored to the bottom, 159 units from the left and 525 above the bottom, and
        // rises from 100 units lower over 500 ms.
        ImageView tree2 = new ImageView(App.Instance().getApplicationContext());
        tree2.setImageResource(R.drawable.icon_guide_tree_2);
        FrameLayout.LayoutParams treeLayout2 = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        treeLayout2.gravity = Gravity.BOTTOM;
        treeLayout2.leftMargin = ScreenUtils.getConversionWidth(App.Instance().getApplicationContext(), 159);
        treeLayout2.bottomMargin = ScreenUtils.getConversionHeight(App.Instance().getApplicationContext(), 525);

        tree2.setLayoutParams(treeLayout2);
        ((FrameLayout) rootView).addView(tree2);

        com.nineoldandroids.animation.ObjectAnimator animator3 = com.nineoldandroids.animation.ObjectAnimator.ofFloat(tree2, "translationY", new float[]{
                ScreenUtils.getConversionHeight(App.Instance().getApplicationContext(), 100), 0
        });
        animator3.setDuration(500).start();

        // tree3 sits at left 442, 358 above the bottom, and starts 200 lower, so it covers twice
        // tree2's distance in the same 500 ms.
        ImageView tree3 = new ImageView(App.Instance().getApplicationContext());
        tree3.setImageResource(R.drawable.icon_guide_tree_3);
        FrameLayout.LayoutParams treeLayout3 = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        treeLayout3.gravity = Gravity.BOTTOM;
        treeLayout3.leftMargin = ScreenUtils.getConversionWidth(App.Instance().getApplicationContext(), 442);
        treeLayout3.bottomMargin = ScreenUtils.getConversionHeight(App.Instance().getApplicationContext(), 358);

        tree3.setLayoutParams(treeLayout3);
        ((FrameLayout) rootView).addView(tree3);

        com.nineoldandroids.animation.ObjectAnimator animator4 = com.nineoldandroids.animation.ObjectAnimator.ofFloat(tree3, "translationY", new float[]{
                ScreenUtils.getConversionHeight(App.Instance().getApplicationContext(), 200), 0
        });
        animator4.setDuration(500).start();
    }

    private void addBuildingLayout() {
        // The building group is inflated from layout_guide_4 and placed as a 286x354 block at
        // (232, 567).
        FrameLayout buildingLayout = (FrameLayout) View.inflate(App.Instance().getApplicationContext(), R.layout.layout_guide_4, null);

        FrameLayout.LayoutParams buildingLayoutParams = new FrameLayout.LayoutParams(ScreenUtils
                .getConversionWidth(App.Instance().getApplicationContext(), 286),
                ScreenUtils.getConversionHeight(App.Instance().getApplicationContext(), 354));
        buildingLayoutParams.leftMargin = ScreenUtils.getConversionWidth(App.Instance().getApplicationContext(), 232);
        buildingLayoutParams.topMargin = ScreenUtils.getConversionHeight(App.Instance().getApplicationContext(), 567);

        buildingLayout.setLayoutParams(buildingLayoutParams);
        ((FrameLayout) rootView).addView(buildingLayout);

        // These ids must exist in layout_guide_4; building and elephant are not animated here,
        // only handed to the listener.
        ImageView building = (ImageView) buildingLayout.findViewById(R.id.iv_building);
        ImageView elephant = (ImageView) buildingLayout.findViewById(R.id.iv_elephant);
        ImageView water1 = (ImageView) buildingLayout.findViewById(R.id.iv_floor_wave1);
        ImageView water2 = (ImageView) buildingLayout.findViewById(R.id.iv_floor_wave2);

        // Both waves fade from 0 to 1 together.
        com.nineoldandroids.animation.ObjectAnimator animator = com.nineoldandroids.animation.ObjectAnimator.ofFloat(water1, "alpha", new float[]{
                0, 1
        });
        com.nineoldandroids.animation.ObjectAnimator animator2 = com.nineoldandroids.animation.ObjectAnimator.ofFloat(water2, "alpha", new float[]{
                0, 1
        });
        com.nineoldandroids.animation.AnimatorSet set = new com.nineoldandroids.animation.AnimatorSet();
        set.play(animator2).with(animator);
        // setDuration on the set gives both fades 1500 ms, and the start delay holds them 500 ms,
        // so the fade runs from 0.5 s to 2 s after the group is added.
        set.setDuration(1500);
        set.setStartDelay(500);
        set.start();
        set.addListener(new Guide4AnimationListener(this, building, elephant));

    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Built once per instance; initViews therefore runs once.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_guide, null);
            initViews();
        }
        // Detaching a reused view from its old parent lets it be returned again without a parent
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
        // Set only after both images are bound, then playGuide may start the intro if the page is
        // visible.
        layoutReady = true;
        playGuide();
    }
}
