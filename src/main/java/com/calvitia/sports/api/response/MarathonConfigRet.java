/*
 * Carries the marathon level configuration. The response field holds an ActivityConfig that pairs
 * a list of MarathonConfigEntity with a version string, both plain fields with void setters.
 */
package com.calvitia.sports.api.response;

import com.calvitia.sports.api.base.BaseResponseInfo;
import com.calvitia.sports.entity.MarathonConfigEntity;

import java.util.List;

/**
 * 获取马拉松关卡配置信息
 */
public class MarathonConfigRet extends BaseResponseInfo {

	private ActivityConfig response;

	public ActivityConfig getResponse() {
		return response;
	}

	public void setResponse(ActivityConfig response) {
		this.response = response;
	}

	public static class ActivityConfig {
	    private List<MarathonConfigEntity> activityConfig;

        /**
         * Kept as a string, so any comparison between versions is text-based unless a caller
         * parses it.
         */
        private String version;

        public String getVersion() {
            return version;
        }
        public void setVersion(String version) {
            this.version = version;
        }
        public List<MarathonConfigEntity> getActivityConfig() {
            return activityConfig;
        }
        public void setActivityConfig(List<MarathonConfigEntity> activityConfig) {
            this.activityConfig = activityConfig;
        }
	}
	
}
