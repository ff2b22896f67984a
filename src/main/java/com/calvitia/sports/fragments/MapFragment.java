/*
 * Fragment that shows the user's running totals, an optional tip banner with a countdown, and the
 * button that starts a run. A TrackAmountTask reads the totals from TrackStatsDb on a background
 * thread and pushes them into the distance, time and calorie views. The task field is cleared when
 * the task finishes, so onResume and onShowMe start a new load only when none is in flight. The
 * tip text and the remaining time come from UserManager, and a handler ticks the time down once a
 * second until it reaches zero. Starting a run checks for login, then GPS, then offers an optional
 * marathon choice before RecordingSherlockActivity opens.
 */
package com.calvitia.sports.fragments;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calvitia.sports.App;
import com.calvitia.sports.R;
import com.calvitia.sports.activity.LoginSherlockActivity;
import com.calvitia.sports.activity.RecordingSherlockActivity;
import com.calvitia.sports.activity.TrackHistoryActivity;
import com.calvitia.sports.activity.WebViewActivity;
import com.calvitia.sports.event.AnalyticsTracker;
import com.calvitia.sports.api.response.SplashRet;
import com.calvitia.sports.data.PersonMarathonData;
import com.calvitia.sports.manager.GpsLocationManager;
import com.calvitia.sports.manager.UserManager;
import com.calvitia.sports.user.UserManager2;
import com.calvitia.sports.utils.AppPrefs;
import com.calvitia.sports.utils.DateUtils;
import com.calvitia.sports.utils.TimeUtils;
import com.calvitia.sports.utils.SportsTextFormatter;
import com.calvitia.sports.utils.ServiceDataUtils;
import com.calvitia.sports.utils.TrackStatsDb;
import com.calvitia.sports.utils.TrackStatsDb.TrackAmount;
import com.calvitia.sports.utils.UrlUtils;
import com.calvitia.sports.widget.TipDialog;

public class MapFragment extends BaseFragment implements View.OnClickListener {

    /**
     * Created in onCreate and its session closed in onDestroy; the background task reads from it.
     */
    private TrackStatsDb trackStatsDb;
    private TrackAmount trackAmount;
    /**
     * Non-null while a load is in flight; onTrackAmountLoaded sets it back to null, which lets the
     * next onResume or onShowMe start another load.
     */
    private TrackAmountTask trackAmountTask;

    private Button startButton;
    private TextView distanceText;
    private TextView totalTimeText;
    private TextView calorieText;
    LinearLayout tipLayout;
    private TextView tipText;
    private TextView urlTimeText;
    /**
     * Created in initTipViews, so it stays null until the view is built; onDestroyView checks for
     * that.
     */
    private Handler handler;

    private TipDialog marathonDialog;

    /**
     * The callback object receives a reference to this fragment, and onResume sends it message 1.
     */
    private Handler callbackHandler = new Handler(new MapHandlerCallback(this));

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        trackStatsDb = new TrackStatsDb(getActivity());
        // Starts the first totals load at creation; if the result arrives while there is no view,
        // refreshTrackAmount drops it.
        trackAmountTask = new TrackAmountTask();
        trackAmountTask.execute();

        // 获取当前位置
        GpsLocationManager.getInstance().requestLocation(null);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_record_track, null);
        initViews(view);
        return view;
    }

    private void initViews(View view) {
        startButton = (Button) view.findViewById(R.id.btn_start);
        view.findViewById(R.id.running_history_tips).setOnClickListener(this);
        distanceText = (TextView) view.findViewById(R.id.main_banner_distance);
        totalTimeText = (TextView) view.findViewById(R.id.tv_totaltime);
        calorieText = (TextView) view.findViewById(R.id.tv_total_carilore);

        startButton.setOnClickListener(this);
        distanceText.setOnClickListener(this);
        view.findViewById(R.id.record_data_sub).setOnClickListener(this);

        // 设置字体
        SportsTextFormatter.setBigNumberFont(getActivity(), distanceText);

        initTipViews(view);
    }

    @SuppressLint("SimpleDateFormat")
    private void initTipViews(View view) {
        tipLayout = (LinearLayout) view.findViewById(R.id.layout_mala_tip);
        tipText = (TextView) view.findViewById(R.id.textView1);
        urlTimeText = (TextView) view.findViewById(R.id.textView2);
        handler = new Handler();

        refreshTip();

    }

    /**
     * Shows the banner only when splash data exists and its text is non-empty. INVISIBLE rather
     * than GONE keeps the banner's space in the layout.
     */
    final void refreshTip() {
        SplashRet s = UserManager.INSTACNE.getSplashRet();
        if (s != null) {
            String text = s.getResponse().getSplashEntity().getHomepageAdsText();
            if (!TextUtils.isEmpty(text)) {
                tipLayout.setVisibility(View.VISIBLE);
                tipText.setText(text);
            } else {
                tipLayout.setVisibility(View.INVISIBLE);
            }
            long t = UserManager.INSTACNE.getMapFragmentUrlTime();
            if (t <= 0) { // hide
                urlTimeText.setVisibility(View.GONE);
            } else {
                // A positive remaining time is shown at once, then the ticker is re-armed.
                // Removing pending callbacks first means repeated calls never leave two tickers
                // running.
                final String time = DateUtils.formatElapsedTime(t);
                urlTimeText.setVisibility(View.VISIBLE);
                urlTimeText.setText(time);
                handler.removeCallbacks(timeUpdater);
                handler.postDelayed(timeUpdater, 1000);
            }

            // Clicks on the banner reach onClick, which opens the ad URL stored in UserManager.
            tipLayout.setOnClickListener(this);
        } else {
            tipLayout.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * The remaining time lives in UserManager, not in this fragment, so the countdown carries over
     * to other instances. It is kept in seconds: each tick takes one off, e.g. 3 becomes 2, then
     * 1; the next tick reaches 0, stores 0 and hides the text.
     */
    private final Runnable timeUpdater = new Runnable() {

        @Override
        public void run() {
            // Re-reads the stored value on every tick, so a value changed elsewhere between ticks
            // takes effect, including one already cleared to 0.
            long t = UserManager.INSTACNE.getMapFragmentUrlTime();
            if (t <= 0) { // hide
                urlTimeText.setVisibility(View.GONE);
                return;
            }
            t -= 1;
            if (t > 0) {
                final String time = DateUtils.formatElapsedTime(t);
                urlTimeText.setText(time);
                UserManager.INSTACNE.setMapFragmentUrlTime(t);
                // Re-posts only while time remains, so the last tick posts nothing and the loop
                // ends.
                handler.postDelayed(timeUpdater, 1000);
            } else {
                UserManager.INSTACNE.setMapFragmentUrlTime(0);
                urlTimeText.setVisibility(View.GONE);
            }
        }
    };

    @Override
    public void onShowMe() {
        // Same guard as onResume: a new load starts only when the previous one has finished.
        if (trackAmountTask == null) {
            trackAmountTask = new TrackAmountTask();
            trackAmountTask.execute();
        }
    }

    void onLoad() {

    }

    @Override
    public void onDestroyView() {
        // Stops pending ticks so the runnable no longer updates urlTimeText once the view is gone.
        // The remaining time stays in UserManager, and refreshTip picks it up again when a new
        // view is built.
        if (handler != null) {
            handler.removeCallbacks(timeUpdater);
        }
        super.onDestroyView();
    }

    @Override
    public void onClick(View v) {
        // Three ids open the running history, and the tip layout opens the ad page; any other id
        // is ignored.
        switch (v.getId()) {
            case R.id.record_data_sub:
                openRunningHistory();
                break;
            case R.id.btn_start:
                startRunning();
                break;
            case R.id.main_banner_distance:
                openRunningHistory();
                break;
            case R.id.running_history_tips:
                openRunningHistory();
                break;
            case R.id.layout_mala_tip:
                openHomepageAds();
                break;
        }
    }

    private void openHomepageAds() {
        // A null or empty URL does nothing. Otherwise the URL goes through UrlUtils before
        // parsing, and the page opens with an empty title.
        String url = UserManager.INSTACNE.getMapFragmentUri();
        if (!TextUtils.isEmpty(url)) {
            Uri u = Uri.parse(UrlUtils.getH5UrlWithRelocale(url));
            Intent intent = new Intent(this.getActivity(), WebViewActivity.class);
            intent.putExtra("calvitia.intent.extra.WEB_VIEW_URI", u);
            intent.putExtra("calvitia.intent.extra.WEB_VIEW_TITLE", "");
            startActivity(intent);
        }
    }

    private void openRunningHistory() {
        AnalyticsTracker.RunningHistoryRecordClicked();
        Intent rtintent = new Intent(getActivity(), TrackHistoryActivity.class);
        startActivity(rtintent);
    }

    private void startRunning() {
        // Ignores clicks that arrive while the fragment is detached or hidden, when getActivity()
        // may be null.
        if (!isAdded() || !isVisible() || getResources() == null) {
            return;
        }
        // A user id of 0 means no user. In that case the login screen opens with NEW_TASK and
        // CLEAR_TASK, which replace the current task, and no run starts.
        if (UserManager2.getUserId() == 0) {
            // not set user
            Intent intent = new Intent(App.Instance().getApplicationContext(), LoginSherlockActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP
                    | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(intent);
        } else {
            // Temporary service data is cleared before the GPS check, so it is cleared even when
            // the GPS dialog stops the start.
            ServiceDataUtils.clearServiceTempData();
            checkGpsAndStart();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (trackAmountTask == null) {
            trackAmountTask = new TrackAmountTask();
            trackAmountTask.execute();
        }
        callbackHandler.sendEmptyMessage(1);
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the TrackStatsDb created in onCreate.
        trackStatsDb.closeSession();
    }

    /**
     * Runs getTrackAmount on a background thread, then applies the result on the main thread
     * through onTrackAmountLoaded.
     */
    private class TrackAmountTask extends AsyncTask<Void, Object, TrackAmount> {

        @Override
        protected TrackAmount doInBackground(Void... params) {
            return loadTrackAmount(params);
        }

        @Override
        protected void onPostExecute(TrackAmount result) {
            onTrackAmountLoaded(result);
        }

        protected TrackAmount loadTrackAmount(Void... params) {
            return trackStatsDb.getTrackAmount();
        }

        protected void onTrackAmountLoaded(TrackAmount trackAmount) {
            super.onPostExecute(trackAmount);
            // A null result leaves the previous totals on screen, but the task field is still
            // cleared below.
            if (trackAmount != null) {
                MapFragment.this.trackAmount = trackAmount;
                refreshTrackAmount();
            }

            // Clearing the field is what allows onResume and onShowMe to start the next load.
            trackAmountTask = null;
        }
    }

    private void refreshTrackAmount() {
        // Skips when there is no data yet or the fragment has no view, for example when a load
        // finishes after onDestroyView.
        if (trackAmount == null || getView() == null || !isAdded()) {
            return;
        }
        if (distanceText == null) { // 有可能null
            return;
        }
        totalTimeText.setText(TimeUtils.formatRunningTotalTime(trackAmount.getTotalSeconds()));
        // Calorie is turned into text by string concatenation, with no formatting.
        calorieText.setText(trackAmount.getCalorie() + "");

        String dis = TimeUtils.formatTotalDistance(trackAmount.getTotalDistance());
        distanceText.setText(dis);

    }

    /**
     * With GPS off, only the enable-GPS dialog is shown, and this call starts nothing else.
     */
    private void checkGpsAndStart() {
        // check gps

        if (!GpsLocationManager.getInstance().isGPSEnable()) {
            GpsLocationManager.getInstance().showOpenGpsDialog(getActivity());
        } else {
            PersonMarathonData d = UserManager.INSTACNE.getMarathonActivity();
            // Stored on App before the null check, so a null here also clears any earlier marathon
            // selection.
            App.Instance().personMarathonData = d;
            if (d != null) {
                // Built once and reused until dismissMarathonDialog nulls it. Until then the
                // positive button keeps the activity name from the first build, even if the
                // marathon data changes.
                if (marathonDialog == null) {
                    marathonDialog = new TipDialog(getActivity());
                    marathonDialog.setIcon(R.drawable.icon_marathon);
                    marathonDialog.setContent(R.string.running_tip_marathon);
                    marathonDialog.setPositiveButton("开始" + d.getConfigEntity().getActivityName() + "跑步",
                            new StartMarathonClickListener(this));
                    marathonDialog.setNegativeButton(R.string.running_btn_normal, new NormalRunClickListener(this));
                    marathonDialog.setCloseButton(new DialogCloseClickListener(this));
                }
                marathonDialog.show();
            } else {
                // Normal run: running status is reset to 0 and recording starts without the
                // marathon flag.
                AppPrefs.setRunningStatus(0);
                startRecording(false);
            }
        }
    }

    void startRecording(boolean isMarathon) {
        AnalyticsTracker.RunningStartClicked();
        Intent startintent = new Intent(getActivity(), RecordingSherlockActivity.class);
        // The marathon flag is passed as a boolean under the extra key intent_activity_id.
        startintent.putExtra("intent_activity_id", isMarathon);
        startActivity(startintent);
    }

    /**
     * Nulling the field makes the next start rebuild the dialog from the current marathon data.
     */
    final void dismissMarathonDialog() {
        if (marathonDialog != null) {
            marathonDialog.dismiss();
            marathonDialog = null;
        }
    }

    /**
     * Built with a reference to this fragment as a UserManager.SplashChangeListener.
     */
    UserManager.SplashChangeListener userListener = new UserChangeObserver(this);
}
