/*
 * Abstract activity base that keeps a connection to the recording service while in the foreground:
 * onResume binds when isAutoBindServcie returns true or bindServiceManual was called, and onPause
 * unbinds. On connection the subclass's getCallback is registered with the remote interface, and
 * it is unregistered before unbinding. The protected helpers reach the service only when it is
 * both bound and connected.
 */
package com.calvitia.sports.activity;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.RemoteException;

import com.calvitia.sports.record.IRemoteService;
import com.calvitia.sports.record.ITrackWriterCallback;
import com.calvitia.sports.utils.LogUtils;

public abstract class BindRecordService extends BaseSherlockActivity{

    private final String TAG = BindRecordService.class.getSimpleName();

    /**
     * Once set, it is not cleared in this class, so every later onResume binds again.
     */
    private boolean bindServiceManual = false;

    private IRemoteService mService = null;
	private boolean mIsBound = false;
	private ServiceConnection mConnection = new ServiceConnection() {
	    public void onServiceConnected(ComponentName className, IBinder service) {
	        // mService stays null until this runs, so the guarded helpers do nothing between
	        // bindService and connection.
	        mService = IRemoteService.Stub.asInterface(service);
	        try {
				mService.registerCallback(getCallback());
			} catch (RemoteException e) {
				e.printStackTrace();
			}
	    }
	    public void onServiceDisconnected(ComponentName className) {
	    	mService = null;
	    }
	};

	/**
	 * 是否绑定录制服务
	 */
	public abstract boolean isAutoBindServcie();
	/**
	 * 获取录制服务的回调
	 */
	public abstract ITrackWriterCallback getCallback();
	
	@Override
	public void onResume() {
	    super.onResume();
	    if (isAutoBindServcie() || bindServiceManual) {
	    	// 在Resume的时候绑定录制服务
	    	bindService();
		}
	}
    
	@Override 
	public void onPause() {
	    super.onPause();
	    unBindService();
	}
	
	protected void bindServiceManual() {
	    bindServiceManual = true;
	    bindService();
	}
	
	private void bindService() {
		// Implicit Intent whose action is IRemoteService's class name; BIND_AUTO_CREATE creates
		// the service if it is not running.
		mIsBound = bindService(new Intent(IRemoteService.class.getName()), mConnection, Context.BIND_AUTO_CREATE);
	    if (mIsBound) {
	    	LogUtils.d(TAG, "bindService success");
	    } else {
	        assert(false);
	    	LogUtils.d(TAG, "bindService failed");
	    }
	}
	
	protected void unBindService() {
	    if (mIsBound) {
	        if (mService != null) {
	            try {
					// Unregistered while the binder is still usable, before unbindService drops
					// it.
					mService.unregisterCallback(getCallback());
				} catch (RemoteException e) {
					e.printStackTrace();
				}
	        }
	        unbindService(mConnection);
	        mIsBound = false;
	    }
	}
	
	protected long getDurationSeconds() {
		if (mIsBound && mService != null) {
			 try {
				return mService.getDurationSeconds();
			} catch (RemoteException e) {
				e.printStackTrace();
			}
		}
		// Returns 0 when unbound, not yet connected, or when the remote call throws.
		return 0;
	}

	/**
	 * 暂停当前活动
	 */
	protected void doRecordPause() {
		if (mIsBound && mService != null) {
			try {
				mService.recordPaused();
			} catch (RemoteException e) {
				e.printStackTrace();
			}
		}
	}
	
	
}
