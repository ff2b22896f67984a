package com.calvitia.sports.fragments;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calvitia.sports.activity.BaseActivity;

/**
 * Base for the app's fragments: the screen that holds it, a root view kept across view
 * re-creation, and the hooks run when a host shows the fragment again (show after hide).
 */
public class BaseFragment extends Fragment {

	/** The inflated layout, kept while the fragment lives so a re-shown page keeps its state. */
	protected View mRootView;

	private static final long SHOW_DELAY_MS = 300;

	/**
	 * Inflates the layout the first time and returns true; later calls detach the kept root view
	 * from its old parent so it can be returned again, and return false.
	 */
	protected boolean initRootView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState, int layoutResId) {
		if (mRootView == null) {
			mRootView = inflater.inflate(layoutResId, container, false);
			return true;
		}
		ViewGroup parent = (ViewGroup) mRootView.getParent();
		if (parent != null) {
			parent.removeView(mRootView);
		}
		return false;
	}

	protected View getRootView() {
		return mRootView;
	}

	/** The screen this fragment is added to; every screen of the app is a BaseActivity. */
	public BaseActivity getSherlockActivity() {
		return (BaseActivity) getActivity();
	}

	/** Set by a page once the work of its first show is done. */
	boolean alreadyShowMe;

	/** Runs each time the host shows this fragment again after hiding it; nothing by default. */
	void onShowMe() {
	}

	/** Brings a page up to date when it is shown; the moments pages override it. */
	void refreshOnVisible() {
	}

	/** The work a page does once it is on screen; run by delayExecute. */
	void doSomeThingOnShowMe() {
	}

	/** Runs doSomeThingOnShowMe on the main thread a moment later, once the shown page has drawn. */
	void delayExecute() {
		new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
			@Override
			public void run() {
				if (isAdded()) {
					doSomeThingOnShowMe();
				}
			}
		}, SHOW_DELAY_MS);
	}

	/**
	 * Lays an empty state over the page: the icon above the text and, when buttonText is given, a
	 * button that runs listener.
	 */
	protected void showEmptyView(String text, int iconResId, String buttonText, View.OnClickListener listener) {
		if (!(mRootView instanceof ViewGroup) || getActivity() == null) {
			return;
		}
		LinearLayout empty = new LinearLayout(getActivity());
		empty.setOrientation(LinearLayout.VERTICAL);
		empty.setGravity(Gravity.CENTER);
		TextView textView = new TextView(getActivity());
		textView.setText(text);
		textView.setGravity(Gravity.CENTER);
		textView.setCompoundDrawablesWithIntrinsicBounds(0, iconResId, 0, 0);
		empty.addView(textView);
		if (buttonText != null && buttonText.length() > 0) {
			Button button = new Button(getActivity());
			button.setText(buttonText);
			button.setOnClickListener(listener);
			empty.addView(button);
		}
		((ViewGroup) mRootView).addView(empty, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT));
	}

	@Override
	public void onHiddenChanged(boolean hidden) {
		super.onHiddenChanged(hidden);
		if (!hidden) {
			onShowMe();
		}
	}
}
