/*
 * Shows a coupon reward dialog that starts with a loading indicator and then shows either a coupon
 * code or a message. A caller takes the handler from getMyPaopaoResponseHandler and uses it for
 * the server request. Codes 0 and 3015 reach loadSuccess, and errors reach loadFail. loadSuccess
 * stores the ticket that the exchange and copy clicks read, so those clicks do nothing until a
 * ticket arrives, and confirm dismisses the dialog and finishes the host activity.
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

public class PassWithTicketDialog extends Dialog {


    /**
     * The host activity, taken from the constructor's context; it opens the exchange page, runs
     * sharing and is finished on confirm.
     */
    private BaseActivity activity;


    private PassWithTicketResponseHandler responseHandler;

    private LinearLayout infoLayout;
    private LinearLayout progressLayout;
    private TextView ticketText;
    private TextView ticketCodeText;
    private TextView ticketTipsText;
    private TextView exchangeText;
    private Button copyButton;
    private Button shareButton;
    private Button confirmButton;

    /**
     * Null until loadSuccess runs; loadFail leaves it unchanged.
     */
    private GetLocationActivityMissionNowInfoRet.PrizeTicketInfoEntity ticket;

    private ClipboardManager clipboardManager;

    public PassWithTicketDialog(Context context) {
        super(context, R.style.MyDialogStyle);

        // The cast throws ClassCastException when the context is not a BaseActivity.
        activity = (BaseActivity) context;
        responseHandler = new PassWithTicketResponseHandler();
        clipboardManager = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);

        // The no-title feature must be requested before setContentView, or the platform throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_pass_with_ticket);

        initViews();
    }

    private void initViews() {
        infoLayout = (LinearLayout) findViewById(R.id.ll_info);
        progressLayout = (LinearLayout) findViewById(R.id.ll_progress);

        ticketText = (TextView) findViewById(R.id.tv_ticket);
        ticketCodeText = (TextView) findViewById(R.id.tv_ticket_code);
        ticketTipsText = (TextView) findViewById(R.id.tv_ticket_tips);

        exchangeText = (TextView) findViewById(R.id.tv_exchange);
        copyButton = (Button) findViewById(R.id.btn_copy);
        shareButton = (Button) findViewById(R.id.btn_share);
        confirmButton = (Button) findViewById(R.id.btn_confirm);
        // Each view gets its own listener instance, and onNoDoubleClick tells them apart by view
        // id.
        exchangeText.setOnClickListener(new PassWithTicketClickListener());
        copyButton.setOnClickListener(new PassWithTicketClickListener());
        shareButton.setOnClickListener(new PassWithTicketClickListener());
        confirmButton.setOnClickListener(new PassWithTicketClickListener());

        // setFlags replaces every paint flag with the underline flag alone.
        exchangeText.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);

        // Share is visible only for the three host types the share click can cast and call
        // share2Circle on; other hosts get the button removed.
        if (activity instanceof GameActivity || activity instanceof ARVideoPlayerActivity || activity instanceof ARModelPlayerActivity) {
            shareButton.setVisibility(View.VISIBLE);
        } else {
            shareButton.setVisibility(View.GONE);
        }

        // The indicator is prepared from the constructor, so it runs until a response arrives.
        startLoadingAnimation();
    }

    public PassWithTicketResponseHandler getMyPaopaoResponseHandler() {
        return responseHandler;
    }

    private void startLoadingAnimation() {
        SimpleViewSwithcer container = (SimpleViewSwithcer) findViewById(R.id.progressbar);
        AVLoadingIndicatorView loadingView = new AVLoadingIndicatorView(getContext());
        loadingView.setIndicatorColor(Color.parseColor("#B5B5B5"));
        loadingView.setIndicatorId(11);
        container.setView(loadingView);

        // After a single 400 ms tick, PassWithTicketLoadingStarter sets the indicator's START
        // status on the main thread.
        Observable.timer(400, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new PassWithTicketLoadingStarter(this, loadingView));
    }

    public void loadSuccess(UpdateExtraMissionRet updateExtraMissionRet) {
        GetLocationActivityMissionNowInfoRet.PrizeTicketInfoEntity ticket = updateExtraMissionRet.getResponse();
        // The update-success toast comes before the ticket check, so it also shows for code 3015
        // and for an empty code list.
        App.Instance().showToast("更新成功");

        this.ticket = ticket;

        progressLayout.setVisibility(View.INVISIBLE);
        infoLayout.setVisibility(View.VISIBLE);

        // No usable code means a null ticket, a null list or an empty list. The text is then
        // centered and grayed, code 3015 picks the already-completed message, and any other code
        // picks the coupons-exhausted message.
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
            // Tips are cleared and hidden here, whereas loadFail only clears them.
            ticketTipsText.setText("");
            ticketTipsText.setVisibility(View.GONE);
        } else {
            ticketText.setText(ticket.getTicketDesc());
            // Only the first code is shown, and it is the same one the copy button puts on the
            // clipboard.
            ticketCodeText.setText(ticket.getTicketCode().get(0));
            ticketTipsText.setText("优惠券兑换码：");
        }
    }

    /**
     * Runs on request error and keeps the earlier ticket, so exchange and copy stay inactive if no
     * success came first.
     */
    public void loadFail() {
        App.Instance().showToast("更新失败");

        LinearLayout root = (LinearLayout) ticketText.getParent();
        root.setGravity(Gravity.CENTER);
        ticketText.setTextColor(getContext().getResources().getColor(R.color.gray_a5323232));

        progressLayout.setVisibility(View.INVISIBLE);
        infoLayout.setVisibility(View.VISIBLE);
        ticketText.setText("请检查网络连接");

        copyButton.setVisibility(View.GONE);
        exchangeText.setVisibility(View.GONE);
        ticketTipsText.setText("");
    }

    /**
     * onSuccess ignores codes other than 0 and 3015, which leaves the dialog on its loading view;
     * onFinish does nothing.
     */
    public class PassWithTicketResponseHandler extends PaopaoResponseHandler {
        @Override
        public void onSuccess(BaseResponseInfo response) {
            // 3015 表示任务已完成，同样按成功处理
            if (response.getCode() == 0 || response.getCode() == 3015) {
                // The cast assumes the request was made for an UpdateExtraMissionRet.
                UpdateExtraMissionRet ret = (UpdateExtraMissionRet) response;
                loadSuccess(ret);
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

    private class PassWithTicketClickListener extends DebouncedClickListener {

        @Override
        public void onNoDoubleClick(View v) {

            switch (v.getId()) {
                case R.id.tv_exchange:
                    // ticket stays null until loadSuccess stores one, so the exchange link does
                    // nothing before then.
                    if (ticket != null) {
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
                // Closes the dialog first and then finishes the host activity.
                case R.id.btn_confirm:
                    PassWithTicketDialog.this.dismiss();
                    activity.finish();
                    break;
            }
        }
    }


}
