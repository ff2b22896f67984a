/*
 * Copies the spinner's chosen entry into the detail activity's treasure, so the picked area name
 * and id are on it when it is saved; clearing the selection changes nothing.
 */
package com.calvitia.sports.treasure;

import android.view.View;
import android.widget.AdapterView;

import com.calvitia.sports.api.response.TreasureStoreAdminRet;

import java.util.List;

class AdminSpinnerListener implements AdapterView.OnItemSelectedListener {

    final TreasureStoreDetailActivity detailActivity;
    final List entityList;

    AdminSpinnerListener(TreasureStoreDetailActivity activity, List list) {
        this.detailActivity = activity;
        this.entityList = list;
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        // position indexes entityList directly, so the list must be in the spinner's item order,
        // and each entry must be a TreasureStoreAdminEntity or the cast throws.
        detailActivity.treasure.hot_area_name = ((TreasureStoreAdminRet.TreasureStoreAdminEntity) entityList.get(position)).name;
        detailActivity.treasure.hot_area_id = ((TreasureStoreAdminRet.TreasureStoreAdminEntity) entityList.get(position)).hot_area_id;
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {

    }
}
