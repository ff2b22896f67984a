/*
 * Shows one statistic of a Track on an animated progress wheel, and the field position picks
 * distance (0), pace (1) or calories (2). The values come from newInstance and are kept across
 * recreation by onSaveInstanceState and onCreate. onViewCreated sets up the views for the chosen
 * position and calls autoIncrement. autoIncrement starts a worker thread that moves the wheel step
 * by step, posts the fat-gram animation through a Handler and replaces any earlier worker. The
 * wheel's callback, which runs on the worker, sends each new value back to the UI thread.
 */
package com.calvitia.sports.fragments;

import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.calvitia.sports.R;
import com.calvitia.sports.Track;
import com.calvitia.sports.utils.DateTimeUtils;
import com.calvitia.sports.utils.LogUtils;
import com.calvitia.sports.utils.TextViewUtils;
import com.calvitia.sports.widget.ProgressWheel;
import com.calvitia.sports.widget.RiseNumberTextView;

public class BaseRankSportFragment extends Fragment {
	@InjectView(R.id.tv_progress)
	TextView mTvProgress;
	@InjectView(R.id.tv_notice)
	TextView mTvNotice;
	@InjectView(R.id.rl_circle)
	RelativeLayout mRlCircle;
	@InjectView(R.id.tv_data)
	TextView mTvData;
	@InjectView(R.id.tv_progress_unit)
	TextView mTvProgressUnit;
	@InjectView(R.id.ll_percent)
	LinearLayout mLlPercent;
	@InjectView(R.id.tv_tip)
	TextView mTvTip;
	@InjectView(R.id.progressBar)
	ProgressWheel mProgressBar;
	@InjectView(R.id.tv_gram)
	RiseNumberTextView mTvGram;
	
	private int position;
	private Track mTrack;
	/**
	 * A fraction, where 1.0 fills the wheel. Callers pass percent * 100 truncated to an int, so
	 * 0.756 becomes 75.
	 */
	private double percent;
	private boolean isDestroy;
	
	/**
	 * These values live in fields, not in the arguments Bundle. onSaveInstanceState keeps them
	 * for an instance the system recreates.
	 */
	public static BaseRankSportFragment newInstance(int position, double percent, Track mTrack) {
		BaseRankSportFragment fragment = new BaseRankSportFragment();
		fragment.setPosition(position);
		fragment.setPercent(percent);
		fragment.setTrack(mTrack);
		return fragment;
	}
	
	public void setTrack(Track mTrack) {
		this.mTrack = mTrack;
	}
	public void setPercent(double percent) {
		this.percent = percent;
	}
	public void setPosition(int position) {
		this.position = position;
	}
	/**
	 * Restarts the wheel animation for positions 0 to 2. It must run after onCreateView, because
	 * autoIncrement uses the views and hanlder set there.
	 */
	public void onShowMe() {
		switch (position) {
		case 0:
			autoIncrement((int) (percent * 100));
			break;
		case 1:
			autoIncrement((int) (percent * 100));
			break;
		case 2:
			autoIncrement((int) (percent * 100));
			break;
		default:
			break;
		}
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (savedInstanceState != null) {
			position = savedInstanceState.getInt("position");
			percent = savedInstanceState.getDouble("percent");
			mTrack = (Track) savedInstanceState.getSerializable("TRACK");
		}
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
	        Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.rank_sport_sample, null);
		ButterKnife.inject(this, view);
		// The Handler is tied to the thread running onCreateView, the main thread, so the delayed
		// gram animation it posts runs on the UI thread.
		hanlder = new Handler();
		return view;
	}
	
	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
	        super.onViewCreated(view, savedInstanceState);
	        TextViewUtils.setNormalNumberFont(getActivity(), mTvProgress);
			TextViewUtils.setGramNumberFont(getActivity(), mTvGram);
			TextViewUtils.setNormalNumberFont(getActivity(), mTvProgressUnit);
			TextViewUtils.setNormalNumberFont(getActivity(), mTvData);
			mProgressBar.setIncrementCallback(new ProgressWheel.IProgressWheelCallback() {
				@Override
				public void onProgressIncrement(final float progress) {
					// This callback runs on the worker thread. It posts to the UI thread only
					// while the fragment is attached and not destroyed, because getActivity() is
					// null once it is detached.
					if (!isDestroy && getActivity() != null) {
						getActivity().runOnUiThread(new Runnable() {
							@Override
							public void run() {
								if (mTvProgressUnit.getVisibility() != View.VISIBLE) {
									mTvProgressUnit.setVisibility(View.VISIBLE);
								}
								mTvProgress.setText((int) progress + "");
							}
						});
					}
				}
	        });
	        LogUtils.d("", "percent====" + percent);
        switch (position) {
    		case 0:
				int[] colors = { Color.parseColor("#00c300"), Color.parseColor("#c8d479"), Color.parseColor("#00c300") };
    			mProgressBar.setSweepGradientColors(colors);
				autoIncrement((int) (percent * 100));
				// Divides the distance by 1000 and adds a "km" suffix, so 5230 is shown as 5.23
				// km, assuming setDefaultDistanceText prints two decimals.
				TextViewUtils.setDefaultDistanceText(mTvData, mTrack.getDistance() / 1000f);
				mTvData.setText(mTvData.getText() + "km");
				mTvTip.setText("距离");
				break;
			case 1:
				mProgressBar.setVisibility(View.VISIBLE);
    			mTvGram.setVisibility(View.GONE);
    			mTvProgress.setVisibility(View.VISIBLE);
				int[] meiguiRoses = { Color.parseColor("#00c300"), Color.parseColor("#e6d058"), Color.parseColor("#ee621e"), Color.parseColor("#00c300") };
    			mProgressBar.setSweepGradientColors(meiguiRoses);
    			
				mTvTip.setText("配速");
				// Pace is turned into a long and shown as elapsed time, not as a number with a
				// unit.
				mTvData.setText(DateTimeUtils.formatElapsedTime(mTrack.getSpeedPace().longValue()));
				break;
			case 2:
				mTvTip.setText("热量");
				mProgressBar.setVisibility(View.INVISIBLE);
				mTvGram.setVisibility(View.VISIBLE);
				mTvProgress.setVisibility(View.GONE);
				mTvData.setVisibility(View.GONE);
				mTvGram.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.running_achievement_fire, 0, 0);
				// A negative padding of one dp10 pulls the fire drawable down onto the number
				// above it.
				mTvGram.setCompoundDrawablePadding(getResources().getDimensionPixelOffset(R.dimen.dp10) * -1);
				mTvProgressUnit.setText("克");
				mTvNotice.setText("脂肪热量");
				break;
			default:
				break;
    		}
	}
		
	private Handler hanlder;
	private final Object mLock = new Object();
	private Thread mWorker;
	@SuppressWarnings("deprecation")
	private void autoIncrement(int percent) {
		// Turns a whole percent into degrees of the wheel: 75 gives round(360 * 75 / 100) = 270,
		// and 100 gives 360.
		int length = Math.round(360f * percent / 100);
		final Thread worker;
		// The reset, the new final progress and the swap of mWorker happen under mLock. A running
		// worker also checks mWorker under mLock before each step, so it stops before it can step
		// the wheel past the reset.
		synchronized (mLock) {
		mProgressBar.resetCount();
		mTvProgress.setText("0");
		mTvGram.setText("0.00");
		hanlder.postDelayed(new Runnable() {
			@Override
			public void run() {
				mTvGram.setDuration(500);
				// Divides calories by 9, the usual kilocalories per gram of fat, so 450 calories
				// are shown as 50.00 grams. The call is posted with the same 500 ms delay that the
				// worker sleeps before it starts.
				mTvGram.withNumber(mTrack.getCalories().longValue() / 9.0f);
				mTvGram.start();
			}
		}, 500);
		mProgressBar.setFinalProgress(length);
		// Each call starts a new worker thread, which stops once the wheel reaches its final
		// progress or a newer worker replaces it.
		worker = new Thread(runnable);
		mWorker = worker;
		}
		// The thread is started outside the lock so the new worker can take mLock as soon as it
		// loops.
		worker.start();
	}
	
	// Steps the progress wheel up to its final progress off the UI thread
	final Runnable runnable = new Runnable() {
		
		@Override
		public void run() {
			try {
				Thread.sleep(500);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
			// The loop ends when the wheel reaches its final progress or when a newer worker
			// replaces this one. With 1 ms sleeps, 270 steps take at least 270 ms after the first
			// 500 ms delay.
			while (mProgressBar.getProgress() < mProgressBar
		            .getFinalProgress()) {
				synchronized (mLock) {
					if (Thread.currentThread() != mWorker) {
						break;
					}
					if (mProgressBar != null) {
						mProgressBar.incrementProgress();
					}
				}
				try {
					Thread.sleep(1);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
			}
		}
	};
	
	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putInt("position", position);
		outState.putDouble("percent", percent);
		outState.putSerializable("TRACK", mTrack);
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
		// After this, the progress callback stops posting UI updates, though a running worker may
		// keep stepping the wheel until it finishes.
		isDestroy = true;
	}
}
