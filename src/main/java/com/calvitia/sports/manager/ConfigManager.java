/*
 * Keeps two cached configurations in a lazily created singleton: a cheat config parsed from a
 * Base64-encoded JSON file, and a marathon config parsed from a JSON string kept in preferences.
 * The cheat config prefers the downloaded file under the app config path. It falls back to the
 * bundled asset of the same name when that file is absent or yields no config. Network refreshes
 * go through two handlers that hold this manager and write its package-visible fields directly, so
 * each getter returns whatever the last load or response stored.
 */
package com.calvitia.sports.manager;

import android.text.TextUtils;
import android.util.Base64;

import com.alibaba.fastjson.JSON;
import com.calvitia.sports.App;
import com.calvitia.sports.api.base.PaopaoResponseHandler;
import com.calvitia.sports.api.response.MarathonConfigRet;
import com.calvitia.sports.entity.ConfigEntity;
import com.calvitia.sports.api.ApiRequests;
import com.calvitia.sports.utils.FileUtils;
import com.calvitia.sports.utils.PathUtils;
import com.calvitia.sports.utils.PrefUtils;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

public class ConfigManager{
	private static volatile ConfigManager instance;
	/**
	 * Package-visible so ConfigResponseHandler can compare its version with the server's; null
	 * until a load produces a config.
	 */
	ConfigEntity cheatConfig;
	/**
	 * Also written by MarathonConfigResponseHandler after a successful response; its version is
	 * what requestMarathonConfig sends.
	 */
	MarathonConfigRet marathonConfig;
	
	private PaopaoResponseHandler configHandler = new ConfigResponseHandler(this); 
	private PaopaoResponseHandler marathonConfigHandler = new MarathonConfigResponseHandler(this); 
	
	private ConfigManager(){}
	
	public static ConfigManager getInstance(){
		if(instance == null){
			synchronized (ConfigManager.class) {
				if(instance == null){
					instance = new ConfigManager();
					// Creation loads both configs from local storage only; no network request is
					// made here.
					instance.initConfig();
				}
			}
		}
		return instance;
	}
	
	public ConfigEntity getCheatConfig() {
		// While the config is null, each call retries the whole load, including the asset
		// fallback.
		if (cheatConfig  ==  null) {
			loadCheatConfig();
		}
		return cheatConfig;
	}
	
	public MarathonConfigRet getMarathonConfig() {
		// loadMarathonConfig leaves the field null when preferences hold nothing, so this can
		// still return null.
		if (marathonConfig == null) {
			loadMarathonConfig();
		}
		
		return marathonConfig;
	}
	
	public void initConfig() {
		loadCheatConfig();
		loadMarathonConfig();
	}
	
	private void loadCheatConfig() {
		boolean read_assets = false;
		
		String cheatConfigPath = getCheatConfigPath();
		// An empty path means the downloaded file does not exist (see getCheatConfigPath).
		if (!TextUtils.isEmpty(cheatConfigPath)) {
			try {
				String configFileString = readDecodedConfig(cheatConfigPath);
				cheatConfig = ConfigEntity.parseJsonString2Obj(configFileString);
			} catch (Exception e) {
				e.printStackTrace();
			}
			
			// A read or parse that throws, or that yields null, sends the load on to the bundled
			// asset.
			if (cheatConfig == null) {
				read_assets = true;
			}
		}else{
			read_assets = true;
		}
		
		if (read_assets) {
			try {
				String configFileString = FileUtils.readStringFromAssetFile("cheat_watermark_config");
				// The asset is Base64-encoded like the downloaded file and is decoded with the
				// platform default charset.
				String configFileStringDecoder = new String(Base64.decode(configFileString, Base64.DEFAULT));
				cheatConfig = ConfigEntity.parseJsonString2Obj(configFileStringDecoder);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
	
	private void loadMarathonConfig() {
		String marathonConfigStr = PrefUtils.getMarathonConfigResponse(App.Instance());
		if (!TextUtils.isEmpty(marathonConfigStr)) {
			try{
				marathonConfig = JSON.parseObject(marathonConfigStr, MarathonConfigRet.class);
			}catch(Exception e) {
				// Unparseable stored JSON is treated as no config instead of being passed on as an
				// exception.
				marathonConfig = null;
			}
		}
	}
	
	public void requestServerConfig() {
		ApiRequests.requestConfig(configHandler);
	}
	
	/**
	 * Reloads from the downloaded file only, without the asset fallback. A missing file or a
	 * failed parse keeps the current config, so a bad file never replaces a loaded one.
	 */
	public void updateConfig() {
		String cheatConfigPath = getCheatConfigPath();
		if (TextUtils.isEmpty(cheatConfigPath)) {
			return;
		}
		
		ConfigEntity tempConfigRet = null;
		try {
			String configFileString = readDecodedConfig(cheatConfigPath);
			tempConfigRet = ConfigEntity.parseJsonString2Obj(configFileString);
			
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		if (tempConfigRet != null) {
			cheatConfig = tempConfigRet;
		}
	}
		
	
	/**
	 * Returns the full path only when the file exists, otherwise ""; an exception while building
	 * the path also yields "".
	 */
	private String getCheatConfigPath() {
		String cheatConfigPath = "";
		try {
			String filePath = PathUtils.getappConfigPath(App.Instance()) + "cheat_watermark_config";
			
			File file = new File(filePath);
			if (file.exists()) {
				cheatConfigPath = filePath;
			}
		} catch (Exception e) {
		}
		
		return cheatConfigPath;
	}
	
	
	/**
	 * Reads the whole file into memory in 1 KB chunks, then Base64-decodes it. An IOException
	 * returns null, which is then passed on to parseJsonString2Obj.
	 */
	private String readDecodedConfig(String filePath) {
		String strResult = null;
		try {
			InputStream fis = new FileInputStream(filePath);
			byte[] buf = new byte[1024];
			int numRead=0;
			ByteArrayOutputStream result = new ByteArrayOutputStream(2048);
			while((numRead=fis.read(buf)) > 0){
				result.write(buf, 0, numRead);
			}
			fis.close();
			
			byte[] resArray = result.toByteArray();
			strResult =  new String(Base64.decode(resArray, Base64.DEFAULT));
			
		} catch (IOException e) {
			e.printStackTrace();
		}
		
		return strResult;
	}

	public void requestMarathonConfig() {
		// Sends the cached response's version, or "0" when no marathon config or response is
		// cached.
		String version = "0";
		if (marathonConfig != null 
				&& marathonConfig.getResponse() != null) {
			version = marathonConfig.getResponse().getVersion();
		}
		ApiRequests.requestMarathonConfig(version, marathonConfigHandler);
	}
}
