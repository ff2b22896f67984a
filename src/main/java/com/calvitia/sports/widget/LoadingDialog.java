package com.calvitia.sports.widget;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

/**
 * A progress dialog that waits minDelay ms before showing, so quick work never flashes it, and once
 * shown stays at least minShowTime ms so it never blinks away. show() and dismiss() may be called
 * at any time; the dialog catches up through DelayedStartRunnable and OwnerResetRunnable.
 */
public class LoadingDialog extends ProgressDialog {

	private static final int DEFAULT_MIN_DELAY = 500;
	private static final int DEFAULT_MIN_SHOW_TIME = 500;

	long startTime = -1L;
	boolean delayPending;
	boolean cancelled;
	boolean running;

	private int minDelay = DEFAULT_MIN_DELAY;
	private int minShowTime = DEFAULT_MIN_SHOW_TIME;
	private final Handler handler = new Handler(Looper.getMainLooper());
	private final Runnable delayedShow = new DelayedStartRunnable(this);
	private final Runnable delayedHide = new OwnerResetRunnable(this);

	public LoadingDialog(Context context) {
		super(context);
	}

	public LoadingDialog minDelay(int ms) {
		minDelay = ms;
		return this;
	}

	public LoadingDialog minShowTime(int ms) {
		minShowTime = ms;
		return this;
	}

	public LoadingDialog cancelable(boolean cancelable) {
		setCancelable(cancelable);
		return this;
	}

	@Override
	public void show() {
		cancelled = false;
		if (running) {
			handler.removeCallbacks(delayedHide);
			running = false;
		}
		if (isShowing() || delayPending) return;
		if (minDelay <= 0) {
			startTime = System.currentTimeMillis();
			showNow(this);
		} else {
			delayPending = true;
			handler.postDelayed(delayedShow, minDelay);
		}
	}

	@Override
	public void dismiss() {
		cancelled = true;
		handler.removeCallbacks(delayedShow);
		delayPending = false;
		long shownFor = System.currentTimeMillis() - startTime;
		if (startTime == -1L || shownFor >= minShowTime) {
			startTime = -1L;
			hideNow(this);
		} else if (!running) {
			running = true;
			handler.postDelayed(delayedHide, minShowTime - shownFor);
		}
	}

	static void showNow(LoadingDialog dialog) {
		dialog.showDialog();
	}

	static void hideNow(LoadingDialog dialog) {
		dialog.hideDialog();
	}

	private void showDialog() {
		super.show();
	}

	private void hideDialog() {
		if (isShowing()) super.dismiss();
	}
}
