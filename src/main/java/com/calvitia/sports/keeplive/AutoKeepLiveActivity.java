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

/*
 * 锁屏时由计步闹钟拉起的 1 像素界面：让进程回到前台一会儿，随后自行关闭。
 */
public class AutoKeepLiveActivity extends Activity {

	/** How long the one-pixel window stays before it closes itself. */
	private static final long SHOW_SECONDS = 3;

	private Subscription finishTimer;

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

		finishTimer = Observable.timer(SHOW_SECONDS, TimeUnit.SECONDS)
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe(new AutoKeepLiveFinisher(this));
	}

	@Override
	protected void onDestroy() {
		if (finishTimer != null) {
			finishTimer.unsubscribe();
		}
		super.onDestroy();
	}
}
