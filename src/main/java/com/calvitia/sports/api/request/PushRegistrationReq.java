/*
 * Carries a push registration id, an Android version number and a device type to the
 * "dbpushregistration" resource. The three fields are public and capitalized, and they also have
 * getters and setters. The two ints default to 0 and the id to null until they are set.
 */
package com.calvitia.sports.api.request;

import com.calvitia.sports.api.base.BaseRequestInfo;

/**
 * 注册推送
 */
public class PushRegistrationReq extends BaseRequestInfo {

    public int AndroidVersionNew;
    public String RegistrationID;
    public int DeviceType;

    public int getAndroidVersionNew() {
        return AndroidVersionNew;
    }

    public void setAndroidVersionNew(int androidVersionNew) {
        AndroidVersionNew = androidVersionNew;
    }

    public String getRegistrationID() {
        return RegistrationID;
    }

    public void setRegistrationID(String registrationID) {
        RegistrationID = registrationID;
    }

    public int getDeviceType() {
        return DeviceType;
    }

    public void setDeviceType(int deviceType) {
        DeviceType = deviceType;
    }

    @Override
    public String resourceName() {
        return "dbpushregistration";
    }
}
