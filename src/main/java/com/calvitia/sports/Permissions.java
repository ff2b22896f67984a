package com.calvitia.sports;

/**
 * Custom permission names carry the package name com.calvitia.sports so they stay distinct from
 * other apps' permissions.
 */
public final class Permissions {
	
	public static final class PushPermissions {
		
		// getui注册自定义权限
		public static final String GETUI_SERVICE_PERMISSION = "getui.permission.GetuiService.com.calvitia.sports";
		
		// 极光推送自定义权限
		public static final String JPUSH_MESSAGE_PERMISSION = "com.calvitia.sports.permission.JPUSH_MESSAGE";
		
		// 小米推送自定义权限
		public static final String MIPUSH_RECEIVE_PERMISSION = "com.calvitia.sports.permission.MIPUSH_RECEIVE";
		
	}

}
