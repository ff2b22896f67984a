package com.calvitia.sports.entity;

import com.calvitia.sports.api.base.BaseResponseInfo;

import java.util.List;

/**
 * The files (pictures, sounds, models) a competition route needs, with their sizes in bytes, for download before the competition starts.
 */
public class GetResourceListRet extends BaseResponseInfo {

	private ResourceListEntity response;

	public ResourceListEntity getResponse() {
		return response;
	}

	public void setResponse(ResourceListEntity response) {
		this.response = response;
	}

	public static class ResourceListEntity {
		private List<ResourceStruct> resources;

		public List<ResourceStruct> getResources() {
			return resources;
		}

		public void setResources(List<ResourceStruct> resources) {
			this.resources = resources;
		}

	}

	public static class ResourceStruct {
		private String url;
		private Long fileBytes;
		private Long type;

		public String getUrl() {
			return url;
		}

		public void setUrl(String url) {
			this.url = url;
		}

		public Long getFileBytes() {
			return fileBytes;
		}

		public void setFileBytes(Long fileBytes) {
			this.fileBytes = fileBytes;
		}

		public Long getType() {
			return type;
		}

		public void setType(Long type) {
			this.type = type;
		}

	}
}
