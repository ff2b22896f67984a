/*
 * Shows the about screen: onCreate inflates the layout, and initViews wires five clickable views
 * to the shared onClick switch. That switch opens the guide, a share-platform chooser or an
 * external web page, or it runs one of two hidden tap counters. One counter clears the API
 * cookies. The other fills a hidden text view with channel, server, sensor, storage,
 * push-registration and device details. The follow-up task is posted through a handler that holds
 * the activity only weakly, and onDestroy drops every pending callback from it.
 */
package com.calvitia.sports.activity;

import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.calvitia.push.PushHelper;
import com.calvitia.push.PushReceiverType;
import com.calvitia.sports.App;
import com.calvitia.sports.R;
import com.calvitia.sports.api.base.PaopaoAPI;
import com.calvitia.sports.constants.ServerConfig;
import com.calvitia.sports.utils.AppUtils;
import com.calvitia.sports.utils.DeviceUtils;
import com.calvitia.sports.utils.PathUtils;
import com.calvitia.sports.utils.PrefUtils;
import com.calvitia.sports.utils.ShareHelper;

import java.lang.ref.WeakReference;

public class AboutActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Logo tap counter and the start time of its current 2000 ms window; the time starts at 0, so
     * the first tap always opens a new window.
     */
    private int logoClickCount;
    private long lastLogoClickTime = 0;
    private int versionClickCount = 0;
    private long lastVersionClickTime = 0;
    /**
     * Schedules hideDebugInfoTask; onDestroy clears its queue and then sets it to null.
     */
    private WeakActivityHandler handler = new WeakActivityHandler(this);
    private WeakActivityHandler secondHandler = new WeakActivityHandler(this);
    TextView debugInfoView;
    private ShareHelper.PlatformSelectedListener platformChooseListener = new AboutShareListener(this);
    /**
     * Posted on handler 60 000 ms after the debug info becomes visible.
     */
    private final Runnable hideDebugInfoTask = new AboutHideViewRunnable(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about);
        initViews();
    }

    private void initViews() {
        initHeadBarRes(View.VISIBLE, R.string.about_title, View.GONE);
        headBar.setBackgroundColor(Color.TRANSPARENT);

        findViewById(R.id.rl_function_introduction).setOnClickListener(this);
        findViewById(R.id.ll_logo).setOnClickListener(this);
        findViewById(R.id.recommend_calvitia).setOnClickListener(this);
        findViewById(R.id.rl_guide).setOnClickListener(this);
        findViewById(R.id.version_updata).setOnClickListener(this);

        TextView appVersion = (TextView) findViewById(R.id.tv_version);
        // The version string gets a leading V, so 1.2.3 is shown as V1.2.3.
        appVersion.setText("V" + AppUtils.getVersion(this));

        debugInfoView = (TextView) findViewById(R.id.tv_debug_info);
        // Starts invisible because showDebugInfo only does anything while the view is invisible.
        debugInfoView.setVisibility(View.INVISIBLE);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_function_introduction: {
                Intent it = new Intent(this, GuideActivity.class);
                startActivity(it);
            }
            break;
            case R.id.recommend_calvitia: {
                showSharePlatformChooser();
            }
            break;
            case R.id.rl_guide: {
                Uri uri = Uri.parse("http://m.weibo.cn/u/0000000000");
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                startActivity(intent);
            }
            break;
            case R.id.version_updata: {
                // five quick taps clear the API cookies
                if (System.currentTimeMillis() - lastVersionClickTime > 2000) {
                    lastVersionClickTime = System.currentTimeMillis();
                    versionClickCount = 0;

                } else {
                    versionClickCount++;

                    if (versionClickCount >= 5) {
                        versionClickCount = 0;
                        PaopaoAPI.getInstance().clearCookie();
                        App.Instance().showToast("Cookie清除成功");
                    }

                }

            }
            break;
            case R.id.ll_logo: {
                // five quick taps show the debug info
                if (System.currentTimeMillis() - lastLogoClickTime > 2000) {
                    lastLogoClickTime = System.currentTimeMillis();
                    logoClickCount = 0;

                } else {
                    logoClickCount++;

                    if (logoClickCount >= 5) {
                        logoClickCount = 0;
                        showDebugInfo();
                    }
                }
            }
            break;
        }

    }

    private void showSharePlatformChooser() {
        ShareHelper.getInstance().openChoosePlatform(this, true, platformChooseListener);
    }

    private void showDebugInfo() {
        // If the view is already visible, nothing is recomputed and no second hide task is posted,
        // so only one 60 s timer runs at a time.
        if (debugInfoView.getVisibility() == View.INVISIBLE) {
            handler.postDelayed(hideDebugInfoTask, 60 * 1000);
            debugInfoView.setVisibility(View.VISIBLE);

            String ch = AppUtils.getChannelName(this);

            if (TextUtils.isEmpty(ch)) {
                ch = "未获取到渠道号";
            }

            // Server address from ServerConfig.
            String baseUrl = ServerConfig.getBaseURL(this);

            String sensorInfo = "未知传感器";

            // The stored sensor type is compared against two codes, each mapped to its own label;
            // any other value keeps the default label.
            if (PrefUtils.getPedometerSensorType(this) == 1002) {
                sensorInfo = "重力传感器";
            } else {
                if (PrefUtils.getPedometerSensorType(this) == 1001) {
                    sensorInfo = "计步传感器";
                }
            }

            // One registration id per push receiver type, three in all, joined into one string
            // without separators.
            String pushInfo = "华为Token="
                    + PushHelper.getInstance().getRegId(PushReceiverType.PUSH_TYPE_HUAWEI.value())
                    + "极光registerID="
                    + PushHelper.getInstance().getRegId(PushReceiverType.PUSH_TYPE_JPUSH.value())
                    + "小米RegID="
                    + PushHelper.getInstance().getRegId(PushReceiverType.PUSH_TYPE_XIAOMI.value());

            String info = "渠道号:" + ch
                    + "\n服务器地址:" + baseUrl
                    + "\ndebug:false"
                    + "\n是否写log:false"
                    + "\n计步传感器类型:" + sensorInfo
                    + "\n存储路径:" + PathUtils.getMainForder(this)
                    + "\npush" + pushInfo
                    + "\nfactory:" + DeviceUtils.getManufacturer()
                    + "\nbrand:" + DeviceUtils.getPhoneBrand();
            debugInfoView.setText(info);
        }
    }

    /**
     * Keeps only a weak reference so that queued messages do not hold the activity in memory.
     * handleMessage passes a message to the default handling only while the activity is still
     * reachable.
     */
    static class WeakActivityHandler extends Handler {
        private WeakReference<AboutActivity> activityRef;

        public WeakActivityHandler(AboutActivity activity) {
            activityRef = new WeakReference<AboutActivity>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            AboutActivity activity = activityRef.get();

            if (activity != null) {
                super.handleMessage(msg);
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Removing with a null token drops every message and runnable, including the 60 s hide
        // task, so it cannot fire after the activity is destroyed.
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
        handler = null;
    }

}
