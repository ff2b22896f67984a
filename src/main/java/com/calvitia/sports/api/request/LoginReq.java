/*
 * Request object gathering login inputs: a phone number and check code, plus a passport type,
 * access token, UserSN, OpenId, UnionId, timestamp, Sign value, screen name and an expiration
 * value. resourceName reports token. Every field is public, so callers may set any mix of them
 * directly or through setters; nothing here links the fields or requires any subset of them.
 */
package com.calvitia.sports.api.request;

import com.calvitia.sports.api.base.BaseRequestInfo;

public class LoginReq extends BaseRequestInfo {
    public String phoneNumber;
    public String checkCode;
    public String PassportType;
    public String AccessToken;
    public String UserSN;
    public String OpenId;
    /**
     * Held as a String rather than a number, so whatever time format is used comes from the
     * caller.
     */
    public String Timestamp;
    public String Sign;
    /**
     * A float with no getter or setter, so it is reached only as a public field and starts at 0.
     */
    public float ExpirationDate;
    public String ScreenName;
    /**
     * Accessed through getUnionid and setUnionid, whose lowercase i differs from the field name.
     */
    public String UnionId;

    public String getPhoneNumber() {
        return phoneNumber;
    }

    public void setPhoneNumber(String phoneNumber) {
        this.phoneNumber = phoneNumber;
    }

    public String getCheckCode() {
        return checkCode;
    }

    public void setCheckCode(String checkCode) {
        this.checkCode = checkCode;
    }

    public String getUnionid() {
        return UnionId;
    }

    public void setUnionid(String unionid) {
        UnionId = unionid;
    }

    @Override
    public String resourceName() {
        return "token";
    }

    public String getOpenId() {
        return OpenId;
    }

    public void setOpenId(String openId) {
        OpenId = openId;
    }

    public String getUserSN() {
        return UserSN;
    }

    public void setUserSN(String userSN) {
        UserSN = userSN;
    }

    public String getPassportType() {
        return PassportType;
    }

    public void setPassportType(String passportType) {
        PassportType = passportType;
    }

    public String getTimestamp() {
        return Timestamp;
    }

    public void setTimestamp(String timestamp) {
        Timestamp = timestamp;
    }

    public String getSign() {
        return Sign;
    }

    public void setSign(String sign) {
        Sign = sign;
    }

    public String getAccessToken() {
        return AccessToken;
    }

    public void setAccessToken(String accessToken) {
        AccessToken = accessToken;
    }

    public String getScreenName() {
        return ScreenName;
    }

    public void setScreenName(String screenName) {
        ScreenName = screenName;
    }
}
