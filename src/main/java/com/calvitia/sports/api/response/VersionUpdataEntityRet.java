package com.calvitia.sports.api.response;

import com.calvitia.sports.api.base.BaseResponseInfo;

/**
 * The newest app version published on the server and its download address.
 */
public class VersionUpdataEntityRet extends BaseResponseInfo {

	private VersionEntity response;

	public VersionEntity getResponse() {
		return response;
	}

	public void setResponse(VersionEntity response) {
		this.response = response;
	}

	public static class VersionEntity {
		private String version;
		private String downloadUrl;
		/** What the new version brings, shown in the update dialog. */
		private String versionDes;

		public String getVersionDes() {
			return versionDes;
		}

		public void setVersionDes(String versionDes) {
			this.versionDes = versionDes;
		}

		public String getVersion() {
			return version;
		}

		public void setVersion(String version) {
			this.version = version;
		}

		public String getDownloadUrl() {
			return downloadUrl;
		}

		public void setDownloadUrl(String downloadUrl) {
			this.downloadUrl = downloadUrl;
		}
	}
}
