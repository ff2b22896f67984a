/*
 * Runs a settings screen that shows the signed-in user's profile, toggles a spoken-feedback
 * preference, uploads stored tasks, checks the server for a newer release and logs out. onCreate
 * inflates the layout and injects views before reading preferences. It also registers a receiver
 * that closes the sync dialog when TaskManager broadcasts TASK_FINISH_ACTION, and onDestroy
 * unregisters it. The release check runs from getVersionUpdata to checkVersion and then
 * doNewVersionUpdate, with checkDialog shown while the request is out.
 */
package com.calvitia.sports.activity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.actionbarsherlock.view.MenuItem;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.calvitia.sports.App;
import com.calvitia.sports.R;
import com.calvitia.sports.TaskDBModel;
import com.calvitia.sports.TaskDBModelDao;
import com.calvitia.sports.UserProfileEntity;
import com.calvitia.sports.api.base.BaseResponseInfo;
import com.calvitia.sports.api.base.PaopaoAPI;
import com.calvitia.sports.api.base.PaopaoResponseHandler;
import com.calvitia.sports.common.TaskManager;
import com.calvitia.sports.domain.user.UserServices;
import com.calvitia.sports.api.request.VersionUpdataEntityReq;
import com.calvitia.sports.api.response.VersionUpdataEntityRet;
import com.calvitia.sports.enums.PPTaskType;
import com.calvitia.sports.session.PaopaoSession;
import com.calvitia.sports.task.RunnningDataUploadTaskItem;
import com.calvitia.sports.manager.DatabaseManager;
import com.calvitia.sports.utils.DisplayOptionGenerator;
import com.calvitia.sports.utils.EasySharedPreference;
import com.calvitia.sports.utils.PathUtils;
import com.calvitia.sports.utils.Utils;
import com.calvitia.sports.utils.VersionUpdateUtils;
import com.calvitia.sports.views.CircleImageView;
import com.umeng.fb.FeedbackAgent;

import de.greenrobot.dao.query.QueryBuilder;

import java.io.File;
import java.util.List;

import org.json.JSONObject;

public class ConfigSherlockActivity extends BaseSherlockActivity {

	@InjectView(R.id.iv_avatar)
	CircleImageView mIvAvatar;

	@InjectView(R.id.rl_user_center)
	RelativeLayout mRlUserCenter;

	@InjectView(R.id.rl_updata)
	RelativeLayout mRlUpdata;

	@InjectView(R.id.iv_tts_config)
	ImageView mIvTtsConfig;

	@InjectView(R.id.tv_paopao_id)
	TextView mTvPaopaoId;

	@InjectView(R.id.tv_version)
	TextView mTvVersion;

	@InjectView(R.id.rl_feedback)
	RelativeLayout mRlFeedback;
	@InjectView(R.id.tv_nickname)
	TextView mTvNickname;

	@InjectView(R.id.rl_tts_config)
	RelativeLayout mRlTtsConfig;

	@InjectView(R.id.iv_logo)
	ImageView mIvLogo;

	/**
	 * dialog is the sync progress opened by showDialog and closed by the broadcast receiver, while
	 * checkDialog covers the release request.
	 */
	private ProgressDialog dialog;
	private ProgressDialog checkDialog;

	@InjectView(R.id.rl_problem)
	RelativeLayout problem;

	/**
	 * Package whose installed info versionCode and versionName read.
	 */
	private String PACKAGENAME = "com.calvitia.sports";
	private String appName = "paopao.apk";

	private Handler loaderHandler;
	private BroadcastReceiver br;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		getSupportActionBar().setTitle("设置");
		setContentView(R.layout.activity_user_profile);
		// Injection must follow setContentView, or the required views cannot be found.
		ButterKnife.inject(this);

		// The tts_speech key defaults to true, so with no stored value the switch shows open.
		// clickTTSConfig reads the same key with the same default.
		if (EasySharedPreference.getPrefInstance(this).getBoolean(
				"tts_speech", true)) {
			mIvTtsConfig.setImageResource(R.drawable.setting_button_switch_open_bg);
		} else {
			mIvTtsConfig.setImageResource(R.drawable.setting_button_switch_close_bg);
		}

		mTvVersion.setText("V" + Utils.getVersion(this));

		// Close the sync progress dialog once the background tasks finish
		br = new BroadcastReceiver() {
			@Override
			public void onReceive(Context context, Intent intent) {
				// The broadcast can arrive when no sync dialog was ever created or after it
				// closed, hence the null and isShowing checks.
				if (dialog != null && dialog.isShowing()) {
					dialog.dismiss();
				}
			}
		};
		IntentFilter filter = new IntentFilter(TaskManager.TASK_FINISH_ACTION);
		// Registered for the activity's lifetime and paired with unregisterReceiver in onDestroy.
		registerReceiver(br, filter);

	}

	private void refreshUserProfile() {
		// With no current user, for example after logout cleared the session, the three views are
		// left untouched.
		UserProfileEntity userProfileEntity = PaopaoSession.getInstance().currentUser;
		if (userProfileEntity != null) {
			mTvNickname.setText(userProfileEntity.getScreenName());
			mTvPaopaoId.setText("跑号:" + userProfileEntity.getDigitalId());
			ImageLoader.getInstance().displayImage(
					userProfileEntity.getAvatarUrl(), mIvAvatar,
					DisplayOptionGenerator.getDefaultDisplayOption(R.drawable.common_default_userphoto_78));
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Runs on every resume, so edits made in MyProfileEditSherlockActivity appear when the
		// user comes back to this screen.
		refreshUserProfile();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		default:
			return super.onOptionsItemSelected(item);
		}
	}

	@OnClick(R.id.rl_user_center)
	void clickUserCenter() {
		// 跳到个人中心
		Intent intent = new Intent(this, MyProfileEditSherlockActivity.class);
		startActivity(intent);
	}

	@OnClick(R.id.rl_guide)
	void clickGuide() {
		Intent intent = new Intent(this, GuideActivity.class);
		startActivity(intent);
	}
	
	@OnClick(R.id.rl_updata)
	void clickUpdate() {
		// The sync starts only when the device is online, TaskManager has no queued tasks and the
		// current user has stored TaskDBModel rows.
		if (checkUpdateState()) {
			showDialog();
			// taskNum is reset and the upload class registered for PPTaskTypeRunningDataUpload
			// before syncLocalDataToServer is called. The progress dialog stays up until
			// TASK_FINISH_ACTION arrives.
			TaskManager.taskNum = 0;
			TaskManager.registerTaskClassWithType(
					RunnningDataUploadTaskItem.class,
					PPTaskType.PPTaskTypeRunningDataUpload);
			TaskManager.syncLocalDataToServer(this);
		}
	}

	@OnClick({ R.id.rl_tts_config, R.id.iv_tts_config })
	void clickTTSConfig() {
		// Flips the stored flag and the switch image together, so the image always matches the
		// value the next tap will read.
		if (EasySharedPreference.getPrefInstance(App.Instance()).getBoolean(
				"tts_speech", true)) {
			mIvTtsConfig.setImageResource(R.drawable.setting_button_switch_close_bg);
			EasySharedPreference.getEditorInstance(App.Instance())
					.putBoolean("tts_speech", false).commit();
		} else {
			mIvTtsConfig.setImageResource(R.drawable.setting_button_switch_open_bg);
			EasySharedPreference.getEditorInstance(App.Instance())
					.putBoolean("tts_speech", true).commit();
		}
	}

	@OnClick(R.id.rl_feedback)
	void clickFeedback() {
		FeedbackAgent agent = new FeedbackAgent(this);
		agent.startFeedbackActivity();
	}

	@OnClick(R.id.version_updata)
	void clickVersionUpdata() {
		getVersionUpdata();
	}

	@OnClick(R.id.btn_logout)
	void clickLogout() {
		AlertDialog dialog = new AlertDialog.Builder(this).setTitle("提示")
				.setMessage("确定要退出帐号吗？")
				.setPositiveButton("是", new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {
						// Removes the stored passport and profile, then the session's in-memory
						// copies, so later login checks find no user.
						UserServices.delePassport();
						UserServices.deleUserProfile();
						PaopaoSession.getInstance().setCurrentUser(null);
						PaopaoSession.getInstance().setPassportInfo(null);
						
						// clear() wipes every key in this preference store, not just login data.
						// tts_speech, the recording flags and similar settings fall back to
						// whatever defaults their readers pass.
						EasySharedPreference.getEditorInstance(ConfigSherlockActivity.this).clear().commit();
						
						Intent intent = new Intent(ConfigSherlockActivity.this,
								LoginSherlockActivity.class);
						// These flags start the login screen as the root of a fresh task and
						// discard the existing back stack.
						intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK
								| Intent.FLAG_ACTIVITY_CLEAR_TASK);
						startActivity(intent);
						
						finish();
						// Ends the process right after launching the login screen, so static and
						// in-memory state is gone by the time that screen appears.
						System.exit(-1);

					}
				}).setNegativeButton("否", new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialogInterface, int which) {

					}
				}).show();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (br != null) {
			this.unregisterReceiver(br);
		}
	}

	/**
	 * Each failed check shows its own toast and returns false. The order means being offline is
	 * reported before a running sync, and a running sync before having no data.
	 */
	private boolean checkUpdateState() {
		if (!Utils.isOnline(App.Instance())) {
			Toast.makeText(this, "在网络状态下提交", Toast.LENGTH_SHORT).show();
			return false;
		} else if (TaskManager.tasks.size() > 0) {
			Toast.makeText(this, "当前正在后台同步", Toast.LENGTH_SHORT).show();
			return false;
		} else {
			TaskDBModelDao daoRunTemp = DatabaseManager
					.getDaoSessionInstance(App.Instance()).getTaskDBModelDao();
			QueryBuilder<TaskDBModel> query = daoRunTemp.queryBuilder();
			// Only rows whose UserId equals the session's user id count, so rows stored under
			// another account do not enable the sync.
			List<TaskDBModel> models = query.where(
					TaskDBModelDao.Properties.UserId.eq(PaopaoSession
							.getUserId())).list();
			if (models == null || models.size() == 0) {
				Toast.makeText(this, "没有需要同步数据", Toast.LENGTH_SHORT).show();
				return false;
			} 

			return true;
		}
	}

	private void showDialog() {
		dialog = new ProgressDialog(this);
		// The dialog is not cancelable, so only the receiver's dismiss closes it.
		dialog.setCancelable(false);
		dialog.setMessage("正在同步");
		dialog.show();
	}
	
	  private void checkDialog() {
			checkDialog = new ProgressDialog(this);
			checkDialog.setCancelable(false);
			checkDialog.setMessage("正在检测中");
			checkDialog.show();
	}
	  
	/**
	 * Here versionCode is the server's version text, not the int from versionCode(Context). It and
	 * downLoader pass unchanged to VersionUpdateUtils.
	 */
	private void doNewVersionUpdate(final String downLoader,final String versionCode) {
		String verName = versionName(this);
		String print = "当前版本：" + verName + " ,发现新版本："
				+ versionCode + " ,是否更新？";
		Dialog dialog = new AlertDialog.Builder(this).setTitle("软件更新")
				.setMessage(print)
				// 设置内容
				.setPositiveButton("更新",// 设置确定按钮
						new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog,
									int which) {
								dialog.dismiss();
								// 下载文件
								if (Utils.isOnline(ConfigSherlockActivity.this)) {
									new VersionUpdateUtils(ConfigSherlockActivity.this).execute(downLoader,versionCode);
								} else {
									Toast.makeText(ConfigSherlockActivity.this,
											"请在网络环境下重试", Toast.LENGTH_SHORT)
											.show();
								}
							}
						})
				.setNegativeButton("暂不更新",
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog,
									int whichButton) {
								dialog.dismiss();
							}
						}).create();// 创建
		// 显示对话框
		dialog.show();
	}
	
	  private void  getVersionUpdata() {
		  // The progress dialog is dismissed in both onSuccess and onFinish, and the isShowing
		  // check keeps the second call harmless.
		  checkDialog();
		  VersionUpdataEntityReq versionUpdataReq = new VersionUpdataEntityReq();
		  VersionUpdataEntityRet versionUpdataRet = new VersionUpdataEntityRet();
		  PaopaoAPI.getInstance().get(versionUpdataReq, VersionUpdataEntityRet.class,
				  new PaopaoResponseHandler() {
			  
			  String version = "";
			  String updataLoader = "";
			  
			  @Override
			  public void onSuccess(BaseResponseInfo response) {
				  if (checkDialog != null && checkDialog.isShowing()) {
						checkDialog.dismiss();
					}
				  // Expects JSON with response.version and response.downloadUrl. A parse error or
				  // a missing key prints the trace and returns without any message to the user.
				  String responseVersion =  response.getResponseString();
				  String responseDownLoader = response.getResponseString();
				  try {
					  JSONObject jsonObject = new JSONObject(responseVersion);
					  version = jsonObject.getJSONObject("response").getString("version");
					  updataLoader = jsonObject.getJSONObject("response").getString("downloadUrl");
				  } catch (Exception e) {
					  e.printStackTrace();
					  return;
				  }
				  // Exact text match with the installed versionName: equal text means up to date.
				  // Any difference, such as 1.7 against 1.7.0, brings up the update prompt.
				  if (checkVersion(version)) {
					 Toast.makeText(getApplicationContext(), "当前版本为最新版本"  + "", Toast.LENGTH_SHORT).show();
				  } else {
					  doNewVersionUpdate(updataLoader, version);
				  }
			  }
			  @Override
			  public void onFinish() {
				  if (checkDialog != null && checkDialog.isShowing()) {
						checkDialog.dismiss();
					}
			  }
			  
			  @Override
			  public void onError(BaseResponseInfo response) {
				  
			  }
		  }, 3);
		  
	  }
	
	
	private boolean checkVersion(String version) {
		return version.equals(versionName(this));
	}
	

	
  @OnClick(R.id.rl_problem)
  void clickProblem() {
	Intent intent = new Intent(this, FaqActivity.class);
  	startActivity(intent);
  }

	/**
	 * Returns -1 when the package lookup fails.
	 */
	private int versionCode(Context context) {
		int verCode = -1;
		try {
			verCode = context.getPackageManager().getPackageInfo(PACKAGENAME, 0).versionCode;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		return verCode;
	}

	/**
	 * Returns an empty string when the lookup fails, and checkVersion compares that like any other
	 * version text.
	 */
	private String versionName(Context context) {
		String verName = "";
		try {
			verName = context.getPackageManager().getPackageInfo(PACKAGENAME, 0).versionName;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		return verName;
	}

	/**
	 * Opens a downloaded package with the installer. Only the text after the last slash of
	 * downLoaderpath is kept and appended to PathUtils.appDownLoader(), so dir/sub/app.apk becomes
	 * that folder plus app.apk. A path with no slash is used whole.
	 */
	public void updata(String downLoaderpath) {
		Intent intent = new Intent(Intent.ACTION_VIEW);
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		intent.setDataAndType(
				Uri.fromFile(new File(
						PathUtils.appDownLoader()
								+ downLoaderpath.split("/")[downLoaderpath
										.split("/").length - 1])),
				"application/vnd.android.package-archive");
		startActivity(intent);
	}
}
