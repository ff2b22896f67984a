/*
 * Turns a JSON config string into a version string, a watermark array, a cheat-rule object and an
 * aliSports object, and filters the watermarks by the current user's organisations each time they
 * are read. parseJsonString2Obj fills a fresh instance one section at a time. A missing section
 * leaves that field at its default. If an exception occurs, it is printed and the partly filled
 * object is still returned. Because the filter asks UserManager2 at read time, the same instance
 * can give different watermark lists before and after login.
 */
package com.calvitia.sports.entity;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.calvitia.sports.user.UserManager2;

import java.util.List;

public class ConfigEntity {

	private static final String CONFIG_JSON_VERSION_KEY = "version";
	private static final String CONFIG_JSON_WATER_KEY = "water";
	private static final String CONFIG_JSON_RESPONSE_KEY = "response";
	private static final String CONFIG_JSON_DATAS_KEY = "datas";
	private static final String CONFIG_JSON_CHEAT_KEY = "cheat";
	private static final String CONFIG_JSON_ALISPORTS_KEY = "aliSports";
	/**
	 * Defaults to "0", but parsing a config with no version key overwrites it with null, because
	 * getString returns null for an absent key.
	 */
	private String configVersion = "0";
	private CheatRuleEntity cheatRuleEntity = new CheatRuleEntity();
	private AliSportsEntity aliSportsEntity = new AliSportsEntity();
	private JSONArray waterMarkJsonArray = new JSONArray();
	
	public static ConfigEntity parseJsonString2Obj(String content) {
		ConfigEntity configEntity = new ConfigEntity();
		try {
    		// Null or malformed content throws either here or on the next line; the catch below
    		// then returns an instance holding only defaults.
    		JSONObject jsonObject = JSON.parseObject(content);
    		String version = jsonObject.getString(CONFIG_JSON_VERSION_KEY);
    		configEntity.setConfigVersion(version);
    		JSONObject config_settings_water = jsonObject.getJSONObject(CONFIG_JSON_WATER_KEY);
    		if (config_settings_water != null) {
    			JSONObject config_settings_water_response = config_settings_water.getJSONObject(CONFIG_JSON_RESPONSE_KEY);
				if (config_settings_water_response != null) {
					// This may be null when the section has no datas key; getWaterMarkJsonArray
					// handles a null array.
					JSONArray watermarkJsonArray = config_settings_water_response.getJSONArray(CONFIG_JSON_DATAS_KEY);
					configEntity.setWaterMarkJsonArray(watermarkJsonArray);
				}
			}
    		JSONObject config_settings_cheat = jsonObject.getJSONObject(CONFIG_JSON_CHEAT_KEY);
			if (config_settings_cheat != null) {
				// The section is written back to text and bound to CheatRuleEntity by fastjson,
				// which matches its keys to that class's properties.
				CheatRuleEntity cheatRuleEntity = JSON.parseObject(config_settings_cheat.toJSONString(), CheatRuleEntity.class);
				configEntity.setCheatRuleEntity(cheatRuleEntity);
			}
			
			JSONObject config_settings_aliSports = jsonObject.getJSONObject(CONFIG_JSON_ALISPORTS_KEY);
			if (config_settings_aliSports != null) {
				AliSportsEntity aliSportsEntity = JSON.parseObject(config_settings_aliSports.toJSONString(), AliSportsEntity.class);
				configEntity.setAliSportsEntity(aliSportsEntity);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return configEntity;
	}
	
	public CheatRuleEntity getCheatRuleEntity() {
		return cheatRuleEntity;
	}

	public void setCheatRuleEntity(CheatRuleEntity cheatRuleEntity) {
		this.cheatRuleEntity = cheatRuleEntity;
	}

	public void setAliSportsEntity(AliSportsEntity aliSportsEntity) {
		this.aliSportsEntity = aliSportsEntity;
	}

	public static class AliSportsEntity {
		public int visible;
		public String runBtnName;
		public String jumpurl;
	}
	
	public AliSportsEntity getAliSportsEntity() {
		return aliSportsEntity;
	}

	public String getConfigVersion() {
		return configVersion;
	}
	public void setConfigVersion(String configVersion) {
		this.configVersion = configVersion;
	}
	/**
	 * Builds a new array on every call, so adding to or removing from the result never changes the
	 * stored array. Example: entries {"org":""} and {"org":"abc"} both pass for a user whose orgs
	 * are ["ABC"], while a user with id 0 keeps only the first.
	 */
	public JSONArray getWaterMarkJsonArray() {
		JSONArray jsonArray = new JSONArray();
		if(waterMarkJsonArray != null) {
			for (int i = 0; i < waterMarkJsonArray.size(); i++) { //判断用户所在组织是否能看到水印
				JSONObject item = waterMarkJsonArray.getJSONObject(i);
				if(!isInOrg(item)) {
					continue;
				}
				jsonArray.add(item);
			}
		}
		return jsonArray;
	}
	
	private boolean isInOrg(JSONObject jsonObject) {
		if(jsonObject == null) return false;
		String org = jsonObject.getString("org");
		if (TextUtils.isEmpty(org)) return true;
		// Entries with an empty org have already returned true above. The id check comes before
		// getCurrentUser, so a user id of 0 is rejected without reading any user.
		if(UserManager2.getUserId() == 0) return false;
		List<String> orgVec = UserManager2.getInstance().getCurrentUser().getOrgVec();
		if(orgVec == null || orgVec.size() <= 0) return false;
		for (String string : orgVec) {
			if(string.equalsIgnoreCase(org)) return true;
		}
		return false;
	}
	public void setWaterMarkJsonArray(JSONArray waterMarkJsonArray) {
		this.waterMarkJsonArray = waterMarkJsonArray;
	}
	
}
