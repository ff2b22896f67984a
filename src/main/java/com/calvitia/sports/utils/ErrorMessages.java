/*
 * Maps a numeric error code to a message taken from the error-code list held by App.Instance().
 */
package com.calvitia.sports.utils;

import com.calvitia.sports.App;
import com.calvitia.sports.entity.ErrorCodeEntity;

import java.util.List;

public class ErrorMessages {


    public static String getMsg(int code) {
        List<ErrorCodeEntity> errorCodeEntities = App.Instance().getErrorCodeEntities();
        String msg = "操作失败，请稍后再试";
        boolean gotit = false;
        // The first entry with a matching code wins; with no match, or an empty list, the generic
        // failure text is returned.
        for(ErrorCodeEntity errorCodeEntity : errorCodeEntities){
            if (code==errorCodeEntity.getCode()){
                msg = errorCodeEntity.getMsg();
                gotit = true;
                break;
            }
        }

        if (!gotit){
            msg = "操作失败，请稍后再试";
        }
        return msg;
    }


}
