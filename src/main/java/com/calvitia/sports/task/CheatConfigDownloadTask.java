/*
 * Downloads one config file on an AsyncTask background thread and saves it under the app config
 * path as cheat_watermark_config. doInBackground hands its first parameter, a URL string, to
 * downloadConfig. That method streams the response to disk in 1 KB chunks and publishes the
 * running byte count. onPostExecute then passes the returned name to handleResult, which asks
 * ConfigManager to reload only when that name is non-empty.
 */
package com.calvitia.sports.task;

import android.os.AsyncTask;
import android.text.TextUtils;

import com.calvitia.sports.App;
import com.calvitia.sports.manager.ConfigManager;
import com.calvitia.sports.utils.PathUtils;

import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;

/**
 * 单独下载造假的水印配置文件
 */
public class CheatConfigDownloadTask extends AsyncTask {

	@Override
	protected Object doInBackground(Object[] params) {
		return downloadConfig((String) params[0]);
	}

	@Override
	protected void onPostExecute(Object o) {
		handleResult((String) o);
	}

	@Override
	protected void onProgressUpdate(Object[] values) {
		updateProgress((Long[]) values);
	}

	protected void updateProgress(Long... progress) {
		super.onProgressUpdate(progress);
	}

	protected String downloadConfig(String... params) {
		String url = params[0];
		String resPath = "cheat_watermark_config";
		String resName = "";
		InputStream is = null;
		FileOutputStream fos = null;
		try {
			URL Url = new URL(url);
			URLConnection conn = Url.openConnection();
			conn.setDoInput(true);
			conn.connect();
			is = conn.getInputStream();
			fos = new FileOutputStream(PathUtils.getappConfigPath(App.Instance()) + resPath);
			byte[] bytes = new byte[1024];
			long downloadBytes = 0L;
			int byteRead = 0;
			// Progress is published after every chunk with cumulative totals, for example 1024,
			// then 2048, and finally the full size.
			while ((byteRead = is.read(bytes)) != -1) {
				downloadBytes += byteRead;
				fos.write(bytes, 0, byteRead);
				// 一边下载一边publish
				publishProgress(new Long[]{downloadBytes});
			}
			is.close();
			fos.close();
			// This line is reached only after the whole stream has been copied. Any exception
			// leaves resName empty, and handleResult treats that as failure.
			resName = PathUtils.appDownLoader(App.Instance()) + resPath;
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (is != null) {
				try {
					is.close();
				} catch (Exception ignored) {
				}
			}
			if (fos != null) {
				try {
					fos.close();
				} catch (Exception ignored) {
				}
			}
		}
		return resName;
	}

	protected void handleResult(String result) {
		super.onPostExecute(result);
		// An empty result skips the config reload, so a failed download leaves the current
		// configuration in use.
		if (!TextUtils.isEmpty(result)) {
			ConfigManager.getInstance().updateConfig();
		}
	}

}
