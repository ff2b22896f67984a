/*
 * Writes timestamped text logs under the log directory that PathUtils reports. The log method
 * keeps one appending FileWriter per module name in moduleHandles, writing to <module>/module.log,
 * and reopens it when the handle is missing or its file is gone. clearModuleLog deletes that file
 * when it is too large or when forced, and drops the cached writer so the next log call reopens
 * one. The single-letter level methods all go through writeLevelLogDefault to writeLevelLog.
 * writeLog, ensureLogFile and createLogFile share the currentLogFile field, named by month, day
 * and hour.
 */
package com.calvitia.sports.utils;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

/**
 * 日志工具类
 */
public class FileLogger {

	public static final String PEDOMETER_FOLDER = "Pedometer";
	public static final String RUNNING_RECORD_FOLDER = "RunningRecord";
	public static final String COMPETITION_RECORD_FOLDER = "CompetitionRecord";
	public static final String LOG_FOLDER = "log";
	/**
	 * Only month, day and hour appear, so ensureLogFile builds a different file name for each
	 * hour.
	 */
	private static SimpleDateFormat fileDateFormat = new SimpleDateFormat(
			"MM-dd-HH", Locale.CHINA);
	private static SimpleDateFormat logTimeFormat = new SimpleDateFormat(
			"MM-dd HH:mm:ss", Locale.CHINA);
	private static String logFilePattern = "%s" + File.separator + "log_%s.txt";
	/**
	 * Fields in order: time, level letter, owner, content; the pattern ends each entry with a
	 * newline.
	 */
	private static String logLinePattern = "%s %s ----------> %s: %s\n";
	/**
	 * 5 * 1024 * 1024 = 5,242,880 bytes; clearModuleLog deletes module.log only above this length,
	 * unless forced.
	 */
	private static long maxLogSize = 1024 * 1024 * 5; // 5M 日志大小maxLogSize;

	/**
	 * Set only by createLogFile; once non-null, writeLog keeps using it, so later writes stay in
	 * that file after the hour changes.
	 */
	private static File currentLogFile = null;
	/**
	 * Entries are added by log and removed by clearModuleLog; each value pairs a module's writer
	 * with its file.
	 */
	private static Map<String, ModuleLogHandle> moduleHandles = new HashMap<String, ModuleLogHandle>();
	private static Handler mainHandler = new Handler(android.os.Looper.getMainLooper());

	/**
	 * 写入运行日志
	 * 
	 * @param context
	 * @param owerUrn
	 *            日志生成者的标识，一般为类名、模块名等
	 * @param content
	 *            日志内容
	 */
	public static void i(Context context, String owerUrn, String content) {
		writeLevelLogDefault(context, owerUrn, content, 'i');
	}

	/**
	 * 写入错误日志
	 * 
	 * @param context
	 * @param owerUrn
	 *            日志生成者的标识，一般为类名、模块名等
	 * @param content
	 *            日志内容
	 */
	public static void e(Context context, String owerUrn, String content) {
		writeLevelLogDefault(context, owerUrn, content, 'e');
	}

	/**
	 * 写入调试日志
	 * 
	 * @param context
	 * @param owerUrn
	 *            日志生成者的标识，一般为类名、模块名等
	 * @param content
	 *            日志内容
	 */
	public static void d(Context context, String owerUrn, String content) {
		writeLevelLogDefault(context, owerUrn, content, 'd');
	}

	/**
	 * 写入详细日志
	 * 
	 * @param context
	 * @param owerUrn
	 *            日志生成者的标识，一般为类名、模块名等
	 * @param content
	 *            日志内容
	 */
	public static void v(Context context, String owerUrn, String content) {
		writeLevelLogDefault(context, owerUrn, content, 'v');
	}

	/**
	 * 写入详细日志
	 * 
	 * @param context
	 * @param content
	 *            日志内容
	 */
	public static void p(Context context, String content) {
		// The owner field is passed as an empty string, so the owner slot in the line is blank.
		writeLevelLogDefault(context, "", content, 'p');
	}

	/**
	 * 写入警告日志
	 * 
	 * @param context
	 * @param owerUrn
	 *            日志生成者的标识，一般为类名、模块名等
	 * @param content
	 */
	public static void w(Context context, String owerUrn, String content) {
		writeLevelLogDefault(context, owerUrn, content, 'w');
	}

	/**
	 * 堆栈日志，当前不做任何处理
	 * 
	 * @param context
	 * @param title
	 */
	public static void t(Context context, String title) {
	}

	private static void writeLevelLog(Context context, String owerUrn,
			String content, char d, String extraInfo) {
		// 按级别写入日志当前未启用
	}

	private static void writeLevelLogDefault(Context context, String owerUrn,
			String content, char d) {
		// All level methods pass an empty extra-info string here.
		writeLevelLog(context, owerUrn, content, d, "");
	}

	private static boolean ensureLogFile(Context context) {
		// Builds "<logPath>/log_<MM-dd-HH>.txt" and creates it if absent. The result of
		// createLogFile is discarded and false is returned whatever happens, so writeLog relies on
		// the field that createLogFile sets.
		createLogFile(String.format(logFilePattern,
				PathUtils.getCalvitiaLogPath(context),
				fileDateFormat.format(new Date())));
		return false;
	}

	public static boolean createLogFile(String filename) {
		// The field is assigned before the existence check, so it points at the file even when the
		// file already existed.
		currentLogFile = new File(filename);
		if (!currentLogFile.exists()) {
			try {
				// True only when a new file was created; an existing file or a failed creation
				// (IOException printed) gives false.
				return currentLogFile.createNewFile();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		return false;
	}

	private static void writeLog(final Context context, String degree,
			final String owerUrn, String content) {
		// Null or empty content is logged as the literal text "null".
		if (TextUtils.isEmpty(content)) {
			content = "null";
		}
		// Short-circuit: ensureLogFile runs only while no current file has been set.
		if ((currentLogFile != null) || (ensureLogFile(context))) {
			final String line = String.format(logLinePattern,
					logTimeFormat.format(new Date()), degree, owerUrn, content);
			FileUtils.writeToFile(currentLogFile, line);
		}
	}

	/**
	 * 按模块写入日志 可根据开关设定是否写入
	 * 
	 * @param context
	 * @param moduleName
	 * @param content
	 */
	public static void log(Context context, String moduleName, String content) {
		// Passes recordEnable false, so the four-argument overload returns at once and this call
		// writes nothing.
		log(context, moduleName, content, false);
	}

	/**
	 * 
	 * @param context
	 * @param moduleName
	 * @param content
	 * @param recordEnable
	 */
	public static void log(Context context, String moduleName, String content,
			boolean recordEnable) {
		// Module logging is opt-in on each call; nothing is opened or written unless the caller
		// passes true.
		if (!recordEnable) {
			return;
		}
		try {
			ModuleLogHandle handle = moduleHandles.get(moduleName);
			// Reopen when there is no cached handle, its writer was cleared, or module.log has
			// been removed from disk.
			if ((handle == null) || (handle.writer == null)
					|| (!handle.file.exists())) {
				// Close the stale writer before it is replaced so its file handle is released.
				if ((handle != null) && (handle.writer != null)) {
					handle.writer.close();
					handle.writer = null;
				}
				File dir = new File(PathUtils.getCalvitiaLogPath(context)
						+ File.separator + moduleName);
				if (!dir.exists()) {
					dir.mkdirs();
				}
				File f = new File(dir.getAbsolutePath() + File.separator
						+ "module.log");
				if (!f.exists()) {
					f.createNewFile();
				}
				// Append mode keeps earlier lines when the writer is reopened for an existing
				// file.
				FileWriter writer = new FileWriter(f, true);
				handle = new ModuleLogHandle();
				handle.writer = writer;
				handle.file = f;
				moduleHandles.put(moduleName, handle);
			}
			handle.writer.write(logTimeFormat.format(new Date()) + " - "
					+ content + "\n");
			// Each entry is flushed right away because the writer stays open between calls and is
			// only closed by clearModuleLog or a reopen.
			handle.writer.flush();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	/**
	 * 清理记录
	 * 
	 * @param context
	 * @param moduleName
	 * @param force
	 */
	public static synchronized void clearModuleLog(Context context,
			String moduleName, boolean force) {
		// A null or empty module name does nothing.
		if (!TextUtils.isEmpty(moduleName)) {
			File f = new File(PathUtils.getCalvitiaLogPath(context)
					+ File.separator + moduleName, "module.log");
			if ((f != null) && (f.exists())
					&& ((f.length() > maxLogSize) || (force))) {
				f.delete();
			}
			// The cached handle is dropped whether or not the file was deleted, so the next log
			// call opens a new writer and recreates module.log if needed.
			ModuleLogHandle handle = moduleHandles.remove(moduleName);
			if ((handle != null) && (handle.writer != null)) {
				try {
					handle.writer.close();
					handle.writer = null;
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
	}

	/**
	 * Keeps the file beside its writer so log can detect, through file.exists(), that the file was
	 * deleted.
	 */
	public static class ModuleLogHandle {
		public FileWriter writer;
		public File file;
	}

}
