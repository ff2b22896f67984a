/*
 * Process-wide registry that fans running-state entities out to listeners. Listeners are held
 * through weak references, so a registered screen that is never removed can still be garbage
 * collected. Add and remove lock the list. notifyListeners iterates a copy and prunes references
 * whose targets were collected.
 */
package com.calvitia.sports.record;

import com.calvitia.sports.entity.AIDLForRxJavaDataEntity;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 跑步记录通知类
 */
public class AIDLForRXJavaManager {
    /**
     * volatile lets the double-checked locking in getInstance publish a fully constructed
     * instance.
     */
    private static volatile AIDLForRXJavaManager instance;
    private List<WeakReference<AIDLListener>> listeners = Collections.synchronizedList(new ArrayList<WeakReference<AIDLListener>>());

    private AIDLForRXJavaManager() {
    }

    /**
     * 获取单例实例
     */
    public static AIDLForRXJavaManager getInstance() {
        if (instance == null) {
            synchronized (AIDLForRXJavaManager.class) {
                if (instance == null) {
                    instance = new AIDLForRXJavaManager();
                }
            }
        }
        return instance;
    }

    /**
     * 添加一个listener以接收回调
     */
    public void addAidlCallbackListener(AIDLListener listener) {
        synchronized (listeners) {
            // Duplicates are found by identity, so adding the same listener twice keeps one entry.
            for (WeakReference<AIDLListener> l : listeners) {
                if (l.get() == listener)
                    return;
            }
            listeners.add(new WeakReference<>(listener));
        }
    }


    /**
     * 移除一个listener，通常在页面销毁时
     */
    public void removeAidlCallbackListener(AIDLListener listener) {
        synchronized (listeners) {
            for (WeakReference<AIDLListener> l : listeners) {
                if (l.get() == listener) {
                    // Breaking right after the removal keeps the for-each from advancing over the
                    // changed list.
                    listeners.remove(l);
                    break;
                }
            }
        }
    }

    /**
     * 跑步记录时的回调
     */
    synchronized public boolean notifyListeners(AIDLForRxJavaDataEntity entity) {
        boolean delivered = false;
        // 清除被回收的listener对象
        List<WeakReference<AIDLListener>> toRemove = new ArrayList<>();
        // Iterating a snapshot lets a callback add or remove listeners without disturbing this
        // loop.
        for (WeakReference<AIDLListener> l : new ArrayList<>(listeners)) {
            AIDLListener al = l.get();
            if (al != null) {

                // 回调数据
                al.onRunningStatus(entity);

                delivered = true;
            } else {
                toRemove.add(l);
            }
        }

        // 清除被回收的对象
        if (toRemove.size() > 0) {
            for (WeakReference<AIDLListener> l : toRemove) {
                listeners.remove(l);
            }
        }
        // False when no live listener was reached, for example with an empty list or only cleared
        // references.
        return delivered;
    }

    public interface AIDLListener {

        // 当前运动状态的回调
        void onRunningStatus(AIDLForRxJavaDataEntity aidlForRxJavaDataEntity);
    }
}
