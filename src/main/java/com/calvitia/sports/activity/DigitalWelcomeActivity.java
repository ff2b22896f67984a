/*
 * Builds a splash screen entirely in code. A green page shows a cached total distance and the
 * matching lap count as rising-number animations, above an image and an ad banner. onCreate reads
 * the cached total from preferences and lays out the views; 500 ms later it starts both animations
 * and requests a fresh total, which is only saved for the next launch. When the distance animation
 * reports its end through onEndFinish, a further 1300 ms delay routes the user by login, recording
 * state and profile flags. A separate request fills the bottom banner from a returned image URL.
 */
package com.calvitia.sports.activity;

import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.ViewGroup.LayoutParams;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.calvitia.sports.R;
import com.calvitia.sports.api.base.BaseResponseInfo;
import com.calvitia.sports.api.base.PaopaoAPI;
import com.calvitia.sports.api.base.PaopaoResponseHandler;
import com.calvitia.sports.api.request.WelComeReq;
import com.calvitia.sports.api.response.GetDigitalNumRet;
import com.calvitia.sports.api.response.WelComeRet;
import com.calvitia.sports.domain.digital.DigitalServices;
import com.calvitia.sports.domain.user.UserServices;
import com.calvitia.sports.utils.DisplayOptionGenerator;
import com.calvitia.sports.utils.EasySharedPreference;
import com.calvitia.sports.utils.LogUtils;
import com.calvitia.sports.utils.Utils;
import com.calvitia.sports.widget.RiseNumberTextView;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements EndListener so the distance number can report when its animation finishes, which is
 * what starts navigation.
 */
public class DigitalWelcomeActivity extends BaseActivity implements RiseNumberTextView.EndListener {

    /**
     * Distance shown on screen, first read from the "TotalMile" preference; the fetch later
     * overwrites it, but only the stored value changes, not the running animation.
     */
    private int length = 0;
    /**
     * Lap count derived in onCreate as length / 40076.
     */
    private float num = 0;
    private boolean isContent = false;
    private boolean forceUploadAvatar = false;

    /**
     * Created in onCreate and shared by the 500 ms start task and the 1300 ms routing task;
     * onDestroy clears both.
     */
    private Handler handler;

    private RelativeLayout mStartPageLayout;
    private RelativeLayout.LayoutParams mAdImgParams;
    private LinearLayout.LayoutParams mLengthParams;
    private RelativeLayout.LayoutParams mRunLengthParams;
    private RelativeLayout.LayoutParams mLengthUnitParams;
    private RelativeLayout.LayoutParams mNumParams;
    private RelativeLayout.LayoutParams mCircleNumParams;

    private ImageView mEarthImg;
    private RelativeLayout.LayoutParams mEarthImgParams;
    private LinearLayout mTextLayout;
    private RelativeLayout.LayoutParams mTextLayoutParams;
    private TextView mRunAmount;
    private RelativeLayout mLengthLayout;
    private RiseNumberTextView mRunLength;
    private TextView mLengthUnit;
    private TextView mEarthAround;
    private RelativeLayout mNumLayout;
    private RiseNumberTextView mCircleNum;
    private TextView mNumUnit;
    /**
     * Written as a side effect of each getImgHeight call.
     */
    private int imgWidth;
    private int imgHeight;

    /**
     * Pixel size filled by getScreenResolution before any height is computed.
     */
    private float screenWidth;
    private float screenHeight;

    private ImageView mTemporaryImg;

    /**
     * Bottom banner with id 1; the earth image is placed above it and httpSplashDatas loads into
     * it.
     */
    public ImageView mAdImg;

    private DigitalServices mDigitalServices;



    private float screenDendity;

    // ////////////////////////////////////////// onCreate //////////////////////////////////////////
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run first because the banner and earth image heights are derived from screenWidth.
        getScreenResolution();

        mDigitalServices = new DigitalServices();

        mStartPageLayout = new RelativeLayout(this);

        mAdImg = new ImageView(this);
        // Ids 1 and 2 anchor the ABOVE rules: the earth image sits above id 1 and the text column
        // above id 2.
        mAdImg.setId(1);

        mEarthImg = new ImageView(this);
        mEarthImg.setId(2);

        mTextLayout = new LinearLayout(this);

        mRunAmount = new TextView(this);

        mLengthLayout = new RelativeLayout(this);

        mRunLength = new RiseNumberTextView(this);
        // Only the distance number has an end listener, so its animation alone triggers
        // onEndFinish.
        mRunLength.setOnEnd(this);
        // Ids 11/12 and 21/22 let each unit label align to the bottom and right of its number
        // inside its own RelativeLayout.
        mRunLength.setId(11);

        mLengthUnit = new TextView(this);
        mLengthUnit.setId(12);

        mEarthAround = new TextView(this);

        mNumLayout = new RelativeLayout(this);

        mCircleNum = new RiseNumberTextView(this);
        mCircleNum.setId(21);

        mNumUnit = new TextView(this);
        mNumUnit.setId(22);

        int mBgColor = Color.rgb(0, 195, 0);
        mStartPageLayout.setBackgroundColor(mBgColor);

        // Keeps the banner at a 640:125 width-to-height ratio; e.g. a 1080 px wide screen gives
        // 125*1080/640 = 210.9, truncated to 210 px.
        int mAdImgHeight = (int) (125 * screenWidth / 640);

        mAdImgParams = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, mAdImgHeight);
        mAdImgParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        mStartPageLayout.addView(mAdImg, mAdImgParams);

        // Creates mEarthImgParams, so it has to run before the earth image is added, otherwise
        // those params would still be null.
        showSpreadView();

        mStartPageLayout.addView(mEarthImg, mEarthImgParams);

        mRunAmount.setText("总跑量");
        mRunAmount.setTextColor(Color.WHITE);
        mRunAmount.setTextSize(20);
        mRunAmount.setGravity(Gravity.CENTER);

        Typeface lcdFont = Typeface.createFromAsset(getAssets(), "fonts/data_view_bold.otf");

        mTextLayout.setGravity(Gravity.CENTER);
        mTextLayout.setOrientation(LinearLayout.VERTICAL);
        mTextLayout.addView(mRunAmount);

        // Falls back to 948684 when nothing is stored; otherwise it shows whatever an earlier
        // successful fetch saved.
        length = EasySharedPreference.getPrefInstance(this).getInt("TotalMile", 948684);
        mRunLength.withNumber(length);
        mRunLength.setTextColor(Color.WHITE);
        mRunLength.setTextSize(72);
        mRunLength.setTypeface(lcdFont);

        mRunLengthParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        mRunLengthParams.addRule(RelativeLayout.CENTER_IN_PARENT);

        mLengthUnit.setText("公里");
        mLengthUnit.setTextColor(Color.WHITE);
        mLengthUnit.setTextSize(17);

        mLengthUnitParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        mLengthUnitParams.addRule(RelativeLayout.ALIGN_BOTTOM, 11);
        mLengthUnitParams.addRule(RelativeLayout.RIGHT_OF, 11);
        mLengthUnitParams.setMargins(0, 0, 0, Utils.dip2px(this, 12));

        mLengthLayout.addView(mRunLength, mRunLengthParams);
        mLengthLayout.addView(mLengthUnit, mLengthUnitParams);

        mTextLayout.addView(mLengthLayout);

        mEarthAround.setText("可绕地球");
        mEarthAround.setTextColor(Color.WHITE);
        mEarthAround.setTextSize(20);
        mEarthAround.setGravity(Gravity.CENTER);

        mLengthParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT);
        mLengthParams.setMargins(0, 45, 0, 0);
        mTextLayout.addView(mEarthAround, mLengthParams);

        // Float division keeps partial laps; e.g. 80152 / 40076 = 2.0 and 100000 / 40076 ≈ 2.495.
        num = (float) length / 40076;
        mCircleNum.withNumber(num);
        mCircleNum.setTextColor(Color.WHITE);
        mCircleNum.setTextSize(72);
        mCircleNum.setTypeface(lcdFont);

        mCircleNumParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        mCircleNumParams.addRule(RelativeLayout.CENTER_IN_PARENT);

        mNumUnit.setText("圈");
        mNumUnit.setTextColor(Color.WHITE);
        mNumUnit.setTextSize(17);

        mNumParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        mNumParams.addRule(RelativeLayout.ALIGN_BOTTOM, 21);
        mNumParams.addRule(RelativeLayout.RIGHT_OF, 21);
        mNumParams.setMargins(Utils.dip2px(this, 8),
                0, 0, Utils.dip2px(this, 12));

        mNumLayout.addView(mCircleNum, mCircleNumParams);
        mNumLayout.addView(mNumUnit, mNumParams);

        mTextLayout.addView(mNumLayout);

        mTextLayoutParams = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT,
                LayoutParams.MATCH_PARENT);
        // The text column fills the space above the earth image (id 2), which in turn sits above
        // the banner (id 1).
        mTextLayoutParams.addRule(RelativeLayout.ABOVE, 2);
        mStartPageLayout.addView(mTextLayout, mTextLayoutParams);

        setContentView(mStartPageLayout);

        handler = new Handler();

        // The animations and the fetch begin 500 ms after the content view is set.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                mRunLength.start();
                mCircleNum.start();
                // The result does not update the numbers already animating; it is only written to
                // "TotalMile" for the next onCreate.
                mDigitalServices.getDigitalNum(new PaopaoResponseHandler() {
                    @Override
                    public void onSuccess(BaseResponseInfo response) {
                        // getTotalMile() is divided by 1000 and truncated; e.g. 1234567 becomes
                        // 1234.567, then 1234.
                        length = (int) (((GetDigitalNumRet) response).getResponse().getTotalMile() / 1000.0f);
                        LogUtils.d("test", "getDigitalNum length == " + length);
                        EasySharedPreference.getEditorInstance(DigitalWelcomeActivity.this).putInt("TotalMile", length).commit();
                    }

                    @Override
                    public void onError(BaseResponseInfo response) {
                        LogUtils.d("test", "getDigitalNum onError");
                    }

                    @Override
                    public void onFinish() {
                        LogUtils.d("test", "getDigitalNum onFinish");
                    }
                });
            }
        }, 500);

        // Runs immediately and independently of the 500 ms task; the banner stays empty if this
        // request fails or the JSON does not parse.
        httpSplashDatas();

    }



    /**
     * Requests splash data, reads response.imageUrl from the raw JSON text and hands it to
     * ImageLoader to show in mAdImg with the default display options.
     */
    private void httpSplashDatas() {

        WelComeRet mWelComeRet = new WelComeRet();
        WelComeReq mReq = new WelComeReq();
        PaopaoAPI.getInstance().get(mReq, WelComeRet.class, new PaopaoResponseHandler() {
            String ImageUrl = null;

            @Override
            public void onSuccess(BaseResponseInfo response) {

                String responseString = response.getResponseString();
                try {
                    JSONObject jsonObject = new JSONObject(responseString);
                    JSONObject results = jsonObject.getJSONObject("response");
                    // getJSONObject or getString throws if "response" or "imageUrl" is missing,
                    // landing in the catch and leaving the banner blank.
                    ImageUrl = results.getString("imageUrl");

                    ImageLoader.getInstance().displayImage(ImageUrl, mAdImg,
                            DisplayOptionGenerator.getDefaultDisplayOption());

                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void onError(BaseResponseInfo response) {

            }

            @Override
            public void onFinish() {

            }

        }, 3);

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
     * Scales a drawable's height to the screen width while keeping its aspect ratio; e.g. a
     * 640x400 drawable on a 1080 px screen gives 400*1080/640 = 675 px. The math is float because
     * screenWidth is a float.
     */
    private int getImgHeight(int id) {
        Resources resources = this.getResources();
        Drawable drawable = resources.getDrawable(id);

        imgWidth = drawable.getIntrinsicWidth();
        imgHeight = drawable.getIntrinsicHeight();
        int currentHeight = (int) (imgHeight * screenWidth / imgWidth);
        return currentHeight;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops any pending start or routing task so nothing runs after destroy; clearing the end
        // listener stops onEndFinish from posting a new one.
        handler.removeCallbacksAndMessages(null);
        mRunLength.setOnEnd(null);
    }


    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    /**
     * Reads the "record_state_is_start" flag, default false; it or the pause flag sends a
     * logged-in user straight to the recording screen.
     */
    private boolean isStartedService() {
        return EasySharedPreference.getPrefInstance(this).getBoolean("record_state_is_start", false);
    }

    private boolean isPausedService() {
        return EasySharedPreference.getPrefInstance(this).getBoolean("record_state_is_pause", false);
    }

    /**
     * Called when the distance animation ends; waits 1300 ms and then picks the next screen.
     */
    @Override
    public void onEndFinish() {
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {

                /**
                 * 判断是否登录了
                 */
                if (UserServices.checkLogin(DigitalWelcomeActivity.this)) {
                    // A logged-in user with an active or paused recording goes to
                    // RecordingSherlockActivity before any profile or version check.
                    if (isStartedService() || isPausedService()) {
                        startActivity(new Intent(DigitalWelcomeActivity.this, RecordingSherlockActivity.class));
                        finish();
                    } else {
                        // With isCompleteProfile true the user goes to CompleteMyProfile.
                        // Otherwise newVersion17, which defaults to true, decides between the
                        // update screen and the main screen.
                        if (EasySharedPreference.getPrefInstance(DigitalWelcomeActivity.this).getBoolean("isCompleteProfile", false)) {
                            startActivity(new Intent(DigitalWelcomeActivity.this, CompleteMyProfile.class));
                        } else {
                            /**
                             * 判断是否首次运行17版新功能提示
                             */
                            if (EasySharedPreference.getPrefInstance(DigitalWelcomeActivity.this).getBoolean("newVersion17", true)) {
                                startActivity(new Intent(DigitalWelcomeActivity.this, V17UpdateActivity.class));
                            } else {
                                startActivity(new Intent(DigitalWelcomeActivity.this, MainFragmentActivity.class));
                            }
                        }
                        finish();
                    }
                } else {
                    // A user who is not logged in always goes to GuideActivity.
                    startActivity(new Intent(DigitalWelcomeActivity.this, GuideActivity.class));
                    finish();
                }
                // Applies the fade transition after whichever startActivity ran.
                overridePendingTransition(R.anim.start_fade_in, R.anim.start_fade_out);
                finish();
            }
        }, 1300);
    }

    /**
     * Chooses the earth image's background and creates its layout params. Inside the fixed
     * mBeginTime–mEndTime window it uses a full-size alternate background; otherwise it uses the
     * earth drawable at its width-scaled height.
     */
    private void showSpreadView() {

        long mCurrentTime = System.currentTimeMillis();
        long mBeginTime = 1429329600000L;// 2015-04-18 12:00:00
        long mEndTime = 1429588800000L;// 2015-04-21 12:00:00
        if (mBeginTime <= mCurrentTime && mCurrentTime <= mEndTime) { // 显示应用宝的推广时间
            mEarthImg.setBackgroundResource(R.drawable.yingyongbao_bg);
            mEarthImgParams = new RelativeLayout.LayoutParams(
                        LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        }else {
            int mEarthImgHeight = getImgHeight(R.drawable.earth);
            mEarthImg.setBackgroundResource(R.drawable.earth);
            mEarthImgParams = new RelativeLayout.LayoutParams(
                    LayoutParams.MATCH_PARENT, mEarthImgHeight);
        }

        // Both branches place the image above the banner (id 1).
        mEarthImgParams.addRule(RelativeLayout.ABOVE, 1);

    }

}
