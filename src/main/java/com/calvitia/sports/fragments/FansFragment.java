/*
 * Shows a list of fans with the same layout and loading, empty and error states as
 * AttentionFragment. Unlike that fragment, it requests data once in onCreate rather than on every
 * resume. onCreateView puts the screen in its loading state, and onViewCreated attaches the
 * adapter.
 */
package com.calvitia.sports.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.calvitia.sports.R;
import com.calvitia.sports.adapter.UserCenterAdapter;

public class FansFragment extends BaseFragment{
	@InjectView(R.id.listView)
	ListView listView;
	UserCenterAdapter adapter;
	@InjectView(R.id.vs_loading)
	ViewStub mVsLoading;
	@InjectView(R.id.rl_loading)
	RelativeLayout mRlLoading;
	@InjectView(R.id.vs_error)
	ViewStub mVsError;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Same adapter type as AttentionFragment, built with 1 instead of 0.
		adapter = new UserCenterAdapter(getSherlockActivity(), 1);

		getFans();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View v = inflater.inflate(R.layout.fragment_friends, null);
		ButterKnife.inject(this, v);
		mRlLoading.setVisibility(View.VISIBLE);
		mVsLoading.inflate();
		listView.setVisibility(View.GONE);
		return v;
	}

	private void getFans() {
	}

	@Override
	public void onShowMe() {
	}

	@Override
	void doSomeThingOnShowMe() {
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		listView.setAdapter(adapter);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}
	
	private void showEmptyView() {
		// This method has no once-only guard, so together showEmptyView and showErrorView may run
		// at most once per view. A second ViewStub.inflate throws IllegalStateException because
		// the stub has left its parent.
		mVsError.inflate();
		final TextView tvErrorTip = (TextView) getView().findViewById(R.id.tv_error_tip);
		final ImageView ivErrorImg = (ImageView) getView().findViewById(R.id.iv_error_img);
		Button btnStart = (Button)getView()
				.findViewById(R.id.btn_error_direct);
		btnStart.setVisibility(View.GONE);
		tvErrorTip.setText("还没有粉丝~");
		ivErrorImg.setImageResource(R.drawable.no_favor);
		listView.setVisibility(View.GONE);
		mVsLoading.setVisibility(View.GONE);
	}
	
	private void showErrorView() {
		mVsError.inflate();
		// The error state hides the tip text and shows only the no-network image.
		getView().findViewById(R.id.tv_error_tip).setVisibility(View.GONE);
		ImageView ivErrorImg = (ImageView) getView().findViewById(R.id.iv_error_img);
		Button btnStart = (Button)getView()
				.findViewById(R.id.btn_error_direct);
		btnStart.setVisibility(View.GONE);
		ivErrorImg.setImageResource(R.drawable.no_network);
		listView.setVisibility(View.GONE);
		mVsLoading.setVisibility(View.GONE);
	}
}
