package com.calvitia.sports.helper;

import android.app.Notification;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.Build;

import java.util.List;

public class ServiceIntentHelper {
	 /**
	  * From a Lollipop target on, the implicit intent is resolved to exactly one service
	  * component; below that the same intent is returned unchanged.
	  */
	 public static Intent getExplicitIntent(Context context, Intent implicitIntent) {
		 	Intent explicitIntent = implicitIntent;
	        if(context.getApplicationInfo().targetSdkVersion >= Build.VERSION_CODES.LOLLIPOP )
	        {
	        	PackageManager pm = context.getPackageManager();
	        	// Retrieve all services that can match the given intent
	        	List<ResolveInfo> resolveInfo = pm.queryIntentServices(implicitIntent, 0);
		        // Make sure only one match was found
		        if (resolveInfo == null || resolveInfo.size() != 1) {
		            // No match or several matches give null, so callers must handle a null intent.
		            return null;
		        }
		        // Get component info and create ComponentName
		        ResolveInfo serviceInfo = resolveInfo.get(0);
		        String packageName = serviceInfo.serviceInfo.packageName;
		        String className = serviceInfo.serviceInfo.name;
		        // The copy keeps the action and extras of the implicit intent and adds only the
		        // component.
		        ComponentName component = new ComponentName(packageName, className);
		        // Create a new intent. Use the old one for extras and such reuse
		        explicitIntent = new Intent(implicitIntent);
		        // Set the component to be explicit
		        explicitIntent.setComponent(component);	
	        }
	        return explicitIntent;
	    }
	 	@SuppressWarnings("deprecation")
		public static Notification buildNotification(Context ctx){
		   Notification.Builder builder = new Notification.Builder(ctx);   
		   builder.setContentText("service");
		   // getNotification is the deprecated form of build, which is why the warning is
		   // suppressed.
		   return builder.getNotification();
	 	}
	 	
		
}
