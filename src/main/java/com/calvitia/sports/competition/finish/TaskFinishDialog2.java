/*
 * Non-cancelable result dialog that shows a success or failure header and, through foundtreasure,
 * sends the found-treasure request while a loading indicator spins. FoundTreasureHandler and
 * IndicatorStartAction receive this dialog and write to its package-level views when the reply
 * arrives. The share button forwards to the host activity's share2Circle for three activity types,
 * and the confirm button dismisses the dialog and opens CompetitionOrientDetailActivity.
 */
package com.calvitia.sports.competition.finish;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jcodecraeer.xrecyclerview.SimpleViewSwithcer;
import com.jcodecraeer.xrecyclerview.progressindicator.AVLoadingIndicatorView;
import com.calvitia.sports.App;
import com.calvitia.sports.R;
import com.calvitia.sports.activity.BaseActivity;
import com.calvitia.sports.api.ApiRequests;
import com.calvitia.sports.api.response.GetLocationActivityMissionNowInfoRet;
import com.calvitia.sports.ar.ARModelPlayerActivity;
import com.calvitia.sports.ar.ARVideoPlayerActivity;
import com.calvitia.sports.click.DebouncedClickListener;
import com.calvitia.sports.competition.CompetitionOrientDetailActivity;
import com.calvitia.sports.game.GameActivity;
import com.calvitia.sports.views.FissionImageView;

import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;

public class TaskFinishDialog2 extends Dialog {

    FissionImageView fissionImage;

    /**
     * Package-visible; FoundTreasureHandler writes these when the reply arrives.
     */
    LinearLayout progressLayout;
    TextView durationText;
    TextView titleText;
    private ImageView headerImage;
    /**
     * Outcome last passed to show(boolean).
     */
    private boolean success;

    private Button shareButton;
    private Button confirmButton;

    /**
     * Host activity, cast from the constructor context; used for the share dispatch and for
     * starting the detail screen.
     */
    private BaseActivity activity;

    public TaskFinishDialog2(Context context) {
        super(context, R.style.MyDialogStyle);

        // The context must be a BaseActivity; any other context throws ClassCastException here.
        activity = (BaseActivity) context;

        // Neither back nor an outside touch closes it; within this class only the confirm button
        // calls dismiss.
        setCancelable(false);
        setCanceledOnTouchOutside(false);

        // Must come before setContentView, because Android rejects window feature requests once
        // content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_task_finish_with_fission_image);

        bindViews();
    }

    private void bindViews() {
        fissionImage = (FissionImageView) findViewById(R.id.iv_extra_img);
        progressLayout = (LinearLayout) findViewById(R.id.ll_progress);
        titleText = (TextView) findViewById(R.id.tv_title);
        durationText = (TextView) findViewById(R.id.tv_during);
        headerImage = (ImageView) findViewById(R.id.iv_header);
        shareButton = (Button) findViewById(R.id.btn_share);
        confirmButton = (Button) findViewById(R.id.btn_confirm);

        // One listener class serves both buttons and branches on the view id.
        shareButton.setOnClickListener(new FinishDialogClickListener());
        confirmButton.setOnClickListener(new FinishDialogClickListener());

    }

    private class FinishDialogClickListener extends DebouncedClickListener {
        @Override
        public void onNoDoubleClick(View v) {
            switch (v.getId()) {
                case R.id.btn_share:
                    // Share reaches share2Circle only for these three host types; for any other
                    // activity the tap does nothing.
                    if (activity instanceof GameActivity) {
                        GameActivity gameActivity = (GameActivity) activity;
                        gameActivity.share2Circle();
                    }else if(activity instanceof ARVideoPlayerActivity){
                        ARVideoPlayerActivity arVideoPlayerActivity = (ARVideoPlayerActivity) activity;
                        arVideoPlayerActivity.share2Circle();
                    }else if(activity instanceof ARModelPlayerActivity){
                        ARModelPlayerActivity arModelPlayerActivity = (ARModelPlayerActivity) activity;
                        arModelPlayerActivity.share2Circle();
                    }
                    break;
                case R.id.btn_confirm:

                    dismiss();

                    // The Intent is built from the application context but started from the host
                    // activity, so it launches without a new-task flag.
                    Intent intent = new Intent(App.Instance(), CompetitionOrientDetailActivity.class);

                    activity.startActivity(intent);
                    break;
            }
        }
    }

    private void showLoading() {

        progressLayout.setVisibility(View.VISIBLE);

        SimpleViewSwithcer progressBar = (SimpleViewSwithcer) findViewById(R.id.progressbar);
        final AVLoadingIndicatorView indicatorView = new AVLoadingIndicatorView(getContext());
        indicatorView.setIndicatorColor(0xffb5b5b5);
        indicatorView.setIndicatorId(11);
        // The indicator is built in code with a fixed colour and indicator id and then placed in
        // the switcher.
        progressBar.setView(indicatorView);

        // The animation start is deferred 100 ms and posted to the main thread through
        // IndicatorStartAction, after the indicator is in the switcher.
        Observable.timer(100, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new IndicatorStartAction(this, indicatorView));
    }

    /**
     * Stores the outcome and sets the matching title and header image before calling
     * Dialog.show().
     */
    public void show(boolean success) {
        this.success = success;
        if (this.success) {
            this.titleText.setText("恭喜游戏通关");
            headerImage.setBackgroundResource(R.drawable.bg_task_finish_success_header);
        } else {
            this.titleText.setText("挑战失败");
            headerImage.setBackgroundResource(R.drawable.bg_task_finish_fail_header);
        }
        super.show();
    }

    /**
     * Changes only the title and header, the same way show(boolean) does; it leaves the stored
     * outcome as it is and does not show the dialog.
     */
    public void setSuccess(boolean success, boolean syns) {

        if (success) {
            this.titleText.setText("恭喜游戏通关");
            headerImage.setBackgroundResource(R.drawable.bg_task_finish_success_header);
        } else {
            this.titleText.setText("挑战失败");
            headerImage.setBackgroundResource(R.drawable.bg_task_finish_fail_header);
        }

    }

    /**
     * Shows the loading row, then passes the ids unchanged to ApiRequests.foundTreasure;
     * FoundTreasureHandler later fills the title and duration and hides the loading row.
     */
    public void foundtreasure(long activityId, long itemId, long currentMissionId, long taskId
            , GetLocationActivityMissionNowInfoRet.ExtraMissionInfoEntity missionInfo) {

        showLoading();

        ApiRequests.foundTreasure(activityId, itemId, currentMissionId, taskId,
                new FoundTreasureHandler(this, missionInfo));
    }

}
