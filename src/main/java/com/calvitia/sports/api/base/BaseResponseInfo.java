package com.calvitia.sports.api.base;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.annotation.JSONField;

/**
 * Common part of every server reply: {"code":0,"msg":"...","response":...}. Subclasses add the
 * typed "response" payload. Code 0 is success, code 100 an expired login.
 */
public class BaseResponseInfo {

    private int code;

    private String msg;

    /** The raw text the reply was parsed from. */
    @JSONField(serialize = false, deserialize = false)
    private String responseString;

    /** The u_token cookie the server sent with this reply, if any. */
    @JSONField(serialize = false, deserialize = false)
    public String severToken;

    /**
     * Parses a reply into the given class (BaseResponseInfo itself when c is null) and keeps the
     * raw text. Returns null for an empty reply.
     */
    public static BaseResponseInfo getResponseInfo(String responseString, Class<? extends BaseResponseInfo> c) {
        if (responseString == null || responseString.trim().length() == 0)
            return null;
        BaseResponseInfo info = JSON.parseObject(responseString, c == null ? BaseResponseInfo.class : c);
        if (info != null)
            info.responseString = responseString;
        return info;
    }

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    @JSONField(serialize = false)
    public String getMessage() {
        return msg;
    }

    @JSONField(serialize = false)
    public String getResponseString() {
        return responseString;
    }

    public void setSeverToken(String severToken) {
        this.severToken = severToken;
    }
}
