/*
 * Extends BaseResponseInfo with a three-level map keyed by strings at each level, ending in
 * HotRecordItem entries that hold uuid, name, startTime, areaId and steps.
 */
package com.calvitia.sports.entity;

import com.calvitia.sports.api.base.BaseResponseInfo;

import java.util.Map;

public class HotAreaDataRet extends BaseResponseInfo {
	public Map<String,Map<String,Map<String,HotRecordItem>>> response;
	public static class HotRecordItem{
		public String uuid;
		public String name;
		public long startTime;
		public long areaId;
		public long steps;
	}
}
