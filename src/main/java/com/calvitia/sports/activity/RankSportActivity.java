/*
 * Shows how a finished run ranks against other runners. It reads the run from the launch extras
 * and asks the server what fraction of users it beats on distance and on pace. It then hands both
 * figures to a pager of fragments with a dot indicator. The screen moves between three panels,
 * loading, pager and error, by changing their visibility: loading first, then the pager once a
 * response parses, or the error panel on failure. Retry goes back to loading and sends the request
 * again. The page index tracked by the indicator listener chooses which text sharing builds. The
 * start button queues the end-of-run voice message and returns to the main screen.
 */
package com.calvitia.sports.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.calvitia.sports.R;
import com.calvitia.sports.Track;
import com.calvitia.sports.adapter.RankSportFragmentAdapter;
import com.calvitia.sports.api.base.PaopaoAPI;
import com.calvitia.sports.fragments.BaseRankSportFragment;
import com.calvitia.sports.utils.DateTimeUtils;
import com.calvitia.sports.utils.LogUtils;
import com.calvitia.sports.utils.MTTSUtils;
import com.calvitia.sports.utils.ShareController;
import com.calvitia.sports.constants.ServerConfig;
import com.calvitia.sports.utils.SoundPlayService;
import com.calvitia.sports.views.CirclePageIndicator;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 
 * 排名统计
 * 
 */
public class RankSportActivity extends BaseSherlockFragmentActivity {

    /**
     * These view fields are filled by ButterKnife.inject in onCreate and are null before that
     * call.
     */
    @InjectView(R.id.pager)
    ViewPager mPager;
    @InjectView(R.id.indicator)
    CirclePageIndicator mIndicator;
    @InjectView(R.id.iv_share)
    ImageButton mIvShare;

    @InjectView(R.id.pb_loading)
    ProgressBar mPbLoading;
    @InjectView(R.id.rl_loading)
    RelativeLayout mRlLoading;
    @InjectView(R.id.iv_error_img)
    ImageView mIvErrorImg;
    @InjectView(R.id.tv_network_error)
    TextView mTvNetworkError;
    @InjectView(R.id.tv_retry)
    TextView mTvRetry;
    @InjectView(R.id.rl_error)
    RelativeLayout mRlError;

    @InjectView(R.id.rl_pager)
    RelativeLayout mRlPager;
    @InjectView(R.id.btn_start)
    Button mBtnStart;

    /**
     * The run read from the "TRACK" extra. The request, the start handler and the share handler
     * all read it.
     */
    private Track mTrack;
    /**
     * Starts at 0, so sharing before any page change uses the distance text.
     */
    private int selectedPageIndex;
    /**
     * Created only when the intent carries extras. It holds the track and, after a successful
     * response, both percentages.
     */
    private RankSportFragmentAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_rank_sport);
        // Must follow setContentView so that every bound id is found in the inflated layout.
        ButterKnife.inject(this);

        if (getActionBar() != null) getActionBar().hide();

        // Share stays hidden until a response parses, because the share text reads the percentages
        // stored on the adapter.
        mIvShare.setVisibility(View.GONE);

        Bundle b = getIntent().getExtras();

        // With no extras, nothing is set up and no request is sent, so the screen keeps the
        // layout's initial state.
        if (b != null) {
            mTrack = (Track) b.get("TRACK");
            adapter = new RankSportFragmentAdapter(getSupportFragmentManager());
            adapter.setTrack(mTrack);

            mIndicator.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

                @Override
                public void onPageSelected(int position) {
                    // Example: moving to the second page stores 1, so a later share builds the
                    // pace text.
                    selectedPageIndex = position;
                    // 通过 FragmentPagerAdapter 生成的 tag 查找当前页面
                    BaseRankSportFragment fragment = (BaseRankSportFragment) getSupportFragmentManager().findFragmentByTag(
                            "android:switcher:" + mPager.getId() + ":" + position);
                    // The fragment for this position may not exist yet. In that case onShowMe is
                    // simply not called.
                    if (fragment != null) {
                        fragment.onShowMe();
                    }
                }

                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                }

                @Override
                public void onPageScrollStateChanged(int state) {

                }
            });

            // The request is sent once here, and again on each retry.
            getRankSportFromServer();
        }
    }

    /**
     * Sends a GET to the statistics path under the configured base URL. The query carries the
     * run's distance as Miles and its pace as SpeedTime. The handler below switches the panels
     * according to the result.
     */
    private void getRankSportFromServer() {
        RequestParams params = new RequestParams();
        // Keeps the parameters as plain key/value pairs rather than a streamed JSON body.
        params.setUseJsonStreamer(false);
        params.add("Miles", String.valueOf(mTrack.getDistance()));
        params.add("SpeedTime", String.valueOf(mTrack.getSpeedPace()));
        PaopaoAPI.getInstance().getHttpClient()
                .get(ServerConfig.getBaseURL(this) + "2.0/statistics", params, new JsonHttpResponseHandler() {
                    @Override
                    public void onFinish() {
                        super.onFinish();

                    }

                    @Override
                    public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                        super.onSuccess(statusCode, headers, response);
                        LogUtils.d("test", "onSuccess");

                        try {
                            // The panels switch before parsing, so a parse failure in the catch
                            // block has to switch them back.
                            mRlLoading.setVisibility(View.GONE);
                            mIvShare.setVisibility(View.VISIBLE);
                            mRlPager.setVisibility(View.VISIBLE);
                            double distancePercent = response.getJSONObject("response").getDouble("MilePercent");
                            double speedPacePercent = response.getJSONObject("response").getDouble("SpeedPercent");
                            adapter.setDistancePercent(distancePercent);
                            adapter.setSpeedPacePercent(speedPacePercent);
                            // The adapter is attached only after both percentages are stored on
                            // it. The indicator is then tied to the pager.
                            mPager.setAdapter(adapter);
                            mIndicator.setViewPager(mPager);
                        }catch (Exception e){
                            e.printStackTrace();
                            // show error
                            mRlError.setVisibility(View.VISIBLE);
                            mRlLoading.setVisibility(View.GONE);
                            mRlPager.setVisibility(View.GONE);
                            mIvShare.setVisibility(View.GONE);
                        }
                        // Runs after either branch and logs the whole body.
                        LogUtils.d("", "response = " + response.toString());

                    }

                    @Override
                    public void onFailure(int statusCode, Header[] headers, String errorResponse, Throwable t) {
                        super.onFailure(statusCode, headers, errorResponse, t);

                        // show error
                        mRlError.setVisibility(View.VISIBLE);
                        mRlLoading.setVisibility(View.GONE);
                        mIvShare.setVisibility(View.GONE);
                    }

                    @Override
                    public void onFailure(int statusCode, Header[] headers, Throwable t, JSONObject errorResponse) {
                        super.onFailure(statusCode, headers, t, errorResponse);

                        // show error
                        mRlError.setVisibility(View.VISIBLE);
                        mRlLoading.setVisibility(View.GONE);
                        mIvShare.setVisibility(View.GONE);
                    }

                    @Override
                    public void onFailure(int statusCode, Header[] headers, Throwable t, JSONArray errorResponse) {
                        super.onFailure(statusCode, headers, t, errorResponse);

                        // show error
                        mRlError.setVisibility(View.VISIBLE);
                        mRlLoading.setVisibility(View.GONE);
                        mIvShare.setVisibility(View.GONE);
                    }

                });
    }

    /**
     * 重试
     */
    @OnClick(R.id.tv_retry)
    public void onClickRetry() {
        // Returns to the loading panel before resending, so the response callbacks can choose the
        // pager or the error panel again.
        mRlError.setVisibility(View.GONE);
        mRlLoading.setVisibility(View.VISIBLE);
        mIvShare.setVisibility(View.GONE);
        getRankSportFromServer();
    }

    /**
     * 开始进入跑跑
     */
    @OnClick(R.id.btn_start)
    public void onClickStart() {
        // Converts the distance to kilometres with two decimals. Example: 5234.6 gives "5.23".
        // Locale.US fixes the decimal point, so Double.parseDouble below can read the string. A
        // zero or negative distance gives "0", which parses to 0.0.
        Track track = mTrack;
        String distance_str = "";
        if (track.getDistance().floatValue() > 0) {
            DecimalFormat df = new DecimalFormat("#0.00", new DecimalFormatSymbols(Locale.US));
            distance_str = df.format(track.getDistance().floatValue() / 1000);
        } else {
            distance_str = "0";
        }

        // The service intent carries the "activityStop" key together with total time and pace
        // formatted for speech, plus the distance in kilometres.
        Intent intent_startService = new Intent(RankSportActivity.this, SoundPlayService.class);
        intent_startService.putExtra("playStr", "activityStop");
        intent_startService.putExtra("wastTime", DateTimeUtils.formatElapsedTimeForTTS(track.getTotalTime().longValue()));
        intent_startService.putExtra("speedPace", DateTimeUtils.formatElapsedTimeForTTS(track.getSpeedPace().longValue()));
        intent_startService.putExtra("distance", Double.parseDouble(distance_str));

        // 播放跑步结束语音
        MTTSUtils.getInstance().prepareTTS(RankSportActivity.this, intent_startService);

        Intent mainIntent = new Intent(this, MainFragmentActivity.class);
        // All launch extras, including TRACK, are passed on to the main screen along with the
        // changeShareIcon flag. finish removes this screen, so Back from the main screen does not
        // return here.
        mainIntent.putExtras(getIntent().getExtras());
        mainIntent.putExtra("changeShareIcon", true);
        this.startActivity(mainIntent);
        this.finish();
    }

    /**
     * 分享
     */
    @OnClick(R.id.iv_share)
    public void onClickShare() {
        String text = "";
        DecimalFormat df = new DecimalFormat("#0.00");
        // Index 0 builds distance text, 1 builds pace text and 2 builds calorie text. Any other
        // index leaves the text empty.
        switch (selectedPageIndex) {
        case 0:// 距离
            // Example: 10000 and a fraction of 0.873 give "10.00" km and 87. The int cast
            // truncates, so 0.999 becomes 99.
            text = String.format("我今天跑完%skm，距离超过全国%s％的跑友！我在跑跑，runclub.example",
                    df.format(mTrack.getDistance().floatValue() / 1000), (int) (adapter.getDistancePercent() * 100));
            break;
        case 1:// 配速
            text = String.format("我今天的配速是%s，速度超过全国%s％的跑友！我在跑跑，runclub.example", DateTimeUtils.formatElapsedTime(mTrack.getSpeedPace().longValue()),
                    (int) (adapter.getSpeedPacePercent() * 100));
            break;
        case 2:// 热量
            // The fat figure is calories divided by 9 using integer division. Example: 350 becomes
            // 38.
            text = String.format("我今天燃烧了%d大卡热量，相当于%d克脂肪燃烧产生的热量！我在跑跑，runclub.example", mTrack.getCalories(), mTrack.getCalories().longValue() / 9L);
            break;
        default:
            break;
        }

        ShareController controller = ShareController.getInstance(this);
        controller.openChoosePlatform(this, mPager, text);
    }
}
