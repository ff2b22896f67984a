/*
 * Holds a list of server URL strings; the setter stores the given list reference itself, and the
 * getter returns that same list.
 */
package com.calvitia.sports.entity;

import java.util.List;

public class UploadImagesEntity {
    private List<String> ServerUrls;

    public List<String> getServerUrls() {
        return ServerUrls;
    }

    public void setServerUrls(List<String> serverUrls) {
        ServerUrls = serverUrls;
    }

}
