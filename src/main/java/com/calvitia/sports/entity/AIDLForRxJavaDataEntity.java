/*
 * Plain holder of public fields: status, sub-status, extra text, an extra double and a running
 * type.
 */
package com.calvitia.sports.entity;

public class AIDLForRxJavaDataEntity {

    public int iStatus;
    public int iSubStatus;
    public String extraData;
    public double fTraingExtra = 0.0f;
    public int iRunningType = 0;
}
