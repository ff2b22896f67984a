/*
 * Shows a task-result dialog whose title and header reflect success or failure, followed by a
 * coupon code or a message once a server response arrives. Callers use show(boolean) to record the
 * outcome and syns(true) or setSuccess(true, true) to start the loading indicator. They also pass
 * getMyPaopaoResponseHandler to the request. The handler shows ticket details only when success
 * and ready are both true and otherwise just hides the loading layout, and the exchange and copy
 * clicks read the ticket stored by loadSuccess.
 */
package com.calvitia.sports.competition.finish;

import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.Gravity;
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
import com.calvitia.sports.api.base.BaseResponseInfo;
import com.calvitia.sports.api.base.PaopaoResponseHandler;
import com.calvitia.sports.api.response.GetLocationActivityMissionNowInfoRet;
import com.calvitia.sports.api.response.UpdateExtraMissionRet;
import com.calvitia.sports.ar.ARModelPlayerActivity;
import com.calvitia.sports.ar.ARVideoPlayerActivity;
import com.calvitia.sports.click.DebouncedClickListener;
import com.calvitia.sports.enums.ModeCodes;
import com.calvitia.sports.game.GameActivity;

import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;

public class TaskFinishDialog extends Dialog {


    /**
     * The host activity, taken from the constructor's context; it opens the exchange page, runs
     * sharing and is finished on confirm.
     */
    private BaseActivity activity;


    private TaskFinishResponseHandler responseHandler;

    private LinearLayout infoLayout;
    private LinearLayout progressLayout;
    private TextView titleText;
    private ImageView headerImage;
    private TextView ticketText;
    private TextView ticketCodeText;
    private TextView ticketTipsText;
    private TextView exchangeText;
    private Button copyButton;
    private Button shareButton;
    private Button confirmButton;

    /**
     * Set only by show(boolean); setSuccess changes the views but not this flag.
     */
    private boolean success;
    /**
     * Set by syns; together with success, it decides whether a response shows ticket details.
     */
    private boolean ready;
    private GetLocationActivityMissionNowInfoRet.PrizeTicketInfoEntity ticket;

    private ClipboardManager clipboardManager;

    public TaskFinishDialog(Context context) {
        super(context, R.style.MyDialogStyle);

        // The cast throws ClassCastException when the context is not a BaseActivity.
        activity = (BaseActivity) context;
        responseHandler = new TaskFinishResponseHandler();
        clipboardManager = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);

        // The no-title feature must be requested before setContentView, or the platform throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_task_finish);

        initViews();
    }

    private void initViews() {
        infoLayout = (LinearLayout) findViewById(R.id.ll_info);
        progressLayout = (LinearLayout) findViewById(R.id.ll_progress);
        titleText = (TextView) findViewById(R.id.tv_title);
        headerImage = (ImageView) findViewById(R.id.iv_header);
        ticketText = (TextView) findViewById(R.id.tv_ticket);
        ticketCodeText = (TextView) findViewById(R.id.tv_ticket_code);
        ticketTipsText = (TextView) findViewById(R.id.tv_ticket_tips);

        exchangeText = (TextView) findViewById(R.id.tv_exchange);
        copyButton = (Button) findViewById(R.id.btn_copy);
        shareButton = (Button) findViewById(R.id.btn_share);
        confirmButton = (Button) findViewById(R.id.btn_confirm);
        // Each view gets its own listener instance, and onNoDoubleClick tells them apart by view
        // id.
        exchangeText.setOnClickListener(new TaskFinishClickListener());
        copyButton.setOnClickListener(new TaskFinishClickListener());
        shareButton.setOnClickListener(new TaskFinishClickListener());
        confirmButton.setOnClickListener(new TaskFinishClickListener());

        exchangeText.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);

        // Share is visible only for the three host types the share click can cast and call
        // share2Circle on.
        if (activity instanceof GameActivity || activity instanceof ARVideoPlayerActivity || activity instanceof ARModelPlayerActivity) {
            shareButton.setVisibility(View.VISIBLE);
        } else {
            shareButton.setVisibility(View.GONE);
        }

    }

    public TaskFinishResponseHandler getMyPaopaoResponseHandler() {
        return responseHandler;
    }

    private void startLoadingAnimation() {
        // The progress layout is made visible here because the indicator is not started from the
        // constructor.
        progressLayout.setVisibility(View.VISIBLE);

        SimpleViewSwithcer container = (SimpleViewSwithcer) findViewById(R.id.progressbar);
        AVLoadingIndicatorView loadingView = new AVLoadingIndicatorView(getContext());
        loadingView.setIndicatorColor(Color.parseColor("#B5B5B5"));
        loadingView.setIndicatorId(11);
        container.setView(loadingView);

        // After a single 100 ms tick, TaskFinishLoadingStarter sets the indicator's START status
        // on the main thread.
        Observable.timer(100, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new TaskFinishLoadingStarter(this, loadingView));
    }

    /**
     * Records the outcome before showing, so a response that arrives later is judged on it; true
     * picks the cleared title and success header, and false picks the failure ones.
     */
    public void show(boolean success) {
        this.success = success;

        if (success) {
            titleText.setText("恭喜游戏通关");
            headerImage.setBackgroundResource(R.drawable.bg_task_finish_success_header);
        } else {
            titleText.setText("挑战失败");
            headerImage.setBackgroundResource(R.drawable.bg_task_finish_fail_header);
        }
        // The title and header are set before super.show(), so the dialog first appears with them.
        super.show();
    }

    /**
     * Only true starts the loading indicator; false records the flag, so a later successful
     * response shows no ticket.
     */
    public void syns(boolean ready) {
        this.ready = ready;
        if (ready) {
            startLoadingAnimation();
        }
    }

    /**
     * Changes title and header without touching the success field; showLoading counts only on
     * success, so a failure never starts the indicator.
     */
    public void setSuccess(boolean success, boolean showLoading) {
        if (success) {
            titleText.setText("恭喜游戏通关");
            headerImage.setBackgroundResource(R.drawable.bg_task_finish_success_header);
            if (showLoading) {
                startLoadingAnimation();
            }
        } else {
            titleText.setText("挑战失败");
            headerImage.setBackgroundResource(R.drawable.bg_task_finish_fail_header);
        }
    }

    public void loadSuccess(UpdateExtraMissionRet updateExtraMissionRet) {

        // A null result only hides the loading layout, and the info layout, texts and ticket stay
        // as they were.
        if (updateExtraMissionRet == null) {
            progressLayout.setVisibility(View.GONE);
        } else {

            GetLocationActivityMissionNowInfoRet.PrizeTicketInfoEntity ticket = updateExtraMissionRet.getResponse();

            this.ticket = ticket;

            progressLayout.setVisibility(View.GONE);
            infoLayout.setVisibility(View.VISIBLE);

            // For example, with success and ready both true, code 3015 and no codes show the
            // already-completed message, while code 0 with an empty list shows the
            // coupons-exhausted message.
            if (ticket == null || ticket.getTicketCode() == null || ticket.getTicketCode().size() <= 0) {
                LinearLayout root = (LinearLayout) ticketText.getParent();
                root.setGravity(Gravity.CENTER);
                ticketText.setTextColor(getContext().getResources().getColor(R.color.gray_a5323232));
                if (updateExtraMissionRet.getCode() == 3015) {
                    ticketText.setText("该任务已完成");
                } else {
                    ticketText.setText("任务完成，优惠券已兑完");
                }
                copyButton.setVisibility(View.GONE);
                exchangeText.setVisibility(View.GONE);
                ticketTipsText.setText("");
                // Tips are cleared and hidden here, whereas loadFail only clears them.
                ticketTipsText.setVisibility(View.GONE);
            } else {
                ticketText.setText(ticket.getTicketDesc());
                // Only the first code is shown, and it is the same one the copy button puts on the
                // clipboard.
                ticketCodeText.setText(ticket.getTicketCode().get(0));
                ticketTipsText.setText("优惠券兑换码：");
            }
        }
    }

    /**
     * Runs on request error without a toast and keeps the earlier ticket, so exchange and copy
     * stay inactive unless a success came first.
     */
    public void loadFail() {
        LinearLayout root = (LinearLayout) ticketText.getParent();
        root.setGravity(Gravity.CENTER);
        ticketText.setTextColor(getContext().getResources().getColor(R.color.gray_a5323232));

        progressLayout.setVisibility(View.GONE);
        infoLayout.setVisibility(View.VISIBLE);
        ticketText.setText("请检查网络连接");

        copyButton.setVisibility(View.GONE);
        exchangeText.setVisibility(View.GONE);
        ticketTipsText.setText("");
    }

    /**
     * onSuccess ignores codes other than 0 and 3015, and onFinish does nothing.
     */
    public class TaskFinishResponseHandler extends PaopaoResponseHandler {
        @Override
        public void onSuccess(BaseResponseInfo response) {
            // For example, code 0 with success true and ready false calls loadSuccess(null), which
            // hides the spinner but shows no ticket.
            if (response.getCode() == 0 || response.getCode() == 3015) {
                // 仅在通关且已同步时显示奖券信息
                if (success && ready) {
                    UpdateExtraMissionRet ret = (UpdateExtraMissionRet) response;
                    loadSuccess(ret);
                } else {
                    loadSuccess(null);
                }
            }
        }

        @Override
        public void onError(BaseResponseInfo info) {
            loadFail();
        }

        @Override
        public void onFinish() {

        }
    }

    private class TaskFinishClickListener extends DebouncedClickListener {

        @Override
        public void onNoDoubleClick(View v) {

            switch (v.getId()) {
                case R.id.tv_exchange:
                    if (ticket != null) {
                        // 先关闭弹窗并结束当前页面，再打开兑换页
                        confirmButton.performClick();
                        // ticket is a field of the dialog, so its exchange URL can still be read
                        // after the dismiss and finish triggered above.
                        activity.startWebViewActivity(ticket.getExchangeUrl(), ModeCodes.MODE_ZERO);
                    }
                    break;
                case R.id.btn_copy:
                    // Uses the same test as the display branch in loadSuccess, so get(0) is never
                    // read from an empty list.
                    if (ticket != null && ticket.getTicketCode() != null && ticket.getTicketCode().size() > 0) {
                        ClipData clip = ClipData.newPlainText(null, ticket.getTicketCode().get(0));
                        clipboardManager.setPrimaryClip(clip);
                        App.Instance().showToast("已复制到剪切板");
                    }
                    break;
                case R.id.btn_share:
                    if (activity instanceof GameActivity) {
                        GameActivity gameActivity = (GameActivity) activity;
                        gameActivity.share2Circle();
                    } else if (activity instanceof ARVideoPlayerActivity) {
                        ARVideoPlayerActivity arVideoPlayerActivity = (ARVideoPlayerActivity) activity;
                        arVideoPlayerActivity.share2Circle();
                    } else if (activity instanceof ARModelPlayerActivity) {
                        ARModelPlayerActivity arModelPlayerActivity = (ARModelPlayerActivity) activity;
                        arModelPlayerActivity.share2Circle();
                    }
                    break;
                case R.id.btn_confirm:
                    // Closes the dialog first and then finishes the host activity.
                    TaskFinishDialog.this.dismiss();
                    activity.finish();
                    break;
            }
        }
    }


}
