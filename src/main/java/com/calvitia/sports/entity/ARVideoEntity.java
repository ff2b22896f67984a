/*
 * Lists image targets for an AR video task together with the reward in minutes. Each item carries
 * a uid, an image, a name, a play count, an integer target flag and a found flag. Only
 * rewardMinute, is_right_target and find have setters that return the object, so a mixed chain
 * must put the void setters last.
 */
package com.calvitia.sports.entity;

import java.util.List;

public class ARVideoEntity {

    private List<EntityItem> images;
    private long rewardMinute;

    public long getRewardMinute() {
        return rewardMinute;
    }

    public ARVideoEntity setRewardMinute(long rewardMinute) {
        this.rewardMinute = rewardMinute;
        return this;
    }

    public List<EntityItem> getImages() {
        return images;
    }

    public void setImages(List<EntityItem> images) {
        this.images = images;
    }

    public static class EntityItem {

        private String uid;
        private String image;
        private String name;
        private int play_times;
        private int is_right_target;
        /**
         * Accessed through isFind() and setFind(), so under JavaBeans naming the property is find,
         * not isFind; setFind returns the item for chaining.
         */
        private boolean isFind;

        public int getPlay_times() {
            return play_times;
        }

        public void setPlay_times(int play_times) {
            this.play_times = play_times;
        }

        public String getImage() {
            return image;
        }

        public void setImage(String image) {
            this.image = image;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getUid() {
            return uid;
        }

        public void setUid(String uid) {
            this.uid = uid;
        }

        public int getIs_right_target() {
            return is_right_target;
        }

        public EntityItem setIs_right_target(int is_right_target) {
            this.is_right_target = is_right_target;
            return this;
        }

        public boolean isFind() {
            return isFind;
        }

        public EntityItem setFind(boolean find) {
            isFind = find;
            return this;
        }
    }
}
