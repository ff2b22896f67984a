/*
 * Holds a list of AR live items. Each item names an image and a video with their sizes, a display
 * name and a play count. Item setters return the item itself so its fields can be filled in one
 * chained expression. The outer setImages returns nothing.
 */
package com.calvitia.sports.entity;

import java.util.List;

public class ARLiveEntity {

    private List<EntityItem> images;

    public List<EntityItem> getImages() {
        return images;
    }

    public void setImages(List<EntityItem> images) {
        this.images = images;
    }

    /**
     * Setters return this, so new EntityItem().setName(n).setPlay_times(2) leaves name n and
     * play_times 2. The video address is read and written through getVedio and setVedio, spelled
     * as the field.
     */
    public static class EntityItem {

        private String image;
        private long video_size;
        private String vedio;
        private long image_size;
        private String name;
        private int play_times;

        public String getImage() {
            return image;
        }

        public EntityItem setImage(String image) {
            this.image = image;
            return this;
        }

        public long getVideo_size() {
            return video_size;
        }

        public EntityItem setVideo_size(long video_size) {
            this.video_size = video_size;
            return this;
        }

        public String getVedio() {
            return vedio;
        }

        public EntityItem setVedio(String vedio) {
            this.vedio = vedio;
            return this;
        }

        public long getImage_size() {
            return image_size;
        }

        public EntityItem setImage_size(long image_size) {
            this.image_size = image_size;
            return this;
        }

        public String getName() {
            return name;
        }

        public EntityItem setName(String name) {
            this.name = name;
            return this;
        }

        public int getPlay_times() {
            return play_times;
        }

        public EntityItem setPlay_times(int play_times) {
            this.play_times = play_times;
            return this;
        }
    }
}
