package com.calvitia.sports.helper;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

/**
 * The protected half of a service pair (the pedometer, the run recorder): it runs in the
 * foreground under its notification id and binds its helper service, which starts it again when
 * it is killed. The helper is told this service's bind code (BinderServiceConnection).
 */
public abstract class ProtectedService2 extends Service {

    /** The helper's interface once bound. */
    IHelperService helperService;
    private BinderServiceConnection connection;

    /** The id of this service's foreground notification. */
    protected abstract int getServiceId();

    /** The class name of the helper service. */
    protected abstract String getHelperServiceClassName();

    /** What the helper is told on binding: the notification id. */
    int getBindCode() {
        return getServiceId();
    }

    private final IService.Stub binder = new IService.Stub() {
        @Override
        public void onFinishBind() {
            // The helper is bound to this service; nothing more to do.
        }
    };

    @Override
    public void onCreate() {
        super.onCreate();
        startForeground(getServiceId(), ServiceIntentHelper.buildNotification(this));
        connection = new BinderServiceConnection(this);
        bindService(new Intent().setClassName(this, getHelperServiceClassName()), connection,
                Context.BIND_AUTO_CREATE);
    }

    /** Binds the helper again when it is not bound (the run recorder calls this on each start). */
    protected void applyNotiKeepMech() {
        if (connection == null) {
            connection = new BinderServiceConnection(this);
            bindService(new Intent().setClassName(this, getHelperServiceClassName()), connection,
                    Context.BIND_AUTO_CREATE);
        }
    }

    /** Unbinds the helper, so it no longer restarts this service. */
    protected void unApplyNotiKeepMech() {
        if (connection != null) {
            unbindService(connection);
            connection = null;
            helperService = null;
        }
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
        if (connection != null) {
            unbindService(connection);
            connection = null;
            helperService = null;
        }
        stopForeground(true);
        super.onDestroy();
    }
}
