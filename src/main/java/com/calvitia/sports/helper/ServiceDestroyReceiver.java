package com.calvitia.sports.helper;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class ServiceDestroyReceiver extends BroadcastReceiver {
	
	Service service;

	/**
	 * Keeps the service whose onDestroy runs on every broadcast this receiver gets.
	 */
	public ServiceDestroyReceiver(Service service) {
		this.service = service;
	}

    @Override
    public void onReceive(Context context, Intent intent) {
    	// A null service makes every broadcast a no-op.
    	if( service != null )
    	{
    		service.onDestroy();
    	}
    }
}
