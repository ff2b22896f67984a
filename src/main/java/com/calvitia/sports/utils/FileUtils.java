/*
 * Static file helpers that append text to a file, copy a file through NIO channels, read a file or
 * an asset whole into a string, and fetch a URL's text asynchronously. The URL fetch hands the
 * work to UrlStringTask, which reads the body with readStream and passes the text to a
 * StringCallback. Errors are printed or swallowed, so callers get an empty string or false rather
 * than an exception. The exception is copyFile, which can still throw from its closing calls.
 */
package com.calvitia.sports.utils;

import com.calvitia.sports.App;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.ByteBuffer;
import java.nio.channels.FileChannel;

public class FileUtils {

	public interface StringCallback {
		void onSuccess(String result);
	}

	public static void writeToFile(File file, String content) {
		FileOutputStream fos = null;
		try {
			// Passing true opens the file in append mode, so repeated calls make the file longer
			// instead of replacing it, and a missing file is created.
			fos = new FileOutputStream(file, true);
			// made into bits
			byte[] bytes = content.getBytes();
			// write
			fos.write(bytes);
			fos.flush();
			fos.close();

		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (fos != null) {
				try {
					fos.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
	}

	private static final int BUFFER_SIZE = 1024;
	/**
	 * 文件复制
	 */
	public static boolean copyFile(File src, File dest) throws IOException {
		boolean ret = false;
		// A null destination returns false before any stream is opened.
		if (dest == null) {
			return false;
		}
		FileInputStream fi = null;
		FileOutputStream fo = null;
		try {
			File parentFile = dest.getParentFile();
			if (!parentFile.exists()) {
				parentFile.mkdirs();
			}

			fi = new FileInputStream(src);
			fo = new FileOutputStream(dest.getAbsolutePath());
			FileChannel in = fi.getChannel();// 得到对应的文件通道
			FileChannel out = fo.getChannel();// 得到对应的文件通道
			ByteBuffer buffer = ByteBuffer.allocate(BUFFER_SIZE);
			// Each pass reads up to BUFFER_SIZE bytes and flips the buffer so that exactly the
			// bytes read are written; a 2500-byte file takes reads of 1024, 1024 and 452 bytes,
			// then a -1.
			while (true) {
				buffer.clear();
				int n = in.read(buffer);
				if (n == -1) {
					break;// 注意: read()返回满足BUFFER_SIZE的字节长度,
												// 当返回-1,表明文件读取完毕
				}
				buffer.flip();
				out.write(buffer);
			}
			// Reached only when the loop ends on -1; an exception inside the try leaves false.
			ret = true;
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (fi != null) {
				fi.close();
			}
			if (fo != null) {
				fo.close();
			}
		}
		return ret;
	}

	/**
	 * 从服务器端读取文件返回字符串
	 */
	public static void readStringFromServer(String url,
			StringCallback callback) {
			// Returns at once; the callback gets the text later through AsyncTask's result
			// delivery, or an empty string if the fetch fails.
			UrlStringTask task = new UrlStringTask(url, callback);
			task.execute(url);
	}
	/**
	 * 读取指定流
	 */
	static String readStream(InputStream in) {
		// Lines are joined with no separators, so a body of a, newline, b comes back as ab; any
		// read or decoding error returns an empty string, never partial text.
		String result = "";
		try {
			BufferedReader reader = new BufferedReader(new InputStreamReader(
					in, "UTF-8"));
			StringBuffer sb = new StringBuffer();
			String readerLine = "";
			while ((readerLine = reader.readLine()) != null) {
				sb.append(readerLine);
			}
			result = sb.toString();
		} catch (Exception e) {
		}
		return result;
	}

	public static String readStringFromSDCardFile(String filePath) {

		String res = "";
		try (FileInputStream fin = new FileInputStream(new File(filePath))) {

			// The buffer size comes from available() and a single read fills it; the bytes are
			// decoded with the platform default charset.
			int length = fin.available();

			byte[] buffer = new byte[length];
			fin.read(buffer);

			res = new String(buffer);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return res;
	}

	public static String readStringFromAssetFile(String filePath) {
		String res = "";
		try (InputStream in = App.Instance().getApplicationContext()
					.getAssets().open(filePath)) {

			int length = in.available();

			byte[] buffer = new byte[length];
			in.read(buffer);

			res = new String(buffer);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return res;
	}

	/**
	 * An exception while checking is treated as the file not existing.
	 */
	public static boolean isFileExist(String filePath) {
		try {
			File file = new File(filePath);
			if (file.exists()) {
				return true;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return false;
	}

	/** True when external storage is there to write to. */
	public static boolean externalStorageMounted() {
		return android.os.Environment.MEDIA_MOUNTED.equals(android.os.Environment.getExternalStorageState());
	}

	/** The root folder of the external storage. */
	public static File getSDPath() {
		return android.os.Environment.getExternalStorageDirectory();
	}
}
