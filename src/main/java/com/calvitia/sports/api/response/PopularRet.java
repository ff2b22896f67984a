/*
 * Carries the popular-user list. The response field is a list of PopularUserEntity, each a set of
 * public profile and running-statistic fields read directly with no accessors.
 */
package com.calvitia.sports.api.response;

import com.calvitia.sports.api.base.BaseResponseInfo;

import java.util.List;

/**
 * 获取热门用户
 */
public class PopularRet extends BaseResponseInfo {

	private List<PopularUserEntity> response;

	public List<PopularUserEntity> getResponse() {
		return response;
	}

	public void setResponse(List<PopularUserEntity> response) {
		this.response = response;
	}
	
	/**
	 * Non-static inner class, so an instance can only be built with an enclosing PopularRet. Note
	 * that TopDistance is a float while TotalDistance is a double.
	 */
	public class PopularUserEntity {
	    public long DigitalId;
	    public String AvatarUrl;                   //头像
	    public String ScreenName;                 //昵称
	    public String EasemobId;                   //环信id
	    public String BackgroundImageUrl;         //背景图片
	    public String Description;                 //个人签名
	    public long Age;                       //年龄
	    public String Birthday;                    //生日
	    public long Gender;                    //性别
	    public long Height;                    //身高
	    public double Weight;                  //体重
	    public float TopDistance;                   //最大跑量
	    public double TotalDistance;                //总跑量
	    public long TotalCount;                 //总计次数
	    public long TotalFollows;               //关注数
	    public long TotalFans;                  //被关注数
	    public long IsFollowed;             //是否已关注
	    public long PassportType;               //登录账号类型
	    public long Order;
	}
}
