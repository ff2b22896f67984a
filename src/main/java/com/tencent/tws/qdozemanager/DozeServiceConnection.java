package com.tencent.tws.qdozemanager;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.tencent.tws.qdozeservice.IDozeService;

/**
 * QDozeManager's link to the doze service: on connect it runs the queued requests and, after a
 * reconnect, registers the stored listeners again; on disconnect further requests queue up.
 */
class DozeServiceConnection implements ServiceConnection {
    private final QDozeManager mManager;

    DozeServiceConnection(QDozeManager manager) {
        mManager = manager;
    }

    @Override
    public void onServiceConnected(ComponentName name, IBinder service) {
        synchronized (mManager.mServiceLock) {
            mManager.mService = IDozeService.Stub.asInterface(service);
            if (mManager.mReConnected) {
                mManager.registerFromListenerMapLocked();
            }
            mManager.registerFromCallbackListLocked();
        }
    }

    @Override
    public void onServiceDisconnected(ComponentName name) {
        synchronized (mManager.mServiceLock) {
            mManager.mService = null;
            mManager.mReConnected = true;
        }
    }
}
