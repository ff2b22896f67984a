package com.calvitia.sports.net;

import org.apache.http.Header;

/**
 * The HTTP headers of a reply, handed to a WrappedJsonHttpResponseHandler with its result.
 */
public class CustomHeader {
    private final Header[] headers;

    public CustomHeader(Header[] headers) {
        this.headers = headers == null ? new Header[0] : headers;
    }
}
