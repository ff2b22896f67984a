package com.calvitia.sports.api.request;

/**
 * Does not extend BaseRequestInfo, so it has no resourceName.
 */
public class HotAreaUpScreenReq {
    //画布ID
    public int screen_id;
    //热区的ID
    public long hot_area_id;
    //今日步数
    public long today_walk_steps;
    //累计距离
    public long distance;
    //头像
    public String head_url;
    //昵称
    public String nickname;
    //时间戳
    public long timeStamp;
    //类型
    public int type;
    public int get_hot_area_info;
}
