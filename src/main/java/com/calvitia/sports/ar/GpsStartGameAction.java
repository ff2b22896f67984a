/*
 * When permission is granted, reuses the current intent to open the game player with the AR type,
 * resource path and game JSON, then finishes this activity; otherwise it shows a toast.
 */
package com.calvitia.sports.ar;

import android.content.Intent;

import com.alibaba.fastjson.JSON;
import com.calvitia.sports.App;

import rx.functions.Action1;

class GpsStartGameAction implements Action1<Boolean> {
    final ARGpsActivity activity;

    GpsStartGameAction(ARGpsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void call(Boolean granted) {
        // launch unity player
        if (granted) {
            Intent intent = activity.getIntent();
            intent.setClass(activity, ARGamePlayerActivity.class);
            intent.putExtra("ar_type", 2);
            // GamePlayerLoadCallback reads this path and the JSON back under the same keys.
            intent.putExtra("download_unzip_game_path", activity.resourceUrl);
            intent.putExtra("ar_game_json_param", JSON.toJSONString(activity.gameEntity));

            activity.startActivity(intent);
            activity.finish();
        } else {
            App.Instance().showToast("请开启对应权限，才可以正常使用");
        }
    }
}
