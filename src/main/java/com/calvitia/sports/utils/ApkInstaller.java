/*
 * Copies an asset out of the APK into the app's main folder and asks the system package installer
 * to open the copy. It can also open a URL in whatever app handles viewing it. installFromAssets
 * returns true only when the copy succeeded and the install intent was started. It returns false
 * when opening or copying fails.
 */
package com.calvitia.sports.utils;

import android.content.Context;
import android.content.Intent;
import android.content.res.AssetManager;
import android.net.Uri;
import android.widget.Toast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * 安装程序的工具类
 */
public class ApkInstaller {
	public static boolean installFromAssets(Context context,String assetsApk) {
		try {
			AssetManager am = context.getAssets();
			InputStream is=am.open(assetsApk);
			if(is==null){
				Toast.makeText(context, "assets no apk", Toast.LENGTH_SHORT).show();
				return false;
			}else{
				// The target name is fixed whatever the asset is called, so each call overwrites
				// the same file.
				String name=PathUtils.getMainForder()+"SpeechService.mp3";
				File file =new File(name);
				if(writeStreamToFile(is, file)){
					installApk(context,name);
					return true;
				}else{
					return false;
				}
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
		return false;
	}

	public static void openDownloadWeb(Context context, String url) {
		Uri uri = Uri.parse(url);
		Intent it = new Intent(Intent.ACTION_VIEW, uri);
		context.startActivity(it);
	}

	/**
	 * Copies in 1 KB chunks. It returns false if a read, write or close fails. Both streams are
	 * closed here, including the caller's input stream.
	 */
	private static boolean writeStreamToFile(InputStream is, File target) {
		FileOutputStream fos = null;
		byte[] buffer = new byte[1024];
		int count = 0;
		try {
			fos = new FileOutputStream(target);
			while ((count = is.read(buffer)) != -1) {
				fos.write(buffer, 0, count);
			}
			fos.flush();
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		} finally {
			try {
				if (fos != null) {
					fos.close();
				}
				is.close();
			} catch (IOException e) {
				e.printStackTrace();
				return false;
			}
		}

		return true;
	}

	private static void installApk(Context context, String fullPath) {
		Intent i = new Intent(Intent.ACTION_VIEW);
		// NEW_TASK lets this start from a context that is not an Activity.
		i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		i.setDataAndType(Uri.fromFile(new File(fullPath)),
				"application/vnd.android.package-archive");
		context.startActivity(i);
	}
}
