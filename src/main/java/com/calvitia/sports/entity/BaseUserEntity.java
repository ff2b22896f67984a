/*
 * User record that Android can pass between components as a Parcelable: a numeric id, a screen
 * name, an avatar address and a followed flag. writeToParcel and the Parcel constructor must
 * handle the fields in the same order (id, name, avatar, followed), since a Parcel reads values
 * back in sequence. CREATOR hooks that constructor into the framework.
 */
package com.calvitia.sports.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class BaseUserEntity implements Parcelable {
    public boolean IsFollowed; //是否关注过

    public boolean isFollowed() {
        return IsFollowed;
    }

    public void setFollowed(boolean followed) {
        IsFollowed = followed;
    }

    public long DigitalId;
    public String ScreenName;
    public String avatarUrl;

    public long getDigitalId() {
        return DigitalId;
    }

    public void setDigitalId(long digitalId) {
        DigitalId = digitalId;
    }

    public String getScreenName() {
        return ScreenName;
    }

    public void setScreenName(String screenName) {
        ScreenName = screenName;
    }

    public String getAvatarUrl() {
        // Maps the literal "None" to an empty string, while null stays null. The parcel carries
        // the raw field, so "None" survives a round trip.
        return "None".equals(avatarUrl) ? "" : avatarUrl;
    }

    public void setAvatarUrl(String avatarUrl) {
        this.avatarUrl = avatarUrl;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(DigitalId);
        dest.writeString(ScreenName);
        dest.writeString(avatarUrl);
        // The flag goes out as the text true or false. Boolean.parseBoolean reads it back and
        // gives false for any other text, null included.
        dest.writeString(String.valueOf(IsFollowed));
    }

    public BaseUserEntity(Parcel in) {
        this.DigitalId = in.readLong();
        this.ScreenName = in.readString();
        this.avatarUrl = in.readString();
        this.IsFollowed = Boolean.parseBoolean(in.readString());
    }

    public BaseUserEntity() {
        super();
    }

    public static final Creator<BaseUserEntity> CREATOR = new Creator<BaseUserEntity>() {
        @Override
        public BaseUserEntity[] newArray(int size) {
            return new BaseUserEntity[size];
        }

        @Override
        public BaseUserEntity createFromParcel(Parcel in) {
            return new BaseUserEntity(in);
        }
    };

}
