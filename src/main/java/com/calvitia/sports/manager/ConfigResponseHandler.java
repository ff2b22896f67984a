/*
 * Handles the server's config reply by comparing the advertised cheat-config version with the
 * cached one, and starts a background download of the new file when they differ.
 */
package com.calvitia.sports.manager;

import android.text.TextUtils;

import com.calvitia.sports.api.base.BaseResponseInfo;
import com.calvitia.sports.api.base.PaopaoResponseHandler;
import com.calvitia.sports.api.response.ConfigRet;
import com.calvitia.sports.task.CheatConfigDownloadTask;

class ConfigResponseHandler extends PaopaoResponseHandler{
	final ConfigManager manager;
	
	ConfigResponseHandler(ConfigManager manager) {
		this.manager = manager;
	}
	
	@Override
	public void onSuccess(BaseResponseInfo baseResponse) {
		ConfigRet retInfo = (ConfigRet) baseResponse;
		if (retInfo != null) {
			String newCheatVersion = retInfo.getResponse().getVersion();			
			String curCheatVersion = null;
			if (manager.cheatConfig != null) {
				curCheatVersion = manager.cheatConfig.getConfigVersion();
			}
			String cheatConfigUrl = retInfo.getResponse().getUrl();			
			
			//如果有新版配置文件，则异步下载
			if (!TextUtils.isEmpty(cheatConfigUrl) && 
					(manager.cheatConfig == null || !curCheatVersion.equalsIgnoreCase(newCheatVersion)) ) {
				new CheatConfigDownloadTask().execute(cheatConfigUrl);
			}			
		}
	}

	@Override
	public void onError(BaseResponseInfo baseResponse) {
	}

	@Override
	public void onFinish() {
	}
}
