package com.calvitia.sports.helper;

import android.content.ComponentName;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.RemoteException;

/**
 * Watches the binding to the partner service and starts the protected service again when that
 * binding drops.
 */
class ReconnectServiceConnection implements ServiceConnection {
    final ProtectedService service;

    ReconnectServiceConnection(ProtectedService service) {
        this.service = service;
    }

    @Override
    public void onServiceDisconnected(ComponentName name) {
    	// 连接断开时重新启动受保护的服务
    	Intent intent = new Intent();
        // The action is the protected service name; startService then receives the explicit form
        // built from it.
        intent.setAction(service.getProtectedServiceName());
        service.startService(ServiceIntentHelper.getExplicitIntent(service.getApplicationContext(), intent));
    }

    @Override 
    public void onServiceConnected(ComponentName name, IBinder iBinder) {
    	// Reports to the bound side that its binding has completed.
    	IService serviceInterface = IService.Stub.asInterface(iBinder);
    	try {
			serviceInterface.onFinishBind();
		} catch (RemoteException e) {
			e.printStackTrace();
		}
    }
}
