/*
 * Base class for API clients that bind in two stages to a service in the package for the
 * configured side. First it binds a version service to check compatibility, then the API service
 * built by getBindIntent. Callbacks passed to connectApi are kept in a set. Connect, disconnect
 * and incompatibility events are posted to a main-looper handler and sent to a copy of that set.
 * init must run before connectApi, because it creates the handler and stores the context. The last
 * disconnectApi unbinds both services.
 */
package com.tencent.tws.api;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.os.RemoteException;

import java.util.HashSet;

public abstract class TwsApiConnector {

    /*
     * 通知指定的callback， api已经可用。
     */
	private static final int MSG_NOTIFY_CONNECTED_ON_DST_CALLBACK = 1;
	
    /*
     * 通知列表中的callback， api已经可用。
     */
    private static final int MSG_NOTIFY_CONNECTED_ON_ALL_CALLBACK = 2;
    /*
     * 通知列表中的callback， api已经断开链接。
     */
    private static final int MSG_NOTIFY_DISCONNECT_ON_ALL_CALLBACK = 3;
	/*
	 * 通知列表中的callback， api不兼容。
	 */
	private static final int MSG_NOTIFY_API_UNCOMPATIBLE = 4;

	private final String PHONE_SIDE_PKG = "com.tencent.tws.devicemanager";
	private final String WATCH_SIDE_PKG = "com.tencent.tws.watchside";
	private final String API_SERVICE_ACTION = "com.tencent.tws.commonbusiness.TwsApiVersionService";
    private HashSet<ITwsApiConnectCallBack> m_oSetOfConnectCallBack ;
	protected abstract String getApiName();
	
    /**
     * Binder of the API service; null until it connects and after it disconnects. It is read and
     * written under the instance lock.
     */
    IBinder m_oBinder = null;
    ITwsVersionService m_oApiVersionService = null;
    protected Context m_oContext = null;
	//handler  用这个主线程handler来保证接口api connect/disconnect/uncompatible的执行。
	private Handler m_oHandler = null ;
	private Handler.Callback m_oNotifyHandlerCallBack = new Handler.Callback() {
        
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
            case MSG_NOTIFY_CONNECTED_ON_DST_CALLBACK:
                notifyApiConnected(msg) ; //注意：如果没有这个callback，不抛出onConnect. 用来避免多服务多客户端重入问题。
                return true ;
			case MSG_NOTIFY_CONNECTED_ON_ALL_CALLBACK:
			    notifyApiConnected() ;
			    return true ;
			case MSG_NOTIFY_DISCONNECT_ON_ALL_CALLBACK:
				notifyApiDisconnected();
				return true ;
			case MSG_NOTIFY_API_UNCOMPATIBLE:
				notifyApiUnCompatible();
				return true ;
            }

            return false;
        }
    };

	/**
	 * Binder threads report here. Taking the instance lock keeps m_oBinder consistent with
	 * connectApi and disconnectApi, and the actual notification is posted to the main thread.
	 */
	private ServiceConnection m_oServiceCon = new ServiceConnection() {
		@Override
		public void onServiceConnected(ComponentName name, IBinder service) {
		    synchronized (TwsApiConnector.this) {
		        m_oBinder = service ;
		        postNotifyApiConnected();
            }
		}
		@Override
		public void onServiceDisconnected(ComponentName name) {
			synchronized (TwsApiConnector.this) {
				m_oBinder = null;
				postNotifyApiDisconnected() ;
			}
		}
	};

	private ServiceConnection m_oApiVerServiceCon = new ServiceConnection() {
		@Override
		public void onServiceConnected(ComponentName name, IBinder service) {
			synchronized (TwsApiConnector.this) {
				// Once the version service is up, the chain continues: a compatible API binds the
				// API service, an incompatible one notifies every callback, and a RemoteException
				// ends the chain with no notification.
				m_oApiVersionService =ITwsVersionService.Stub.asInterface(service);
				try {
					if (!apiCompatible()) {
						postNotifyApiUnCompatible();
					} else {
						bindApiService();
					}
				}catch (RemoteException e){
				}
			}
		}

		@Override
		public void onServiceDisconnected(ComponentName name) {
			synchronized (TwsApiConnector.this) {
				m_oApiVersionService = null;
				// Losing the version service is reported to callbacks as a disconnect, the same as
				// losing the API service.
				postNotifyApiDisconnected();
			}
		}
	};

	public TwsApiConnector() {
	}
    
	public void init(Context ctx){
		// Handler messages are posted from binder threads but handled on the main looper, so
		// callbacks always run on the main thread.
		m_oHandler = new Handler(ctx.getMainLooper(), m_oNotifyHandlerCallBack);
		m_oContext = ctx;
	}

	protected IBinder getService() {
		synchronized (this) {
			return m_oBinder ;
		}
	}

	protected boolean connectApi(ITwsApiConnectCallBack oCallBack) {
        synchronized (this) {
            recordApiCallBackIfNeed(oCallBack);
            // Already bound: only this callback is notified, through the targeted message, and the
            // others are not notified again.
            if (m_oBinder != null) {//已经连上，立即通知不消去记录，等到服务主动挂掉或者主动去除。
                postNotifyApiConnected(oCallBack) ;
            }else if(canContinueToBindApiService()){
				bindApiService();
            }

            return true;
        }
	}

	protected abstract Intent getBindIntent();

	protected void disconnectApi(ITwsApiConnectCallBack iTwsApiConnectCallBack) {
        synchronized (this) {
            HashSet<ITwsApiConnectCallBack> setOfConnectCallBack = getSetOfConnectCallBack();
            //1.消去客户端的回调。
            setOfConnectCallBack.remove(iTwsApiConnectCallBack) ;
            //2.没有客户端时解除服务绑定。
            if (setOfConnectCallBack.isEmpty()) {
                // Each binding is released only if its reference is set, and the reference is
                // nulled so a later connectApi starts again from the version check.
                if (m_oBinder != null) {
                    m_oContext.unbindService(m_oServiceCon);
                    m_oBinder = null;
                }
                if (m_oApiVersionService != null) {
                    m_oContext.unbindService(m_oApiVerServiceCon);
                    m_oApiVersionService = null;
                }
            }
        }
		
	}

	private boolean canContinueToBindApiService(){
		boolean bCanContinue = false;
		// With the version service already bound, the check runs at once. A failed check notifies
		// incompatibility, and a RemoteException leaves the result false.
		if(m_oApiVersionService != null){
			try {
				if(!apiCompatible()){
					postNotifyApiUnCompatible();
				}else{
					bCanContinue = true;
				}
			}catch (RemoteException e){

			}
		}else {
			bindTwsVersionService();
		}
		return bCanContinue;
	}
	private boolean bindTwsVersionService(){
		// Binds by action, restricted to the side's package, so no other app's service can answer.
		Intent bindIntent = new Intent(API_SERVICE_ACTION);
		bindIntent.setPackage(getBindPkgName());
		boolean bRet = m_oContext.bindService(bindIntent, m_oApiVerServiceCon, Context.BIND_AUTO_CREATE);
		return bRet;
	}

	/*
	 * 绑定接口服务。服务连接信息会自已通知。
	 */
	final boolean bindApiService() {

		Intent bindIntent = getBindIntent();
		bindIntent.setPackage(getBindPkgName());
		return m_oContext.bindService(bindIntent, m_oServiceCon, Context.BIND_AUTO_CREATE);
	}

	/*
	 * 本地版本与远端api版本匹配判断。
	 */
	final boolean apiCompatible() throws RemoteException {
		ApiVersionResult ret = m_oApiVersionService.getTwsApiVersion(getApiName());
		// Compatible only if the remote reports the API exists and its version is at least the
		// local one. For example, local 1 and remote 1 gives true, remote 0 gives false, and a
		// null result gives false.
		if(ret != null && ret.apiExist() && TwsApiVersion.getApiVersion(getApiName()) <= ret.apiVersion()){
			return true;
		}

		return false;
	}

	/*
	 * 绑定服务包名。硬编码。
	 */
	private String getBindPkgName() {
		String strServicePkgName = PHONE_SIDE_PKG ;
        // The phone type selects the phone-side package; any other type selects the watch-side
        // package.
        if (TwsApiCfg.API_SIDE_TYPE == TwsApiCfg.TwsApiSideType.TYPE_PHONE) {
            strServicePkgName = PHONE_SIDE_PKG ;
        }else {
            strServicePkgName = WATCH_SIDE_PKG ;
        }
        return strServicePkgName;
	}

	
	private void postNotifyApiConnected(ITwsApiConnectCallBack oCallBack) {
		Message notifyMsg = Message.obtain();
		notifyMsg.what = MSG_NOTIFY_CONNECTED_ON_DST_CALLBACK ;
		notifyMsg.obj = oCallBack ;
		m_oHandler.sendMessage(notifyMsg);
	}
    
    final void postNotifyApiDisconnected(){
        Message notifyMsg = Message.obtain();
        notifyMsg.what = MSG_NOTIFY_DISCONNECT_ON_ALL_CALLBACK ;
        m_oHandler.sendMessage(notifyMsg);
    }
	
    final void postNotifyApiConnected(){
        Message notifyMsg = Message.obtain();
        notifyMsg.what = MSG_NOTIFY_CONNECTED_ON_ALL_CALLBACK ;
        m_oHandler.sendMessage(notifyMsg);
    }

    final void postNotifyApiUnCompatible() {
        Message notifyMsg = Message.obtain();
        notifyMsg.what = MSG_NOTIFY_API_UNCOMPATIBLE;
        m_oHandler.sendMessage(notifyMsg);
    }


	final void notifyApiUnCompatible(){
		HashSet<ITwsApiConnectCallBack> setOfConnectCallBack;
		synchronized (this) {
			// The set is copied under the lock so callbacks run without holding it, and can call
			// connectApi or disconnectApi without changing the set being iterated.
			setOfConnectCallBack = new HashSet<ITwsApiConnectCallBack>(getSetOfConnectCallBack());
		}
		for(ITwsApiConnectCallBack oCallBack : setOfConnectCallBack ){
			oCallBack.onApiUncompatible();
		}
	}
	
    final void notifyApiConnected(Message msg) {
        //防止客户端没有还没回调到就断开连接。
        ITwsApiConnectCallBack oCallBack = (ITwsApiConnectCallBack)msg.obj ;
        HashSet<ITwsApiConnectCallBack> setOfConnectCallBack = getSetOfConnectCallBack();
        if (setOfConnectCallBack.contains(oCallBack)) {
            oCallBack.onConnect(this);
        }
    }
    
    final void notifyApiDisconnected(){
        HashSet<ITwsApiConnectCallBack> setOfConnectCallBack;
        synchronized (this) {
            setOfConnectCallBack = new HashSet<ITwsApiConnectCallBack>(getSetOfConnectCallBack());
        }
        for (ITwsApiConnectCallBack oCallBack : setOfConnectCallBack) {
            oCallBack.onDisconnect();
        }
    }

    final void notifyApiConnected() {
        HashSet<ITwsApiConnectCallBack> setOfConnectCallBack;
        synchronized (this) {
            setOfConnectCallBack = new HashSet<ITwsApiConnectCallBack>(getSetOfConnectCallBack());
        }
        for (ITwsApiConnectCallBack oCallBack : setOfConnectCallBack) {
            oCallBack.onConnect(this);
        }
    }
    
    private void recordApiCallBackIfNeed(ITwsApiConnectCallBack oCallBack) {
        HashSet<ITwsApiConnectCallBack> setOfConnectCallBack = getSetOfConnectCallBack();
        if (!setOfConnectCallBack.contains(oCallBack)) {
            setOfConnectCallBack.add(oCallBack) ;
        }
    }
    
    /**
     * Created on first use. connectApi, disconnectApi and the notify methods all reach the set
     * through here.
     */
    private HashSet<ITwsApiConnectCallBack> getSetOfConnectCallBack(){
        if (null == m_oSetOfConnectCallBack) {
            m_oSetOfConnectCallBack = new HashSet<ITwsApiConnectCallBack>() ;
        }
        return m_oSetOfConnectCallBack ;
    }

}
