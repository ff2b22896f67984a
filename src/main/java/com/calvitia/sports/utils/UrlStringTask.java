/*
 * An AsyncTask that downloads the text of a URL in the background through FileUtils.readStream and
 * then passes it to the StringCallback on the result thread.
 */
package com.calvitia.sports.utils;

import android.os.AsyncTask;

import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;

/**
 * 读取字符串的异步处理方法
 */
final class UrlStringTask extends AsyncTask {
	final String url;
	final FileUtils.StringCallback callback;

	UrlStringTask(String url, FileUtils.StringCallback cb) {
		this.url = url;
		this.callback = cb;
	}

	@Override
	protected Object doInBackground(Object[] params) {
		return fetchContent();
	}

	@Override
	protected void onPostExecute(Object result) {
		deliverResult((String) result);
	}

	/**
	 * The varargs are ignored and the url field is fetched instead; any failure returns an empty
	 * string.
	 */
	protected String fetchContent(String... pathurls) {
		String ret = "";
		try {
			URL urlObj = new URL(url);
			URLConnection connection = urlObj.openConnection();
			connection.setDoInput(true);
			connection.connect();
			InputStream inputStream = connection.getInputStream();
			try {
				String responsestr = FileUtils.readStream(inputStream);
				ret = responsestr;
			} finally {
				inputStream.close();
			}
		} catch (Exception e) {
		}
		return ret;
	}

	protected void deliverResult(String result) {
		super.onPostExecute(result);
		// The callback runs even after a failure and receives an empty string rather than an
		// error.
		this.callback.onSuccess(result);
	}
}
