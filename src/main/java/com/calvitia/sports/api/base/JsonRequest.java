package com.calvitia.sports.api.base;

import java.util.HashMap;

/**
 * A request named by its method path (e.g. "RunTeamServer/getMyRunTeamList") whose parameters are
 * a plain map instead of the fields of a request class. PaopaoAPI sends the map as the query (GET)
 * or as the JSON body (POST).
 */
public class JsonRequest extends BaseRequestInfo {

    public String methodName;

    private HashMap<String, Object> hashMap;

    public JsonRequest(String methodName) {
        this.methodName = methodName;
    }

    @Override
    public String resourceName() {
        return methodName;
    }

    public HashMap<String, Object> getHashMap() {
        return hashMap;
    }

    public void setHashMap(HashMap<String, Object> hashMap) {
        this.hashMap = hashMap;
    }
}
