// Stand-in for the Umeng social SDK (com.umeng.socialize), which is not on Maven Central:
// the share platforms the app names.
package com.umeng.socialize.bean;

public enum SHARE_MEDIA {
    WEIXIN, WEIXIN_CIRCLE, SINA, QQ, QZONE
}
