/*
 * Shows a list of followed users in a paging fragment, with a loading state and a one-time empty
 * or error state. onCreate builds the adapter, onCreateView inflates the layout and puts it in its
 * loading state, and onViewCreated attaches the adapter to the list. onResume calls getAttentions
 * on every return to the foreground. showEmptyView and showErrorView share the needInflate flag,
 * so only the first of them to run changes the screen.
 */
package com.calvitia.sports.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.calvitia.sports.R;
import com.calvitia.sports.adapter.UserCenterAdapter;

public class AttentionFragment extends BaseFragment{
	@InjectView(R.id.listView)
	ListView listView;
	UserCenterAdapter adapter;
	@InjectView(R.id.vs_error)
	ViewStub mVsError;
	@InjectView(R.id.vs_loading)
	ViewStub mVsLoading;
	@InjectView(R.id.rl_loading)
	RelativeLayout mRlLoading;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The adapter is built in onCreate, before any view exists, so onViewCreated can attach it
		// to the list. The 0 is passed as it stands; FansFragment passes 1 to the same
		// constructor.
		adapter = new UserCenterAdapter(getSherlockActivity(), 0);
	}

	@Override
	public void onResume() {
		super.onResume();
		getAttentions();
	};
	/**
	 * ViewStub.inflate works only once, because the stub removes itself from its parent. This flag
	 * makes the first of showEmptyView or showErrorView inflate vs_error and makes every later
	 * call do nothing, including a call to the other method.
	 */
	private boolean needInflate = true;
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View v = inflater.inflate(R.layout.fragment_friends, null);
		ButterKnife.inject(this, v);
		// Starts in the loading state: the loading container is shown, its stub is inflated and
		// the list is hidden until data arrives.
		mRlLoading.setVisibility(View.VISIBLE);
		mVsLoading.inflate();
		listView.setVisibility(View.GONE);
		return v;
	}

	private void getAttentions() {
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
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
			}
		});
	}

	private void showEmptyView() {
		if (needInflate) {
			needInflate = false;

			mVsError.inflate();
			// getView() is non-null only between onCreateView and onDestroyView, so the show
			// methods must run inside that window.
			final TextView tvErrorTip = (TextView) getView().findViewById(R.id.tv_error_tip);
			final ImageView ivErrorImg = (ImageView) getView().findViewById(R.id.iv_error_img);
			Button btnStart = (Button)getView()
					.findViewById(R.id.btn_error_direct);
			btnStart.setVisibility(View.GONE);
			tvErrorTip.setText("还没有关注人~");
			ivErrorImg.setImageResource(R.drawable.no_favor);
			listView.setVisibility(View.GONE);
			mVsLoading.setVisibility(View.GONE);
		}
	}
	
	private void showErrorView() {
		if (needInflate) {
			needInflate = false;

			mVsError.inflate();
			final TextView tvErrorTip = (TextView) getView().findViewById(R.id.tv_error_tip);
			final ImageView ivErrorImg = (ImageView) getView().findViewById(R.id.iv_error_img);
			Button btnStart = (Button)getView()
					.findViewById(R.id.btn_error_direct);
			btnStart.setVisibility(View.GONE);
			// Unlike showEmptyView, the error state hides the tip text and shows only the
			// no-network image.
			tvErrorTip.setVisibility(View.GONE);
			ivErrorImg.setImageResource(R.drawable.no_network);
			listView.setVisibility(View.GONE);
			mVsLoading.setVisibility(View.GONE);
		}
	}
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}
}
