/*
 * Holds the local version constant for each API and maps API name strings to them, so a client can
 * compare its own version with the one the remote reports. The map is built lazily under g_oLock
 * on the first lookup. Names not in the map return INVALID_API_VERSION, which is -1.
 */
package com.tencent.tws.api;

import java.util.HashMap;

public class TwsApiVersion {
	/*
     * 穿透API版本。
	 */
	public static final long PASSTHROUGH_API_VERSION = 1L;	
    /*
     * 位置API版本。
     */
    public static final long LBS_API_VERSION = 1L;
    
	/*
     * 授权API版本。
     */
    public static final long AUTH_API_VERSION = 1L;

	/*
	 * 通知API版本。
	 */
	public static final long NOTIFICATION_API_VERSION = 1L;

	/*
	 * 健康数据API版本。
	 */
	public static final long HEALTHKIT_API_VERSION = 1L;

	/*
	 * 文件传输API版本。
	 */
	public static final long FILE_TRANSFER_API_VERSION = 1L;

	
    /*
     * 无效版本。
     */
    public static long INVALID_API_VERSION = -1L;

    private static HashMap<String,Long> g_mapApiVersion = null ; 
	public static long getApiVersion(String strApiName){
	    synchronized (g_oLock) {
    	    if( null == g_mapApiVersion ){
    	    	preapreMapOfApiVersion();
    	    }
    	    Long lVersion = g_mapApiVersion.get(strApiName);
    	    // An unmapped name gives -1; for example, getApiVersion("tws_lbs_api") returns 1,
    	    // while an unknown string returns -1.
    	    return null == lVersion ?  INVALID_API_VERSION : lVersion.longValue(); 
        }
	}
	
	/**
	 * This is a static field, so it is initialised when the class loads, before any call to
	 * getApiVersion can run, even though it is declared below that method.
	 */
	private static  Object g_oLock = new Object() ;
	private static void preapreMapOfApiVersion() {
		g_mapApiVersion = new HashMap<String,Long>() ;
		g_mapApiVersion.put("tws_passthrough_api", TwsApiVersion.PASSTHROUGH_API_VERSION) ;
		g_mapApiVersion.put("tws_lbs_api",TwsApiVersion.LBS_API_VERSION) ;
		g_mapApiVersion.put("tws_auth_api",TwsApiVersion.AUTH_API_VERSION) ;
		g_mapApiVersion.put("tws_notification_api",TwsApiVersion.NOTIFICATION_API_VERSION) ;
		g_mapApiVersion.put("tws_file_transfer_api",TwsApiVersion.FILE_TRANSFER_API_VERSION) ;
	}

	

}
