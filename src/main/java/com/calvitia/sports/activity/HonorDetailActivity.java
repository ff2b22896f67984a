/*
 * Shows one running honor, read from the local database by the sid passed in the intent. A
 * finished honor (status above zero) shows its selected medal and asks the server for details.
 * Those details fill the finished panel and are written back into the honor's record as JSON. An
 * unfinished honor shows its unselected medal and its description text. The detail button finds
 * the run's track locally by user id and running sid, or downloads its coordinates, and passes the
 * track through the handler to playback. `honorItem` is set only by the server response, so
 * sharing and the detail button depend on that response having arrived.
 */
package com.calvitia.sports.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.android.volley.Response;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.calvitia.sports.App;
import com.calvitia.sports.Coordinate;
import com.calvitia.sports.R;
import com.calvitia.sports.RunningHonor;
import com.calvitia.sports.Track;
import com.calvitia.sports.TrackDao;
import com.calvitia.sports.api.response.GetDatasRet;
import com.calvitia.sports.api.response.GetParticularHonorRet;
import com.calvitia.sports.manager.DaoManager;
import com.calvitia.sports.manager.UserManager;
import com.calvitia.sports.network.client.ApiService;
import com.calvitia.sports.session.PaopaoSession;
import com.calvitia.sports.ui.DialogUtils;
import com.calvitia.sports.utils.DateUtils;
import com.calvitia.sports.utils.ImageOptionsHelper;
import com.calvitia.sports.utils.ShareHelper;
import com.calvitia.sports.utils.TrackUtils;
import com.calvitia.sports.widget.LoadingDialog;

import java.util.List;

import de.greenrobot.dao.query.QueryBuilder;

public class HonorDetailActivity extends BaseActivity implements View.OnClickListener{
	protected static final String TAG = HonorDetailActivity.class.getSimpleName();
	/**
	 * Static, so every instance of this screen uses the same image options.
	 */
	private static DisplayImageOptions imageOptions = ImageOptionsHelper
			.getMomentsImageOptions();

	private ImageView medalImage;
	private TextView unfinishDesc, honorName, userName, finishDesc, timeView;
	private RelativeLayout finishedContainer;
	private Button detailButton;
	private long honorSid = 0;

	private RunningHonor honor = null;
	/**
	 * Stays null until `fetchHonor` gets a status-0 response; `share` and `openRunningTrack` check
	 * for null before using it.
	 */
	GetParticularHonorRet.HonorDatasItem honorItem;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_honor_detail);

		// Defaults to -1 when the extra is missing; the database lookup below decides whether the
		// screen shows anything.
		honorSid = getIntent().getLongExtra(
				"calvitia.intent.extra.HONOR_SID", -1);

		honor = UserManager.INSTACNE.getRunningHonorFromDB(this, honorSid);

		// With no honor the screen closes before `initViews`, so none of the view fields are ever
		// bound.
		if (honor == null) {
			finish();
		} else {
			initViews();

			// A status above zero marks the honor as finished; only then are server details
			// fetched and the detail button made reachable.
			if (honor.getHonorStatus() > 0) {
				ImageLoader.getInstance().displayImage(
						honor.getAchievementSelected(), medalImage, imageOptions);
				fetchHonor(honorSid);
			} else {
				ImageLoader.getInstance().displayImage(
						honor.getAchievementUnSelected(), medalImage, imageOptions);
				showUnfinished(honor.getImageDescript());
			}

		}
	}

	private void initViews() {
		// Only finished honors get a visible right button labelled as share; unfinished ones keep
		// the title bar without it.
		if(honor.getHonorStatus() > 0){
			setupTitleBar(0, R.string.honor_detail_title, View.VISIBLE);
			setRightButtonText(R.string.share);
		}else{
			setupTitleBar(0, R.string.honor_detail_title, View.INVISIBLE);
		}
		
		medalImage = (ImageView) findViewById(R.id.iv_medal);
		unfinishDesc = (TextView) findViewById(R.id.tv_unfinish_desc);
		finishedContainer = (RelativeLayout) findViewById(R.id.rl_finished_container);
		honorName = (TextView) findViewById(R.id.tv_honor_name);
		userName = (TextView) findViewById(R.id.tv_user_name);
		finishDesc = (TextView) findViewById(R.id.tv_desc2);
		timeView = (TextView) findViewById(R.id.tv_time);
		
		detailButton = (Button) findViewById(R.id.btn_detail);
		detailButton.setOnClickListener(this);

		// Both finished-state views start hidden, and `showUnfinished` or `showHonorDetail` then
		// picks which state to show.
		detailButton.setVisibility(View.GONE);
		finishedContainer.setVisibility(View.GONE);
		

	}

	private void showUnfinished(String description) {
		unfinishDesc.setVisibility(View.VISIBLE);
		finishedContainer.setVisibility(View.GONE);
		detailButton.setVisibility(View.GONE);
		unfinishDesc.setText(description);
	}

	private void showHonorDetail(GetParticularHonorRet.HonorDatasItem item) {
		unfinishDesc.setVisibility(View.GONE);
		finishedContainer.setVisibility(View.VISIBLE);
		detailButton.setVisibility(View.VISIBLE);

		honorName.setText(item.getActivityName());
		userName.setText(item.getUserName());
		finishDesc.setText(getFinishDesc(item.getActivitySubName(),
				item.getFinishTime()));
		timeView.setText(DateUtils.formatHonorElapsedTime(item.getTotalTime()));
		 // Stores the whole server item as the honor's additional data, so the local record holds
		 // the last fetched details.
		 UserManager.INSTACNE.updateRunningHonorAdditionalData(this, honorSid,
		 JSON.toJSONString(item) );
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.btn_detail) {
			openRunningTrack();
		}
	}

	@Override
	protected void share() {
		// 分享到第三方平台
		String message = getString(R.string.share_daily_title);

		// Until details arrive, the share text is the generic title string; afterwards it names
		// the activity, sub-name and formatted total time.
		if (honorItem != null) {
			message = "我完成了" + honorItem.getActivityName() + " "
					+ honorItem.getActivitySubName() + "项目，用时"
					+ DateUtils.formatElapsedTime(honorItem.getTotalTime())
					+ "!";
		}

		String image = "";

		ShareHelper.getInstance(this).openChoosePlatform(this,
				findViewById(R.id.content), detailButton, message,
				"@" + getString(R.string.share_daily_content), "", image,
				false);

	}

	private void openRunningTrack() {
		QueryBuilder<Track> qb = DaoManager.getDaoSessionInstance(App.Instance()
				.getApplicationContext()).getTrackDao().queryBuilder();

		// Without a fetched item or with a running sid of zero or less, the button does nothing.
		if (honorItem != null && honorItem.getRunningSid() > 0) {
			long runningSid = honorItem.getRunningSid();

			// `unique()` returns the single matching track or null, so the lookup must match at
			// most one row per user and running sid.
			Track track = qb.where(
					TrackDao.Properties.UserId.eq(PaopaoSession.getUserId()),
					TrackDao.Properties.RunningSid.eq(runningSid)).unique();

			if (track == null) {
				// The loading dialog is shown only on the network path; it is dismissed by the
				// handler, or here when the response has no items.
				showLoading();
				ApiService.getDatas("0", String.valueOf(runningSid), "1",
						new Response.Listener<GetDatasRet>() {
							@Override
							public void onResponse(GetDatasRet response) {
								if (response != null
										&& response.getItems() != null) {
									List<Coordinate> coords = response
											.getItems();
									Track trackFromOnline = TrackUtils
											.getHistoryTrack(coords);

									// Both the downloaded and the local track are posted as
									// message 1, so playback always starts from the handler's case
									// 1.
									Message message = new Message();
									message.obj = trackFromOnline;
									message.what = 1;
									handler.sendMessage(message);
								} else {
									hideLoading();
								}
							}
						});
			} else {
				Message message = new Message();
				message.obj = track;
				message.what = 1;
				handler.sendMessage(message);
			}
		}
	}

	/**
	 * fetch honor detail
	 * 
	 */
	private void fetchHonor(long honorSid) {
		// Every response that reaches the listener hides the progress dialog, whether or not its
		// status is 0.
		DialogUtils.showProgress(HonorDetailActivity.this);

		ApiService.requestParticularHonor(honorSid,
				new Response.Listener<GetParticularHonorRet>() {
					@Override
					public void onResponse(GetParticularHonorRet response) {
						if (response != null) {
							if (response.getStatus() == 0) {
								// Only the first element of the response list is used as the
								// honor's details.
								honorItem = response.getResponse().get(0);
								showHonorDetail(honorItem);
							}
						}
						DialogUtils.hideProgress();
					}
				});
	}

	/**
	 * 获取完成描述
	 * 
	 * @param honorName
	 *            勋章名字
	 * @param finishTime
	 *            完成时间
	 * @return 描述字符串
	 */
	public String getFinishDesc(String honorName, long finishTime) {
		// `finishTime` is in seconds and is scaled to milliseconds before formatting; for example
		// 1400000000 becomes 1400000000000.
		return String.format("跑跑号:%s\n成功完成%s\n%s",
				String.valueOf(PaopaoSession.getUserId()), honorName,
				DateUtils.longToString(finishTime * 1000));
	}

	private LoadingDialog loadingDialog;

	private void showLoading() {
		// A dialog is created only when none is held, so repeated calls while loading do not stack
		// dialogs.
		if (loadingDialog == null) {
			loadingDialog = new LoadingDialog(this);
			loadingDialog.minDelay(0);
			loadingDialog.minShowTime(0);
			loadingDialog.setMessage(getString(R.string.waiting));
			loadingDialog.cancelable(false);
			loadingDialog.setCanceledOnTouchOutside(false);
			loadingDialog.show();
		}
	}

	final void hideLoading() {
		if (loadingDialog != null) {
			loadingDialog.dismiss();
			// Clearing the field lets the next `showLoading` build a fresh dialog.
			loadingDialog = null;
		}
	}

	/**
	 * Built as a field, so it is bound to the looper of the thread constructing the activity; the
	 * track callback uses it to open playback there.
	 */
	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1:
				hideLoading();
				VideoPlaybackActivity.openPlayback((Track) msg.obj,
						HonorDetailActivity.this);
				break;
			}
		}
	};
}
