package com.calvitia.sports.data;

import com.calvitia.sports.api.response.GetMyMarathonDataRet;
import com.calvitia.sports.entity.ActivityItemEntity;
import com.calvitia.sports.entity.MarathonConfigEntity;

import java.io.Serializable;

/**
 * Serializable holder, so all three members must be serializable too or writing it fails. With no
 * serialVersionUID declared, the default computed one applies.
 */
public class PersonMarathonData implements Serializable{

	private MarathonConfigEntity configEntity;
	private GetMyMarathonDataRet.UserMarathonItem userItem;
	private ActivityItemEntity subItem;
	public MarathonConfigEntity getConfigEntity() {
		return configEntity;
	}
	public void setConfigEntity(MarathonConfigEntity configEntity) {
		this.configEntity = configEntity;
	}
	public GetMyMarathonDataRet.UserMarathonItem getUserItem() {
		return userItem;
	}
	public void setUserItem(GetMyMarathonDataRet.UserMarathonItem userItem) {
		this.userItem = userItem;
	}
	public ActivityItemEntity getSubItem() {
		return subItem;
	}
	public void setSubItem(ActivityItemEntity subItem) {
		this.subItem = subItem;
	}
}
