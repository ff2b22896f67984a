/*
 * Plain bean for one account's sign-in record: ids (id, openId, unionid, digitalId, sn), account
 * and passport type strings, an access token, a server token and two Double time values. Every
 * field is private, with a getter and setter that store and return the value without checks. All
 * fields use wrapper types, so each is null until set, and unboxing a null into a primitive throws
 * NullPointerException.
 */
package com.calvitia.sports.entity;

public class PassportInfoEntity {
    private java.lang.String accountType;

    private java.lang.Long id;

    private java.lang.String openId;

    private java.lang.String sn;

    private java.lang.String passportType;

    private java.lang.String accessToken;

    /**
     * Held as a Double, and nothing here fixes its unit or range. Any code comparing it with a
     * clock value must use the same unit it was written in.
     */
    private java.lang.Double expirationDate;

    private java.lang.String serverToken;

    private java.lang.String unionid;

    /**
     * digitalId is a Long here, but ProfileUserEntity keeps DigitalId as a String and
     * MomentsEntity as a primitive long. Values passed between these classes therefore need
     * converting, and a null here cannot go into the long field.
     */
    private java.lang.Long digitalId;

    private java.lang.Double recDateTime;

    public java.lang.String getAccountType() {
        return accountType;
    }

    public void setAccountType(java.lang.String accountType) {
        this.accountType = accountType;
    }

    public java.lang.Long getId() {
        return id;
    }

    public void setId(java.lang.Long id) {
        this.id = id;
    }

    public java.lang.String getOpenId() {
        return openId;
    }

    public void setOpenId(java.lang.String openId) {
        this.openId = openId;
    }

    public java.lang.String getSn() {
        return sn;
    }

    public void setSn(java.lang.String sn) {
        this.sn = sn;
    }

    public java.lang.String getPassportType() {
        return passportType;
    }

    public void setPassportType(java.lang.String passportType) {
        this.passportType = passportType;
    }

    public java.lang.String getAccessToken() {
        return accessToken;
    }

    public void setAccessToken(java.lang.String accessToken) {
        this.accessToken = accessToken;
    }

    public java.lang.Double getExpirationDate() {
        return expirationDate;
    }

    public void setExpirationDate(java.lang.Double expirationDate) {
        this.expirationDate = expirationDate;
    }

    public java.lang.String getServerToken() {
        return serverToken;
    }

    public void setServerToken(java.lang.String serverToken) {
        this.serverToken = serverToken;
    }

    public java.lang.String getUnionid() {
        return unionid;
    }

    public void setUnionid(java.lang.String unionid) {
        this.unionid = unionid;
    }

    public java.lang.Long getDigitalId() {
        return digitalId;
    }

    public void setDigitalId(java.lang.Long digitalId) {
        this.digitalId = digitalId;
    }

    public java.lang.Double getRecDateTime() {
        return recDateTime;
    }

    public void setRecDateTime(java.lang.Double recDateTime) {
        this.recDateTime = recDateTime;
    }
}
