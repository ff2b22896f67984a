/*
 * Maps a province name to a numeric code by scanning the app's province list. It returns the code
 * of the first entry whose name contains the given text. Empty input or no match gives 0.
 */
package com.calvitia.sports.utils;

import android.text.TextUtils;

import com.calvitia.sports.App;
import com.calvitia.sports.entity.ProvinceCodeEntity;

import java.util.List;

public class ProvinceCodeUtils {
    public static int getProvinceCode(String province) {
        if (!TextUtils.isEmpty(province)) {
            List<ProvinceCodeEntity> provinceCodeEntities = App.Instance().getProvinceCodeEntities();
            for (ProvinceCodeEntity item : provinceCodeEntities) {
                // This is a substring match, so a very short input returns whichever matching
                // entry comes first in the list.
                if (item.getName().contains(province)) {
                    return item.getCode();
                }
            }
        }
        return 0;
    }
}
