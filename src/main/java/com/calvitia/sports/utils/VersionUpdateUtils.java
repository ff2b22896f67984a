/*
 * Downloads a file from the URL in params[0] to the app's download folder on a background thread,
 * then opens the package installer on it. A non-cancelable horizontal progress dialog is shown
 * from the constructor and tracks bytes received. On failure the partial file is deleted and an
 * empty result tells onPostExecute to skip installing.
 */
package com.calvitia.sports.utils;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.text.TextUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;

public class VersionUpdateUtils extends AsyncTask<String, Long, String> {

	private Context context;
	private ProgressDialog progressDialog;
	private String newVerName;//版本名称
	private Long newVerCode;//版本号
	private int contentLength;

	public VersionUpdateUtils(Context context) {
		this.context = context;
		// The dialog is shown as soon as the task is constructed, before execute, so construct it
		// where a dialog can be displayed.
		progressDialog = new ProgressDialog(context);
		progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
		progressDialog.setMax(100);
		progressDialog.setProgress(0);
		progressDialog.setCancelable(false);
		progressDialog.setCanceledOnTouchOutside(false);
		progressDialog.setTitle("正在下载");
		progressDialog.setMessage("请耐心等待...");
		progressDialog.show();
	}

	@Override
	protected void onProgressUpdate(Long... values) {
		super.onProgressUpdate(values);
		// Max is reset to the byte length each time, so progress is in bytes: 512000 of 1024000
		// shows half. getContentLength gives -1 when the length is unknown.
		progressDialog.setMax(contentLength);
		progressDialog.setProgress(values[0].intValue());
	}

	@Override
	protected String doInBackground(String... params) {

		String urlDownLoader = params[0];
		String config = params[1];
		InputStream is = null;
		FileOutputStream fos = null;
		try {
			URL url = new URL(urlDownLoader);
			URLConnection conn = url.openConnection();
			conn.setDoInput(true);
			conn.connect();
			is = conn.getInputStream();
			// Written on the background thread and read by onProgressUpdate on the UI thread.
			contentLength = conn.getContentLength();

			// The saved name is the last "/" segment of the URL, e.g. "a/b/x.apk" gives "x.apk".
			String dirName = urlDownLoader.split("/")[urlDownLoader
					.split("/").length - 1];

			fos = new FileOutputStream(
					PathUtils.appDownLoader() + dirName);

			byte[] buffer = new byte[1024];
			int length = 0;
			long byteSum = 0;
			// After each chunk of up to 1024 bytes the running total is published.
			while ((length = is.read(buffer)) != -1) {
				byteSum += length;
				fos.write(buffer, 0, length);
				publishProgress(byteSum);
			}

			is.close();
			fos.close();

			// The full local path is returned and handed to onPostExecute.
			return PathUtils.appDownLoader() + dirName;
		} catch (Exception e) {
			e.printStackTrace();

			// Deletes any partly written file so a broken download is not left in place.
			File file = new File(
					PathUtils.appDownLoader() + urlDownLoader.split("/")[urlDownLoader
							.split("/").length - 1]);
			if (file.exists()) {
				file.delete();
			}

			try {
				// The empty string marks failure; onPostExecute treats it like null and does not
				// install.
				return "";
			} catch (Exception e2) {
				e2.printStackTrace();
			}

		} finally {
			// Closes the streams again on every path; errors from closing an already closed stream
			// are swallowed.
			try {
				if (is != null) is.close();
			} catch (Exception ignored) {
			}
			try {
				if (fos != null) fos.close();
			} catch (Exception ignored) {
			}
		}
		return null;
	}

	@Override
	protected void onCancelled() {
		super.onCancelled();
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
	}

	@Override
	protected void onPostExecute(String result) {

		if (progressDialog.isShowing()) {
			progressDialog.dismiss();// 结束掉进度条对话框
		}
		// Install is attempted only for a non-empty path.
		if (!TextUtils.isEmpty(result)) {
			updata(result);
		}

	}

	public void updata(String downLoaderpath) {

		Intent intent = new Intent(Intent.ACTION_VIEW);
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		// Rebuilds the path from the download folder and the last segment of the given path, so it
		// points to the file just written. The package-archive MIME type makes the system offer
		// installation, and FLAG_ACTIVITY_NEW_TASK lets a non-Activity context start it.
		intent.setDataAndType(Uri.fromFile(new File(new StringBuilder(
				String.valueOf(PathUtils.appDownLoader())).append(
				downLoaderpath.split("/")[downLoaderpath.split("/").length - 1])
				.toString())), "application/vnd.android.package-archive");
		context.startActivity(intent);
	}

}
