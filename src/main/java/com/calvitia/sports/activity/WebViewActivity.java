package com.calvitia.sports.activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.calvitia.sports.R;
import com.calvitia.sports.enums.ModeCodes;
import com.calvitia.sports.utils.ShareHelper;
import com.tbruyelle.rxpermissions.RxPermissions;

/**
 * The app's page screen: loads the page named by the intent in a WebView under the head bar. The
 * title is the one given, or the page's own. Pages opened with share type MODE_TWO get a share
 * button that shares the page (its original address) to the platform picked. Pages may open the
 * QR scanner through the "calvitia" script bridge. A page opened from the splash ad leads on to
 * the app's start screens when closed.
 */
public class WebViewActivity extends BaseActivity {

	public static final String EXTRA_URI = "calvitia.intent.extra.WEB_VIEW_URI";
	public static final String EXTRA_ORIGIN_URI = "calvitia.intent.extra.WEB_VIEW_ORIGIN_URI";
	public static final String EXTRA_TITLE = "calvitia.intent.extra.WEB_VIEW_TITLE";
	public static final String EXTRA_SHARE_TYPE = "intent_webview_share_type";

	WebView webView;
	/** The page's address to share: the original one when given, else the loaded one. */
	Uri shareUrl;
	String shareTitle;

	private boolean fixedTitle;
	private boolean fromSplash;

	@SuppressLint({"SetJavaScriptEnabled", "AddJavascriptInterface"})
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initContentView(R.layout.activity_webview, false);

		Intent intent = getIntent();
		Uri uri = intent.getParcelableExtra(EXTRA_URI);
		Uri originUri = intent.getParcelableExtra(EXTRA_ORIGIN_URI);
		shareUrl = originUri != null ? originUri : uri;
		shareTitle = intent.getStringExtra(EXTRA_TITLE);
		fixedTitle = !TextUtils.isEmpty(shareTitle);
		fromSplash = intent.getBooleanExtra("is_from_splash", false);
		boolean sharable = intent.getIntExtra(EXTRA_SHARE_TYPE, ModeCodes.MODE_ZERO) == ModeCodes.MODE_TWO;

		initHeadBar(View.VISIBLE, fixedTitle ? shareTitle : "", sharable ? View.VISIBLE : View.GONE);
		setRightBtnText(R.string.share);

		webView = (WebView) findViewById(R.id.webview);
		WebSettings settings = webView.getSettings();
		settings.setJavaScriptEnabled(true);
		settings.setDomStorageEnabled(true);
		webView.setWebViewClient(new WebViewClient());
		webView.setWebChromeClient(new TitleChromeClient());
		webView.addJavascriptInterface(new WebViewPhoneBindCallback(this), "calvitia");
		if (uri != null) {
			webView.loadUrl(uri.toString());
		}
	}

	/** The head bar's right button: share the page. */
	@Override
	protected void onLeftBtnClick() {
		if (shareUrl != null) {
			ShareHelper.getInstance().openChoosePlatform(this, false, new WebViewShareListener(this));
		}
	}

	@Override
	public void onBackPressed() {
		if (webView != null && webView.canGoBack()) {
			webView.goBack();
		} else {
			super.onBackPressed();
		}
	}

	@Override
	public void finish() {
		if (fromSplash) {
			fromSplash = false;
			jumpHome();
			return;
		}
		super.finish();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// The bind screen came back from a page's request: reload so the page sees the new phone.
		if (requestCode == 1002 && resultCode == RESULT_OK && webView != null) {
			webView.reload();
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	protected void onDestroy() {
		if (webView != null) {
			webView.destroy();
		}
		super.onDestroy();
	}

	private class TitleChromeClient extends WebChromeClient {
		@Override
		public void onReceivedTitle(WebView view, String title) {
			if (!fixedTitle) {
				shareTitle = title;
				setTitle3(title);
			}
		}
	}

	/**
	 * The "calvitia" script bridge. Pages call it off the UI thread, so each request is posted.
	 */
	public static class WebViewPhoneBindCallback {
		final WebViewActivity activity;

		WebViewPhoneBindCallback(WebViewActivity activity) {
			this.activity = activity;
		}

		/** The page asks for the QR scanner, which needs the camera. */
		@JavascriptInterface
		public void scanQrCode() {
			activity.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					new RxPermissions(activity).request(Manifest.permission.CAMERA)
							.subscribe(new WebViewCameraPermissionHandler(activity));
				}
			});
		}
	}
}
