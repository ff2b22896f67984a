/*
 * Serializable record of one image in an activity: ids, an image address, caption text, a size
 * string, a sort order and a cover flag. Fields keep capitalized names while accessors use getX
 * and setX. A mapper reading fields therefore sees Id, and one reading accessors sees id.
 */
package com.calvitia.sports.entity;

import java.io.Serializable;

public class ActivityImagesEntity implements Serializable {
    /**
     * A fixed version id keeps previously serialized copies readable as long as the fields stay
     * compatible.
     */
    private static final long serialVersionUID = 1L;
    private String Id;
    private String DailyId;
    private String ImageUrl;
    private String Text;
    private String ImageSizeString;
    private int Sort;
    private boolean IsCover;

    public String getId() {
        return Id;
    }
    public void setId(String id) {
        this.Id = id;
    }
    public String getDailyId() {
        return DailyId;
    }
    public void setDailyId(String dailyId) {
        this.DailyId = dailyId;
    }
    public String getImageUrl() {
        return ImageUrl;
    }
    public void setImageUrl(String imageUrl) {
        this.ImageUrl = imageUrl;
    }
    public String getText() {
        return Text;
    }

    public void setText(String text) {
        this.Text = text;
    }

    public String getImageSizeString() {
        return ImageSizeString;
    }
    public void setImageSizeString(String imageSizeString) {
        this.ImageSizeString = imageSizeString;
    }

    public int getSort() {
        return Sort;
    }

    public void setSort(int sort) {
        this.Sort = sort;
    }

    /**
     * Because the getter is named isIsCover, the JavaBeans property name is isCover.
     */
    public boolean isIsCover() {
        return IsCover;
    }

    public void setIsCover(boolean isCover) {
        this.IsCover = isCover;
    }

}
