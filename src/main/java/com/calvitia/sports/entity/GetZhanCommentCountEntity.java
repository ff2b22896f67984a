/*
 * Carries two independent int counts, ZanCount and CommentCount, each 0 until set.
 */
package com.calvitia.sports.entity;

public class GetZhanCommentCountEntity {
	public int ZanCount;
	public int CommentCount;

	public int getZanCount() {
		return ZanCount;
	}

	public void setZanCount(int ZanCount) {
		this.ZanCount = ZanCount;
	}

	public int getCommentCount() {
		return CommentCount;
	}

	public void setCommentCount(int CommentCount) {
		this.CommentCount = CommentCount;
	}

}
