/*
 * Shows a saved image of a run's route and lets the user go on to write a post with it. onCreate
 * reads the track, the image file path and a distance string from the launch extras, then loads
 * the image from disk. Save opens the compose screen with the path, run id and distance. Back
 * closes this screen. onResume closes the screen when the "needFinish" preference is set, and
 * clears the flag that stops a second share from starting while one is running.
 */
package com.calvitia.sports.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.widget.ImageButton;
import android.widget.ImageView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.calvitia.sports.R;
import com.calvitia.sports.Track;
import com.calvitia.sports.utils.DisplayOptionGenerator;
import com.calvitia.sports.utils.EasySharedPreference;
import com.calvitia.sports.utils.ShareController;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.bean.SocializeEntity;
import com.umeng.socialize.controller.listener.SocializeListeners;

public class ShareRouteActivity extends BaseActivity {

    @InjectView(R.id.iv_route)
    ImageView mIvRoute;
    @InjectView(R.id.save)
    ImageButton mSaveBtn;
    @InjectView(R.id.back)
    ImageButton mBackBtn;

    /**
     * mTrack, distance and routeImagePath are set only when the extras contain a track. clickSave
     * reads mTrack and the path.
     */
    private Track mTrack;
    private String distance;// 总里程
    private boolean isSharing = false;
    private String routeImagePath;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_share_route);
        ButterKnife.inject(this);

        Bundle b = getIntent().getExtras();

        if (b != null) {
            mTrack = (Track) b.get("TRACK");

            // Without a track nothing is loaded, and the image view keeps its layout state.
            if (mTrack != null) {
                reSizeRouteView(b);
                distance = b.getString("distance");
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Cleared on every return to this screen, so sharing is possible again even if no
        // completion callback arrived.
        isSharing = false;

        // The preference defaults to false. This class only reads it and never writes it.
        if (EasySharedPreference.getPrefInstance(this)
                .getBoolean("needFinish", false)) {
            this.finish();
        }
    }

    private void reSizeRouteView(Bundle b) {
        routeImagePath = b.getString("path");
        // 先清除缓存
        ImageLoader.getInstance().clearMemoryCache();
        // Together with the no-cache display options, this makes a new file at the same path
        // appear instead of an older copy kept in memory.
        ImageLoader.getInstance().displayImage("file://" + routeImagePath,
                mIvRoute, DisplayOptionGenerator
                        .getDefaultDisplayOptionWithoutCache());
    }

    @OnClick(R.id.save)
    public void clickSave() {
        // The run id goes as a string, and the distance goes as the track's stored distance value.
        Intent intent = new Intent(ShareRouteActivity.this, ComposeActivity.class);
        intent.putExtra("coverImagePath", routeImagePath);
        intent.putExtra("runningId",
                String.valueOf(mTrack.getSId()));
        intent.putExtra("distance", mTrack.getDistance());
        startActivity(intent);
    }

    @OnClick(R.id.back)
    public void clickBack() {
        finish();
    }

    /**
     * Runs one share at a time. isSharing is set before the request and cleared in onComplete or
     * onResume. setResult(3) is set as soon as a share starts, without waiting for the outcome.
     */
    private void shareToTarget(SHARE_MEDIA target) {
        if (!isSharing) {
            isSharing = true;
            ShareController controller = ShareController.getInstance(this);
            controller.doShareAboutTrack(this, mIvRoute, mTrack, distance,
                    target, new SocializeListeners.SnsPostListener() {

                        @Override
                        public void onStart() {
                        }

                        @Override
                        public void onComplete(SHARE_MEDIA sharemedia,
                                int stCode, SocializeEntity socializeentity) {
                            isSharing = false;
                            // Only status 200 opens the dialog. Its positive button closes the
                            // screen, and the continue button has a null listener, so it only
                            // dismisses the dialog. Other codes just clear the flag.
                            if (stCode == 200) {
                                AlertDialog.Builder dialog = new AlertDialog.Builder(
                                        ShareRouteActivity.this);
                                dialog.setTitle("提示");
                                dialog.setMessage("已分享成功");
                                dialog.setPositiveButton("返回",
                                        new DialogInterface.OnClickListener() {

                                            @Override
                                            public void onClick(
                                                    DialogInterface dialog,
                                                    int which) {
                                                finish();
                                            }
                                        });
                                dialog.setNegativeButton("继续分享", null);
                                dialog.show();
                            }

                        }
                    });
            setResult(3);
        }
    }

}
