/*
 * Callback contract for receiving a single float curl factor.
 */
package com.calvitia.sports.views;

public interface CurlFactorListener {
    void setCurlFactor(float factor);
}
