/*
 * Turns login SDK callbacks into QQSportsBindManager actions: a non-null result is saved as the
 * bind token and used at once for an upload before bindSuccess; a null result or an error gives
 * bindFailed, and cancelling gives bindCanceled.
 */
package com.calvitia.sports.task;

import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;

import org.json.JSONObject;

class QQLoginListener implements IUiListener {

	private final QQSportsBindManager outer;

	QQLoginListener(QQSportsBindManager qqSportsBindManager) {
		outer = qqSportsBindManager;
	}

	@Override
    public void onCancel() {
    	if(outer.bindListener != null){
    		outer.bindListener.bindCanceled();
    	}

    }

    @Override
    public void onComplete(Object response) {
        // The cast requires the SDK to hand back a JSONObject; any other type throws here.
        JSONObject jsonObject = (JSONObject) response;
        if (jsonObject != null) {
            outer.saveBindToken(jsonObject);
            outer.sendRequest(jsonObject);
            if(outer.bindListener != null){
        		outer.bindListener.bindSuccess();
        	}
        } else if(outer.bindListener != null){
        	outer.bindListener.bindFailed();
        }

    }

    @Override
    public void onError(UiError e) {
    	
    	if(outer.bindListener != null){
    		outer.bindListener.bindFailed();
    	}
    }

}
