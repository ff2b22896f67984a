package com.calvitia.sports.keeplive;

import android.app.Activity;
import android.os.Bundle;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;

import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;

/**
 * The one-pixel window the keep-alive alarm opens while the screen is off: it lifts the process
 * to the foreground for a moment and closes itself after a few seconds.
 */
public class AutoKeepLiveActivity extends Activity {

    /** How long the window stays, in seconds. */
    private static final long SHOW_SECONDS = 3;

    private Subscription finishSubscription;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Window window = getWindow();
        window.setGravity(Gravity.LEFT | Gravity.TOP);
        WindowManager.LayoutParams params = window.getAttributes();
        params.x = 0;
        params.y = 0;
        params.height = 1;
        params.width = 1;
        window.setAttributes(params);
        finishSubscription = Observable.timer(SHOW_SECONDS, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new AutoKeepLiveFinisher(this));
    }

    @Override
    protected void onDestroy() {
        if (finishSubscription != null && !finishSubscription.isUnsubscribed()) {
            finishSubscription.unsubscribe();
        }
        super.onDestroy();
    }
}
