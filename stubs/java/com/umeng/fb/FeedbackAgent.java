// Stand-in for the Umeng feedback SDK (com.umeng.fb), which is not on Maven Central. No
// feedback server is reached: the conversation and the contact info are kept in the process,
// and a sync hands the user's new replies back as sent. It has no screen of its own.
package com.umeng.fb;

import android.content.Context;

import com.umeng.fb.model.Conversation;
import com.umeng.fb.model.UserInfo;

public class FeedbackAgent {

    private static final Conversation DEFAULT_CONVERSATION = new Conversation();
    private static UserInfo userInfo;

    public FeedbackAgent(Context context) {
    }

    public Conversation getDefaultConversation() {
        return DEFAULT_CONVERSATION;
    }

    public UserInfo getUserInfo() {
        return userInfo;
    }

    public void setUserInfo(UserInfo info) {
        userInfo = info;
    }

    public void sync() {
        DEFAULT_CONVERSATION.sync(null);
    }

    public void startFeedbackActivity() {
    }
}
