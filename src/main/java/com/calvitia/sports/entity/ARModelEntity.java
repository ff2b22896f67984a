/*
 * Describes the resources for an AR model task plus its reward in minutes. Each item pairs a zip
 * file with a preview image, both with sizes, and an integer target flag. Only setRewardMinute and
 * setIs_right_target return this for chaining. The other setters return void, so a chain must end
 * with one of them.
 */
package com.calvitia.sports.entity;

import java.util.List;

public class ARModelEntity {

    private List<EntityItem> resources;
    private long rewardMinute;

    public long getRewardMinute() {
        return rewardMinute;
    }

    public ARModelEntity setRewardMinute(long rewardMinute) {
        this.rewardMinute = rewardMinute;
        return this;
    }

    public List<EntityItem> getResources() {
        return resources;
    }

    public void setResources(List<EntityItem> resources) {
        this.resources = resources;
    }

    /**
     * is_right_target is an int rather than a boolean and nothing here limits its values, so
     * callers decide which values count as set.
     */
    public static class EntityItem {

        private long zip_size;
        private long image_size;
        private String zipfile;
        private String image;
        private int is_right_target;

        public long getZip_size() {
            return zip_size;
        }

        public void setZip_size(long zip_size) {
            this.zip_size = zip_size;
        }

        public long getImage_size() {
            return image_size;
        }

        public void setImage_size(long image_size) {
            this.image_size = image_size;
        }

        public String getZipfile() {
            return zipfile;
        }

        public void setZipfile(String zipfile) {
            this.zipfile = zipfile;
        }

        public String getImage() {
            return image;
        }

        public void setImage(String image) {
            this.image = image;
        }

        public int getIs_right_target() {
            return is_right_target;
        }

        public EntityItem setIs_right_target(int is_right_target) {
            this.is_right_target = is_right_target;
            return this;
        }
    }
}
