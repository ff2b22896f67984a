/*
 * Shows a timed splash page built in code: a logo pinned at the bottom, with a promotion panel
 * above it holding a logo, a date line and two width-scaled images. The user is then forwarded by
 * the same login, recording and profile checks that DigitalWelcomeActivity uses. onCreate reads
 * the screen size, sets the layout from initUI and schedules jumpActivity. onResume cancels and
 * reschedules that task and onPause cancels it, so routing fires only after 2500 ms of
 * uninterrupted foreground time. Every image height derives from screenWidth through getImgHeight.
 */
package com.calvitia.sports.activity;

import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.calvitia.sports.R;
import com.calvitia.sports.domain.user.UserServices;
import com.calvitia.sports.utils.EasySharedPreference;
import com.calvitia.sports.utils.Utils;

public class LenovoActivity extends BaseActivity {

    /**
     * Holds the pending routing task; onResume clears it before posting again and onPause clears
     * it.
     */
    private Handler handler;

    private RelativeLayout mMainLayout;
    private RelativeLayout.LayoutParams mMainParams;

    private ImageView mPaopaoLogo;
    private RelativeLayout.LayoutParams mPaopaoParams;

    private RelativeLayout mActivityLayout;
    private RelativeLayout.LayoutParams mLayoutParams;

    private ImageView mLenovoLogo;
    private RelativeLayout.LayoutParams mLenovoParams;

    private TextView mActivityDataText;
    private RelativeLayout.LayoutParams mActivityDataParams;

    private ImageView mActivityBodyImg;
    private RelativeLayout.LayoutParams mBodyLayoutParams;

    private ImageView mActivityPrizeImg;
    private RelativeLayout.LayoutParams mPrizeLayoutParams;

    /**
     * Pixel size, set before initUI because every image height depends on screenWidth.
     */
    private float screenWidth;
    private float screenHeight;


    // ////////////////////////////////////////// onCreate //////////////////////////////////////////
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must precede initUI, which sizes images from screenWidth.
        getScreenResolution();
        setContentView(initUI());
        handler = new Handler();
        jumpActivity();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // onResume follows onCreate, so clearing here drops the task onCreate posted and leaves
        // exactly one pending.
        handler.removeCallbacksAndMessages(null);
        jumpActivity();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Stops navigation while the page is hidden; coming back restarts the full 2500 ms delay.
        handler.removeCallbacksAndMessages(null);
    }

    private void getScreenResolution() {

        // 新建DisplayMetrics对象
        DisplayMetrics dm = new DisplayMetrics();
        // 取得窗口属性
        getWindowManager().getDefaultDisplay().getMetrics(dm);

        // 窗口的宽度
        screenWidth = dm.widthPixels;
        // 窗口高度
        screenHeight = dm.heightPixels;

    }

    /**
     * Builds the whole view tree. The bottom logo (id 1) is pinned to the parent bottom, and the
     * panel fills the space above it, stacking its children with BELOW rules through ids 11 to 14.
     */
    private View initUI() {

        mMainLayout = new RelativeLayout(this);
        mMainParams = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        mMainLayout.setLayoutParams(mMainParams);

        mPaopaoLogo = new ImageView(this);
        // Id 1 is the anchor the panel's ABOVE rule refers to.
        mPaopaoLogo.setId(1);

        int mPaopaoHeight = getImgHeight(R.drawable.paopao_logo);
        mPaopaoParams = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, mPaopaoHeight);
        mPaopaoParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        mPaopaoLogo.setImageResource(R.drawable.paopao_logo);

        mActivityLayout = new RelativeLayout(this);
        mLayoutParams = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        mLayoutParams.addRule(RelativeLayout.ABOVE, 1);
        mActivityLayout.setBackgroundResource(R.drawable.paopao_bg);

        mLenovoLogo = new ImageView(this);
        // Id 11 is the top of the panel's chain: the date text is BELOW 11, the body image BELOW
        // 12 and the prize image BELOW 13.
        mLenovoLogo.setId(11);

        mLenovoParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT);
        mLenovoParams.setMargins(0, 0, 0, Utils.dip2px(this, 15));

        mLenovoLogo.setImageResource(R.drawable.app_lenove_logo);
        mLenovoLogo.setPadding(Utils.dip2px(this, 15), Utils.dip2px(this, 15), 0, 0);

        mActivityLayout.addView(mLenovoLogo, mLenovoParams);


        mActivityDataText = new TextView(this);
        mActivityDataText.setId(12);

        mActivityDataParams = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT,
                LayoutParams.WRAP_CONTENT);
        mActivityDataParams.addRule(RelativeLayout.BELOW, 11);
        mActivityDataParams.setMargins(0, 0, 0, Utils.dip2px(this, 15));

        mActivityDataText.setGravity(Gravity.CENTER_HORIZONTAL);
        mActivityDataText.setText("11月5日—11月9日");
        mActivityDataText.setTextSize(20);
        mActivityDataText.setTextColor(Color.BLACK);
        mActivityDataText.setBackgroundColor(Color.TRANSPARENT);
        mActivityLayout.addView(mActivityDataText, mActivityDataParams);

        mActivityBodyImg = new ImageView(this);
        mActivityBodyImg.setId(13);

        int mActivityBodyHeight = getImgHeight(R.drawable.app_lenove_1);
        mBodyLayoutParams = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT,
                mActivityBodyHeight);

        //往上一点
        if (screenHeight >=800 && screenHeight <=960) {
            mBodyLayoutParams.setMargins(0, 0, 0, Utils.dip2px(this, 18));
        }else {
            mBodyLayoutParams.setMargins(0, 0, 0, Utils.dip2px(this, 45));
        }
        mActivityBodyImg.setImageResource(R.drawable.app_lenove_1);
        // CENTER_CROP fills the full-width box whose height came from getImgHeight, cropping
        // rather than letterboxing.
        mActivityBodyImg.setScaleType(ScaleType.CENTER_CROP);

        mBodyLayoutParams.addRule(RelativeLayout.BELOW, 12);
        mBodyLayoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        mActivityLayout.addView(mActivityBodyImg, mBodyLayoutParams);

        mActivityPrizeImg = new ImageView(this);
        mActivityPrizeImg.setId(14);

        int mActivityPrizeHeight = getImgHeight(R.drawable.app_lenove_2);
        mPrizeLayoutParams = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT,
                mActivityPrizeHeight);

        mActivityPrizeImg.setImageResource(R.drawable.app_lenove_2);

        mPrizeLayoutParams.addRule(RelativeLayout.BELOW, 13);
        mPrizeLayoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        mActivityLayout.addView(mActivityPrizeImg, mPrizeLayoutParams);

        mMainLayout.addView(mPaopaoLogo, mPaopaoParams);
        mMainLayout.addView(mActivityLayout, mLayoutParams);

        return mMainLayout;
    }

    /**
     * Returns the drawable's height scaled to the screen width at its own aspect ratio; e.g.
     * 720x300 on a 1080 px screen gives 300*1080/720 = 450 px.
     */
    private int getImgHeight(int id) {
        Resources resources = this.getResources();
        Drawable drawable = resources.getDrawable(id);

        int imgWidth = drawable.getIntrinsicWidth();
        int imgHeight = drawable.getIntrinsicHeight();
        int currentHeight = (int) (imgHeight * screenWidth / imgWidth);
        return currentHeight;
    }



    /**
     * Posts the routing decision 2500 ms ahead. A logged-in user with an active or paused
     * recording goes to the recording screen; otherwise isCompleteProfile and newVersion17 choose
     * the next screen. A user who is not logged in goes to GuideActivity.
     */
    private void jumpActivity() {
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {

                /**
                 * 判断是否登录了
                 */
                if (UserServices.checkLogin(LenovoActivity.this)) {
                    if (isStartedService() || isPausedService()) {
                        startActivity(new Intent(LenovoActivity.this, RecordingSherlockActivity.class));
                        finish();
                    } else {
                        if (EasySharedPreference.getPrefInstance(LenovoActivity.this).getBoolean("isCompleteProfile", false)) {
                            startActivity(new Intent(LenovoActivity.this, CompleteMyProfile.class));
                        } else {
                            /**
                             * 判断是否首次运行17版新功能提示
                             */
                            if (EasySharedPreference.getPrefInstance(LenovoActivity.this).getBoolean("newVersion17", true)) {
                                startActivity(new Intent(LenovoActivity.this, V17UpdateActivity.class));
                            } else {
                                startActivity(new Intent(LenovoActivity.this, MainFragmentActivity.class));
                            }
                        }
                        finish();
                    }
                } else {
                    startActivity(new Intent(LenovoActivity.this, GuideActivity.class));
                    finish();
                }
                // Applies the fade transition after whichever startActivity ran.
                overridePendingTransition(R.anim.start_fade_in, R.anim.start_fade_out);
                finish();
            }
        }, 2500);
    }

    /**
     * Reads the "record_state_is_start" flag, default false; it or the pause flag takes priority
     * over every profile check.
     */
    private boolean isStartedService() {
        return EasySharedPreference.getPrefInstance(this).getBoolean("record_state_is_start", false);
    }

    private boolean isPausedService() {
        return EasySharedPreference.getPrefInstance(this).getBoolean("record_state_is_pause", false);
    }

}
