/*
 * Holds one friend record: a long did, an OpenId, a third-party name and int code, a profile image
 * URL, a screen name and a relation type. Each field has a plain get/set pair.
 */
package com.calvitia.sports.entity;

public class FriendEntity {
	private long did;
	private String OpenId;
    private String ThirdPartName;
	private String ProfileImageUrl;
	private String ScreenName;
	private int RelationType;
	private int ThirdPart;
	
	public long getDid() {
        return did;
    }

    public void setDid(long did) {
        this.did = did;
    }
    
	public String getOpenId() {
        return OpenId;
    }

    public void setOpenId(String openId) {
        OpenId = openId;
    }

    public String getThirdPartName() {
        return ThirdPartName;
    }

    public void setThirdPartName(String thirdPartName) {
        ThirdPartName = thirdPartName;
    }

    /**
     * Returns "" when the stored value is exactly "None"; otherwise it returns the stored value
     * unchanged, including null. The setter keeps the raw text, so the stored value can still be
     * "None".
     */
    public String getProfileImageUrl() {
		return "None".equals(ProfileImageUrl) ? "" : ProfileImageUrl;
	}


	public void setProfileImageUrl(String profileImageUrl) {
		ProfileImageUrl = profileImageUrl;
	}


	public String getScreenName() {
		return ScreenName;
	}

	public void setScreenName(String screenName) {
		ScreenName = screenName;
	}

	public int getRelationType() {
		return RelationType;
	}


	public void setRelationType(int relationType) {
		RelationType = relationType;
	}

    public int getThirdPart() {
        return ThirdPart;
    }

    public void setThirdPart(int thirdPart) {
        ThirdPart = thirdPart;
    }
}
