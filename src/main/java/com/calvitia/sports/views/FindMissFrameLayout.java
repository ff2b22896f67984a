/*
 * Spot-the-difference board that shows a blurred copy of an image until setStart(true) swaps in
 * the original and reveals a mask layer. Answer spots are rectangles in original-image pixels.
 * unitConversion maps them to view pixels so isFind can hit-test a tap, addRightView can circle a
 * found spot and flag it, and addMissView can drop a short-lived wrong mark. setImageBitmap must
 * come before setStart and any conversion, and setAnswers must come before isFind or addRightView.
 * On detach, both bitmaps are recycled and all children removed.
 */
package com.calvitia.sports.views;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Point;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.nineoldandroids.animation.ObjectAnimator;
import com.nineoldandroids.animation.PropertyValuesHolder;
import com.calvitia.sports.App;
import com.calvitia.sports.R;
import com.calvitia.sports.competition.findmiss.CompetitionFindMissActivity;
import com.calvitia.sports.entity.FindmissTaskEntity;
import com.calvitia.sports.scanner.BitmapBlurUtils;
import com.calvitia.sports.utils.ScreenUtils;

import java.util.List;
import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;

/**
 * 找碴页面自定义View
 */

public class FindMissFrameLayout extends FrameLayout {

    private static final String TAG = "FindMissImageView";
    /**
     * Set by setAnswers. Misses are reported to it only when it is a CompetitionFindMissActivity.
     */
    Activity activity;
    private Bitmap originalBitmap;
    private Bitmap blurredBitmap;
    private List<FindmissTaskEntity.FindmissAnswerEntity> answers;
    private ImageView imageView;
    /**
     * Holds the last setStart argument, stored even when setStart then returns early because the
     * bitmap is missing.
     */
    boolean started = false;
    /**
     * Added first, and the image is later inserted at index 0 below it, so the circles and squares
     * in it draw over the picture. It stays hidden until the game starts.
     */
    private FrameLayout maskLayout;
    private int padding;

    public FindMissFrameLayout(Context context) {
        super(context);
        initLayout();
    }

    public FindMissFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initLayout();
    }

    public FindMissFrameLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initLayout();
    }

    public FindMissFrameLayout(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initLayout();
    }

    private void initLayout() {
        maskLayout = new FrameLayout(getContext());
        maskLayout.setVisibility(GONE);
        this.addView(maskLayout);

    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();

        // Recycled bitmaps cannot be drawn again, so this view cannot show them after this point.
        if (originalBitmap != null) {
            originalBitmap.recycle();
            originalBitmap = null;
        }
        if (blurredBitmap != null) {
            blurredBitmap.recycle();
            blurredBitmap = null;
        }

        removeAllViews();

    }

    public void setImageBitmap(Bitmap bitmap) {
        originalBitmap = bitmap;
        // The blurred copy is made once here and shown first.
        blurredBitmap = BitmapBlurUtils.blurBitmap(bitmap, getContext());
        setBackgroundResource(R.drawable.shape_white2_bg);
        padding = com.jcodecraeer.xrecyclerview.f.dip2px(getContext(), 5);
        setPadding(padding, padding, padding, padding);
        this.imageView = new ImageView(getContext());

        this.imageView.setLayoutParams(new LayoutParams(scaleToScreen(bitmap.getWidth()), scaleToScreen(bitmap.getWidth())));
        this.imageView.setImageBitmap(blurredBitmap);
        this.imageView.setAdjustViewBounds(true);
        // Taps on the image go to FindMissTouchListener along with this board.
        this.imageView.setOnTouchListener(new FindMissTouchListener(this));
        this.addView(this.imageView, 0);
    }

    /**
     * 屏幕适配
     */
    private int scaleToScreen(int x) {
        // Scales by screen width / 1334: on a 1080-wide screen, 1334 becomes 1080 and 667 becomes
        // 540.
        return (int) (ScreenUtils.getScreenWidth(getContext()) / 1334.0 * x);
    }

    public void setAnswers(Activity activity, List<FindmissTaskEntity.FindmissAnswerEntity> answers) {
        this.activity = activity;
        this.answers = answers;
    }

    //添加白色方块
    private void addMaskViews() {
        if (answers != null) {
            for (FindmissTaskEntity.FindmissAnswerEntity entity : answers) {
                View view = new View(getContext());
                LayoutParams params = new LayoutParams(unitConversion(entity.getWidth()), unitConversion(entity.getLength()));
                // Each square is centered on its spot. With factor 0.75, center x 200 and width 40
                // convert to 150 and 30, giving leftMargin 135.
                params.leftMargin = unitConversion(entity.getCenter().get(0)) - params.width / 2;
                params.topMargin = unitConversion(entity.getCenter().get(1)) - params.height / 2;
                view.setLayoutParams(params);
                view.setBackgroundColor(getResources().getColor(R.color.white_7fffffff));
                maskLayout.addView(view);
            }
        }
    }

    public void setStart(boolean start) {
        started = start;
        // Without a bitmap it only shows a toast, and the view keeps its current image and mask
        // state.
        if (originalBitmap == null) {
            App.Instance().showToast("图片为空");
            return;
        }
        // Starting shows the original image with the mask; stopping goes back to the blurred image
        // and hides the mask.
        if (start) {
            imageView.setImageBitmap(originalBitmap);
            maskLayout.setVisibility(VISIBLE);
        } else {
            imageView.setImageBitmap(blurredBitmap);
            maskLayout.setVisibility(GONE);
        }
    }

    /**
     * 添加找错标记
     */
    public void addMissView(final Point point) {
        ImageView imageView = new ImageView(getContext());
        // A square of dip2px(36) per side, centered on the point and added to this layout above
        // the image and mask.
        LayoutParams params = new LayoutParams(com.jcodecraeer.xrecyclerview.f.dip2px(getContext(), 36), com.jcodecraeer.xrecyclerview.f.dip2px(getContext(), 36));
        params.leftMargin = point.x - params.width / 2;
        params.topMargin = point.y - params.height / 2;
        imageView.setLayoutParams(params);
        imageView.setImageBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.icon_wrong));
        addView(imageView);
        // After 500 ms on the main thread the mark is handed to RemoveViewSubscriber. Each miss
        // also lowers the activity's count.
        Observable.timer(500, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new RemoveViewSubscriber(FindMissFrameLayout.this, imageView));
        if (activity instanceof CompetitionFindMissActivity) {
            ((CompetitionFindMissActivity) activity).minusCount();
        }
        animateWrongMark(imageView);
    }

    private void animateWrongMark(ImageView missView) {
        // Fades in from half opacity and grows from 0.5 to 0.8 scale over one second.
        ObjectAnimator animatorSet = ObjectAnimator.ofPropertyValuesHolder(missView,
                PropertyValuesHolder.ofFloat("alpha", 0.5f, 1f),
                PropertyValuesHolder.ofFloat("scaleX", 0.5f, 0.8f),
                PropertyValuesHolder.ofFloat("scaleY", 0.5f, 0.8f));
        animatorSet.setDuration(1000);
        animatorSet.start();
    }

    public void addRightView(FindmissTaskEntity.FindmissAnswerEntity entity) {

        ImageView view = new ImageView(getContext());
        // The side is the converted width + 10, centered on the converted center. It goes into
        // maskLayout, so it shows only after start.
        LayoutParams params = new LayoutParams(unitConversion(entity.getWidth() + 10), unitConversion(entity.getWidth() + 10));
        params.leftMargin = unitConversion(entity.getCenter().get(0)) - params.width / 2;
        params.topMargin = unitConversion(entity.getCenter().get(1)) - params.width / 2;
        view.setLayoutParams(params);
        view.setImageBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.icon_red_circle));
        maskLayout.addView(view);
        animateRightMark(view);
        int x = entity.getCenter().get(0);
        int y = entity.getCenter().get(1);
        // Matches on raw image coordinates, so every answer sharing this center is flagged as
        // found.
        for (FindmissTaskEntity.FindmissAnswerEntity o : answers) {
            if (o.getCenter().get(0) == x && o.getCenter().get(1) == y) {
                o.setFind(true);
            }
        }

    }

    /**
     * @param view 红色圆圈标记
     */
    private void animateRightMark(View view) {
        // Alpha rises from 0.5 to 1 while scale pulses through 1.5, 1, 0.5 and 1 over 800 ms.
        ObjectAnimator animatorSet = ObjectAnimator.ofPropertyValuesHolder(view,
                PropertyValuesHolder.ofFloat("alpha", 0.5f, 1f, 1f),
                PropertyValuesHolder.ofFloat("scaleX", 1.5f, 1f, 0.5f, 1f),
                PropertyValuesHolder.ofFloat("scaleY", 1.5f, 1f, 0.5f, 1f));
        animatorSet.setDuration(800);
        animatorSet.start();
    }

    /**
     * 找出差异是否被找到
     */
    public FindmissTaskEntity.FindmissAnswerEntity isFind(int x, int y) {

        if (answers != null && answers.size() > 0) {
            for (FindmissTaskEntity.FindmissAnswerEntity answer : answers) {
                // The rectangle is built around the center, with half sizes halved in image pixels
                // before converting and both values truncated. Factor 0.75, center (200, 100),
                // width 40 and length 20 give left 135, right 165, top 68 and bottom 82.
                int left = unitConversion(answer.getCenter().get(0)) - unitConversion(answer.getWidth() / 2);
                int right = unitConversion(answer.getCenter().get(0)) + unitConversion(answer.getWidth()/2);
                int top = unitConversion(answer.getCenter().get(1)) - unitConversion(answer.getLength()/2);
                int bottom = unitConversion(answer.getCenter().get(1)) + unitConversion(answer.getLength() /2);
                // Edges are excluded and answers already found are not skipped. The first match in
                // list order wins, and null means no hit.
                if (x > left && x < right && y > top && y < bottom) {
                    return answer;
                }

            }
        }
        return null;
    }

    /**
     * 将图片坐标转换成ImageView中的坐标
     * imageview.w : original.w === x' : x
     */
    public int unitConversion(int x) {
        if (imageView != null && originalBitmap != null) {
            // The factor is the image view's laid-out width over the bitmap width: 750 over 1000
            // with x 200 gives 150, truncated toward zero. Before layout the width is 0, so every
            // result is 0.
            return (int) ((float) imageView.getWidth() / originalBitmap.getWidth() * x);
        } else {
            if (imageView == null) {
                App.Instance().showToast("imageview is null");
            }
            if (originalBitmap == null) {
                App.Instance().showToast("bitmap is null");
            }
            // A missing view or bitmap shows a toast and yields 0, which collapses any sizes and
            // margins built from it.
            return 0;
        }
    }
}
