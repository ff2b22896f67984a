/*
 * Mutable data holder for six values describing a chat entry, read and written only through plain
 * getters and setters with no validation or derived state. Every field is a reference type, so any
 * may be null, and the no-arg constructor leaves all of them null until they are set.
 */
package com.calvitia.sports;

public class ChatMessage {

    private String uid;
    private String oppositeNickname;
    private String oppositeAvatar;
    /**
     * Boxed Long, so an unset time is null rather than zero, and unboxing it in that state throws
     * NullPointerException.
     */
    private Long lastTime;
    private Long oppositeDid;
    private String oppositeUid;

    public ChatMessage() {
    }

    /**
     * Assigns all six fields straight from the arguments with no checks, so null arguments stay
     * null.
     */
    public ChatMessage(String uid, String oppositeNickname, String oppositeAvatar, Long lastTime, Long oppositeDid, String oppositeUid) {
        this.uid = uid;
        this.oppositeNickname = oppositeNickname;
        this.oppositeAvatar = oppositeAvatar;
        this.lastTime = lastTime;
        this.oppositeDid = oppositeDid;
        this.oppositeUid = oppositeUid;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getOppositeNickname() {
        return oppositeNickname;
    }

    public void setOppositeNickname(String oppositeNickname) {
        this.oppositeNickname = oppositeNickname;
    }

    public String getOppositeAvatar() {
        return oppositeAvatar;
    }

    public void setOppositeAvatar(String oppositeAvatar) {
        this.oppositeAvatar = oppositeAvatar;
    }

    public Long getLastTime() {
        return lastTime;
    }

    public void setLastTime(Long lastTime) {
        this.lastTime = lastTime;
    }

    public Long getOppositeDid() {
        return oppositeDid;
    }

    public void setOppositeDid(Long oppositeDid) {
        this.oppositeDid = oppositeDid;
    }

    public String getOppositeUid() {
        return oppositeUid;
    }

    public void setOppositeUid(String oppositeUid) {
        this.oppositeUid = oppositeUid;
    }
}
