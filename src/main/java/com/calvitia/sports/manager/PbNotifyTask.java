/*
 * Delivers an empty Message to each live PbChangeListener held by PbManager, then drops the weak
 * references whose targets were collected. PbManager posts this task to the UI thread after any PB
 * change.
 */
package com.calvitia.sports.manager;

import android.os.Message;

import com.calvitia.sports.manager.PbManager.PbChangeListener;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * 跑步PB改变时候重新通知
 */
class PbNotifyTask implements Runnable {
    final PbManager pbManager;

    PbNotifyTask(PbManager pbManager) {
        this.pbManager = pbManager;
    }

    public void run() {
        Message m = new Message();

        List<WeakReference<PbChangeListener>> toRemove = new ArrayList<WeakReference<PbChangeListener>>(); // 失效监听，记得删除

        // A copy is iterated so callbacks can add or remove listeners without disturbing this
        // loop.
        List<WeakReference<PbChangeListener>> tempListeners = new ArrayList<WeakReference<PbChangeListener>>(
                pbManager.listeners);
        for (WeakReference<PbChangeListener> listener : tempListeners) {
            PbChangeListener pbChangeListener = listener.get();
            if (pbChangeListener != null) {
                pbChangeListener.onPbChange(m);
            } else {
                toRemove.add(listener);
            }
        }

        // 删除无效的引用
        if (toRemove.size() > 0) {
            // Pruning after the loop touches the shared synchronized list only for dead entries.
            for (WeakReference<PbChangeListener> wf : toRemove) {
                pbManager.listeners.remove(wf);
            }
        }
    }
}
