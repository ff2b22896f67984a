package com.calvitia.sports.user;

public interface ConfigConstants {

    /**
     * 配置时需要的key
     */
    String CONFIG_KEY = "YOUR_SECRET_KEY_HERE";

}
