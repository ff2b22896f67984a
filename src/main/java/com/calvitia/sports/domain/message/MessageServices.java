/*
 * Fetches messages of one type with a GET. The int type goes out as its decimal string and the
 * timestamp is always "0"; the GetMessageRet result goes to the handler.
 */
package com.calvitia.sports.domain.message;

import com.calvitia.sports.api.base.PaopaoAPI;
import com.calvitia.sports.api.base.PaopaoResponseHandler;
import com.calvitia.sports.api.request.GetMessageReq;
import com.calvitia.sports.api.response.GetMessageRet;

public class MessageServices {

    public static void getMessages(int type, PaopaoResponseHandler handler) {

        GetMessageReq req = new GetMessageReq();
        req.setTimeStamp("0");
        req.setMessageType(String.valueOf(type));

        PaopaoAPI.getInstance().get(req, GetMessageRet.class, handler, 2);
    }


}
