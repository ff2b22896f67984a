/*
 * Listens for RedPointManager update events and makes UserFragment redraw its red points through
 * refreshRedPoints, without reading the message passed in.
 */
package com.calvitia.sports.fragments;

import android.os.Message;

import com.calvitia.sports.manager.RedPointManager;

/**
 * 小红点更新
 */
class UserFragmentRedHotListener implements RedPointManager.RedHotListener {

    final UserFragment fragment;

    /**
     * 构造函数
     */
    UserFragmentRedHotListener(UserFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onRedHotUpdate(Message message) {
        // 刷新红点
        this.fragment.refreshRedPoints();
    }
}
