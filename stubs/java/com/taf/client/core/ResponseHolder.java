/* Stand-in for the TAF client's out-parameter: the decoded answer of a call. */
package com.taf.client.core;

public class ResponseHolder {
    public Object value;
}
