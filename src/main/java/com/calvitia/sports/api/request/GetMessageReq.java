package com.calvitia.sports.api.request;

import com.calvitia.sports.api.base.BaseRequestInfo;

/**
 * One page of the user's messages of one type (comments, likes, follows, notices), older than LastId.
 */
public class GetMessageReq extends BaseRequestInfo {
	public String MessageType;
	public long LastId;
	public int PageIndex;
	public int PageSize;
	public String TimeStamp;

	public void setMessageType(String value) {
		MessageType = value;
	}

	public void setMessageType(int value) {
		MessageType = String.valueOf(value);
	}

	public void setLastId(long value) {
		LastId = value;
	}

	public void setPageIndex(int value) {
		PageIndex = value;
	}

	public void setPageSize(int value) {
		PageSize = value;
	}

	public void setTimeStamp(String value) {
		TimeStamp = value;
	}

	@Override
	public String resourceName() {
		return "messages";
	}
}
