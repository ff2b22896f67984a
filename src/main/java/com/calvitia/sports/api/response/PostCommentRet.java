/*
 * Wraps a PostCommentEntity as the reply's response. It is stored by reference and stays null
 * until setResponse is called.
 */
package com.calvitia.sports.api.response;

import com.calvitia.sports.api.base.BaseResponseInfo;
import com.calvitia.sports.entity.PostCommentEntity;

public class PostCommentRet extends BaseResponseInfo {

	private PostCommentEntity response;

	public PostCommentEntity getResponse() {
		return response;
	}

	public void setResponse(PostCommentEntity response) {
		this.response = response;
	}
	
	

}
