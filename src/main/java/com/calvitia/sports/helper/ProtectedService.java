package com.calvitia.sports.helper;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.IBinder;

/**
 * The helper half of a service pair: it stays bound to the service it protects and starts that
 * service again when the binding drops (ReconnectServiceConnection). It stops when the protected
 * service's close broadcast arrives.
 */
public abstract class ProtectedService extends Service {

    private ReconnectServiceConnection connection;
    private ServiceDestroyReceiver destroyReceiver;
    /** The code the protected service reported when it bound to this one. */
    int bindCode;

    /** The close broadcast of the protected service. */
    public abstract IntentFilter getCloseServiceFilter();

    /** The class name of the protected service. */
    public abstract String getProtectedServiceName();

    private final IHelperService.Stub binder = new IHelperService.Stub() {
        @Override
        public void onFinishBind(int code) {
            bindCode = code;
        }
    };

    @Override
    public void onCreate() {
        super.onCreate();
        destroyReceiver = new ServiceDestroyReceiver(this);
        registerReceiver(destroyReceiver, getCloseServiceFilter());
        connection = new ReconnectServiceConnection(this);
        Intent intent = new Intent().setClassName(this, getProtectedServiceName());
        bindService(intent, connection, Context.BIND_AUTO_CREATE);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        return START_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }

    @Override
    public void onDestroy() {
        // The close broadcast calls onDestroy directly, and the system calls it again later.
        if (destroyReceiver != null) {
            unregisterReceiver(destroyReceiver);
            destroyReceiver = null;
        }
        if (connection != null) {
            unbindService(connection);
            connection = null;
            stopSelf();
        }
        super.onDestroy();
    }
}
