/*
 * Bridges RedPointManager update events to the Discovery screen. The message content is ignored
 * and the fragment simply redraws its badges through refreshBadges.
 */
package com.calvitia.sports.fragments;

import android.os.Message;

import com.calvitia.sports.manager.RedPointManager;

class DiscoveryRedHotListener implements RedPointManager.RedHotListener {
    final DiscoveryFragment fragment;

    DiscoveryRedHotListener(DiscoveryFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onRedHotUpdate(Message message) {
        // 刷新小标签
        this.fragment.refreshBadges();
    }
}
