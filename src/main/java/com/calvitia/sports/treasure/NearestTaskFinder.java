/*
 * Location listener that picks the nearest unfinished treasure item and then has the detail screen
 * render. The winning position in the item list is written to the activity's nearestIndex.
 */
package com.calvitia.sports.treasure;

import android.os.Message;

import com.amap.api.location.AMapLocation;
import com.calvitia.sports.api.response.GetTreasureTaskDetailRet;
import com.calvitia.sports.manager.GpsLocationManager;
import com.calvitia.sports.utils.GeoDistanceUtils;

import java.util.List;

class NearestTaskFinder implements GpsLocationManager.GpsLocationListener {
    final TreasureDetailActivity activity;
    final List items;

    NearestTaskFinder(TreasureDetailActivity activity, List items) {
        this.activity = activity;
        this.items = items;
    }

    @Override
    public void onGpsLocationChange(Message msg) {
        // get the location here and update the view
        // first, compute the distance
        AMapLocation location = (AMapLocation) msg.obj;
        // Only a fix with error code 0 is used. For a null or failed location the scan is skipped,
        // but rendering still runs with nearestIndex unchanged.
        if (location != null && location.getErrorCode() == 0) {
            double curLongitude = location.getLongitude();
            double curLatitude = location.getLatitude();
            double minDis = Double.MAX_VALUE;
            for (int i = 0; i < items.size(); i++) {
                GetTreasureTaskDetailRet.TreasureTaskItemEntity item = (GetTreasureTaskDetailRet.TreasureTaskItemEntity) items.get(i);
                // we don't concern about the finished item
                if (!item.is_me_finished) {
                    double lastDis = GeoDistanceUtils.LantitudeLongitudeDist(curLongitude, curLatitude, item.longitude, item.latitude);
                    // The strict less-than keeps the earlier item on ties. For example, distances
                    // 300, finished and 120 yield index 2.
                    if (lastDis < minDis) {
                        minDis = GeoDistanceUtils.LantitudeLongitudeDist(curLongitude, curLatitude, item.longitude, item.latitude);
                        activity.nearestIndex = i;
                    }
                }
            }
        }
        activity.renderContent();
    }
}
