/*
 * Shows the completion screen after a competition route is finished. It has a certificate button,
 * plus an extra-task image when every extra task succeeded. onCreate reads the ids, the
 * certificate URL and the extra-task info from the intent before initViews binds the views, so
 * loadExtraImage sees that data. Every call to finish first opens CompetitionOrientDetailActivity
 * for the same activity and path.
 */
package com.calvitia.sports.competition;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.calvitia.sports.R;
import com.calvitia.sports.activity.BaseActivity;
import com.calvitia.sports.activity.WebViewActivity;
import com.calvitia.sports.api.response.GetLocationActivityMissionNowInfoRet;
import com.calvitia.sports.enums.ModeCodes;
import com.calvitia.sports.utils.AppUtils;

public class CompetitionTaskFinishedActivity extends BaseActivity {

    private ImageView extraImage;
    private GetLocationActivityMissionNowInfoRet.ExtraMissionInfoEntity extraMissionInfo;
    String honorUrl;
    int activityId;
    int pathId;
    int teamId;
    int itemId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_competition_task_finished);
        honorUrl = getIntent().getStringExtra("honor_url");
        activityId = getIntent().getIntExtra("activity_id", 0);
        pathId = getIntent().getIntExtra("path_id", 0);
        teamId = getIntent().getIntExtra("team_id", 0);
        itemId = getIntent().getIntExtra("item_id",0);
        // May be null. In that case loadExtraImage leaves the extra section at its layout default.
        extraMissionInfo = (GetLocationActivityMissionNowInfoRet.ExtraMissionInfoEntity) getIntent().getSerializableExtra("extraMissionInfo");
        initViews();
    }

    @Override
    public void finish() {
        // Every call to finish first opens the route detail for this activity and path, then
        // closes this screen.
        Intent intent = new Intent(this, CompetitionOrientDetailActivity.class);
        intent.putExtra("activity_id", activityId);
        intent.putExtra("path_id", pathId);
        startActivity(intent);
        super.finish();
    }

    private void initViews() {
        initHeadBar(View.VISIBLE, "完成比赛", View.GONE);
        extraImage = (ImageView) findViewById(R.id.iv_extra_img);
        findViewById(R.id.btn_certificate).setOnClickListener(new HonorClickListener(this));
        loadExtraImage();
    }

    /**
     * 是否展示额外任务图片
     */
    private void loadExtraImage() {
        if (extraMissionInfo != null) {
            // The image shows only when at least one extra task exists and all of them succeeded:
            // 3 of 3 shows it, while 2 of 3 or 0 of 0 hides it.
            int totalNum = extraMissionInfo.getExtraMissionTotalNum();
            int successNum = extraMissionInfo.getExtraMissionSuccessNum();
            // 额外任务全部完成时展示图片
            if (successNum > 0 && totalNum == successNum) {
                ImageLoader.getInstance().displayImage(extraMissionInfo.getExtraMissionImagUrl(), extraImage);
                findViewById(R.id.ll_extra).setVisibility(View.VISIBLE);
            } else {
                findViewById(R.id.ll_extra).setVisibility(View.GONE);
            }
        }
    }

    /**
     * 打开荣誉证书
     */
    final void openHonor() {
        Intent intent = new Intent(getApplicationContext(), WebViewActivity.class);
        // The web view gets two URLs: the one returned by getH5UrlWithRelocale, which it loads,
        // and the raw honorUrl as its origin. It also gets a share-type mode.
        intent.putExtra("calvitia.intent.extra.WEB_VIEW_URI", Uri.parse(AppUtils.getH5UrlWithRelocale(this, honorUrl)));
        intent.putExtra("calvitia.intent.extra.WEB_VIEW_ORIGIN_URI", Uri.parse(honorUrl));
        intent.putExtra("intent_webview_share_type", ModeCodes.MODE_TWO);
        startActivity(intent);
    }
}
