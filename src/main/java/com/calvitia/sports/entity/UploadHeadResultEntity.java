/*
 * Carries one server URL string through a getter and a setter.
 */
package com.calvitia.sports.entity;

public class UploadHeadResultEntity {

    String ServerUrl;

    public String getServerUrl() {
        return ServerUrl;
    }

    public void setServerUrl(String serverUrl) {
        ServerUrl = serverUrl;
    }

}
