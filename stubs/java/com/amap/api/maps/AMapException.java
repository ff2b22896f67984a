/*
 * Stand-in for the AMap SDK's com.amap.api.maps.AMapException (map SDK not served).
 */
package com.amap.api.maps;

public class AMapException extends Exception {

    public AMapException(String message) {
        super(message);
    }
}
