/*
 * Delivers one red-point update to each live listener registered for a given type in the
 * RedPointManager's listener map. It passes a Message whose what field is that type. Listeners are
 * held by weak references, and those whose targets have been collected are removed after the pass.
 */
package com.calvitia.sports.manager;

import android.os.Message;

import com.calvitia.sports.manager.RedPointManager.RedHotListener;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

class NotifyRedHotRunnable implements Runnable {
    final RedPointManager redHotManager;
    final int type;

    NotifyRedHotRunnable(RedPointManager redHotManager, int type) {
        this.redHotManager = redHotManager;
        this.type = type;
    }

    @Override
    public void run() {

        // With no list for this type, there is nothing to notify.
        List<WeakReference<RedHotListener>> listeners = redHotManager.redHotListeners.get(type);
        if (listeners == null || listeners.size() < 0) {
            return;
        }

        Message m = new Message();
        m.what = type;

        List<WeakReference<RedHotListener>> toRemove = new ArrayList<WeakReference<RedHotListener>>(); // 失效监听，记得删除
        // Iterating a copy lets a listener register or unregister during its callback without a
        // ConcurrentModificationException on the shared list.
        List<WeakReference<RedHotListener>> tempListeners = new ArrayList<WeakReference<RedHotListener>>(
                listeners);
        for (WeakReference<RedHotListener> listener : tempListeners) {
            RedHotListener redHotListener = listener.get();
            if (redHotListener != null) {
                redHotListener.onRedHotUpdate(m);
            } else {
                toRemove.add(listener);
            }
        }

        // 删除无效的引用
        if (toRemove.size() > 0) {
            // Dead references are removed only after the loop, for the same reason.
            for (WeakReference<RedHotListener> wf : toRemove) {
                listeners.remove(wf);
            }
        }
    }
}
