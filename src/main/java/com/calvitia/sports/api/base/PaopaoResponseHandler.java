/*
 * Receives a request's outcome; success and error may be passed null.
 */
package com.calvitia.sports.api.base;

public abstract class PaopaoResponseHandler {
    public abstract void onSuccess(BaseResponseInfo info);
    public abstract void onError(BaseResponseInfo info);
    public abstract void onFinish();
}
