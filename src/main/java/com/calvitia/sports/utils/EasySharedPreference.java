/*
 * Holds preference keys, run-recording defaults and markers, and lazily cached access to one
 * private preferences file and one shared editor.
 */
package com.calvitia.sports.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.graphics.Color;

public class EasySharedPreference {
	/**
	 * Key names used to store the recording start time and the start and pause flags.
	 */
	public static final String RECORD_START_TIME = "recordStartTime";
	public static final String RECORD_STATE_IS_START = "record_state_is_start";
	public static final String RECORD_STATE_IS_PAUSE = "record_state_is_pause";
	/**
	 * One cached instance serves every caller. It is the private "calvitia_paopao" file.
	 */
	static private SharedPreferences sharedPreferences = null;
	/**
	 * One editor is shared by every caller, so edits from different callers collect in it until
	 * one of them commits or applies.
	 */
	static private Editor sp_editor = null;

	/** preference最大的跑步记录时间 30分钟 **/
	public static final int MAX_RECORDING_TIME_DEFAULT = 30;

	/** 默认最大的跑步距离 **/
	public static final int MAX_RECORDING_DISTANCE_DEFAULT = 200;

	/** 默认的男性体重 **/
	public static final int DEFAULT_BOY_WEIGHT = 60;

	/** 默认的男性身高 **/
	public static final int DEFAULT_BOY_HIGH = 170;

	/** 默认的女性体重 **/
	public static final int DEFAULT_GIRL_WEIGHT = 50;

	/** 默认的女性身高 **/
	public static final int DEFAULT_GIRL_HIGH = 160;

	/** 新区间记录的开始标志 **/
	public static final float RECORD_STATE_PAUSE = -1110;
	public static final int RECORD_STATE_INVALIDATE_COLOR = Color.BLACK;
	/**
	 * Zero as an ARGB colour int is fully transparent, unlike the opaque black used for invalid
	 * segments.
	 */
	public static final int RECORD_STATE_PAUSE_COLOR = 0x0000000;

	/** 有效跑步路径距离 **/
	public static final int RECORD_VALIDATE_DISTANCE = 200;

	/** 用于注销Activity的对应标记 **/
	public static final int CLOSE_ACTIVITY = 123;

	/** 跑步记录有效时间间隔 **/
	public static final int RECORD_VALIDATE_TIME_GAP = 5000000;

	/**
	 * The first caller's context opens the file; later calls return the cached instance whatever
	 * context they pass.
	 */
	static public SharedPreferences getPrefInstance(Context ctx) {
		if (sharedPreferences == null)
			sharedPreferences = ctx.getSharedPreferences("calvitia_paopao", Context.MODE_PRIVATE);

		return sharedPreferences;
	}

	static public Editor getEditorInstance(Context ctx) {
		if (sp_editor == null)
			sp_editor = getPrefInstance(ctx).edit();
		return sp_editor;
	}


	/** 跑步记录的状态 **/
	public static enum E_RECORD_STATE {
		START, PAUSE, END;
	}

	/**
	 * get key
	 * 
	 * @param context
	 * @param key
	 * @return
	 */
	public static String getKey(Context context, int key) {
		// Resolves a string resource id to its text.
		return context.getString(key);
	}

	public static final String SHARE_ROUTE_CAPTURE_FILE_NAME = "share_route_temp";

	/**
	 * Format pattern filled with one integer through %d.
	 */
	public static final String SHARE_DIARY_MULTI_PHOTO_URL = "http://v2.sports-app.example/2.0/share/diary/%d";
}
