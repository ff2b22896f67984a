package com.calvitia.sports.net;

import com.alibaba.fastjson.JSON;
import com.loopj.android.http.TextHttpResponseHandler;

import org.apache.http.Header;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

/**
 * Parses a JSON reply into T, the type argument the subclass gives, e.g.
 * {@code new WrappedJsonHttpResponseHandler<MomentListResponse>() {...}}. A reply that can't be
 * parsed, an empty one and a network error all end in onFailure.
 */
public abstract class WrappedJsonHttpResponseHandler<T> extends TextHttpResponseHandler {

    protected abstract void onSuccess(int statusCode, CustomHeader header, T response);

    public abstract void onFailure(int statusCode, CustomHeader headers, String content, Throwable error);

    @Override
    public void onSuccess(int statusCode, Header[] headers, String responseString) {
        T response;
        try {
            response = JSON.parseObject(responseString, responseType());
        } catch (RuntimeException e) {
            onFailure(statusCode, new CustomHeader(headers), responseString, e);
            return;
        }
        if (response == null)
            onFailure(statusCode, new CustomHeader(headers), responseString, new IllegalStateException("empty reply"));
        else
            onSuccess(statusCode, new CustomHeader(headers), response);
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
        onFailure(statusCode, new CustomHeader(headers), responseString, throwable);
    }

    private Type responseType() {
        Class<?> c = getClass();
        while (!(c.getGenericSuperclass() instanceof ParameterizedType)
                || ((ParameterizedType) c.getGenericSuperclass()).getRawType() != WrappedJsonHttpResponseHandler.class)
            c = c.getSuperclass();
        return ((ParameterizedType) c.getGenericSuperclass()).getActualTypeArguments()[0];
    }
}
