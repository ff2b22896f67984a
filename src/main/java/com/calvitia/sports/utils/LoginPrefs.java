package com.calvitia.sports.utils;

import android.content.Context;

/**
 * The account last signed in with on this device (id, login type, name and picture), kept in the
 * app's preferences so the next sign-in can offer it.
 */
public class LoginPrefs {

    private static final String KEY_USER_ID = "login_user_id";
    private static final String KEY_USER_TYPE = "login_user_type";
    private static final String KEY_USER_NAME = "login_user_name";
    private static final String KEY_USER_ICON = "login_user_icon";

    private final Context context;

    public LoginPrefs(Context context) {
        this.context = context;
    }

    public void putLoginUserid(String userId) {
        AppPrefs.getEditorInstance(context).put(KEY_USER_ID, userId);
    }

    public void putLoginUserType(String type) {
        AppPrefs.getEditorInstance(context).put(KEY_USER_TYPE, type);
    }

    public void putLoginUserName(String name) {
        AppPrefs.getEditorInstance(context).put(KEY_USER_NAME, name);
    }

    public void putLoginUserIcon(String iconUrl) {
        AppPrefs.getEditorInstance(context).put(KEY_USER_ICON, iconUrl);
    }
}
