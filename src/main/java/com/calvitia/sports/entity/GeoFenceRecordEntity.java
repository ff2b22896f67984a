/*
 * Wraps a map from string keys to SplashRet.HotAreas values.
 */
package com.calvitia.sports.entity;

import com.calvitia.sports.api.response.SplashRet;

import java.util.Map;

public class GeoFenceRecordEntity {
	public Map<String, SplashRet.HotAreas> datas;
}
