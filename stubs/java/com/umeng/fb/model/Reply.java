// Stand-in for the Umeng feedback SDK (com.umeng.fb): one message of a feedback conversation.
package com.umeng.fb.model;

public class Reply {
}
