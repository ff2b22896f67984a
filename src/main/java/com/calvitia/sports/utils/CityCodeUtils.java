package com.calvitia.sports.utils;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.calvitia.sports.App;

import java.util.List;

/** The code the server uses for a city, from assets/citycode.json. */
public class CityCodeUtils {

    /** One city of the table: its name without "市" and its code. */
    public static class CityCode {
        public String province;
        public String name;
        public long code;
    }

    private static List<CityCode> cities;

    /**
     * The first city whose name the location's city (or, for a city without one, the province)
     * contains, in table order; 0 when none does.
     */
    public static long getCityCode(String province, String city) {
        String place = TextUtils.isEmpty(city) ? province : city;
        if (TextUtils.isEmpty(place)) {
            return 0;
        }
        if (cities == null) {
            cities = JSON.parseArray(AssetJsonReader.getJson(App.Instance(), "citycode.json"), CityCode.class);
        }
        for (CityCode item : cities) {
            if (place.contains(item.name)) {
                return item.code;
            }
        }
        return 0;
    }
}
