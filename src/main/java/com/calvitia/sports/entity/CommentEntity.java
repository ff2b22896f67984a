/*
 * Serializable comment or reply with an author id, name and avatar, the text, a long date and a
 * target id. On its first call, getComments decodes the stored text from Base64 through AppUtils
 * and caches the result in place, guarded by the decoded flag.
 */
package com.calvitia.sports.entity;

import com.calvitia.sports.utils.AppUtils;

import java.io.Serializable;

public class CommentEntity implements Serializable {
    public long DigitalId;
    public String ScreenName;
    public String AvatarUrl;
    public String Comments;
    public long RemarkDate;
    public long ToDigitalId;        //为0 代表评论  非0 代表回复
    private static final long serialVersionUID = 5372363109450432859L;
    /**
     * The flag is not transient, so an object serialized after the first getComments keeps decoded
     * true and is not decoded again when read back.
     */
    private boolean decoded;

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
        return "None".equals(AvatarUrl) ? "" : AvatarUrl;
    }

    public void setAvatarUrl(String avatarUrl) {
        AvatarUrl = avatarUrl;
    }

    public String getComments() {
        // Decoding happens once per object. A value passed to setComments after that is returned
        // as stored, without decoding.
        if (!decoded) {
            Comments = AppUtils.decodeBase64String(Comments);
            decoded = true;
        }
        return Comments;
    }

    public void setComments(String comments) {
        Comments = comments;
    }

    public long getRemarkDate() {
        return RemarkDate;
    }

    public void setRemarkDate(long remarkDate) {
        RemarkDate = remarkDate;
    }

    public long getToDigitalId() {
        return ToDigitalId;
    }

    public void setToDigitalId(long toDigitalId) {
        ToDigitalId = toDigitalId;
    }
}
