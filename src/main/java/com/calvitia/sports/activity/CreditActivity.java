package com.calvitia.sports.activity;

import android.annotation.SuppressLint;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.calvitia.sports.R;

/**
 * The credit shop page: loads the shop address given as the "url" extra in a WebView. The page's
 * script bridge ("credit") asks for login, copies a code and refreshes the credit count; those go to
 * the app's creditListener, as does a tap on share.
 */
public class CreditActivity extends BaseActivity {

	/** Set by the app before opening the shop; each request of the page is dropped while null. */
	static CreditListener creditListener;

	interface CreditListener {
		void onShareClick(WebView webView, String shareTitle, String shareContent, String shareImage, String shareUrl);

		void onLoginClick(WebView webView, String currentUrl);

		void onCopyCode(WebView webView, String code);

		void onLocalRefresh(WebView webView, String credits);
	}

	WebView webView;
	String shareTitle;
	String shareContent;
	String shareImage;
	String shareUrl;

	private TextView titleText;

	@SuppressLint({"SetJavaScriptEnabled", "AddJavascriptInterface"})
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_credit);

		String url = getIntent().getStringExtra("url");
		shareUrl = url;
		shareTitle = getIntent().getStringExtra("shareTitle");
		shareContent = getIntent().getStringExtra("shareContent");
		shareImage = getIntent().getStringExtra("shareImage");

		titleText = (TextView) findViewById(R.id.credit_title);
		findViewById(R.id.credit_back).setOnClickListener(new CreditBackClickListener(this));
		View share = findViewById(R.id.credit_share);
		share.setOnClickListener(new CreditShareClickListener(this));
		share.setVisibility(TextUtils.isEmpty(shareUrl) ? View.GONE : View.VISIBLE);

		webView = (WebView) findViewById(R.id.credit_webview);
		webView.getSettings().setJavaScriptEnabled(true);
		webView.setWebViewClient(new CreditWebViewClient(this));
		webView.setWebChromeClient(new CreditWebChromeClient(this));
		webView.addJavascriptInterface(new CreditJsBridge(this), "credit");
		if (!TextUtils.isEmpty(url)) {
			webView.loadUrl(url);
		}
	}

	/** Back goes back a page while there is one, then closes the shop. */
	final void goBack() {
		if (webView.canGoBack()) {
			webView.goBack();
		} else {
			finish();
		}
	}

	@Override
	public void onBackPressed() {
		goBack();
	}

	final void onPageTitleReceived(WebView view, String title) {
		titleText.setText(title);
	}

	/**
	 * Web addresses stay in the shop's WebView; any other scheme (tel:, mailto:, an app's link) is
	 * handed to the system.
	 */
	final boolean handleUrlOverride(WebView view, String url) {
		Uri uri = Uri.parse(url);
		String scheme = uri.getScheme();
		if ("http".equalsIgnoreCase(scheme) || "https".equalsIgnoreCase(scheme)) {
			return false;
		}
		try {
			startActivity(new Intent(Intent.ACTION_VIEW, uri));
		} catch (ActivityNotFoundException e) {
			// nothing on the device opens it
		}
		return true;
	}

	/** Back from the login the page asked for: the page is asked again with the new login. */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (resultCode == RESULT_OK && creditListener != null) {
			webView.post(new CreditRefreshLoginRunnable(this));
		}
	}

	@Override
	protected void onDestroy() {
		webView.destroy();
		super.onDestroy();
	}
}
