package com.calvitia.sports.entity;

/**
 * One row of the user search list; only its title is shown.
 */
public class SearchUserItemEntity {
	private String title;

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

}
