/*
 * Runs a game screen built on a downloaded picture, loaded in two stages. onCreate reads task ids
 * from the Intent and requests the JSON config. onEventAsync parses the config into gameTask and
 * requests the picture, and onEventMainThread decodes the picture and calls startGame. GameView
 * reports completion through onGameStatus, which posts ShowResultRunnable to show the result and
 * submit the mission. Sharing is only allowed once the game state is Over.
 */
package com.calvitia.sports.game;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.alibaba.fastjson.JSON;
import com.nineoldandroids.animation.ObjectAnimator;
import com.nineoldandroids.animation.PropertyValuesHolder;
import com.calvitia.sports.App;
import com.calvitia.sports.R;
import com.calvitia.sports.activity.BaseActivity;
import com.calvitia.sports.competition.CompetitionTaskManager;
import com.calvitia.sports.competition.finish.TaskFinishDialog;
import com.calvitia.sports.entity.GameTaskEntity;
import com.calvitia.sports.manager.ResDownloadManager;
import com.calvitia.sports.task.ResDownloadAsyncTask;
import com.calvitia.sports.utils.FileUtils;
import com.calvitia.sports.utils.PhoneDataDetector;
import com.calvitia.sports.utils.ShareHelper;
import com.umeng.socialize.bean.SHARE_MEDIA;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * 
 * 功能:游戏界面
 *
 */
public class GameActivity extends BaseActivity implements View.OnClickListener, GameView.GameStatusListener {
	
	/**
	 * Both result handlers receive the same event type and use these keys to pick out their own
	 * download.
	 */
	private static final String GAME_JSON_KEY = "game_json_res";
	
	private static final String GAME_RES_KEY = "game_res";

	GameView gameView;
	LinearLayout gameLayout;

	ImageView screenImage;
	
	private ImageView passImage;
	
	/**
	 * Null until the JSON config is parsed. submitExtraMission reads its reward minutes, so it
	 * must not run before that.
	 */
	private GameTaskEntity gameTask;
	
	private Bitmap gameBitmap;
	
	private TaskFinishDialog originBitmapView;
	
	// 当前任务所属赛事Id
	private int activityId;
	
	// 当前赛事的训练路径ID
	private int pathId;
	
	// 任务所属训练路径中的Item
	private int itemId;
	
	// 任务Id
	private int taskId;
	
	// 任务类型
	private int missionType;
	
	private int isExtra;
	
	private int ticketId;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Registered here until onDestroy, so download results that come while the screen is
		// stopped still load the game. The isRegistered check keeps onStart from registering twice.
		EventBus.getDefault().register(this);
		// Only for the huawei PhoneCode, the navigation bar is hidden in immersive mode.
		if (PhoneDataDetector.detecorPhone() == PhoneDataDetector.PhoneCode.huawei) {
			WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
			layoutParams.systemUiVisibility = (View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_IMMERSIVE);
			getWindow().setAttributes(layoutParams);
		}
		initContentViewWithWhiteHeadBar(R.layout.activity_game, false);
		initViews();

		Intent intent = getIntent();
		List<String> urls = intent.getStringArrayListExtra("task_url");
		// Each id defaults to 0 when its extra is absent. activityId also names the cache folder
		// where downloaded files are looked up.
		activityId = intent.getIntExtra("activity_id", 0);
		pathId = intent.getIntExtra("path_id", 0);
		itemId = intent.getIntExtra("item_id", 0);
		taskId = intent.getIntExtra("task_id", 0);
		missionType = intent.getIntExtra("mission_type", 0);
		isExtra = intent.getIntExtra("is_extra", 0);
		ticketId = intent.getIntExtra("ticketId", 0);
		// The progress UI stays up until the picture arrives; a successful JSON download alone
		// does not hide it.
		showResDownloading();
		// 先下载游戏的json配置
		ResDownloadManager.getInstance().updateCompetitionSingleRes(urls, activityId,
				pathId, GAME_JSON_KEY, false);
	}
	
	@Override
	protected void onStart() {
		super.onStart();
		if (!EventBus.getDefault().isRegistered(this)) {
			EventBus.getDefault().register(this);
		}
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		EventBus.getDefault().unregister(this);
	}
	
	@Override
	public void finish() {
		setResult(RESULT_OK);
		super.finish();
	}

	private void initViews() {
		initHeadBar(View.VISIBLE, "\u4e5d\u5bab\u683c\u62fc\u56fe", View.GONE);
		gameLayout = (LinearLayout) findViewById(R.id.game_layout);
		screenImage = (ImageView) findViewById(R.id.screen_pic);
		passImage = (ImageView) findViewById(R.id.iv_pass);
		findViewById(R.id.reset_game_btn).setOnClickListener(this);
		findViewById(R.id.btn_share_friend).setOnClickListener(this);
		// Sharing starts disabled, and ShowResultRunnable enables it after the game ends.
		findViewById(R.id.btn_share_friend).setEnabled(false);
	}

	@Override
	public void onClick(View v) {
		// The reset button reruns startGame, which reuses the existing GameView and only creates
		// it the first time.
		if (v.getId() == R.id.reset_game_btn) {
			startGame();
		} else if (v.getId() == R.id.btn_share_friend) {
			if (gameView != null && gameView.getGameState() == GameView.GameState.Over) {
				shareToWeixinCircle(SHARE_MEDIA.WEIXIN_CIRCLE);
			} else {
				App.Instance().showToast("\u8bf7\u5148\u5b8c\u6210\u6e38\u620f\uff0c\u518d\u5206\u4eab");
			}
		}
	}

	public void share2Circle() {
		if (gameView != null && gameView.getGameState() == GameView.GameState.Over) {
			shareToWeixinCircle(SHARE_MEDIA.WEIXIN_CIRCLE);
		} else {
			App.Instance().showToast("\u8bf7\u5148\u5b8c\u6210\u6e38\u620f\uff0c\u518d\u5206\u4eab");
		}
	}

	private void shareToWeixinCircle(SHARE_MEDIA shareMedia) {
		ShareHelper.getInstance().doShare(this, shareMedia, findViewById(R.id.screen_layout), null, "", 
				"\u7231\u4e0a\u8dd1\u8dd1\u7231\u4e0a\u8dd1", "", "", new ShareListener(this));
	}

	private void startGame() {
		if (gameView == null) {
			// The view is its own touch listener, and this activity receives its status callback.
			gameView = new GameView(this, this);
			gameView.setOnTouchListener(gameView);
			gameView.setFocusable(true);
			gameView.setFocusableInTouchMode(true);
			gameLayout.addView(gameView);
		}

		int w = gameLayout.getWidth();
		int h = gameLayout.getHeight();
		gameView.setSize(w, h);
		
		// The preview becomes a square whose side is the smaller layout dimension. For example, a
		// 1080 by 1400 layout gives 1080 by 1080.
		int needSize = w < h ? w : h;
		ViewGroup.LayoutParams params = screenImage.getLayoutParams();
		params.width = needSize;
		params.height = needSize;
		screenImage.setLayoutParams(params);
		gameView.startGame(3, gameBitmap, gameBitmap, null, null);
	}
	
	@Override
	public void onGameStatus() {
		// runOnUiThread makes the view changes in ShowResultRunnable run on the UI thread,
		// whichever thread calls this.
		runOnUiThread(new ShowResultRunnable(this));
	}
	
	void submitExtraMission(boolean finish) {
		TaskFinishDialog dialog = new TaskFinishDialog(this);
		dialog.show(finish);
		// The dialog's syns flag is true only when a positive ticketId was passed in.
		dialog.syns(ticketId > 0);
		// finish is sent as 1 or 0, and the dialog's response handler receives the result.
		CompetitionTaskManager.instance().updateExtraMission(this, activityId,itemId,
				finish ? 1: 0,
				taskId,
				missionType,
				gameTask.getRewardMinute(),
				isExtra,
				ticketId,
				dialog.getMyPaopaoResponseHandler());
	}
	
	final void showPassAnimation() {
		passImage.setVisibility(View.VISIBLE);
		// Over 800 ms the badge fades in and shrinks from double size, reaching its final look at
		// the midpoint and holding it.
		PropertyValuesHolder alpha = PropertyValuesHolder.ofFloat("alpha", 0f,1f,1f);
		PropertyValuesHolder scaleX = PropertyValuesHolder.ofFloat("scaleX", 2f, 1f, 1f);
		PropertyValuesHolder scaleY = PropertyValuesHolder.ofFloat("scaleY", 2f, 1f, 1f);
		ObjectAnimator.ofPropertyValuesHolder(passImage, alpha, scaleX,scaleY).setDuration(800).start();
	}
	
	// 游戏图片下载完成后加载图片并开始游戏，失败则重试下载
	public void onEventMainThread(ResDownloadAsyncTask.downloadResultEvent event) {
		// Only the picture download is handled here on the main thread; the JSON download goes to
		// onEventAsync.
		if ( event == null || !event.getTaskKey().equals(GAME_RES_KEY)) {
			return;
		}
		if (event.isSuccess() && event.getSuccessUrls() != null && event.getSuccessUrls().size() > 0) {
			hideResDownloading();
			try {
				//从本地读出图片
				String url = event.getSuccessUrls().get(0);
				// The first successful URL maps to its local cache path under the activity id. The
				// same bitmap feeds the original preview, the result image and the game.
				String path = ResDownloadManager.getCompetitionCachePath(
						this, url, String.valueOf(activityId));
				//得到bitmap
				gameBitmap = BitmapFactory.decodeFile(path);
				((ImageView)findViewById(R.id.game_origin_bmp)).setImageBitmap(gameBitmap);
				screenImage.setImageBitmap(gameBitmap);
				startGame();
			} catch (Exception e) {
				onResDownloadFailed(e);
			}
		} else {
			// A failure or an empty URL list hands the event to the shared progress handler.
			onResDownloadProgressEvent(event, activityId, pathId);
		}
	}
	
	/**
	 * The file read and JSON parse run on a background thread, and the method only chains the
	 * picture download.
	 */
	public void onEventAsync(ResDownloadAsyncTask.downloadResultEvent event) {
		if (event == null || !event.getTaskKey().equals(GAME_JSON_KEY)) {
			return;
		}
		if (event.isSuccess()) {
			try {
				if (event.getSuccessUrls() != null && event.getSuccessUrls().size() > 0) {
					String url = event.getSuccessUrls().get(0);
					String s = FileUtils.readStringFromSDCardFile(ResDownloadManager.getCompetitionCachePath(
							this, url, String.valueOf(activityId)));
					gameTask = JSON.parseObject(s, GameTaskEntity.class);
					//收集游戏图片地址
					List<String> urls = new ArrayList<String>();
					// An empty image field leaves the list empty, but the picture request is still
					// issued.
					if (!TextUtils.isEmpty(gameTask.getImg())) {
						urls.add(gameTask.getImg());
					}
					ResDownloadManager.getInstance().updateCompetitionSingleRes(urls,
							activityId, pathId, GAME_RES_KEY, true);
				} else {
					// A successful config download with no URLs still starts the picture stage,
					// with a null list and the flag false.
					ResDownloadManager.getInstance().updateCompetitionSingleRes(null, 
							activityId, pathId, GAME_RES_KEY, false);
				}
			} catch (Exception e) {
				onResDownloadFailed(e);
			}
		} else {
			onResDownloadProgressEvent(event, activityId, pathId);
		}
	}
	/**
	 * 接收下载进度事件，更新下载进度
	 * @param event 下载进度事件
	 */
	public void onEventMainThread(ResDownloadAsyncTask.downloadProgressEvent event) {
		// Progress from both stages lands here, because this handler checks no task key.
		updateResDownloadProgress(event.getProgress());
	}

}
