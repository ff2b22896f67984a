/*
 * Routes tagged messages to logcat or standard output when the debug constant is on. Separately,
 * it writes formatted lines to a file on external storage when the Log2File setting is on. Every
 * level method funnels into log, which passes on to writeLog; the file is created on the first
 * write and kept in static state.
 */
package com.calvitia.sports.utils;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.calvitia.sports.common.Consts;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class LogUtils {
	private static final boolean DEBUG = Consts.IS_DEBUG;
	/** 日志输出到文件 **/
	private static final boolean LOG_FILE = Config.getBoolean("Log2File", false);

	private static SimpleDateFormat LOG_FILE_DATE_FORMAT = new SimpleDateFormat(
			"MM-dd-HH-mm", Locale.CHINA);
	private static SimpleDateFormat LOG_FILE_TIME_FORMAT = new SimpleDateFormat(
			"MM-dd HH:mm:ss", Locale.CHINA);
	private static String LOG_NAME_FORMAT = "%s" + File.separator
			+ "log_%s.txt";
	private static String LOG_FORMAT = "%s %s ----------> %s: %s\n";
	private static File mLogFile = null;
	/**
	 * Created at class load with the no-argument constructor, so it binds to the Looper of the
	 * thread that first loads the class; t posts its toasts through it.
	 */
	private static Handler mHandler = new Handler();

	public static void i(String tag, String msg) {
		log(tag, msg, 'i');
	}

	public static void e(String tag, String msg) {
		log(tag, msg, 'e');
	}

	public static void d(String tag, String msg) {
		log(tag, msg, 'd');
	}

	public static void v(String tag, String msg) {
		log(tag, msg, 'v');
	}

	public static void p(String message) {
		log("", message, 'p');
	}

	public static void w(String tag, String msg) {
		log(tag, msg, 'w');
	}

	public static void t(final Context context, final String msg) {
		if (DEBUG) {
			mHandler.post(new Runnable() {

				@Override
				public void run() {
					Toast.makeText(context, "Debug:" + msg, Toast.LENGTH_SHORT)
							.show();
				}
			});
		}
	}

	private static void log(String tag, String msg, char level) {
		if (DEBUG) {
			if ('e' == level) {
				Log.e(tag, msg);
			} else if ('w' == level) {
				Log.w(tag, msg);
			} else if ('d' == level) {
				Log.d(tag, msg);
			} else if ('i' == level) {
				Log.i(tag, msg);
			} else if ('p' == level) {
				if (msg == null) {
					msg = "null";
				} else if ("".equals(msg)) {
					msg = "";
				}
				System.out.println(msg);
			} else {
				Log.v(tag, msg);
			}
		}
		if (LOG_FILE) {
			// The level character goes into writeLog's tag slot, so a file line reads time, level,
			// arrow, tag, colon, then message.
			writeLog(String.valueOf(level), tag, msg);
		}
	}

	private static boolean createLogFile() {
		if (FileUtils.externalStorageMounted()) {
			String sdPath = FileUtils.getSDPath().getAbsolutePath();

			File logFile = new File(sdPath + File.separator + "log");
			if (!logFile.exists()) {
				logFile.mkdir();
			}
			String logName = String.format(LOG_NAME_FORMAT,
					logFile.getAbsolutePath(),
					LOG_FILE_DATE_FORMAT.format(new Date()));
			createLogFile(logName);
		}

		// True whenever createLogFile(String) ran, because that method assigns mLogFile before it
		// tries to create the file, even if creation fails.
		return mLogFile != null;
	}

	public static boolean createLogFile(String logFilePath) {
		mLogFile = new File(logFilePath);

		if (!mLogFile.exists()) {
			try {
				// Returns true only for a newly created file; an existing file gives false but
				// still stays set in mLogFile.
				return mLogFile.createNewFile();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		return false;
	}

	private static void writeLog(String tag, String type, String msg) {
		if (TextUtils.isEmpty(msg)) {
			msg = "null";
		}
		if (FileUtils.externalStorageMounted()) {
			// Once mLogFile is set, no new file is opened for the rest of the process, so the
			// minute-stamped name is fixed at the first write.
			if (mLogFile != null || createLogFile()) {
				String log = String.format(LOG_FORMAT,
						LOG_FILE_TIME_FORMAT.format(new Date()), tag, type,
						msg);

				FileUtils.writeToFile(mLogFile, log);
			}
		}
	}
}
