/*
 * Base for request descriptors: each subclass names its resource, fastjson serializes the object's
 * bean properties to JSON, and toMap parses that JSON back into a HashMap of parameters.
 */
package com.calvitia.sports.api.base;

import com.alibaba.fastjson.JSON;

import java.util.HashMap;

abstract public class BaseRequestInfo {
    abstract public String resourceName();

    public String version() {
        return "2.0";
    }

    public String version3() {
        return "3.0";
    }

    public String version4() {
        return "4.0";
    }

    public String version5() {
        return "5.0";
    }

    public HashMap toMap() {

        return JSON.parseObject(toJson(), HashMap.class);
    }

    public String toJson() {
        return JSON.toJSONString(this);
    }
}
