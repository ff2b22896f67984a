// Stand-in for the Umeng feedback SDK (com.umeng.fb), which is not on Maven Central: the
// callback of a conversation sync.
package com.umeng.fb;

import com.umeng.fb.model.Reply;

import java.util.List;

public interface SyncListener {
    void onReceiveDevReply(List<Reply> replies);

    void onSendUserReply(List<Reply> replies);
}
