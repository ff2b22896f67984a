/*
 * Gives an app a way to request step-count history, recent step totals and heart-rate start/stop
 * from a health service reached over a bound IHealthKitService binder. Each public request is
 * checked, wrapped as a HealthKitTask and posted to one shared background handler thread. On that
 * thread, each task rescans the installed services for the action, binds to the allowed ones, and
 * sends queued tasks once the binder has arrived. Failed sends leave tasks queued and retry with
 * doubling delays. Listeners are kept in static maps keyed by the request id the service returns,
 * and a broadcast receiver for responses is registered once a service connects.
 */
package com.tencent.tws.api.healthkit;

import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.DeadObjectException;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.IBinder;
import android.os.Message;
import android.os.RemoteException;
import android.util.Log;
import android.widget.Toast;

import com.tencent.tws.api.ApiVersionManager;

import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 *
 *
 * 提供对外功能接入的对象实例
 */
public class HealthKitManager {


    /**
     * Result callback; the shown code passes -1 with null data when the API version check fails,
     * or when a heart-rate start gets back a null result.
     */
    public interface HealthKitResponseListener{
        public void onReceiveHealthKitResult(int resultCode , HealthKitResponse data);
    }


    private final Context mContext;
    /**
     * Created lazily inside the class-locked getInstance, so there is at most one instance per
     * process.
     */
    private static HealthKitManager mInstance = null;
    private static final String TAG = "HealthKitManager";
    private Handler mUiHandler;


    /**
     * Step listeners keyed by the request id from the service; wrapped with synchronizedMap
     * because entries are added on the channel's background thread.
     */
    static Map<Long , HealthKitResponseListener> mStepListenerMaps = Collections.synchronizedMap(new HashMap<Long , HealthKitResponseListener>());

    /**
     * Heart-rate listeners keyed by request id; a stop task clears the whole map, for every
     * caller.
     */
    static Map<Long , HealthKitResponseListener> mHeartRateListenerMaps = Collections.synchronizedMap(new HashMap<Long , HealthKitResponseListener>());


    /**
     *
     * 申请服务的固定action字符串
     */
    public static final String HEALTHKIT_SERVICE_ACTION = "com.tencent.tws.watchside.healthkit.HealthKitService";


    /**
     * Access the singleton instance of the <code>HealthKitManager</code>.
     */
    public static synchronized HealthKitManager getInstance(Context context) {
        // Create the singleton HealthKitManager
        if (context == null) {
            // A context is required because the singleton keeps its application context.
            throw new NullPointerException("context is null");
        }
        if (context.getApplicationContext() == null) {
            throw new NullPointerException("application context is null");
        }
        // Only the first call creates the instance, so contexts passed to later calls are ignored.
        if (mInstance == null) {
            mInstance = new HealthKitManager(context);
        }
        return mInstance;
    }


    /**
     *
     * 私有化的构造方法，提供单例的对象
     *
     * @param context
     */
    private HealthKitManager(Context context) {
        // Keeps the application context, which lives as long as the process; toasts, binding and
        // receiver registration all go through it.
        this.mContext   = context.getApplicationContext();
        mUiHandler      = new Handler(mContext.getMainLooper());
    }


    /**
     * One channel manager shared by every request, created lazily under sLock on the first request
     * that passes the version check.
     */
    private static TaskChannelManager sTaskChannelManager;
    private static final Object sLock = new Object();
    /**
     * With a 1000 ms base and a maximum of 6, the retry delays run 1, 2, 4, 8, 16 and 32 seconds.
     */
    private static final int TASK_CHANNEL_RETRY_BASE_INTERVAL_MS = 1000;
    private static final int TASK_CHANNEL_RETRY_MAX_COUNT = 6;


    /**
     * A unit of work sent over the binder; a RemoteException from send leaves the task queued for
     * a retry.
     */
    static private interface HealthKitTask {
        public void send(IHealthKitService service) throws RemoteException;
    }


    /**
     *
     * 管理客户端里面的Task的派发逻辑
     */
    static class TaskChannelManager implements ServiceConnection, Handler.Callback {

        /**
         *
         *
         * 客户端ParcelBinder的记录
         */
        private static class ListenerRecord {
            /**
             * Component of the bound service; also the map key and the obj of retry messages.
             */
            public final ComponentName name;
            /**
             * Null until the connect message is handled, and null again after unbind; tasks are
             * only sent while it is non-null.
             */
            public IHealthKitService service;
            /**
             * True from a successful bindService until unbindRecord, so bindRecord never binds the
             * same record twice.
             */
            public boolean bound = false;
            /**
             * FIFO of undelivered tasks; a task is removed only after its send returns without
             * throwing.
             */
            public LinkedList<HealthKitTask> pendingTasks = new LinkedList<HealthKitTask>();
            /**
             * Consecutive retries scheduled; reset to 0 on a successful bind or a connect.
             */
            public int retryCount = 0;

            public ListenerRecord(ComponentName name) {
                this.name = name;
            }
        }

        /**
         *
         *
         * 服务的BindService链接的内部私有化辅助类
         */
        private static class ServiceBinding {
            /**
             * Packs both arguments of onServiceConnected into one Message obj.
             */
            final ComponentName component;
            final IBinder binder;

            public ServiceBinding(ComponentName component, IBinder binder) {
                this.component = component;
                this.binder = binder;
            }
        }

        private final Context appContext;
        /**
         * Dedicated thread; listenerRecords and its records are only changed from methods reached
         * through handleMessage, so they need no locking.
         */
        private final HandlerThread handlerThread;
        private final Handler handler;
        private final Map<ComponentName, ListenerRecord> listenerRecords =
                new HashMap<ComponentName, ListenerRecord>();

        private Set<String> permittedPackages = new HashSet<String>();



        public TaskChannelManager(final Context appContext) {
            this.appContext = appContext;
            handlerThread = new HandlerThread(TAG);
            handlerThread.start();
            // The handler runs on the new thread's looper, with this object as its callback.
            handler = new Handler(handlerThread.getLooper(), this);
        }


        public void queueTask(HealthKitTask task) {
            // Message code 0; tasks are dispatched one by one on the background thread, in the
            // order they were queued.
            handler.obtainMessage(0, task).sendToTarget();
        }


        @Override
        public boolean handleMessage(Message msg) {
            boolean handled = false;
            switch (msg.what) {
                case 0: {
                    dispatchTask((HealthKitTask)msg.obj);
                    handled = true;
                } break;
                case 1: {
                    ServiceBinding binding = (ServiceBinding)msg.obj;
                    onRecordConnected(binding.component, binding.binder);
                    handled = true;
                } break;
                case 2: {
                    onRecordDisconnected((ComponentName)msg.obj);
                    handled = true;
                } break;
                case 3: {
                    retryRecord((ComponentName)msg.obj);
                    handled = true;
                } break;
                default: {
                    handled = false;
                } break;
            }
            return handled;
        }

        private void dispatchTask(HealthKitTask task) {
            // Rescans before every task so that records follow services being installed or
            // removed; then the same task object is queued to every record.
            refreshListenerRecords();
            for (ListenerRecord record : listenerRecords.values()) {
                record.pendingTasks.add(task);
                drainPendingTasks(record);
            }
        }

        private void onRecordConnected(ComponentName name, IBinder binder) {
            // Connections for components no longer in the map are ignored.
            ListenerRecord rec = listenerRecords.get(name);
            if (rec != null) {
                rec.service = IHealthKitService.Stub.asInterface(binder);
                // Resetting the count means a later failure starts again at the 1-second delay.
                rec.retryCount = 0;
                drainPendingTasks(rec);
            }
        }

        private void onRecordDisconnected(ComponentName name) {
            ListenerRecord rec = listenerRecords.get(name);
            if (rec != null) {
                unbindRecord(rec);
            }
        }

        private void retryRecord(ComponentName name) {
            ListenerRecord rec = listenerRecords.get(name);
            if (rec != null) {
                // A retry only redrains; drainPendingTasks binds again first if the record was
                // unbound.
                drainPendingTasks(rec);
            }
        }

        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            Log.d(TAG, "Connected to service " + name);
            // The system calls this on the main thread; posting code 1 keeps record state changes
            // on the handler thread.
            handler.obtainMessage(1, new ServiceBinding(name, service)).sendToTarget();

            // Registered from the callback thread; the synchronized register method and its flag
            // make repeated connects harmless.
            registerResponseReceiver();
        }

        /**
         * Only services matching the action, from the one allowed package and declaring no
         * permission, get records. For example, if the query returns one service from another
         * package and one unprotected service from the allowed package, only the second is kept.
         * Records whose service has gone are unbound and dropped.
         */
        private void refreshListenerRecords() {

            Set<String> permitted = new HashSet<String>();
            permitted.add("com.tencent.tws.watchside");

            Set<ComponentName> updatedListeners = new HashSet<ComponentName>(); // 更新的服务Componentname
            permittedPackages = permitted; // 保留的列表

            final PackageManager pm = appContext.getPackageManager();
            List<ResolveInfo> resolveInfos = pm.queryIntentServices(
                    new Intent().setAction(HEALTHKIT_SERVICE_ACTION),
                    PackageManager.GET_SERVICES);

            for (ResolveInfo resolveInfo : resolveInfos) {
                Log.v(TAG, "updateListenerMap : " + resolveInfo.serviceInfo.packageName);
                String packageName = resolveInfo.serviceInfo.packageName;
                if (!permitted.contains(packageName)) {
                    continue;
                }

                ComponentName componentName = new ComponentName(
                        resolveInfo.serviceInfo.packageName, resolveInfo.serviceInfo.name);
                // Services that declare a permission are skipped, so no record is made for them.
                if (resolveInfo.serviceInfo.permission != null) {
                    Log.w(TAG, "Permission present on component " + componentName
                            + ", not adding listener record.");
                    continue;
                }
                updatedListeners.add(componentName);
            }

            // Add new services.
            for (ComponentName name : updatedListeners) {
                if (!listenerRecords.containsKey(name)) {
                    Log.d(TAG, "Adding listener record for " + name);
                    listenerRecords.put(name, new ListenerRecord(name));
                }
            }

            // Remove old services.
            Iterator<Map.Entry<ComponentName, ListenerRecord>> iterator =
                    listenerRecords.entrySet().iterator();
            while (iterator.hasNext()) {
                Map.Entry<ComponentName, ListenerRecord> entry = iterator.next();
                if (!updatedListeners.contains(entry.getKey())) {
                    Log.d(TAG, "Removing listener record for " + entry.getKey());
                    ListenerRecord record = entry.getValue();
                    unbindRecord(record);
                    // Removing through the iterator avoids a ConcurrentModificationException while
                    // walking the map.
                    iterator.remove();
                }
            }
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            Log.d(TAG, "Disconnected from service " + name);
            // Code 2 unbinds the record on the handler thread; its pending tasks stay queued for
            // the next dispatch or retry.
            handler.obtainMessage(2, name).sendToTarget();
            unregisterResponseReceiver();
        }

        /**
         * Returns true for a record that is already bound even if no binder has arrived yet, which
         * is why callers also check service.
         */
        private boolean bindRecord(ListenerRecord record) {
            if (record.bound) {
                return true;
            }

            Intent intent = new Intent(HEALTHKIT_SERVICE_ACTION).setComponent(record.name);
            // BIND_AUTO_CREATE starts the service if it is not already running.
            record.bound = appContext.bindService(intent, this,
                    LBS_SERVICE_BIND_FLAGS);
            if (record.bound) {
                record.retryCount = 0;
            } else {
                Log.w(TAG, "Unable to bind to listener " + record.name);
                appContext.unbindService(this);
            }
            return record.bound;
        }

        /**
         * Besides unbinding, this unregisters the response receiver and clears service, so no send
         * can use a stale binder.
         */
        private void unbindRecord(ListenerRecord record) {
            if (record.bound) {
                appContext.unbindService(this);
                record.bound = false;
                unregisterResponseReceiver();
            }
            record.service = null;
        }

        /**
         * Allows only one pending retry per component: if a code-3 message for this name is
         * already queued, it returns without touching the count. Once the count passes 6, all
         * pending tasks are dropped and the count is reset. Otherwise the delay is 1000 *
         * 2^(count-1), for example count 3 gives 4000 ms.
         */
        private void scheduleRetry(ListenerRecord record) {
            if (handler.hasMessages(3, record.name)) {
                return;
            }
            record.retryCount++;
            if (record.retryCount > TASK_CHANNEL_RETRY_MAX_COUNT) {
                Log.w(TAG, "Giving up on delivering " + record.pendingTasks.size() + " tasks to "
                        + record.name + " after " + record.retryCount + " retries");
                record.pendingTasks.clear();
                record.retryCount = 0;
                return;
            }

            int delay = TASK_CHANNEL_RETRY_BASE_INTERVAL_MS * (1 << (record.retryCount - 1));
            Log.d(TAG, "Scheduling retry for " + delay + " ms");
            Message msg = handler.obtainMessage(3, record.name);
            handler.sendMessageDelayed(msg, delay);
        }

        /**
         * Sends queued tasks head first while the record is bound and connected; the first remote
         * failure stops the loop and leaves that task at the head. Right after a fresh bind the
         * binder has not arrived, so a retry is scheduled, and the connect message also drains the
         * queue and resets the count.
         */
        private void drainPendingTasks(ListenerRecord record) {
            Log.d(TAG, "Processing component " + record.name
                    + ", " + record.pendingTasks.size() + " queued tasks");
            if (record.pendingTasks.isEmpty()) {
                return;
            }

            if (bindRecord(record) && record.service != null) {
                HealthKitTask task;
                while ((task = record.pendingTasks.peek()) != null) {
                    try {
                        Log.d(TAG, "Sending task " + task);
                        task.send(record.service);
                        record.pendingTasks.remove();
                    } catch (DeadObjectException e) {
                        Log.d(TAG, "Remote service has died: " + record.name);
                        break;
                    } catch (RemoteException e) {
                        Log.w(TAG, "RemoteException communicating with " + record.name, e);
                        break;
                    }
                }
                if (!record.pendingTasks.isEmpty()) {
                    scheduleRetry(record);
                }
            } else {
                scheduleRetry(record);
            }
        }



        // 处理广播回来的healthkit返回接口
        BroadcastReceiver responseReceiver = new HealthKitResponseReceiver(this);
        /**
         * Makes registering and unregistering idempotent; both methods are synchronized because
         * they are called from the main thread (service callbacks) and from the handler thread
         * (unbindRecord).
         */
        private boolean receiverRegistered = false;

        private synchronized void registerResponseReceiver() {
            if (receiverRegistered) {
                return;
            }
            IntentFilter intentFilter = new IntentFilter();
            // Only broadcasts with this action reach the response receiver.
            intentFilter.addAction("Action.response.healthkit");
            appContext.registerReceiver(responseReceiver, intentFilter);
            receiverRegistered = true;
        }

        private synchronized void unregisterResponseReceiver() {
            if (!receiverRegistered) {
                return;
            }
            appContext.unregisterReceiver(responseReceiver);
            receiverRegistered = false;
        }

    }


    /**
     *
     * 获取健康数据accessTime时间段内的所有健康数据
     *
     * @param startTime
     * @param endTime
     */
    public void getPedometerHistory(long startTime , long endTime , HealthKitResponseListener responseListener){

        // Rejects zero, negative or inverted ranges with a toast and no callback; for example
        // startTime 100 with endTime 100 is rejected.
        if(startTime <= 0 || endTime <= 0 || endTime <= startTime){
            Toast.makeText(mContext, "startTime和endTime参数必须大于0,且endTime必须大于startTime", Toast.LENGTH_LONG).show();
            return ;
        }
        // The caller's package name goes with the request to the service.
        pushTaskChannelQueue(new PedometerTask(mContext.getPackageName() , startTime , endTime , responseListener) , responseListener);
    }

    /**
     *
     * 获取最近days天内的计步数据
     *
     * @param days
     */
    public void getPedometerPeriod(int days , HealthKitResponseListener responseListener){

        // Only negative values are rejected here, with a toast and no callback.
        if(days <0){
            Toast.makeText(mContext, "days参数必须大于0", Toast.LENGTH_LONG).show();
            return ;
        }
        // Both times are 0 in this task, so send takes the period branch.
        pushTaskChannelQueue(new PedometerTask(mContext.getPackageName() , days , responseListener) , responseListener);
    }

    /**
     *
     * 开始检测心率
     */
    public void startHeartRateBPM(HealthKitResponseListener responseListener){
        // The listener is stored only if the service answers with result code 0.
        pushTaskChannelQueue(new HeartRateTask(mContext.getPackageName() , true , responseListener) , responseListener);
    }

    /**
     *
     * 停止检测心率
     */
    public void stopHeartRateBPM(){
        // No listener is given; when this task is sent it clears every heart-rate listener.
        pushTaskChannelQueue(new HeartRateTask(mContext.getPackageName() , false , null)  , null);
    }


    /**
     *
     * 将Task放到channelManager中去执行
     *
     * @param healthKitTask
     * @param responseListener
     */
    private void pushTaskChannelQueue(final HealthKitTask healthKitTask  , final HealthKitResponseListener responseListener){


        // The version check runs on the caller's thread; when it fails, the listener gets -1 with
        // null data and nothing is queued.
        if(!isApiCompatible()){
            if (responseListener != null) {
                responseListener.onReceiveHealthKitResult(-1 , null);
            }
            return ;
        }


        // Creating under sLock makes concurrent first requests share a single manager.
        synchronized (sLock) {
            if (sTaskChannelManager == null) {
                sTaskChannelManager = new TaskChannelManager(mContext.getApplicationContext());
            }
        }
        // Only posts the task; binding and sending happen later on the background thread.
        sTaskChannelManager.queueTask(healthKitTask);
    }

    /**
     *
     * 检查已安装的healthkit API版本是否兼容
     */
    private boolean isApiCompatible() {

        // The required version is 1, so any reported value of 1 or more counts as compatible.
        long localApiVersionLong    = 1;
        long dmApiVersion           = ApiVersionManager.getApiVersion("tws_healthkit_api", mContext);

        Log.v(TAG, "dmApiVersion = " + dmApiVersion + " , localApiVersion = " + localApiVersionLong);

        if (dmApiVersion >= localApiVersionLong) {
            return true;
        }
        return false;
    }


    /**
     *
     * 健康目标
     */
    static private class PedometerTask implements HealthKitTask {

        final String packageName;
        final long startTime;
        final long endTime;
        final int days;

        final HealthKitResponseListener listener;

        /**
         * Range form; days stays 0.
         */
        public PedometerTask(String packageName , long startTime , long endTime , HealthKitResponseListener listener){
            this.packageName    = packageName;
            this.startTime      = startTime;
            this.endTime        = endTime;
            this.listener       = listener;

            this.days           = 0;
        }

        /**
         * Period form; both times are 0.
         */
        public PedometerTask(String packageName , int days  , HealthKitResponseListener listener){
            this.packageName = packageName;
            this.startTime   = 0;
            this.endTime     = 0;
            this.days        = days;
            this.listener    = listener;
        }

        @Override
        public void send(IHealthKitService binder) throws RemoteException {
            // Repeats the range check from getPedometerHistory to pick the call; any other task
            // uses the days value.
            if(startTime > 0 && endTime > 0 && endTime > startTime){
                RequestHealthResult result = binder.getPedometerHistory(packageName , startTime , endTime);
                if(result != null ){
                    // The listener is stored under the returned id; when the result is null the
                    // listener is dropped without a callback.
                    mStepListenerMaps.put(result.getReqId(), listener);
                    Log.v(TAG, "add HealthKitResponseListener  into mListenerMaps id : " + result.getReqId());
                } else {
                    Log.w(TAG, "add HealthKitResponseListener , but the result is null , do nothing!!!");
                }
            } else {
                RequestHealthResult result = binder.getPedometerPeriod(packageName , days);
                if(result != null){
                    mStepListenerMaps.put(result.getReqId(), listener);
                } else {
                    Log.w(TAG, "add mStepListenerMaps , but the result is null , do nothing!!!");
                }
            }
        }

        @Override
        public String toString() {
            StringBuilder sb = new StringBuilder("PedometerTask[");
            sb.append("packageName:").append(packageName);
            sb.append(", startTime:").append(startTime);
            sb.append(", endTime:").append(endTime);
            sb.append(", days:").append(days);
            sb.append("]");
            return sb.toString();
        }
    }



    /**
     * Sends a heart-rate start or stop to the service, depending on the flag given at
     * construction.
     */
    static private class HeartRateTask implements HealthKitTask {

        final String packageName;
        final boolean startHeartRate;

        final HealthKitResponseListener listener;

        public HeartRateTask(String packageName , boolean start  , HealthKitResponseListener listener){
            this.packageName     = packageName;
            this.startHeartRate  = start;
            this.listener        = listener;
        }

        @Override
        public void send(IHealthKitService binder) throws RemoteException {
            if(startHeartRate){
                RequestHealthResult result = binder.startHeartRateBPM(packageName);
                // Only result code 0 registers the listener; otherwise the listener gets that
                // code, or -1 when the result is null.
                if(result != null && result.resultCode == 0){
                    mHeartRateListenerMaps.put(result.reqId, listener);
                    Log.v(TAG, "add HealthKitResponseListener  into mListenerMaps id : " + result.getReqId());
                } else if (listener != null) {
                    listener.onReceiveHealthKitResult(result != null ? result.resultCode : -1 , null);
                }
            } else {
                binder.stopHeartRateBPM(packageName);
                // Runs after the stop call returns; if the call throws, the map is not cleared and
                // the task stays queued.
                mHeartRateListenerMaps.clear();
            }
        }

        @Override
        public String toString() {
            StringBuilder sb = new StringBuilder("HeartRateTask[");
            sb.append("packageName:").append(packageName);
            sb.append(", isStart:").append(startHeartRate);
            sb.append("]");
            return sb.toString();
        }
    }


    /**
     *
     * BindService定位服务相关的标识
     */
    private static final int LBS_SERVICE_BIND_FLAGS = Context.BIND_AUTO_CREATE;

}
