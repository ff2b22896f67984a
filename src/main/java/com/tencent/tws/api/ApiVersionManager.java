package com.tencent.tws.api;

import android.content.ContentResolver;
import android.content.Context;
import android.net.Uri;
import android.os.Bundle;

/**
 * Api版本管理器 :<br/>
 * 得到一个运行的应用应该使用哪个版本的Api<br/>
 */
public class ApiVersionManager
{
	/**
	 * 得到一个Api的版本号<br/>
	 * @param strApiName Api的名字<br/>
	 * @param context Android 上下文<br/>
	 * @return 返回一个Api的版本号<br/>
	 */
	public static long getApiVersion(String strApiName, Context context)
	{
		Bundle bundle = null;
		ContentResolver contentResolver = context.getContentResolver();
		Uri uri = Uri.parse("content://com.tencent.tws.api");
		bundle = contentResolver.call(uri, "METHOD_GET_API_VERSION", strApiName, null);
		if (bundle != null) {
			// Bundle.getLong yields 0 if the provider left this key out.
			long lApiVersionNumber = bundle.getLong(ApiVersionProvider.EXTRA_API_VERSION_NUMBER);
			return lApiVersionNumber;
		}
		else {
			// 程序运行到这里说明想求的APi版本并不存在
			// 所以直接给-1，给-1的原因是因为在API里面，-1表示这个Api并不存在
			return -1;
		}
	}
}
