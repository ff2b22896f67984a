package com.calvitia.sports;

/**
 * The signed-in user's profile, one row stored through UserProfileEntityDao. checkLogin finds it
 * by the passport's openId; digitalId is the user's id on the server. birthday is the server's
 * birthday value (milliseconds since the epoch, 0 when unset); sex holds the server's gender code.
 */
public class UserProfileEntity {

    private Long id;
    private String openId;
    private Long digitalId;
    private String screenName;
    private String avatarUrl;
    private String profileImageUrl;
    private String backgroundImageUrl;
    private String sex;
    private double birthday;
    private Integer age;
    private Double weight;
    private Double height;
    private String city;
    private String description;

    public UserProfileEntity() {
    }

    public UserProfileEntity(Long id) {
        this.id = id;
    }

    public UserProfileEntity(Long id, String openId, Long digitalId, String screenName, String avatarUrl, String profileImageUrl, String backgroundImageUrl, String sex, double birthday, Integer age, Double weight, Double height, String city, String description) {
        this.id = id;
        this.openId = openId;
        this.digitalId = digitalId;
        this.screenName = screenName;
        this.avatarUrl = avatarUrl;
        this.profileImageUrl = profileImageUrl;
        this.backgroundImageUrl = backgroundImageUrl;
        this.sex = sex;
        this.birthday = birthday;
        this.age = age;
        this.weight = weight;
        this.height = height;
        this.city = city;
        this.description = description;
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

    public Long getDigitalId() {
        return digitalId;
    }

    public void setDigitalId(Long digitalId) {
        this.digitalId = digitalId;
    }

    public String getScreenName() {
        return screenName;
    }

    public void setScreenName(String screenName) {
        this.screenName = screenName;
    }

    public String getAvatarUrl() {
        return avatarUrl;
    }

    public void setAvatarUrl(String avatarUrl) {
        this.avatarUrl = avatarUrl;
    }

    public String getProfileImageUrl() {
        return profileImageUrl;
    }

    public void setProfileImageUrl(String profileImageUrl) {
        this.profileImageUrl = profileImageUrl;
    }

    public String getBackgroundImageUrl() {
        return backgroundImageUrl;
    }

    public void setBackgroundImageUrl(String backgroundImageUrl) {
        this.backgroundImageUrl = backgroundImageUrl;
    }

    public String getSex() {
        return sex;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public double getBirthday() {
        return birthday;
    }

    public void setBirthday(double birthday) {
        this.birthday = birthday;
    }

    public Integer getAge() {
        return age;
    }

    public void setAge(Integer age) {
        this.age = age;
    }

    public Double getWeight() {
        return weight;
    }

    public void setWeight(Double weight) {
        this.weight = weight;
    }

    public Double getHeight() {
        return height;
    }

    public void setHeight(Double height) {
        this.height = height;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

}
