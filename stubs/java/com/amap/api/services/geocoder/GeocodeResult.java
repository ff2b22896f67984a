/*
 * Stand-in for the AMap search SDK's com.amap.api.services.geocoder.GeocodeResult (search SDK not
 * served): a forward-geocoding answer. Only named in listener signatures.
 */
package com.amap.api.services.geocoder;

public class GeocodeResult {
}
