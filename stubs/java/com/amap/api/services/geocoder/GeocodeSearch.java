/*
 * Stand-in for the AMap search SDK's com.amap.api.services.geocoder.GeocodeSearch (search SDK not
 * served; it asks the map maker's servers). Reverse geocoding answers from its input through
 * android.location.Geocoder (under Robolectric, ShadowGeocoder feeds it): the first address
 * found gives province, city, district and the formatted address; with none found, the formatted
 * address is the point's coordinates. The answer comes on the main looper with code 1000 (OK),
 * or 1802 when the geocoder fails.
 */
package com.amap.api.services.geocoder;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.os.Handler;
import android.os.Looper;

import java.util.List;
import java.util.Locale;

public class GeocodeSearch {

    public static final String AMAP = "autonavi";

    static final int CODE_OK = 1000;
    static final int CODE_FAILED = 1802;

    public interface OnGeocodeSearchListener {
        void onRegeocodeSearched(RegeocodeResult result, int rCode);

        void onGeocodeSearched(GeocodeResult result, int rCode);
    }

    private final Context context;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private OnGeocodeSearchListener listener;

    public GeocodeSearch(Context context) {
        this.context = context;
    }

    public void setOnGeocodeSearchListener(OnGeocodeSearchListener listener) {
        this.listener = listener;
    }

    public void getFromLocationAsyn(final RegeocodeQuery query) {
        RegeocodeAddress address = new RegeocodeAddress();
        int code = CODE_OK;
        try {
            List<Address> list = Geocoder.isPresent() ? new Geocoder(context).getFromLocation(
                    query.getPoint().getLatitude(), query.getPoint().getLongitude(), 1) : null;
            if (list != null && !list.isEmpty()) {
                Address a = list.get(0);
                address.province = a.getAdminArea();
                address.city = a.getLocality();
                address.district = a.getSubLocality();
                address.formatAddress = a.getAddressLine(0);
            } else {
                address.formatAddress = String.format(Locale.US, "%.6f,%.6f", query.getPoint().getLatitude(),
                        query.getPoint().getLongitude());
            }
        } catch (Exception e) {
            code = CODE_FAILED;
        }
        final RegeocodeResult result = code == CODE_OK ? new RegeocodeResult(query, address) : null;
        final int rCode = code;
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onRegeocodeSearched(result, rCode);
                }
            }
        });
    }
}
