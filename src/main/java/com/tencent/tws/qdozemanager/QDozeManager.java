/*
 * Gives the app a process-wide client for a remote doze service, reached through a bound Android
 * service connection. Every public request is wrapped as an IDozeServiceReady object and passed to
 * waitDozeServiceReady. That method runs the request at once when the IDozeService reference is
 * set; otherwise it queues the request and starts a bind, and registerFromCallbackListLocked later
 * drains that queue. Listeners are wrapped in binder transports and kept in a map, so one listener
 * always maps to one transport. Screen-on requests are reference counted per tag through
 * ActionGuard objects. Callbacks from the service carry an action id, which the app hands back
 * through DozeActionDone.
 */
package com.tencent.tws.qdozemanager;

import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Binder;
import android.os.IBinder;
import android.os.RemoteException;
import android.util.Log;

import com.tencent.tws.qdozeservice.IDozeModeListener;
import com.tencent.tws.qdozeservice.IDozeService;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;

/**
 * Can be built directly or through getInstance. Only getInstance binds at once; a directly built
 * instance binds on its first request, because mBound starts false.
 */
public class QDozeManager {

    private final String TAG = "QDozeManager";
    private static final String TARGET_PACKAGENAME = "com.tencent.tws.qdozemanager";
    private static final String DOZE_SERVICE = "com.tencent.tws.qdozeservice.QDozeService";
    /**
     * Guards creation of the single shared instance in getInstance.
     */
    private static Object mInstanceLock = new Object();
    private static QDozeManager mDozeManager = null;
    /**
     * Maps each app listener to its binder transport. Registering the same listener again reuses
     * that transport, and unregistering can find the binder to remove on the service.
     */
    private HashMap<DozeModeListener, ListenerTransport> mListeners;
    ArrayList<ActionGuard> mActionGuards;
    /**
     * Requests waiting for the service. waitDozeServiceReady fills it while mService is null, and
     * registerFromCallbackListLocked empties it.
     */
    ArrayList<IDozeServiceReady> mServiceReadyCallbackList;
    ServiceConnection mServiceConnection;
    private Context mContext = null;
    /**
     * Lock that waitDozeServiceReady holds while it checks mService and queues a request.
     */
    Object mServiceLock;
    IDozeService mService;
    boolean mReConnected;
    /**
     * Whether the last bindService call returned true. False makes the next queued request try to
     * bind again.
     */
    private boolean mBound = false;

    public QDozeManager(Context context) {
        mListeners = new HashMap<DozeModeListener, ListenerTransport>();
        mActionGuards  = new ArrayList<ActionGuard>();
        mServiceReadyCallbackList = new ArrayList<IDozeServiceReady>();
        mServiceConnection = new DozeServiceConnection(this);
        mServiceLock = new Object();
        mService = null;
        mContext = context;
        mReConnected = false;
    }

    /**
     * Returns the shared instance. On the first call it builds the instance from the application
     * context and starts the bind; with a null context and no instance yet, it returns null. A
     * failed bind is only logged, because mBound stays false and waitDozeServiceReady retries on
     * the next request.
     */
    public static QDozeManager getInstance(Context context) {
        synchronized (mInstanceLock) {
        	if (mDozeManager == null && context != null) {
        		mDozeManager = new QDozeManager(context.getApplicationContext());
        		mDozeManager.mBound = mDozeManager.bindService();
        		if (!mDozeManager.mBound) {
        			Log.e(mDozeManager.TAG, "bindService failed, will retry on next request");
        		}
        	}
        }
        return mDozeManager;
    }

    /**
     * Unbinds the service connection when the instance is collected.
     */
    @Override
    protected void finalize() throws Throwable {
        super.finalize();
        unbindService();
        mContext = null;
    }

    /**
     * Binds by the DOZE_SERVICE action string, limited to TARGET_PACKAGENAME. BIND_AUTO_CREATE
     * starts the service if it is not running, and the return value says whether binding began.
     */
    private boolean bindService() {
        Intent intent = new Intent(DOZE_SERVICE);
        intent.setPackage(TARGET_PACKAGENAME);
        return mContext.bindService(intent, mServiceConnection, Context.BIND_AUTO_CREATE);
    }

    private void unbindService() {
        mContext.unbindService(mServiceConnection);
    }

    /**
     * Returns the transport already stored for this listener, or a new one that carries these
     * values; a null listener gives null. On reuse, the stored timeout and frequency are kept. For
     * example, register L with 5000 and 1, then again with 1000 and 2: the map still holds 5000
     * and 1, and registerFromListenerMapLocked resends those.
     */
    private ListenerTransport wrapListener(DozeModeListener listener, long timeout, int frequency) {
        ListenerTransport transport = null;
        if (listener == null)
            return null;
        else{
            synchronized (mListeners) {
                transport = mListeners.get(listener);
                if (transport == null) {
                    transport = new ListenerTransport(listener, timeout, frequency);
                }
                mListeners.put(listener, transport);
            }
        }
        return transport;
    }

    /**
     * Binder object handed to the service. Each incoming call is forwarded to the app listener,
     * with the action id wrapped in a new ActionDoneCallback.
     */
    private class ListenerTransport extends IDozeModeListener.Stub {

        private final DozeModeListener listener;
        private final long timeout;
        private final int frequency;
        private Object lock = new Object();
        private boolean closed = false;

        ListenerTransport(DozeModeListener newListener, long newTimeout, int newFrequency) {
            listener = newListener;
            timeout = newTimeout;
            frequency = newFrequency;
        }

        @Override
        public void dozeModeEntered(int actionId) throws RemoteException {
            listener.dozeModeEntered(new ActionDoneCallback(actionId));
        }

        @Override
        public void dozeModeExited(int actionId) throws RemoteException {
            listener.dozeModeExited(new ActionDoneCallback(actionId));
        }

        @Override
        public void dozeModeUpdate(int actionId) throws RemoteException {
            listener.dozeModeUpdate(new ActionDoneCallback(actionId));
        }

        @Override
        public void dozeActionTimeout() throws RemoteException {
            listener.dozeActionTimeout();
        }

        /**
         * Lets the listener report that the action with this id has finished.
         */
        private class ActionDoneCallback implements DozeActionDone {

            private int actionId;

            ActionDoneCallback(int newActionId) {
                actionId = newActionId;
            }

            @Override
            public void actionDone() {
                // If the service reference is null, the report is dropped; a remote failure is
                // only printed.
                if (mService != null) {
                    try {
                        mService.dozeActionDone(actionId);
                    } catch (RemoteException e) {
                    	e.printStackTrace();
                    }
                }
            }
        }
    }

    /**
     * Runs the callback at once, on the calling thread and inside mServiceLock, if the service is
     * connected. Otherwise it queues the callback and tries to bind when not yet bound.
     */
    private void waitDozeServiceReady(IDozeServiceReady callback) {
        synchronized (mServiceLock) {
            if (mService != null) {
                callback.onDozeServiceReady();
            } else {
                // contains uses equals, which the request classes here do not override. So only
                // the very same object is skipped, and two requests with equal values are both
                // queued.
                if(!mServiceReadyCallbackList.contains(callback)){
	                mServiceReadyCallbackList.add(callback);
                }
                if (!mBound) {
                    mBound = bindService();
                    if (!mBound) {
                        Log.e(TAG, "bindService failed, request queued");
                    }
                }
            }
        }
    }

    /**
     * @param listener 监听器
     * @param timeout 超时时间
     * @param frequency 频率
     */
    public void registerDozeModeListener(DozeModeListener listener, long timeout, int frequency) {
    	Log.d("DozeModeListener", "registerDozeModeListener, listener = "+listener+", timeout = "+timeout+", freq = "+frequency+" oooooo");
        // Register and unregister go through the same queue, so if both are issued before the
        // service connects, they run in call order.
        waitDozeServiceReady(new RegisterRequest(listener, timeout, frequency));
    }

    public void unregisterDozeModeListener(DozeModeListener listener) {
    	Log.d("DozeModeListener", "unregisterDozeModeListener, listener = "+listener+" oooooo");
        waitDozeServiceReady(new UnregisterRequest(listener));
    }

    /**
     * @param tag 亮屏请求的标识，为null时忽略
     * @param on  true 亮屏，false 取消亮屏
     */
    public void ensureScreenOn(String tag, boolean on) {
    	Log.d("ActionGuard", "tag = "+tag+", on = "+on+" oooooo");
    	// A null tag is ignored and never reaches the guard list.
    	if(tag != null){
    		waitDozeServiceReady(new ScreenOnRequest(tag, on));
        }
    }

    public interface IDozeServiceReady {
        void onDozeServiceReady();
    }

    /**
     * Queued register request. When run, it reuses or creates the transport and passes its own
     * timeout and frequency to the service.
     */
    private class RegisterRequest implements IDozeServiceReady {

        private DozeModeListener listener;
        private long timeout;
        private int frequency;

        RegisterRequest(DozeModeListener newListener, long newTimeout, int newFrequency) {
            listener = newListener;
            timeout = newTimeout;
            frequency = newFrequency;
        }

        @Override
        public void onDozeServiceReady() {
            ListenerTransport transport = wrapListener(listener, timeout, frequency);
            if (transport != null) {
                try {
                	Log.d("DozeModeListener", "registerDozeModeListener, transport = "+transport+", listener = "+listener+", timeout = "+timeout+", freq = "+frequency+" kkkkkk");
                    mService.registerDozeModeListener(transport, timeout, frequency);
                } catch (RemoteException e) {
                    Log.e(TAG, "RemoteException", e);
                }
            }
        }
    }

    /**
     * Removes the transport from the map first, so a listener that was never registered, or was
     * already removed, causes no service call.
     */
    private class UnregisterRequest implements IDozeServiceReady {

        private DozeModeListener listener;

        UnregisterRequest(DozeModeListener newListener) {
            listener = newListener;
        }

        @Override
        public void onDozeServiceReady() {
            if (listener != null) {
                ListenerTransport transport = null;
                synchronized (mListeners) {
                    transport = mListeners.remove(listener);
                }
                Log.d("DozeModeListener", "unregisterDozeModeListener, transport = "+transport+", listener = "+listener+" kkkkkk");
                if (transport != null) {
                    try {
                        mService.unregisterDozeModeListener(transport);
                    } catch (RemoteException e) {
                        Log.e(TAG, "RemoteException", e);
                    }
                }
            }
        }
    }

    /**
     * An on value of true adds a reference to the tag's guard; false removes one.
     */
    private class ScreenOnRequest implements IDozeServiceReady {

        private String tag;
        private boolean enable;

        ScreenOnRequest(String newTag, boolean newEnable) {
            tag = newTag;
            enable = newEnable;
        }

        @Override
        public void onDozeServiceReady() {
            if (enable) {
                addActionGuard(tag);
            } else {
                deleteActionGuard(tag);
            }
            Log.d("ActionGuard", "tag = "+tag+", on = "+enable+" kkkkkk");
        }
    }

    /**
     * Runs each queued request in insertion order, then empties the queue. It takes no lock
     * itself.
     */
    final void registerFromCallbackListLocked() {
        int size = mServiceReadyCallbackList.size();
        for (int i = 0; i < size; i++) {
            Log.d(TAG, "registerFromCallbackListLocked: " + i);
            mServiceReadyCallbackList.get(i).onDozeServiceReady();
        }
        mServiceReadyCallbackList.clear();
    }

    /**
     * Sends every stored transport to the service again, with the timeout and frequency it was
     * created with. A failure for one transport is logged and the loop goes on. It takes no lock
     * on mListeners itself.
     */
    final void registerFromListenerMapLocked() {
        Collection<ListenerTransport> collection = mListeners.values();
        Iterator iterator = collection.iterator();
        while (iterator.hasNext()) {
            ListenerTransport transport = (ListenerTransport) iterator.next();
            try {
            	Log.d("QDozeManager", "registerFromListenerMapLocked, transport = "+transport+", timeout = "+transport.timeout+", freq = "+transport.frequency);
                mService.registerDozeModeListener(transport, transport.timeout, transport.frequency);
            } catch (RemoteException ex) {
                Log.e(TAG, "RemoteException", ex);
            }
        }
    }

    /**
     * Reference-counted screen-on hold for one tag. The service is told only on the change from 0
     * to 1 and from 1 to 0, using a Binder token unique to this guard. Example: two on requests
     * for tag A send one ensureScreenOn true; the first off leaves the count at 1, and the second
     * sends false.
     */
    private final class ActionGuard {

        private final String action;
        private int referenceCount;
        private final IBinder token;

        ActionGuard(String newAction) {
            action = newAction;
            referenceCount = 0;
            token = new Binder();
        }

        public boolean isSameActionGuard(String str) {
            return action.equals(str);
        }

        public void incrementReference() {
            if (++referenceCount == 1) {
                try {
                    mService.ensureScreenOn(token, action, true);
                } catch (RemoteException e) {
                	e.printStackTrace();
                }
            }
            Log.d("ActionGuard", "incrementReference(), mCount = "+referenceCount);
        }

        /**
         * Does nothing once the count is zero, so the count never goes below zero.
         */
        public void dedecrementReference() {
            if (referenceCount > 0) {
                if (--referenceCount == 0) {
                    try {
                        mService.ensureScreenOn(token, action, false);
                    } catch (RemoteException e) {
                    	e.printStackTrace();
                    }
                }
                Log.d("ActionGuard", "dedecrementReference(), mCount = "+referenceCount);
            }
        }
        
        public boolean isFree() {
            return referenceCount == 0;
        }
    }

    /**
     * Linear search by exact tag; a null tag gives null. Both callers hold mActionGuards.
     */
    private ActionGuard findActionGuardLocked(String action) {
        if (action != null) {
	        int size = mActionGuards.size();
	        for (int i = 0; i < size; i++) {
	            ActionGuard item = mActionGuards.get(i);
	            if (item.isSameActionGuard(action)) {
	                return item;
	            }
	        }
	        return null;
        }else{
            return null;
        }
    }

    /**
     * Creates the guard for a new tag before counting, so the first request for any tag is the one
     * that turns the screen on.
     */
    private void addActionGuard(String action) {
        synchronized (mActionGuards) {
            ActionGuard actionGuard = findActionGuardLocked(action);
            if (actionGuard == null) {
                actionGuard = new ActionGuard(action);
                mActionGuards.add(actionGuard);
            }
            actionGuard.incrementReference();
        }
    }

    /**
     * An off request for an unknown tag only logs. A guard whose count reaches zero leaves the
     * list, so a later on request starts a fresh guard with a new token.
     */
    private void deleteActionGuard(String action) {
        synchronized (mActionGuards) {
            ActionGuard actionGuard = findActionGuardLocked(action);
            Log.d("ActionGuard", "actionGuard = "+actionGuard);
            if (actionGuard != null) {
                actionGuard.dedecrementReference();
                if (actionGuard.isFree()) {
                    mActionGuards.remove(actionGuard);
                }
            }
        }
    }

    /**
     * App-side callbacks. The DozeActionDone passed to each one reports completion of that action
     * back to the service by its id.
     */
    public interface DozeModeListener {

        /**
         * 进入深度休眠
         * @param callback 当前操作完成时调用
         */
        void dozeModeEntered(DozeActionDone callback);

        /**
         * 退出深度休眠
         * @param callback 当前操作完成时调用
         */
        void dozeModeExited(DozeActionDone callback);

        /**
         * 深度休眠状态更新回调
         * @param callback 设置当前操作完成
         */
        void dozeModeUpdate(DozeActionDone callback);

        /**
         * Receives no DozeActionDone, so a timeout has nothing to report back.
         */
        void dozeActionTimeout();
    }

    public interface DozeActionDone {

        void actionDone();
    }
}
