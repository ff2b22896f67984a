package com.calvitia.sports.helper;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.RemoteException;

/**
 * Stores the bound helper interface on the owning service, then reports the bind code to it.
 */
class BinderServiceConnection implements ServiceConnection {
    final ProtectedService2 service;

    BinderServiceConnection(ProtectedService2 service) {
        this.service = service;
    }

    @Override
    public void onServiceDisconnected(ComponentName name) {
    }

    @Override 
    public void onServiceConnected(ComponentName name, IBinder iBinder) {
    	IHelperService helperService = IHelperService.Stub.asInterface(iBinder);
    	// Assigned before the remote call, so the field is set even if onFinishBind throws.
    	service.helperService = helperService;
    	try {
			helperService.onFinishBind(service.getBindCode());
		} catch (RemoteException e) {
			e.printStackTrace();
		}
    }
}
