/*
 * Queues pass-through operations (send bytes under a key, register or cancel data reception) from
 * a process-wide singleton onto one background handler thread. That thread binds to each matching
 * service exported by the phone-side and watch-side packages, and delivers every task over the
 * IPassThroughService binder. Tasks wait in a per-component FIFO until the binding is live; failed
 * deliveries are retried with doubling delays and dropped after the retry limit. Send results come
 * back later as broadcasts carrying a request id, which is matched against the static listener
 * map. Received data arrives as another broadcast and goes to the single static receive listener.
 */
package com.tencent.tws.api;

import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.Bundle;
import android.os.DeadObjectException;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.IBinder;
import android.os.Message;
import android.os.RemoteException;
import android.util.Log;

import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * 穿透数据的管理器
 */
public class PassThroughManager {
    private static final String TAG = "PassThroughManager";

    /**
     * Guards the lazy creation of the shared TaskChannelManager in pushTaskChannelQueue, so two
     * threads queuing at once still end up with one channel.
     */
    private static final Object sLock = new Object();

    public static final String PASSTHROUGH_SERVICE_ACTION = "com.tencent.tws.commonbusiness.PassThroughService";
    /**
     * BIND_AUTO_CREATE lets bindService start the remote service if it is not already running.
     */
    private static final int PASSTHROUGH_SERVICE_BIND_FLAGS = Context.BIND_AUTO_CREATE;
    private final Context mContext;
    private static PassThroughManager mInstance;
    private Handler mUiHandler;

    /**
     * Shared by every caller and created only when null, so its handler thread and binding state
     * outlive individual sendData calls.
     */
    private static TaskChannelManager sTaskChannelManager;
    // Max number of retries to connect to a listener
    private static final int TASK_CHANNEL_RETRY_MAX_COUNT = 6;

    // Initial retry delay in ms (increased exponentially on subsequent attempts)
    private static final int TASK_CHANNEL_RETRY_BASE_INTERVAL_MS = 1000;


    /**
     * The one receive listener for the process; regDataRecver overwrites it, and dataReceiver
     * reads this field rather than the listener held by ReceiveDataTask.
     */
    static PassThroughReceiveDataListener mReceiveDataListener;
    /**
     * Maps each positive request id returned by the remote sendData to its caller's listener. The
     * entry is written on the handler thread and read on the broadcast thread, hence the
     * synchronized wrapper. It is removed once a result broadcast for that id arrives.
     */
    static Map<Long, PassThroughSendDataResultListener> mSendDataListenerMaps = Collections.synchronizedMap(new HashMap<Long, PassThroughSendDataResultListener>());//request id -> listener


    /**
     * @param context    : context
     */
    public static synchronized PassThroughManager getInstance(Context context) {
        // Both null checks run before the singleton is touched. After that, the first caller's
        // context is the one kept, and later contexts are ignored.
        if (context == null) {
            throw new NullPointerException("context is null");
        }
        if (context.getApplicationContext() == null) {
            throw new NullPointerException("application context is null");
        }

        if (mInstance == null) {
            mInstance = new PassThroughManager(context);
        }

        return mInstance;
    }

    /**
     * @param context    : context
     */
    private PassThroughManager(Context context) {
        // Keeps the application context, so the singleton never pins a caller's Activity and the
        // later bindService and registerReceiver calls use a long-lived context.
        mContext = context.getApplicationContext();
        mUiHandler = new Handler(mContext.getMainLooper());
    }

    /**
     * 穿透发送数据接口
     *
     * @param data     : 发送的数据  字节数组
     * @param key      : 数据唯一标识key
     * @param listener : 注册监听
     */
    public void sendData(byte[] data, String key, PassThroughSendDataResultListener listener) {
        // The calling app's own package name identifies the sender. The task is only queued here,
        // and the outcome reaches the listener later from SendDataTask or sendResultReceiver.
        SendDataTask task = new SendDataTask(mContext.getPackageName(), data, key, listener);
        pushTaskChannelQueue(task);
    }

    /**
     * 穿透发送数据接口
     *
     * @param data     : 发送的数据  String
     * @param key      : 数据唯一标识key
     * @param listener : 注册监听
     */

    public void sendData(String data, String key, PassThroughSendDataResultListener listener) {
        // Converts with the platform default charset (UTF-8 on Android). A null data string throws
        // here, before anything is queued.
        sendData(data.getBytes(), key, listener);
    }

    /**
     * 注册数据返回监听
     *
     * @param listener : 注册数据返回监听
     */
    public void regDataRecver(PassThroughReceiveDataListener listener) {
        mReceiveDataListener = listener;
        ReceiveDataTask task = new ReceiveDataTask(mContext.getPackageName(), listener);
        pushTaskChannelQueue(task);
    }

    /**
     * 取消数据接收监听
     */
    public void unRegDataRecver() {
        // Clearing the field before the cancel task reaches the remote means dataReceiver ignores
        // any data broadcasts that arrive in between.
        mReceiveDataListener = null;
        CancelReceiveDataTask task = new CancelReceiveDataTask(mContext.getPackageName());
        pushTaskChannelQueue(task);
    }


    /**
     * push into channel queue
     *
     * @param task
     */
    private void pushTaskChannelQueue(PassThroughTask task) {
        synchronized (sLock) {
            if (sTaskChannelManager == null) {
                sTaskChannelManager = new TaskChannelManager(mContext.getApplicationContext());
            }
        }

        // Called outside the lock because queueTask only posts a message to the channel's handler.
        sTaskChannelManager.queueTask(task);
    }

    /**
     * 判断远端穿透api版本是否兼容本地版本
     */
    private boolean isApiCompatible() {
        // Returns true when the reported remote version is at least PASSTHROUGH_API_VERSION (1);
        // for example, a reported 0 gives false and 2 gives true.
        long apiVersion = ApiVersionManager.getApiVersion("tws_passthrough_api", mContext);
        Log.v(TAG, "dmApiVersion = " + apiVersion + " , localApiVersion = 1");
        return apiVersion >= TwsApiVersion.PASSTHROUGH_API_VERSION;
    }

    /**
     * A unit of work that can be replayed against a bound service. If send throws RemoteException,
     * the task stays at the head of its queue for a later retry.
     */
    private interface PassThroughTask {
        public void send(IPassThroughService service) throws RemoteException;
    }

    /**
     * 发送数据子任务
     */

    private static class SendDataTask implements PassThroughTask {
        final String packageName;
        final byte[] data;
        final String key;
        final PassThroughSendDataResultListener listener;

        public SendDataTask(String packageName, byte[] data, String key, PassThroughSendDataResultListener listener) {
            this.packageName = packageName;
            this.data = data;
            this.key = key;
            this.listener = listener;
        }

        @Override
        public void send(IPassThroughService remote) throws RemoteException {
            // Runs on the channel's handler thread, so the listener callbacks below also fire
            // there, not on the main thread.
            long result = remote.sendData(packageName, data, key);
            // A positive id means the remote accepted the data and will report the result by
            // broadcast. Zero or a negative value fails at once with code 2, and a null listener
            // is simply skipped.
            if (result > 0) {
                mSendDataListenerMaps.put(result, listener);
                Log.v(TAG, "add PassThroughSendDataResultListener into mSendDataListenerMaps, request id : " + result);
            } else {
                if (listener != null) {
                    listener.onReceiveSendDataResult(2);
                }
            }
        }

        @Override
        public String toString() {
            // Only the package name is logged; the data and key are left out of the log.
            final StringBuilder sb = new StringBuilder("SendDataTask[");
            sb.append("packageName:").append(packageName);
            sb.append("]");
            return sb.toString();
        }
    }


    /**
     * 接收数据子任务
     */
    private static class ReceiveDataTask implements PassThroughTask {

        final String packageName;
        final PassThroughReceiveDataListener listener;


        public ReceiveDataTask(String packageName, PassThroughReceiveDataListener listener) {
            this.packageName = packageName;
            this.listener = listener;
        }

        @Override
        public void send(IPassThroughService remote) throws RemoteException {
            // Only the package name crosses the binder. Received data later comes back by
            // broadcast to the static mReceiveDataListener.
            remote.regDataRecver(packageName);
        }

        @Override
        public String toString() {
            final StringBuilder sb = new StringBuilder("ReceiveDataTask[");
            sb.append("packageName:").append(packageName);
            sb.append("]");
            return sb.toString();
        }
    }

    /**
     * 取消数据接收子任务
     */
    private static class CancelReceiveDataTask implements PassThroughTask {
        final String packageName;

        public CancelReceiveDataTask(String packageName) {
            this.packageName = packageName;
        }

        @Override
        public void send(IPassThroughService remote) throws RemoteException {
            remote.unRegDataRecver(packageName);
        }

        @Override
        public String toString() {
            final StringBuilder sb = new StringBuilder("CancelReceiveDataTask[");
            sb.append("packageName:").append(packageName);
            sb.append("]");
            return sb.toString();
        }
    }

    /**
     * 用于任务管理 ：1. bind remote service      2.unbind remote service
     */

    static class TaskChannelManager implements ServiceConnection, Handler.Callback {

        /**
         * Handler message id for delivering a task to the packetService.
         */
        private static final int MSG_QUEUE_TASK = 0;

        /**
         * Handler message id for confirming a new service connection.
         */
        private static final int MSG_SERVICE_CONNECTED = 1;

        /**
         * Handler message id for responding to a service disconnection.
         */
        private static final int MSG_SERVICE_DISCONNECTED = 2;

        /**
         * Handler message id for flushing the pending tasks for a given
         * component.
         */
        private static final int MSG_FLUSH_TASK = 3;

        /**
         * The application context handed in by pushTaskChannelQueue; it is used for binding,
         * unbinding and registering the two receivers.
         */
        private final Context context;
        /**
         * Every message, and so every access to listenerRecords and ListenerRecord fields, is
         * handled on this one thread; that is why the map needs no locking.
         */
        private final HandlerThread thread;
        private final Handler handler;
        /**
         * One record per remote service component, holding that component's binding state and its
         * own queue of pending tasks.
         */
        private final Map<ComponentName, ListenerRecord> listenerRecords = new HashMap<ComponentName, ListenerRecord>();
        private Set<String> packageNames = new HashSet<String>();


        public TaskChannelManager(Context context) {
            this.context = context;
            this.thread = new HandlerThread("HealthKitManager");
            this.thread.start();
            this.handler = new Handler(this.thread.getLooper(), this);
        }

        /**
         * Queues a new task for sending to the IPassThroughService. The service
         * will be bound if necessary, and the task will be delivered if
         * possible.
         */
        public void queueTask(PassThroughTask task) {
            // Posting instead of calling dispatchTask directly keeps record state on the worker
            // thread, and tasks are processed in the order they were queued.
            handler.obtainMessage(MSG_QUEUE_TASK, task).sendToTarget();
        }

        @Override
        public boolean handleMessage(Message msg) {

            // Each of the four message ids maps to one worker-side handler and returns true; any
            // other id returns false so it is not treated as handled.
            switch (msg.what) {
                // Respond to a request to queue a new task
                case MSG_QUEUE_TASK:
                    dispatchTask((PassThroughTask) msg.obj);
                    return true;

                // Respond to a request to confirm/notify a new service
                // connection
                case MSG_SERVICE_CONNECTED: {
                    ServiceBinding binding = (ServiceBinding) msg.obj;
                    onServiceBound(binding.component, binding.binder);

                    return true;
                }
                // Respond to a notification of a service disconnection
                case MSG_SERVICE_DISCONNECTED:
                    onServiceUnbound((ComponentName) msg.obj);
                    return true;

                // Respond to an async request to flush pending tasks
                case MSG_FLUSH_TASK:
                    flushComponent((ComponentName) msg.obj);
                    return true;

                default:
                    return false;
            }
        }

        /**
         * Binds to a given IPassThroughService, if we're not already bound, and
         * then delivers the given task.
         */
        private void dispatchTask(PassThroughTask task) {
            // Update the component listener records for this task
            refreshListenerRecords();

            // Every known component receives the same task. If both the phone-side and watch-side
            // services are installed, the task is sent twice; if none is installed, the map is
            // empty and the task is dropped.
            for (ListenerRecord record : listenerRecords.values()) {
                record.pendingTasks.add(task);

                deliverPendingTasks(record);

            }
        }

        /**
         * Stores the bound service for the component, flushes its pending
         * tasks and registers the result/data receivers.
         */
        private void onServiceBound(ComponentName component, IBinder binder) {
            // A binder for a component that has since been purged from listenerRecords is ignored.
            final ListenerRecord record = listenerRecords.get(component);
            if (record != null) {
                record.service = IPassThroughService.Stub.asInterface(binder);
                // Resetting the count means a later failure starts again at the 1000 ms delay.
                record.retryCount = 0;
                deliverPendingTasks(record);

                // The receivers are registered on each connect callback, after the pending queue
                // has been flushed.
                registerSendResultReceiver();
                registerDataReceiver();
            }
        }

        /**
         * Removes the given record's service binding and unbinds from it.
         */
        private void onServiceUnbound(ComponentName component) {
            final ListenerRecord record = listenerRecords.get(component);
            if (record != null) {
                // This clears both bound and service, so the next deliverPendingTasks rebinds;
                // tasks still pending stay queued.
                unbindRecord(record);

                unregisterSendResultReceiver();

                unregisterDataReceiver();
            }
        }

        /**
         * Responds to a request to flush pending tasks for a component
         */
        private void flushComponent(ComponentName component) {
            // Target of a delayed retry. The record may have been removed by a refresh in the
            // meantime, and then nothing happens.
            final ListenerRecord record = listenerRecords.get(component);
            if (record != null) {
                deliverPendingTasks(record);
            }
        }

        @Override
        public void onServiceConnected(ComponentName component, IBinder binder) {
            Log.d(TAG, "Connected to service " + component);
            // This callback arrives on the main thread; forwarding it as a message keeps record
            // changes on the worker thread.
            handler.obtainMessage(MSG_SERVICE_CONNECTED, new ServiceBinding(component, binder)).sendToTarget();
        }


        /**
         * Carries the component and binder together as the single obj of a MSG_SERVICE_CONNECTED
         * message.
         */
        private static class ServiceBinding {
            final ComponentName component;
            final IBinder binder;

            public ServiceBinding(ComponentName component,
                                  IBinder binder) {
                this.component = component;
                this.binder = binder;
            }
        }


        /**
         * Refreshes our record of the listener services that currently exist on
         * the device. Only services of the known packages that declare no
         * permission are kept.
         */
        private void refreshListenerRecords() {
            // The refresh runs on every dispatched task, so services installed or removed since
            // the last task are picked up.
            Set<String> pkgNames = new HashSet<String>();
            pkgNames.add("com.tencent.tws.devicemanager");//for phone side
            pkgNames.add("com.tencent.tws.watchside");//for watch side
            this.packageNames = pkgNames;

            PackageManager pm = this.context.getPackageManager();
            List<ResolveInfo> services = pm.queryIntentServices(new Intent().setAction(PASSTHROUGH_SERVICE_ACTION), PackageManager.GET_SERVICES);
            Set<ComponentName> installed = new HashSet<ComponentName>();
            for (ResolveInfo service : services) {
                Log.v(TAG, "updateListenerMap : " + service.serviceInfo.packageName);
                // Services that answer the action but come from any other package are ignored.
                if (pkgNames.contains(service.serviceInfo.packageName)) {
                    ComponentName component = new ComponentName(service.serviceInfo.packageName, service.serviceInfo.name);
                    //noinspection VariableNotUsedInsideIf
                    if (service.serviceInfo.permission != null) {
                        Log.w(TAG, "Permission present on component " + component + ", not adding listener record.");
                    } else {
                        installed.add(component);
                    }
                }
            }
            // Add any new components
            for (ComponentName component : installed) {
                // Existing records are left as they are, so their binding, connection and pending
                // tasks survive the refresh.
                if (!listenerRecords.containsKey(component)) {
                    Log.d(TAG, "Adding listener record for " + component);
                    listenerRecords.put(component, new ListenerRecord(component));
                }
            }

            // Purge now-dead services
            Iterator<Map.Entry<ComponentName, ListenerRecord>> recordIterator = listenerRecords.entrySet().iterator();
            while (recordIterator.hasNext()) {
                Map.Entry<ComponentName, ListenerRecord> entry = recordIterator.next();
                // A record whose component no longer resolves is unbound and removed, and its
                // pending tasks are discarded with it.
                if (!installed.contains(entry.getKey())) {
                    Log.d(TAG, "Removing listener record for " + entry.getKey());
                    unbindRecord(entry.getValue());
                    recordIterator.remove();
                }
            }
        }

        @Override
        public void onServiceDisconnected(ComponentName component) {
            Log.d(TAG, "Disconnected from service " + component);
            // Same hand-off as onServiceConnected: the record is cleared on the worker thread, not
            // the caller's.
            handler.obtainMessage(MSG_SERVICE_DISCONNECTED, component).sendToTarget();
        }

        /**
         * Binds to the remote IPassThroughService.
         */
        private boolean bindRecord(ListenerRecord record) {
            // Bind to the service if it's not already bound.
            if (!record.bound) {
                // An explicit component intent, so the bind reaches exactly the service this
                // record stands for.
                Intent intent = new Intent(PASSTHROUGH_SERVICE_ACTION).setComponent(record.component);
                // The connection is created once and reused, so later unbindService calls pass the
                // same object that was bound.
                if (record.connection == null) {
                    record.connection = newConnection();
                }
                // True only means the binding was started. The binder arrives later via
                // onServiceConnected, so service can still be null after this returns true.
                record.bound = this.context.bindService(intent, record.connection, PASSTHROUGH_SERVICE_BIND_FLAGS);
                if (record.bound) {
                    record.retryCount = 0;
                } else {
                    Log.w(TAG, "Unable to bind to listener " + record.component);
                    this.context.unbindService(record.connection);
                }
            }

            return record.bound;
        }

        /**
         * Unbinds from the remote IPassThroughService.
         */
        private void unbindRecord(ListenerRecord record) {
            if (record.bound) {
                this.context.unbindService(record.connection);
                record.bound = false;
            }

            // Cleared even when not bound, so deliverPendingTasks always sees a null service after
            // an unbind.
            record.service = null;
        }

        private ServiceConnection newConnection() {
            // Forwards both callbacks to the manager's own methods, so per-record connections and
            // direct calls end in the same handler messages.
            return new ServiceConnection() {
                @Override
                public void onServiceConnected(ComponentName component, IBinder binder) {
                    TaskChannelManager.this.onServiceConnected(component, binder);
                }

                @Override
                public void onServiceDisconnected(ComponentName component) {
                    TaskChannelManager.this.onServiceDisconnected(component);
                }
            };
        }

        /**
         * Schedules a retry attempt for the given record at some point in the future.
         */
        private void scheduleRetry(ListenerRecord record) {
            // Do nothing if we already have a retry scheduled
            if (!handler.hasMessages(MSG_FLUSH_TASK, record.component)) {

                record.retryCount++;
                // The seventh call after the last reset gives up: the whole queue is cleared and
                // the count returns to zero.
                if (record.retryCount > TASK_CHANNEL_RETRY_MAX_COUNT) {
                    Log.w(TAG, "Giving up on delivering " + record.pendingTasks.size() + " tasks to " + record.component + " after " + record.retryCount + " retries");
                    record.pendingTasks.clear();
                    record.retryCount = 0;
                    return;
                }

                // The delay doubles per retry: retryCount 1 gives 1000 ms, 3 gives 4000 ms and 6
                // gives 32000 ms, about 63 s in total before giving up.
                int delay = TASK_CHANNEL_RETRY_BASE_INTERVAL_MS * (1 << (record.retryCount - 1));
                Log.d(TAG, "Scheduling retry for " + delay + " ms");
                Message msg = this.handler.obtainMessage(MSG_FLUSH_TASK, record.component);
                this.handler.sendMessageDelayed(msg, delay);
            }
        }

        /**
         * Delivers queued tasks to the remote IPassThroughService.
         */
        private void deliverPendingTasks(ListenerRecord record) {
            Log.d(TAG, "Processing component " + record.component + ", " + record.pendingTasks.size() + " queued tasks");

            // An empty queue returns before any binding, so a refresh alone never binds a service.
            if (record.pendingTasks.isEmpty()) {
                return;
            }

            // Either the bind failed or the connection callback has not arrived yet. In the second
            // case onServiceBound flushes the queue itself, and a later retry finds it empty.
            if (!bindRecord(record) || record.service == null) {
                scheduleRetry(record);
                return;
            }

            // Deliver any pending tasks
            while (true) {
                // Peek first and remove only after a successful send, so a failed task stays at
                // the head and order is kept.
                PassThroughTask task = record.pendingTasks.peek();
                if (task == null) {
                    break;
                }

                try {
                    Log.d(TAG, "Sending task " + task);
                    task.send(record.service);
                    record.pendingTasks.remove();
                } catch (DeadObjectException e) {
                    Log.d(TAG, "Remote service has died: " + record.component);
                    break;
                } catch (RemoteException e) {
                    Log.w(TAG, "RemoteException communicating with " + record.component, e);
                    break;
                }
            }

            // If we failed to send all the tasks, schedule a retry
            if (!record.pendingTasks.isEmpty()) {
                scheduleRetry(record);
            }
        }

        /**
         * Per-component state, read and written only on the channel's handler thread.
         */
        private static class ListenerRecord {
            public final ComponentName component;
            public boolean bound = false;
            public IPassThroughService service;
            public LinkedList<PassThroughTask> pendingTasks = new LinkedList<PassThroughTask>();
            /**
             * Reset on a successful bind, on a connect callback and after giving up.
             */
            public int retryCount = 0;
            public ServiceConnection connection;

            public ListenerRecord(ComponentName component) {
                this.component = component;
            }
        }

        /**
         * 注册数据返回监听
         */
        private void registerDataReceiver() {
            // Registered without a handler, so onReceive runs on the main thread.
            IntentFilter filter = new IntentFilter("Action.Tws.PassThroughData.Recv");
            this.context.registerReceiver(dataReceiver, filter);

        }

        /**
         * 取消数据返回监听
         */
        private void unregisterDataReceiver() {
            this.context.unregisterReceiver(dataReceiver);
        }

        private BroadcastReceiver dataReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                Log.v(TAG, "接收到广播  " + (mReceiveDataListener == null));
                if (mReceiveDataListener != null) {
                    // The payload is a PassThroughReceiveDataResult under the "data" extra; its
                    // status and message id are passed on to the listener.
                    PassThroughReceiveDataResult result = intent.getParcelableExtra("data");
                    mReceiveDataListener.onReceivePassThroughResult(result.getResultStatus(), result.getMsgId());
                    Log.v(TAG, "接收到广播  result.getResultStatus()    " + result.getResultStatus() + "   " + (result == null));
                }
            }
        };

        private void registerSendResultReceiver() {
            IntentFilter sendResultFilter = new IntentFilter("Action.Tws.PassThroughData.SendResult");
            this.context.registerReceiver(sendResultReceiver, sendResultFilter);
        }

        private void unregisterSendResultReceiver() {
            this.context.unregisterReceiver(sendResultReceiver);
        }

        /**
         * 接收发送数据返回结果
         */
        private BroadcastReceiver sendResultReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // A broadcast without extras is ignored.
                Bundle bundle = intent.getExtras();
                if (bundle != null) {
                    // A missing ReqId reads as 0. Only positive ids are ever stored, so it matches
                    // no listener.
                    long reqId = bundle.getLong("ReqId");
                    int result = bundle.getInt("Result");
                    Log.v(TAG, "接收到广播  reqId :" + reqId + " result : " + result);
                    //get the listener
                    PassThroughSendDataResultListener listener = mSendDataListenerMaps.get(reqId);
                    if (listener != null) {
                        listener.onReceiveSendDataResult(result);
                        // Removing the entry after the callback means a repeated broadcast for the
                        // same id calls nothing.
                        mSendDataListenerMaps.remove(reqId);
                    }
                }

            }
        };


    }


    /**
     * Receives the status and message id taken from each data broadcast; it is called on the main
     * thread.
     */
    public interface PassThroughReceiveDataListener {
        public void onReceivePassThroughResult(int result, String data);
    }

    /**
     * Receives the result code from the send-result broadcast, or 2 when the remote sendData
     * returned a non-positive id.
     */
    public interface PassThroughSendDataResultListener {
        public void onReceiveSendDataResult(int result);
    }
}
