/*
 * A full-screen dialog that runs a countdown before a run. onCreate applies the no-title style and
 * reads the Intent stored in the arguments under "intent". onResume sizes the window to the screen
 * width, and to the screen height minus the status bar, on a black background. onCreateView
 * inflates the layout, attaches the cancel and start listeners, and starts an RxJava interval
 * whose mapped ticks reach CountDownSubscriber on the main thread.
 */
package com.calvitia.sports.running;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.ImageView;

import com.nineoldandroids.animation.ObjectAnimator;
import com.nineoldandroids.animation.PropertyValuesHolder;
import com.calvitia.sports.R;
import com.calvitia.sports.utils.ScreenUtils;

import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;

public class RunningCountDownDialog extends DialogFragment {

    private ImageButton closeButton;

    Intent launchIntent;

    ImageView countdownView;

    private View rootView;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(DialogFragment.STYLE_NO_TITLE, R.style.MyDialogStyle);
        // getArguments must be non-null, so the dialog has to be created with a Bundle that holds
        // "intent".
        launchIntent = getArguments().getParcelable("intent");
    }

    @Override
    public void onResume() {
        super.onResume();
        Window window = getDialog().getWindow();
        WindowManager.LayoutParams dialogParams = window.getAttributes();
        dialogParams.width = ScreenUtils.getScreenWidth(getActivity());
        dialogParams.height = ScreenUtils.getScreenHeight(getActivity()) - ScreenUtils.getStatusBarHeight(getActivity());
        window.setBackgroundDrawableResource(R.color.black);
        window.setAttributes(dialogParams);
        getDialog().setCanceledOnTouchOutside(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.dialog_running_countdown, container);
        initViews();
        return rootView;
    }

    private void initViews() {
        closeButton = (ImageButton) rootView.findViewById(R.id.ib_close);
        countdownView = (ImageView) rootView.findViewById(R.id.iv_countdown);
        closeButton.setOnClickListener(new CountDownCancelListener(this));
        rootView.setOnClickListener(new CountDownStartListener(this));
        startCountdown();
    }

    /**
     * interval(0, 1s) emits at 0, 1, 2 and 3 seconds, and take(4) completes the stream after those
     * four ticks. Mapping runs off the main thread, and only delivery to the subscriber is
     * switched to it.
     */
    private void startCountdown() {
        //使用rxjava的interval每秒计时一次，共4次
        Observable
                .interval(0L, 1L, TimeUnit.SECONDS)
                .take(4)
                .map(new CountDownTickMapper(this))
                .doOnSubscribe(new CountDownStartAction(this))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new CountDownSubscriber(this));
    }

    /**
     * Scales countdownView from half size to full size and fades alpha from 0.8 to 1 over 1000 ms,
     * the same as the one-second tick spacing.
     */
    final void animateEntrance() {
        //进场动画，调用nineoldandroids方法
        PropertyValuesHolder alphaPVH = PropertyValuesHolder.ofFloat("alpha", 0.8f, 1f);
        PropertyValuesHolder scalePVHx = PropertyValuesHolder.ofFloat("scaleX", 0.5f, 1f);
        PropertyValuesHolder scalePVHy = PropertyValuesHolder.ofFloat("scaleY", 0.5f, 1f);
        ObjectAnimator
                .ofPropertyValuesHolder(countdownView, alphaPVH, scalePVHx, scalePVHy)
                .setDuration(1000).start();
    }
}
