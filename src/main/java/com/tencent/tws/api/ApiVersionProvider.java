/*
 * Answers version lookups made through ContentResolver.call: when the method name is
 * METHOD_GET_API_VERSION and the argument is one of six fixed API names, it returns a Bundle
 * holding version 1 under EXTRA_API_VERSION_NUMBER. Every other method or name is passed to the
 * base ContentProvider.call. The query, insert, update, delete and getType overrides do nothing
 * and return null or 0, so the provider serves no data rows.
 */
package com.tencent.tws.api;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

/**
 * 专门用来提供apiversion的ContentProvider<br/>
 * 本ApiVersionProvider供应用来提供版本号信息<br/>
 */
public class ApiVersionProvider extends ContentProvider {
    /**
     * Bundle key under which call stores the version; ApiVersionManager reads the same key.
     */
    public static final String EXTRA_API_VERSION_NUMBER = "EXTRA_API_VERSION_NUMBER";
    public static final String METHOD_GET_API_VERSION = "METHOD_GET_API_VERSION";

    public ApiVersionProvider() {
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        return null;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return 0;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return 0;
    }

    @Override
    public boolean onCreate() {
        return false;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection,
                        String[] selectionArgs, String sortOrder) {
        return null;
    }

    @Override
    public Bundle call(String strMethodName, String strApiName, Bundle bundle) {
        // TextUtils.equals accepts null, so a null method name fails this test instead of
        // throwing.
        if (TextUtils.equals(strMethodName, METHOD_GET_API_VERSION) == true) {
            Bundle resultBundle = new Bundle();
            // Putting the literal first keeps a null API name from throwing; such a name just
            // matches none of the six branches.
            if ("tws_notification_api".equals(strApiName)) {
                resultBundle.putLong(EXTRA_API_VERSION_NUMBER, 1L);
                return resultBundle;
            } else if ("tws_passthrough_api".equals(strApiName)) {
                resultBundle.putLong(EXTRA_API_VERSION_NUMBER, 1L);
                return resultBundle;
            } else if ("tws_auth_api".equals(strApiName)) {
                resultBundle.putLong(EXTRA_API_VERSION_NUMBER, 1L);
                return resultBundle;
            } else if ("tws_lbs_api".equals(strApiName)) {
                resultBundle.putLong(EXTRA_API_VERSION_NUMBER, 1L);
                return resultBundle;
            } else if ("tws_healthkit_api".equals(strApiName)) {
                resultBundle.putLong(EXTRA_API_VERSION_NUMBER, 1L);
                return resultBundle;
            } else if ("tws_file_transfer_api".equals(strApiName)) {
                resultBundle.putLong(EXTRA_API_VERSION_NUMBER, 1L);
                return resultBundle;
            }
        }
        // The base ContentProvider.call returns null, which ApiVersionManager turns into -1.
        return super.call(strMethodName, strApiName, bundle);
    }
}
