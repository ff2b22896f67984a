/*
 * Models a response carrying a list of MessageEntity items with a long lastId beside it. Unlike
 * the other response classes, its setters return void, so calls cannot be chained.
 */
package com.calvitia.sports.api.response;

import com.calvitia.sports.api.base.BaseResponseInfo;
import com.calvitia.sports.entity.MessageEntity;

import java.util.List;

public class GetMessageRet extends BaseResponseInfo{
        private long lastId;

        private List<MessageEntity> response;


    public List<MessageEntity> getResponse() {
        return response;
    }

    public void setResponse(List<MessageEntity> response) {
        this.response = response;
    }

    public long getLastId() {
        return lastId;
    }

    public void setLastId(long lastId) {
        this.lastId = lastId;
    }
}
