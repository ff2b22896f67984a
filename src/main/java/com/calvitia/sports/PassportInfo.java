/*
 * Mutable data holder for one passport record: an id, several string identifiers and tokens, a
 * numeric digital id and two Double-valued time fields. Three constructors build it with no fields
 * set, with only the id, or with every field except unionid. The getters and setters read and
 * write the fields directly without checks.
 */
package com.calvitia.sports;

public class PassportInfo {

    /**
     * No constructor sets this field, so it stays null until setUnionid is called.
     */
    private String unionid;
    private Long id;
    private String openId;
    private String sn;
    private String passportType;
    private String accessToken;
    /**
     * Held as a Double, so fractional values are kept; null means unset, and unboxing it then
     * throws NullPointerException.
     */
    private Double expirationDate;
    private String serverToken;
    private Long digitalId;
    private Double recDateTime;

    public PassportInfo() {
    }

    /**
     * Sets only id, so every other field, including both tokens, remains null.
     */
    public PassportInfo(Long id) {
        this.id = id;
    }

    /**
     * Takes nine values, one for each field except unionid. Several parameters share the String
     * type, so swapping two string arguments still compiles without error.
     */
    public PassportInfo(Long id, String openId, String sn, String passportType, String accessToken, Double expirationDate, String serverToken, Long digitalId, Double recDateTime) {
        this.id = id;
        this.openId = openId;
        this.sn = sn;
        this.passportType = passportType;
        this.accessToken = accessToken;
        this.expirationDate = expirationDate;
        this.serverToken = serverToken;
        this.digitalId = digitalId;
        this.recDateTime = recDateTime;
    }

    public String getUnionid() {
        return unionid;
    }

    public void setUnionid(String unionid) {
        this.unionid = unionid;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getOpenId() {
        return openId;
    }

    public void setOpenId(String openId) {
        this.openId = openId;
    }

    public String getSn() {
        return sn;
    }

    public void setSn(String sn) {
        this.sn = sn;
    }

    public String getPassportType() {
        return passportType;
    }

    public void setPassportType(String passportType) {
        this.passportType = passportType;
    }

    public String getAccessToken() {
        return accessToken;
    }

    public void setAccessToken(String accessToken) {
        this.accessToken = accessToken;
    }

    public Double getExpirationDate() {
        return expirationDate;
    }

    public void setExpirationDate(Double expirationDate) {
        this.expirationDate = expirationDate;
    }

    public String getServerToken() {
        return serverToken;
    }

    public void setServerToken(String serverToken) {
        this.serverToken = serverToken;
    }

    public Long getDigitalId() {
        return digitalId;
    }

    public void setDigitalId(Long digitalId) {
        this.digitalId = digitalId;
    }

    public Double getRecDateTime() {
        return recDateTime;
    }

    public void setRecDateTime(Double recDateTime) {
        this.recDateTime = recDateTime;
    }

}
