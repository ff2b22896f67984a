package com.calvitia.sports.widget;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.Button;

/**
 * A button that must be held: while pressed, LongPressRunnable raises the progress by 2 every
 * 15 ms and reports it; on release the listener hears how the press ended and how far it got.
 */
public class LongPressButton extends Button {

	public interface ProgressListener {
		void onButtonPressProgress(int progress);

		/** endReason is END_RELEASED when the finger was lifted, END_CANCELLED when the touch was taken away. */
		void onButtonPressEnd(int endReason, int progress);
	}

	public static final int END_CANCELLED = 0;
	public static final int END_RELEASED = 1;

	final Object lock = new Object();
	final Handler handler = new Handler();
	ProgressListener progressListener;
	int progress;
	boolean stopped = true;
	private final Runnable ticker = new LongPressRunnable(this);

	public LongPressButton(Context context) {
		super(context);
	}

	public LongPressButton(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setProgressListener(ProgressListener listener) {
		progressListener = listener;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN:
				synchronized (lock) {
					progress = 0;
					stopped = false;
				}
				handler.removeCallbacks(ticker);
				handler.post(ticker);
				setPressed(true);
				return true;
			case MotionEvent.ACTION_UP:
				endPress(END_RELEASED);
				return true;
			case MotionEvent.ACTION_CANCEL:
				endPress(END_CANCELLED);
				return true;
			default:
				return true;
		}
	}

	private void endPress(int reason) {
		int reached;
		synchronized (lock) {
			if (stopped) return;
			stopped = true;
			reached = progress;
		}
		handler.removeCallbacks(ticker);
		setPressed(false);
		if (progressListener != null) progressListener.onButtonPressEnd(reason, reached);
	}
}
