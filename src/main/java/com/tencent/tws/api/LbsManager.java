/*
 * Keeps one shared client that asks an external LBS service for the current location or the
 * weather and passes each answer to the caller's listener. Each request becomes a Task and is
 * handed to a static TaskChannel. The channel runs on its own handler thread, where it finds and
 * binds the matching services, queues the task for each one, and sends it once connected, retrying
 * with backoff. The service first replies with a request id, and the listener is stored under that
 * id in a static map. The real result arrives later as a broadcast, which ResultReceiver matches
 * by id before calling the listener and removing it.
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
import android.os.DeadObjectException;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.IBinder;
import android.os.Message;
import android.os.RemoteException;
import android.text.TextUtils;
import android.util.Log;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class LbsManager {
	private static final String TAG = "LbsManager";
	
	private final Context mContext;
	/**
	 * One channel for the whole process, created lazily under sLock by pushTaskChannelQueue.
	 */
	private static TaskChannel sTaskChannelManager;
	private static final Object sLock = new Object();
	private static LbsManager mInstance;
	/**
	 * Listeners waiting for a broadcast, keyed by the request id the service returned. Entries are
	 * added in the tasks' send and removed by ResultReceiver after the single delivery.
	 */
	private static Map<Long, LbsLocationListener> mLocationListenerMaps = new HashMap<Long, LbsLocationListener>();
	private static Map<Long, LbsWeatherListener> mWeatherListenerMaps = new HashMap<Long, LbsWeatherListener>();
	public static final String LBS_SERVICE_ACTION = "com.tencent.tws.commnbusiness.LBSService";
	private static final int LBS_SERVICE_BIND_FLAGS = Context.BIND_AUTO_CREATE;
	
    /**
     * Upper bound on scheduled retries per service; past it, that service's queued tasks are
     * dropped.
     */
    private static final int TASK_CHANNEL_RETRY_MAX_COUNT = 6;
    private static final int TASK_CHANNEL_RETRY_BASE_INTERVAL_MS = 1000;
    
	public interface LbsLocationListener {
		void onReceiveLbsLocation(int result, LBSLocationResult info);
	}
	
	public interface LbsWeatherListener {
		void onReceiveLbsWeather(int result, LBSWeatherResult info);
	}
	
    /**
     * Stores the application context, not the one passed in; every later call returns the first
     * instance whatever context it is given.
     */
    public static synchronized LbsManager getInstance(Context context) {
		if (context == null) {
            throw new NullPointerException("context is null");
        }

        final Context appContext = context.getApplicationContext();
        if (appContext == null) {
            throw new NullPointerException("application context is null");
        }
        
        if (mInstance == null) {
        	mInstance = new LbsManager(appContext);
        }
        return mInstance;
	}
	
	private LbsManager(Context context) {
		mContext = context;
	}
	
	/**
	 * If the API version check fails, the listener gets code 4 and null at once on the caller's
	 * thread. Otherwise the answer arrives later on the channel's thread.
	 */
	public void getLoactionInfo(LbsLocationListener listener) {
		if(!isApiCompatible()) {
			listener.onReceiveLbsLocation(4, null);
		} else {
			pushTaskChannelQueue(new LocationTask(mContext.getPackageName(), listener));
		}
	}
	
	/**
	 * If the API check fails, the listener gets code 1 and null; a null listener is skipped there.
	 */
	public void getWeatherInfo(LbsWeatherListener listener) {
		if(!isApiCompatible()) {
			if(null != listener) {
				listener.onReceiveLbsWeather(1, null);
			}
		} else {
			pushTaskChannelQueue(new WeatherTask(mContext.getPackageName(), listener));
		}
	}
	
	/**
	 * A null or empty cityName makes WeatherTask.send fall back to the plain weather request.
	 */
	public void getWeatherInfoWithCity(final String cityName, LbsWeatherListener listener) {
		if(!isApiCompatible()) {
			if(null != listener) {
				listener.onReceiveLbsWeather(1, null);
			}
		} else {
			pushTaskChannelQueue(new WeatherTask(mContext.getPackageName(), cityName, listener));
		}
	}
	
	/**
	 * Only creating the channel needs the lock; queueTask just posts a message, so it runs outside
	 * it.
	 */
	private void pushTaskChannelQueue(Task task) {
		synchronized (sLock) {
			if(null == sTaskChannelManager) {
				sTaskChannelManager = new TaskChannel(mContext.getApplicationContext());
			}
		}
		sTaskChannelManager.queueTask(task);
	}
	
	/**
	 * One request to replay against a bound service. If send throws RemoteException, the task
	 * stays queued and is sent again later, so it can run more than once.
	 */
	private interface Task {
		public void send(ILbsApiService service) throws RemoteException;
	}

	private static class LocationTask implements Task {
		final String packageName;
		final LbsLocationListener listener;
		
		public LocationTask(String packageName, LbsLocationListener listener) {
			this.packageName = packageName;
			this.listener = listener;
		}

		@Override
		public void send(ILbsApiService service) throws RemoteException {
			// The service answers right away with an error code and a request id. A null result
			// neither stores nor calls the listener.
			LBSApiResult result = service.asyncGetLocationInfo(packageName);
			if(result != null) {
				if(result.errCode() == 0) {
					// Code 0 means the data will come by broadcast, so the listener waits under
					// the returned id.
					mLocationListenerMaps.put(result.apiReqId(), listener);
					Log.v(TAG, "add LocationListener  into mListenerMaps id : " + result.apiReqId());
				} else {
					listener.onReceiveLbsLocation(result.errCode(), null);
				}
			}
		}
		
		@Override
		public String toString() {
			StringBuilder sb = new StringBuilder();
			sb.append("LocationTask[");
			sb.append("packageName:").append(packageName);
			sb.append("]");
			return sb.toString();
		}
	}
	
	private static class WeatherTask implements Task {
		final String packageName;
		final String cityName;
		final LbsWeatherListener listener;
		
		public WeatherTask(String packageName, LbsWeatherListener listener) {
			this.packageName = packageName;
			this.cityName = null;
			this.listener = listener;
		}
		
		public WeatherTask(String packageName, String cityName, LbsWeatherListener listener) {
			this.packageName = packageName;
			this.cityName = cityName;
			this.listener = listener;
		}
		
		@Override
		public void send(ILbsApiService service) throws RemoteException {
			LBSApiResult result = null;
			// Chooses the city-specific call only when a non-empty city was given.
			if(TextUtils.isEmpty(cityName)) {
				result = service.asyncGetWeatherInfo(packageName);
			} else {
				result = service.asyncGetWeatherInfoWithCity(packageName, cityName);
			}
			if(result != null) {
				if(result.errCode() == 0) {
					mWeatherListenerMaps.put(result.apiReqId(), listener);
					Log.v(TAG, "add WeatherListener  into mListenerMaps id : " + result.apiReqId());
				} else if (null != listener) {
					listener.onReceiveLbsWeather(result.errCode(), null);
				}
			}
		}
		
		@Override
		public String toString() {
			StringBuilder sb = new StringBuilder();
			sb.append("WeatherTask[");
			sb.append("packageName:").append(packageName);
			sb.append(", cityName:").append(cityName);
			sb.append("]");
			return sb.toString();
		}
	}
	
	/**
	 * Bindings, per-service queues and retry counters are changed only on this handler thread.
	 * queueTask and the ServiceConnection callbacks just post messages, and the result receiver is
	 * registered with the same handler.
	 */
	private static class TaskChannel implements ServiceConnection, Handler.Callback {
		private final static String THREAD_NAME = "LbsManager";
		private final static int MSG_QUEUE_TASK = 0;
		private final static int MSG_SERVICE_CONNECTED = 1;
		private final static int MSG_SERVICE_DISCONNECTED = 2;
		private final static int MSG_PROCESS_COMPONENT = 3;
		
		private final Context context;
		private final HandlerThread thread;
		private final Handler handler;
		private ResultReceiver receiver;
		/**
		 * One record per resolved service component, kept in step by updateListenerRecords.
		 */
		private final Map<ComponentName, ListenerRecord> listenerRecords = new HashMap<ComponentName, ListenerRecord>();
		private Set<String> allowedPackages = new HashSet<String>();
		
		public TaskChannel(Context context) {
			this.context = context;
			
			this.thread = new HandlerThread(THREAD_NAME);
			this.thread.start();
			this.handler = new Handler(thread.getLooper(), this);
			this.receiver = new ResultReceiver();
		}
		
		public void queueTask(Task task) {
			handler.obtainMessage(MSG_QUEUE_TASK, task).sendToTarget();
		}
		
		@Override
		public boolean handleMessage(Message msg) {
			boolean handled = true;
			switch (msg.what) {
				case MSG_QUEUE_TASK:
					enqueueTask((Task) msg.obj);
					break;
				
				case MSG_SERVICE_CONNECTED:
					ServiceBinding binding = (ServiceBinding) msg.obj;
					onBinderConnected(binding.component, binding.binder);
					break;
				
				case MSG_SERVICE_DISCONNECTED:
					onBinderLost((ComponentName) msg.obj);
					break;
				
				case MSG_PROCESS_COMPONENT:
					processComponent((ComponentName) msg.obj);
					break;
				
				default:
					handled = false;
					break;
			}
			return handled;
		}
		
		/**
		 * Refreshes the service set, then gives the same task to every record. When services from
		 * both allowed packages are present, the request goes to both.
		 */
		private void enqueueTask(Task task) {
			updateListenerRecords();
			
			for (ListenerRecord record : listenerRecords.values()) {
				record.pendingTasks.add(task);
				drainTasks(record);
			}
		}
		
		/**
		 * Wraps the binder, resets the retry count, flushes the queued tasks and starts listening
		 * for result broadcasts. A component with no record is ignored.
		 */
		private void onBinderConnected(ComponentName component, IBinder binder) {
			final ListenerRecord record = listenerRecords.get(component);
			if (record != null) {
				record.service = ILbsApiService.Stub.asInterface(binder);
				record.retryCount = 0;
				drainTasks(record);
				registerReceiver();
			}
		}
		
		/**
		 * Unbinds and drops the proxy but keeps the queued tasks; the next enqueue or retry binds
		 * again.
		 */
		private void onBinderLost(ComponentName component) {
			final ListenerRecord record = listenerRecords.get(component);
			if (record != null) {
				unbindRecord(record);
				unregisterReceiver();
			}
		}
		
		/**
		 * Delayed retry messages from scheduleRetry arrive here.
		 */
		private void processComponent(ComponentName component) {
			final ListenerRecord record = listenerRecords.get(component);
			if (record != null) {
				drainTasks(record);
			}
		}
		
		@Override
		public void onServiceConnected(ComponentName component, IBinder binder) {
			if (Log.isLoggable(TAG, Log.DEBUG)) {
				Log.d(TAG, "Connected to service " + component);
			}
			handler.obtainMessage(MSG_SERVICE_CONNECTED, new ServiceBinding(component, binder)).sendToTarget();
		}

		/**
		 * Rebuilds the records from services answering LBS_SERVICE_ACTION. It keeps only the two
		 * listed packages and skips services that declare a permission. It adds records for new
		 * components, then unbinds and removes stale ones through the iterator so the map can
		 * change during the loop.
		 */
		private void updateListenerRecords() {
			final Set<String> allowed = new HashSet<String>();
			allowed.add("com.tencent.tws.devicemanager");
			allowed.add("com.tencent.tws.watchside");
			allowedPackages = allowed;
			final List<ResolveInfo> infos = context.getPackageManager().queryIntentServices(
				new Intent().setAction(LBS_SERVICE_ACTION),
				PackageManager.GET_SERVICES	);
			final Set<ComponentName> components = new HashSet<ComponentName>();
			for (ResolveInfo info : infos) {
				Log.v(TAG, "updateListenerMap : " + info.serviceInfo.packageName);
				if (!allowed.contains(info.serviceInfo.packageName)) {
					continue;
				}
				
				final ComponentName component = new ComponentName(info.serviceInfo.packageName, info.serviceInfo.name);
				if (info.serviceInfo.permission != null) {
					Log.w(TAG, "Permission present on component " + component + ", not adding listener record.");
					continue;
				}
				components.add(component);
			}
			
			for (ComponentName component : components) {
				if (!listenerRecords.containsKey(component)) {
					if (Log.isLoggable(TAG, Log.DEBUG)) {
						Log.d(TAG, "Adding listener record for " + component);
					}
					listenerRecords.put(component, new ListenerRecord(component));
				}
			}
			
			final Iterator<Map.Entry<ComponentName, ListenerRecord>> iter = listenerRecords.entrySet().iterator();
			while (iter.hasNext()) {
				Map.Entry<ComponentName, ListenerRecord> entry = iter.next();
				if (!components.contains(entry.getKey())) {
					if (Log.isLoggable(TAG, Log.DEBUG)) {
						Log.d(TAG, "Removing listener record for " + entry.getKey());
					}
					unbindRecord(entry.getValue());
					iter.remove();
				}
			}
		}
		
		@Override
		public void onServiceDisconnected(ComponentName component) {
			if (Log.isLoggable(TAG, Log.DEBUG)) {
				Log.d(TAG, "Disconnected from service " + component);
			}
			handler.obtainMessage(MSG_SERVICE_DISCONNECTED, component).sendToTarget();
		}
		
		/**
		 * Returns true for an already bound record even before onServiceConnected. drainTasks also
		 * checks service and retries until onBinderConnected sets it.
		 */
		private boolean bindRecord(ListenerRecord record) {
			if (record.bound) {
				return true;
			}
			
			final Intent intent = new Intent(LBS_SERVICE_ACTION).setComponent(record.component);
			if (record.connection == null) {
				record.connection = newConnection();
			}
			record.bound = context.bindService(intent, record.connection, LBS_SERVICE_BIND_FLAGS);
			if (record.bound) {
				record.retryCount = 0;
			} else {
				Log.w(TAG, "Unable to bind to listener " + record.component);
				context.unbindService(record.connection);
			}
			return record.bound;
		}
		
		private void unbindRecord(ListenerRecord record) {
			if (record.bound) {
				context.unbindService(record.connection);
				record.bound = false;
			}
			record.service = null;
		}
		
		/**
		 * Each record gets its own connection object, which forwards to the channel's callbacks.
		 */
		private ServiceConnection newConnection() {
			return new ServiceConnection() {
				@Override
				public void onServiceConnected(ComponentName component, IBinder binder) {
					TaskChannel.this.onServiceConnected(component, binder);
				}
				
				@Override
				public void onServiceDisconnected(ComponentName component) {
					TaskChannel.this.onServiceDisconnected(component);
				}
			};
		}
		
		/**
		 * A retry already pending for this component blocks a second one, and then the count is
		 * not raised.
		 */
		private void scheduleRetry(ListenerRecord record) {
			if (handler.hasMessages(MSG_PROCESS_COMPONENT, record.component)) {
				return;
			}
			
			record.retryCount++;
			
			// Example: retries 1 to 6 wait 1000, 2000, 4000, 8000, 16000 and 32000 ms. On the
			// seventh call the queue is cleared, so those listeners are never called, and the
			// count restarts at zero.
			if (record.retryCount > TASK_CHANNEL_RETRY_MAX_COUNT) {
				Log.w(TAG, "Giving up on delivering " + record.pendingTasks.size() + " tasks to "
					+ record.component + " after " + record.retryCount + " retries");
				record.pendingTasks.clear();
				record.retryCount = 0;
				return;
			}
			
			// exponential backoff: base interval doubled for each further retry
			final int delayMillis = (1 << (record.retryCount - 1)) * TASK_CHANNEL_RETRY_BASE_INTERVAL_MS;
			if (Log.isLoggable(TAG, Log.DEBUG)) {
				Log.d(TAG, "Scheduling retry for " + delayMillis + " ms");
			}
			final Message msg = handler.obtainMessage(MSG_PROCESS_COMPONENT, record.component);
			handler.sendMessageDelayed(msg, delayMillis);
		}
		
		/**
		 * Sends queued tasks in order. The head is removed only after send returns, so a task that
		 * throws RemoteException, including a dead binder, stays first. Any leftover tasks trigger
		 * a retry.
		 */
		private void drainTasks(ListenerRecord record) {
			if (Log.isLoggable(TAG, Log.DEBUG)) {
				Log.d(TAG, "Processing component " + record.component + ", " + record.pendingTasks.size()
					+ " queued tasks");
			}
			
			if (record.pendingTasks.isEmpty()) {
				return;
			}
			
			if (!bindRecord(record) || record.service == null) {
				scheduleRetry(record);
				return;
			}
			
			Task head;
			while ((head = record.pendingTasks.peek()) != null) {
				try {
					if (Log.isLoggable(TAG, Log.DEBUG)) {
						Log.d(TAG, "Sending task " + head);
					}
					head.send(record.service);
					record.pendingTasks.remove();
					
				} catch (DeadObjectException doe) {
					if (Log.isLoggable(TAG, Log.DEBUG)) {
						Log.d(TAG, "Remote service has died: " + record.component);
					}
					break;
				} catch (RemoteException e) {
					Log.w(TAG, "RemoteException communicating with " + record.component, e);
					break;
				}
			}
			
			if (!record.pendingTasks.isEmpty()) {
				scheduleRetry(record);
			}
		}
		
		/**
		 * Passing handler makes onReceive run on the channel thread, in step with the other
		 * channel state.
		 */
		private void registerReceiver() {
			IntentFilter filter = new IntentFilter();
			filter.addAction("Action.Tws.LbsGetWeatherResult");
			filter.addAction("Action.Tws.LbsGetLocationResult");
			context.registerReceiver(receiver , filter, null, handler);
		}
		
		private void unregisterReceiver() {
			context.unregisterReceiver(receiver);
		}
		
		/**
		 * Matches each result broadcast to its waiting listener by request id. Unknown ids, a
		 * missing extra or the wrong extra type are ignored. The entry is removed after one call,
		 * so each request is answered once.
		 */
		private class ResultReceiver extends BroadcastReceiver {
			@Override
			public void onReceive(Context context, Intent intent) {
				String action = intent.getAction();
				Log.v(TAG, "onReceive  ++++++++++++++++++++++++ " + action);
				if(action.equals("Action.Tws.LbsGetLocationResult")) {
					Object extra = intent.getParcelableExtra("Result");
					if (!(extra instanceof LBSLocationResult)) {
						Log.w(TAG, "location result missing or of unexpected type");
						return;
					}
					LBSLocationResult oResult = (LBSLocationResult) extra;
					long requestId = oResult.m_lRequestId;
					Log.v(TAG, "oResult :::::::: " + oResult.m_strCity + " , requestId = " + requestId);
					LbsLocationListener listener = mLocationListenerMaps.get(requestId);
					if(null != listener) {
						listener.onReceiveLbsLocation(oResult.m_iResultCode, oResult);
						mLocationListenerMaps.remove(requestId);
						Log.v(TAG, "remove LbsLocationListener from mListenerMaps id : " +requestId);
					}
				} else if(action.equals("Action.Tws.LbsGetWeatherResult")) {
					Object extra = intent.getParcelableExtra("Result");
					if (!(extra instanceof LBSWeatherResult)) {
						Log.w(TAG, "weather result missing or of unexpected type");
						return;
					}
					LBSWeatherResult oResult = (LBSWeatherResult) extra;
					long requestId = oResult.mRequestId;
					Log.v(TAG, "requestId = " + requestId);
					LbsWeatherListener listener = mWeatherListenerMaps.get(requestId);
					if(null != listener) {
						listener.onReceiveLbsWeather(oResult.mResultCode, oResult);
						mWeatherListenerMaps.remove(requestId);
						Log.v(TAG, "remove LbsWeatherListener from mListenerMaps id : " +requestId);
					}
				}
			}
		}

		
		/**
		 * Per-service state: whether it is bound, the live proxy, the FIFO of undelivered tasks,
		 * and the backoff counter.
		 */
		private static class ListenerRecord {
			public final ComponentName component;
			public boolean bound = false;
			public ILbsApiService service;
			public LinkedList<Task> pendingTasks = new LinkedList<Task>();
			public int retryCount = 0;
			public ServiceConnection connection;
			
			public ListenerRecord(ComponentName component) {
				this.component = component;
			}
		}
		
		private static class ServiceBinding {
			final ComponentName component;
			final IBinder binder;
			
			public ServiceBinding(ComponentName component, IBinder binder) {
				this.component = component;
				this.binder = binder;
			}
		}
		
	}
	
	/**
	 * Requests run only when the version reported for "tws_lbs_api" is at least 1.
	 */
	private boolean isApiCompatible() {
		return ApiVersionManager.getApiVersion("tws_lbs_api", mContext) >= 1L;
	}
}
