/*
 * Holds one task's data: a list of images, three int timings (passSeconds, punishedSeconds,
 * rewardMinute), a canRetry value and a list of answer regions. Each FindmissAnswerEntity
 * describes a region by a center list plus a length and a width, and carries an isFind flag that
 * starts false. Setters in both classes return this, so calls chain.
 */
package com.calvitia.sports.entity;

import java.util.List;

public class FindmissTaskEntity {
    
    private List<AnswerTaskEntity.ImgEntity> imgUrl; //主题每个图片无判断时的初始值
    
    private int passSeconds;
    
    private int punishedSeconds;
    
    private int canRetry;// 是否能提交重做
    
    private int rewardMinute;
    
    /**
     * Null until set; code that iterates the answers must check for that first.
     */
    private List<FindmissAnswerEntity> answers;
    
    public List<AnswerTaskEntity.ImgEntity> getImgUrl() {
        return imgUrl;
    }
    
    public FindmissTaskEntity setImgUrl(List<AnswerTaskEntity.ImgEntity> imgUrl) {
        this.imgUrl = imgUrl;
        return this;
    }
    
    public int getPassSeconds() {
        return passSeconds;
    }
    
    public FindmissTaskEntity setPassSeconds(int passSeconds) {
        this.passSeconds = passSeconds;
        return this;
    }
    
    public int getPunishedSeconds() {
        return punishedSeconds;
    }
    
    public FindmissTaskEntity setPunishedSeconds(int punishedSeconds) {
        this.punishedSeconds = punishedSeconds;
        return this;
    }
    
    public int getCanRetry() {
        return canRetry;
    }
    
    public FindmissTaskEntity setCanRetry(int canRetry) {
        this.canRetry = canRetry;
        return this;
    }
    
    public int getRewardMinute() {
        return rewardMinute;
    }
    
    public FindmissTaskEntity setRewardMinute(int rewardMinute) {
        this.rewardMinute = rewardMinute;
        return this;
    }
    
    public List<FindmissAnswerEntity> getAnswers() {
        return answers;
    }
    
    public FindmissTaskEntity setAnswers(List<FindmissAnswerEntity> answers) {
        this.answers = answers;
        return this;
    }

    public static class FindmissAnswerEntity {
        
        /**
         * Nothing here checks the size of this list, so readers must guard before calling get on
         * it.
         */
        private List<Integer> center;
        
        /**
         * length and width are ints stored as given; no sign or range check is made.
         */
        private int length;
        
        private int width;
        
        /**
         * Starts false. Its accessors isFind and setFind follow the JavaBeans form for a boolean
         * property named find, so bean-based mappers see the name find rather than isFind.
         */
        private boolean isFind;
        
        public List<Integer> getCenter() {
            return center;
        }
        
        public FindmissAnswerEntity setCenter(List<Integer> center) {
            this.center = center;
            return this;
        }
        
        public int getLength() {
            return length;
        }
        
        public FindmissAnswerEntity setLength(int length) {
            this.length = length;
            return this;
        }
        
        public int getWidth() {
            return width;
        }
        
        public FindmissAnswerEntity setWidth(int width) {
            this.width = width;
            return this;
        }
        
        public boolean isFind() {
            return isFind;
        }
        
        public FindmissAnswerEntity setFind(boolean isFind) {
            this.isFind = isFind;
            return this;
        }
        
    }
    
}
