/*
 * Adds no fields of its own; it only names the server resource "weibo".
 */
package com.calvitia.sports.api.request;

import com.calvitia.sports.api.base.BaseRequestInfo;

/**
 * 获取微博好友
 */
public class WeiboFriendsReq extends BaseRequestInfo {
    @Override
    public String resourceName() {
        return "weibo";
    }

}
