/*
 * Lists the moments of the user whose id comes from the "UserId" extra, with pull-to-refresh at
 * both ends. Pulling down resets paging and reloads the first page. Pulling up asks for items
 * older than the last loaded item's creation time. `onMomentsLoaded` replaces the list or appends
 * to it depending on `pageIndex`, and advances the page only when data arrived. Empty and
 * network-error states share one `ViewStub` that is inflated on first use. Results from the detail
 * screen remove or update single items.
 */
package com.calvitia.sports.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.ViewStub;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.android.volley.Response.Listener;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener2;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.calvitia.sports.App;
import com.calvitia.sports.R;
import com.calvitia.sports.adapter.MomentsAdapter;
import com.calvitia.sports.event.AnalyticsTracker;
import com.calvitia.sports.api.response.ActivitysRet;
import com.calvitia.sports.entity.MomentsEntity;
import com.calvitia.sports.holder.MomentItemHolder;
import com.calvitia.sports.network.client.ApiService;
import com.calvitia.sports.session.PaopaoSession;
import com.calvitia.sports.utils.LogUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的分享
 */
public class MyMomentsActivity extends BaseActivity {
	PullToRefreshListView listView;
	ViewStub emptyStub;
	String userId;
	private MomentsAdapter adapter;

	/**
	 * Number of moments requested per page.
	 */
	private final int pageSize = 10;
	/**
	 * Counts pages loaded; zero means the next response replaces the whole list instead of
	 * appending.
	 */
	int pageIndex = 0;
	/**
	 * Creation time of the last loaded item, sent as the paging cursor; zero asks for the newest
	 * items.
	 */
	long lastId = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_moments);
		// A missing extra gives 0, which becomes the string "0" and is parsed back to a long for
		// each request.
		userId = String.valueOf(getIntent().getLongExtra("UserId", 0));

		initViews();
		// Shows the refresh indicator 200 ms after creation; the first page is requested through
		// the pull-down listener.
		listView.postDelayed(new Runnable() {
			@Override
			public void run() {
				listView.setRefreshing(true);
			}
		}, 200);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// 19 means the moment was deleted in the detail screen, 20 that it was changed.
		if (resultCode == 19) {
			if (data != null) {
				MomentsEntity entity = (MomentsEntity) data.getExtras().getSerializable("ActivityEntity");
				if (entity != null) {
					adapter.removeActivity(entity.getSId());
				}
			}
		} else if (resultCode == 20) {
			if (data != null) {
				MomentsEntity entity = (MomentsEntity) data.getExtras().getSerializable("ActivityEntity");
				if (entity != null) {
					adapter.updateActivity(entity);
				}
			}
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	private void initViews() {
		initTitleBar();
		setTitleText(R.string.user_dynamic);
		listView = (PullToRefreshListView) findViewById(R.id.listView);

		emptyStub = (ViewStub) findViewById(R.id.vs_empty);

		List<Class<?>> itemHolders = new ArrayList<Class<?>>();
		itemHolders.add(MomentItemHolder.class);

		adapter = new MomentsAdapter(this, itemHolders);
		listView.setAdapter(adapter);

		listView.setMode(Mode.BOTH);
		listView.setPullToRefreshOverScrollEnabled(false);
		

		listView.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

				// The row id is passed to `openMomentDetail` as the adapter position.
				openMomentDetail((int) id);
			}
		});

		listView.setOnRefreshListener(new OnRefreshListener2<ListView>() {
			@Override
			public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
				// Resetting both values makes the response replace the list rather than add to it.
				lastId = 0;
				pageIndex = 0;
				requestMoments(pageIndex, pageSize, lastId, Long.valueOf(userId));
			}

			@Override
			public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
				// Uses the last item's creation time as the cursor, for example 1700000000 if that
				// is the oldest item shown; `pageIndex` keeps its value.
				lastId = 0;
				if (adapter.getCount() > 0) {
					lastId = adapter.getItem(adapter.getCount() - 1).getCreateTime();
				}
				requestMoments(pageIndex, pageSize, lastId, Long.valueOf(userId));
			}
		});
	}

	final void openMomentDetail(int position) {

		MomentsEntity entity = adapter.getItem(position);
		if (entity == null) {
			LogUtil.e("ActivityEntity is null");
			return;
		}
		AnalyticsTracker.DynamicAttendItemClicked();

		Intent intent = new Intent(this, MomentDetailActivity.class);
		Bundle bundle = new Bundle();
		bundle.putSerializable("ActivityEntity", entity);
		intent.putExtra("DailyId", String.valueOf(entity.getSId()));
		// Deletion is offered only when the current user's digital id matches the moment owner's
		// id.
		intent.putExtra("deleteAble", PaopaoSession.getInstance().getCurrentUser().getDigitalId().longValue() == entity.getDigitalId());
		intent.putExtra("toUserId", entity.getDigitalId());
		intent.putExtras(bundle);
		// The detail screen's result comes back through `onActivityResult` as result code 19 or
		// 20.
		startActivityForResult(intent, 0);

	}

	/**
	 * The parameters hide the fields. The captured `pageIndex` decides whether a failure shows the
	 * error view, while `onMomentsLoaded` reads the field.
	 */
	final void requestMoments(final int pageIndex, final int pageSize, long lastId, long userId) {

		ApiService.getMomentsByUserId(pageIndex, pageSize, lastId, userId,
				new Listener<ActivitysRet>() {
					@Override
					public void onResponse(ActivitysRet response) {
						if (response != null && response.getStatus() == 0) {

							final List<MomentsEntity> entities = response.getResponse();
							onMomentsLoaded(entities);

						} else {
							if (response != null && !TextUtils.isEmpty(response.getMessage())) {
								App.Instance().showToast(response.getMessage());
							}

							// if error
							if (pageIndex == 0) {
								showNetworkError();
							}
						}
						// Runs for both outcomes; on success `onMomentsLoaded` has already ended
						// the refresh the same way.
						listView.onRefreshComplete();
						listView.setMode(Mode.BOTH);
					}

				});
	}

	private void onMomentsLoaded(final List<MomentsEntity> dataToParse) {

		// Example: the first page returns 10 items and `pageIndex` becomes 1. A pull-up returns 10
		// more, which are appended, and it becomes 2. An empty pull-up shows the end-of-list toast
		// and it stays 2.
		if (pageIndex == 0) {
			if (dataToParse == null || dataToParse.size() == 0) {
				showEmptyView();
			} else {
				pageIndex++;
			}
			// The first-page result is passed to the adapter even when it is null or empty.
			adapter.setActivitys(dataToParse);
		} else {
			if (dataToParse == null || dataToParse.size() == 0) {
				App.Instance().showToast(R.string.end_of_list_toast);
			} else {
				adapter.addActivitys(dataToParse);
				pageIndex++;
			}
		}

		// The empty view is hidden as soon as the adapter holds any item.
		if (adapter.getCount() != 0) {
			hideEmptyView();
		}

		adapter.notifyDataSetChanged();
		onRefreshFinished();
	}
	
	final void onRefreshFinished() {
		listView.onRefreshComplete();
		listView.setMode(Mode.BOTH);
	}

	
	private void hideEmptyView() {
		// A `ViewStub` has a parent only until it is inflated, and inflating twice throws, so the
		// parent check decides whether to inflate. After inflation `setVisibility` acts on the
		// inflated layout.
		ViewParent emptyParent = emptyStub.getParent();
		if (emptyParent != null && emptyParent instanceof ViewGroup) {
			emptyStub.inflate();
			emptyStub.setVisibility(View.INVISIBLE);
		} else {
			emptyStub.setVisibility(View.INVISIBLE);
		}
	}

	final void showEmptyView() {
		ViewParent emptyParent = emptyStub.getParent();
		if (emptyParent != null && emptyParent instanceof ViewGroup) {
			emptyStub.inflate();
		}
		emptyStub.setVisibility(View.VISIBLE);
		// These views exist only after the stub is inflated and are looked up through the
		// activity.
		TextView emptyTv = (TextView) findViewById(R.id.tv_error_tip);
		emptyTv.setText("还没有动态哟~");
		emptyTv.setVisibility(View.VISIBLE);

		ImageView emptyImg = (ImageView) findViewById(R.id.iv_error_img);
		emptyImg.setImageResource(R.drawable.no_moment);

		Button btnPost = (Button) findViewById(R.id.btn_error_direct);
		btnPost.setText("发表动态");
	
		// The post button stays hidden, and the list itself is hidden along with it.
		btnPost.setVisibility(View.GONE);
		listView.setVisibility(View.GONE);
	}

	final void showNetworkError() {

		ViewParent emptyParent = emptyStub.getParent();
		// Inflation and the retry listener happen only on the first error; later errors only
		// toggle visibility, so the listener is attached once.
		if (emptyParent != null && emptyParent instanceof ViewGroup) {
			emptyStub.inflate();
			TextView emptyTv = (TextView) findViewById(R.id.tv_error_tip);
			emptyTv.setVisibility(View.GONE);

			ImageView emptyImg = (ImageView) findViewById(R.id.iv_error_img);
			emptyImg.setImageResource(R.drawable.no_network);

			Button btnPost = (Button) findViewById(R.id.btn_error_direct);
			btnPost.setText("重试一下");

			// 重试
			btnPost.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// Retry restarts from the first page, just like a pull-down.
					lastId = 0;
					pageIndex = 0;
					requestMoments(pageIndex, pageSize, lastId, Long.valueOf(userId));
				}
			});
			// When items are already shown they stay visible and only a toast reports the failure.
			if (adapter.getCount() > 0) {
				emptyStub.setVisibility(View.GONE);
				App.Instance().showToast(R.string.loading_more_failed_toast);
			} else {
				emptyStub.setVisibility(View.VISIBLE);
			}
		} else {
			if (adapter.getCount() > 0) {
				App.Instance().showToast(R.string.loading_more_failed_toast);
			} else {
				emptyStub.setVisibility(View.VISIBLE);
			}
		}

	}

}
