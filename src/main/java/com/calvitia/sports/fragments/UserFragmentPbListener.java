/*
 * Listens for PbManager change events and has UserFragment rebuild its PB list through
 * refreshPbList; the message contents are not read.
 */
package com.calvitia.sports.fragments;

import android.os.Message;

import com.calvitia.sports.manager.PbManager;

/**
 * PB记录改变
 */
class UserFragmentPbListener implements PbManager.PbChangeListener {

    final UserFragment fragment;

    /**
     * 构造函数
     */
    UserFragmentPbListener(UserFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onPbChange(Message message) {
        this.fragment.refreshPbList();
    }
}
