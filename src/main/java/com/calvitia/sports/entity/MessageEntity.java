/*
 * Holds one message in public boxed fields, so any field can be null, and unboxing a null one into
 * a primitive throws NullPointerException. The getters and setters read and write those same
 * fields.
 */
package com.calvitia.sports.entity;

public class MessageEntity {
    public String Content;
	public Integer MessageType;
    public Long From;
	public Long Id;
	public String AvatarUrl;
	public Long To;
	/**
	 * A Double rather than a long; nothing here converts it.
	 */
	public Double CreateDateTime;
	public String ScreenName;
	public String DailyId;

	public Double getCreateDateTime() {
		return CreateDateTime;
	}

	public void setCreateDateTime(Double createDateTime) {
		CreateDateTime = createDateTime;
	}

	public String getContent() {
		return Content;
	}
	public void setContent(String content) {
		Content = content;
	}
    public Long getFrom() {
        return From;
    }

    public void setFrom(Long from) {
        From = from;
    }

    public Integer getMessageType() {
		return MessageType;
	}
	public void setMessageType(Integer messageType) {
		MessageType = messageType;
	}

	public Long getId() {
        return Id;
    }

    public void setId(Long id) {
        Id = id;
    }

    public Long getTo() {
		return To;
	}
	public void setTo(Long to) {
		To = to;
	}
	/**
	 * Maps the exact text "None" to "" and passes anything else through, including null. Reading
	 * the public AvatarUrl field directly skips this mapping.
	 */
	public String getAvatarUrl() {
		return "None".equals(AvatarUrl) ? "" : AvatarUrl;
	}
	public void setAvatarUrl(String avatarUrl) {
		AvatarUrl = avatarUrl;
	}
	public String getScreenName() {
		return ScreenName;
	}
	public void setScreenName(String screenName) {
		ScreenName = screenName;
	}
	public String getDailyId() {
		return DailyId;
	}
	public void setDailyId(String dailyId) {
		DailyId = dailyId;
	}
}
