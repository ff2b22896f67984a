/*
 * Returns a list of entries, each pairing a name with a hot_area_id, which is a long like the id
 * field of SplashRet.HotAreas.
 */
package com.calvitia.sports.api.response;

import com.calvitia.sports.api.base.BaseResponseInfo;

import java.util.List;

public class TreasureStoreAdminRet extends BaseResponseInfo {

    private List<TreasureStoreAdminEntity> response;

    public List<TreasureStoreAdminEntity> getResponse() {
        return response;
    }

    public void setResponse(List<TreasureStoreAdminEntity> response) {
        this.response = response;
    }

    public static class TreasureStoreAdminEntity {
        public String name;
        public long hot_area_id;
    }

}
