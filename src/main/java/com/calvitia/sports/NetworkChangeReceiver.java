/*
 * Steers offline-map downloads whenever connectivity changes. On connected Wi-Fi it starts the
 * automatic download of the user's city map. In any other state it stops all downloads. If mobile
 * data is then up and an offline-map download exists, it may show a warning dialog.
 */
package com.calvitia.sports;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.calvitia.sports.manager.OfflineMapDownloadManager;
import com.calvitia.sports.utils.PrefUtils;

/**
 * 网络监听Receiver
 */
class NetworkChangeReceiver extends BroadcastReceiver{
    final App app;
    NetworkChangeReceiver(App app){this.app = app;}
    @Override
    public void onReceive(Context context, Intent intent) {
        ConnectivityManager manager = (ConnectivityManager)context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo mobile = manager.getNetworkInfo( ConnectivityManager.TYPE_MOBILE );
        NetworkInfo wifi = manager.getNetworkInfo( ConnectivityManager.TYPE_WIFI );

        if(wifi!=null && wifi.isConnected()){
            OfflineMapDownloadManager.getInstance().autoDownloadMyCityOfflineMap();
        }else{
            // This runs for every non-Wi-Fi state, including no network at all, so downloads are
            // halted before the mobile-data check.
            OfflineMapDownloadManager.getInstance().stopAll();
            if(mobile!=null && mobile.isConnected() && OfflineMapDownloadManager.getInstance().isHasOfflineMapDownload()){
                boolean has_show_warning = PrefUtils.isHasShowOfflineWaring(context);
                // The dialog shows only while PrefUtils reports the warning as not yet shown; this
                // receiver never sets that flag itself.
                if(!has_show_warning){
                    OfflineMapDownloadManager.getInstance().showOfflineMapDownloadWaringDialog();
                }
            }
        }
    }

}
