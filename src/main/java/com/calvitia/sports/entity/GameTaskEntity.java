/*
 * Holds an image string and a reward minute count; only setRewardMinute returns this for chaining,
 * while setImg returns nothing.
 */
package com.calvitia.sports.entity;

public class GameTaskEntity {
    
    private String img;
    
    private int rewardMinute;
    
    public String getImg() {
        return img;
    }
    
    public void setImg(String img) {
        this.img = img;
    }
    
    public int getRewardMinute() {
        return rewardMinute;
    }
    
    public GameTaskEntity setRewardMinute(int rewardMinute) {
        this.rewardMinute = rewardMinute;
        return this;
    }
    
}
