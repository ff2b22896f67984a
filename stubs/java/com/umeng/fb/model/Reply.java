// Stand-in for the Umeng feedback SDK (com.umeng.fb): one message of a feedback conversation.
package com.umeng.fb.model;

public class Reply {

    public final String content;
    public final long created_at;

    Reply(String content) {
        this.content = content;
        this.created_at = System.currentTimeMillis();
    }
}
