/*
 * Holds one chat contact's nick, username, unread count, header and numeric id. Identity rests on
 * username alone.
 */
package com.calvitia.sports.activity;

/**
 * 联系人实体类
 */
public class UserContact {
    private String nick;
    protected String username;
    private int unreadMsgCount;
    private String header;
    private long did;

    public long getDid() {
        return did;
    }

    public void setDid(long did) {
        this.did = did;
    }

    public String getNick() {
        return nick;
    }

    public void setNick(String nick) {
        this.nick = nick;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getHeader() {
        return header;
    }

    public void setHeader(String header) {
        this.header = header;
    }

    public int getUnreadMsgCount() {
        return unreadMsgCount;
    }

    public void setUnreadMsgCount(int unreadMsgCount) {
        this.unreadMsgCount = unreadMsgCount;
    }

    @Override
    public int hashCode() {
        // Hashing and equality use only username, so two contacts with the same username but
        // different nicks or counts count as one in a set. Username must be set before either is
        // called, or they throw NullPointerException.
        return 17 * getUsername().hashCode();
    }

    @Override
    public boolean equals(Object o) {
        if (o == null)
            return false;
        if (!(o instanceof UserContact))
            return false;
        return getUsername().equals(((UserContact) o).getUsername());
    }

    @Override
    public String toString() {
        // Shows the nick, falling back to username when nick is null.
        return nick == null ? username : nick;
    }
}
