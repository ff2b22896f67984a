/*
 * Launch screen that decides which activity opens next and, when network is up, refreshes cached
 * splash and banner data. With no intent extras it goes straight to checkSplash. With extras it
 * compares the supplied openid against the first stored passport, then either forces a fresh QQ
 * login, asks in a delayed dialog, or continues to checkSplash. checkSplash issues up to three
 * requests whose success handlers only write shared preferences, then checkSplashShowIntent routes
 * from whatever the preferences hold, starting another activity and finishing this one.
 */
package com.calvitia.sports.activity;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.ContextThemeWrapper;
import android.widget.ImageView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.calvitia.sports.App;
import com.calvitia.sports.PassportInfo;
import com.calvitia.sports.PassportInfoDao;
import com.calvitia.sports.R;
import com.calvitia.sports.UserProfileEntity;
import com.calvitia.sports.api.base.BaseResponseInfo;
import com.calvitia.sports.api.base.PaopaoAPI;
import com.calvitia.sports.api.base.PaopaoResponseHandler;
import com.calvitia.sports.api.request.MainBannerReq;
import com.calvitia.sports.domain.user.UserServices;
import com.calvitia.sports.entity.AllVersionReq;
import com.calvitia.sports.api.request.SplashReq;
import com.calvitia.sports.api.response.SplashRet;
import com.calvitia.sports.api.response.VersionUpdataEntityRet;
import com.calvitia.sports.enums.PassportType;
import com.calvitia.sports.session.PaopaoSession;
import com.calvitia.sports.manager.DatabaseManager;
import com.calvitia.sports.utils.EasySharedPreference;
import com.calvitia.sports.utils.LogUtils;
import com.calvitia.sports.utils.PathUtils;
import com.calvitia.sports.utils.ImageDownloadTask;
import com.calvitia.sports.utils.Utils;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class StaticWelcomeActivity extends BaseActivity {

	ImageView splashView;
	/**
	 * Assigned only in the checkSplashShowIntent branch that starts a download for a missing
	 * splash image; the other branches use local Intent variables.
	 */
	private Intent intent;

	/**
	 * Besides being injected, this view's message queue is what showDialog posts its delayed
	 * dialog to, so injection must have run before showDialog.
	 */
	@InjectView(R.id.iv_image)
	ImageView mIvImage;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		LogUtils.d("", "StaticWelcomeActivity oncreate");
		setContentView(R.layout.activity_static_welcome);
		// Must follow setContentView, because injection looks up iv_image in the inflated layout
		// and the lookup is for a required view.
		ButterKnife.inject(this);
		// Extras are present when launched from the QQ health center
		Bundle bundle = getIntent().getExtras();
		if (bundle != null) {
			String accesstoken = bundle.getString("accesstoken");
			String openid = bundle.getString("openid");
			// A null openid becomes empty so the openid.equals calls further down cannot throw.
			if (TextUtils.isEmpty(openid)) {
				openid = "";
			}
			String accessTokenExpiretime = bundle
					.getString("accesstokenexpiretime");
			String from = bundle.getString("from");
			MobclickAgent.onEvent(getApplicationContext(), "from_qq_healthy");
			// When alreadyLogin is unset or false, the stored account is ignored and a full QQ
			// login is forced.
			if (!EasySharedPreference.getPrefInstance(this)
					.getBoolean("alreadyLogin", false)) {
				loginWithQQ();
			} else {
				PassportInfoDao passportDao = DatabaseManager
						.getDaoSessionInstance(this).getPassportInfoDao();
				List<PassportInfo> passportInfos = passportDao.loadAll();
				if (passportInfos != null && passportInfos.size() > 0) {
					// Only the first stored passport is compared; any others are not checked.
					PassportInfo passportInfo = passportInfos.get(0);
					if (passportInfo.getPassportType().equals(
							PassportType.PPPassportTypeQQ.name())) {
						if (openid.equals(passportInfo.getOpenId())) {

							// A stored token is kept as is; the supplied token is written only
							// when the stored one is empty.
							if (TextUtils.isEmpty(passportInfo
									.getAccessToken())) {
								passportInfo.setAccessToken(accesstoken);
								passportDao.update(passportInfo);
							}
							checkSplash();
						} else {
							showDialog("当前号码与QQ号码不一致是否需要切换？");
							MobclickAgent
									.onEvent(
											getApplicationContext(),
											"from_qq_healthy_not_same_qq_user");
						}
					} else {
						showDialog("您需要使用QQ帐号登录，是否切换？");
						MobclickAgent.onEvent(getApplicationContext(),
								"from_qq_healthy_no_qq_user");
					}
				} else {
					loginWithQQ();
				}
			}
			UserProfileEntity currentUser = PaopaoSession.getInstance()
					.getCurrentUser();
			if (currentUser != null) {
				if (openid.equals(currentUser.getOpenId())) {

				}
			}
		} else {
			checkSplash();
		}
	}

	/**
	 * Wipes stored passport, profile, session user and all shared preferences, then hands off to
	 * the login screen with directLoginWithQQ set and finishes this activity.
	 */
	private void loginWithQQ() {
		UserServices.delePassport();
		UserServices.deleUserProfile();
		PaopaoSession.getInstance().setCurrentUser(null);
		PaopaoSession.getInstance().setPassportInfo(null);
		// Clearing every preference also drops starttime, endtime and splash_img_url, so
		// checkSplashShow returns false on later launches until getSplashPicture stores them
		// again.
		EasySharedPreference.getEditorInstance(this).clear().commit();
		Intent intent2 = new Intent(this, LoginSherlockActivity.class);
		intent2.putExtra("directLoginWithQQ", true);
		startActivity(intent2);
		finish();
	}

	private void showDialog(final String msg) {
		// The dialog is built 500 ms later on the UI thread; the positive button repeats the QQ
		// login reset, the negative one continues with checkSplash.
		mIvImage.postDelayed(new Runnable() {
			@Override
			public void run() {
				AlertDialog.Builder dialog = new AlertDialog.Builder(
						new ContextThemeWrapper(StaticWelcomeActivity.this,
								R.style.AlertDialogCustom));
				dialog.setTitle("QQ健康中心连接");
				dialog.setMessage(msg);
				dialog.setPositiveButton("现在切换",
						new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which) {
								loginWithQQ();
							}
						});
				dialog.setNegativeButton("以后再说",
						new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog,
									int which) {
								checkSplash();
							}

						});
				dialog.show();
			}
		}, 500);
	}

	/**
	 * Without a network no requests are sent; either way checkSplashShowIntent picks the next
	 * screen from stored preferences.
	 */
	public void checkSplash() {
		if (!isNetworkAvailable(this)) {
			checkSplashShowIntent();
		} else {
			getSplashPicture();
			getBanner();
			getUserAllVersion();
			checkSplashShowIntent();
		}
	}

	/**
	 * Returns true on the first network reported CONNECTED; a null service, a null list or no
	 * connected entry gives false.
	 */
	public static boolean isNetworkAvailable(Context context) {
		ConnectivityManager cm = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);

		if (cm != null) {
			NetworkInfo[] info = cm.getAllNetworkInfo();
			if (info != null) {
				for (int i = 0; i < info.length; i++) {
					if (info[i].getState() == NetworkInfo.State.CONNECTED) {
						return true;
					}
				}
			}
		}
		return false;
	}

	/**
	 * Stores bannerurl, starttime and endtime from the response object, then downloads the image
	 * only when its file is not already in the splash folder.
	 */
	private void getSplashPicture() {
		SplashRet ret = new SplashRet();
		SplashReq req = new SplashReq();
		PaopaoAPI.getInstance().get(req, SplashRet.class,
				new PaopaoResponseHandler() {
					String ImageUrl = null;

					@Override
					public void onSuccess(BaseResponseInfo response) {
						String responseString = response.getResponseString();
						JSONObject jsonObject;
						try {
							jsonObject = new JSONObject(responseString);
							// Each preference is committed separately, so a JSONException on a
							// later field leaves earlier values already saved.
							ImageUrl = jsonObject.getJSONObject("response")
									.getString("bannerurl");
							EasySharedPreference
									.getEditorInstance(
											StaticWelcomeActivity.this)
									.putString("splash_img_url", ImageUrl)
									.commit();
							EasySharedPreference
									.getEditorInstance(
											StaticWelcomeActivity.this)
									.putLong(
											"starttime",
											jsonObject.getJSONObject(
													"response").getLong(
													"starttime")).commit();
							EasySharedPreference
									.getEditorInstance(
											StaticWelcomeActivity.this)
									.putLong(
											"endtime",
											jsonObject.getJSONObject(
													"response").getLong(
													"endtime")).commit();

							// The file name is the last path segment of the URL, so a URL ending
							// in /img/s1.png maps to s1.png inside the splash folder.
							String path = PathUtils.getSplashForder()
									+ ImageUrl.split("/")[ImageUrl.split("/").length
											- 1];
							File file = new File(path);

							if (!file.exists()) {
								new ImageDownloadTask()
										.execute(new String[] { ImageUrl });
							}

						} catch (JSONException e) {
							e.printStackTrace();
						}
					}

					@Override
					public void onError(BaseResponseInfo response) {

					}

					@Override
					public void onFinish() {

					}
				}, 3);
	}

	/**
	 * Times are compared in seconds with strict bounds: with starttime 1000 and endtime 2000, a
	 * current time of 1500 shows the splash, while 1000 or 2000 do not. Missing values default to
	 * 0, which always gives false.
	 */
	public boolean checkSplashShow() {
		long startTime = EasySharedPreference.getPrefInstance(this)
				.getLong("starttime", 0);
		long endTime = EasySharedPreference.getPrefInstance(this)
				.getLong("endtime", 0);
		long currentTime = System.currentTimeMillis() / 1000;
		if (currentTime > startTime && currentTime < endTime) {
			return true;
		} else {
			return false;
		}

	}

	/**
	 * Outside the time window or with no cached URL, DigitalWelcomeActivity opens; inside it, the
	 * cached image decides between DigitalSeparateActivity and DigitalWelcomeActivity.
	 */
	public void checkSplashShowIntent() {
		if (checkSplashShow()) {
			String imgurl = EasySharedPreference
					.getPrefInstance(this).getString("splash_img_url", "");

			if (TextUtils.isEmpty(imgurl)) {
				Intent intent = new Intent(this, DigitalWelcomeActivity.class);
				startActivity(intent);
				overridePendingTransition(R.anim.start_fade_in,
						R.anim.start_fade_out);
				finish();
			} else {

				// Same last-segment naming as getSplashPicture, so both look for the same file.
				String path = PathUtils.getSplashForder()
						+ imgurl.split("/")[imgurl.split("/").length - 1];
				File file = new File(path);
				// A file already present is passed on by path in the image_local_path extra.
				if (file.exists()) {

					Intent intent = new Intent(this,
							DigitalSeparateActivity.class);
					intent.putExtra("image_local_path", path);
					startActivity(intent);
					overridePendingTransition(R.anim.start_fade_in,
							R.anim.start_fade_out);
					finish();
				} else {
					// The missing image is requested now but this launch does not use it; it can
					// only show on a later launch once the file exists.
					new ImageDownloadTask().execute(new String[] { imgurl });
					intent = new Intent(this, DigitalWelcomeActivity.class);
					startActivity(intent);
					overridePendingTransition(R.anim.start_fade_in,
							R.anim.start_fade_out);
					finish();
				}
			}
		} else {
			Intent intent = new Intent(this, DigitalWelcomeActivity.class);
			startActivity(intent);
			overridePendingTransition(R.anim.start_fade_in,
					R.anim.start_fade_out);
			finish();
		}
	}

	/**
	 * Saves the raw banner response under main_banner when it is non-empty; errors leave the
	 * previous cached value untouched.
	 */
	private void getBanner() {
		PaopaoAPI.getInstance().get(new MainBannerReq(),
				BaseResponseInfo.class, new PaopaoResponseHandler() {

					@Override
					public void onSuccess(BaseResponseInfo response) {
						String str = response.getResponseString();
						if (!TextUtils.isEmpty(str)) {
							// Uses the application instance rather than this activity, which may
							// already have finished when the handler runs.
							EasySharedPreference
									.getEditorInstance(App.Instance())
									.putString("main_banner", str).commit();
						}

					}

					@Override
					public void onError(BaseResponseInfo response) {

					}

					@Override
					public void onFinish() {

					}
				}, 3);
	}

	/**
	 * Posts the user id, app version, OS version and device model; all three handlers are empty,
	 * so the response is not used here.
	 */
	private void getUserAllVersion() {
		AllVersionReq allVersionReq = new AllVersionReq();
		allVersionReq.uid = PaopaoSession.getUserId();
		allVersionReq.tenmiversion = Utils
				.getVersion(getApplicationContext());
		allVersionReq.phoneversion = Utils
				.getEquipmentVersion(getApplicationContext());
		allVersionReq.phonemodel = Utils.getEquipmentModel();
		PaopaoAPI.getInstance().post(allVersionReq, VersionUpdataEntityRet.class,
				new PaopaoResponseHandler() {

					@Override
					public void onSuccess(BaseResponseInfo response) {
					}

					@Override
					public void onError(BaseResponseInfo response) {

					}

					@Override
					public void onFinish() {

					}
				}, 3);
	}
}
