/*
 * Stand-in for the AMap SDK's com.amap.api.maps.offlinemap.OfflineMapManager (offline map SDK not
 * served; it downloads map data from the map maker's servers). It keeps the catalogue read from
 * the asset amap/offlinemap_cities.txt (lines "province|city|size in bytes") and each city's
 * state. A download fetches nothing: on the main looper the city goes waiting, loading, then
 * installed, and each step is reported to the listener; installed cities are kept in the
 * preferences "amap_offlinemap" so they stay installed.
 */
package com.amap.api.maps.offlinemap;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.maps.AMapException;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;

public final class OfflineMapManager {

    static final int STATE_LOADING = 0;
    static final int STATE_WAITING = 2;
    static final int STATE_PAUSE = 3;
    static final int STATE_SUCCESS = 4;
    static final int STATE_STOP = 5;
    static final int STATE_NOT_LOADED = 6;

    public interface OfflineMapDownloadListener {
        void onDownload(int state, int completeCode, String name);

        void onCheckUpdate(boolean hasNew, String name);

        void onRemove(boolean success, String name, String describe);
    }

    private final ArrayList<OfflineMapProvince> provinces = new ArrayList<OfflineMapProvince>();
    private final SharedPreferences prefs;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private OfflineMapDownloadListener listener;

    public OfflineMapManager(Context context, OfflineMapDownloadListener listener) {
        this.listener = listener;
        this.prefs = context.getSharedPreferences("amap_offlinemap", Context.MODE_PRIVATE);
        try {
            BufferedReader in = new BufferedReader(new InputStreamReader(
                    context.getAssets().open("amap/offlinemap_cities.txt"), "UTF-8"));
            try {
                String line;
                while ((line = in.readLine()) != null) {
                    String[] parts = line.trim().split("\\|");
                    if (parts.length == 3) {
                        add(parts[0], parts[1], Long.parseLong(parts[2]));
                    }
                }
            } finally {
                in.close();
            }
        } catch (IOException e) {
            // no catalogue: the lists stay empty
        }
    }

    private void add(String provinceName, String cityName, long size) {
        OfflineMapProvince province = null;
        for (OfflineMapProvince p : provinces) {
            if (p.getProvinceName().equals(provinceName)) {
                province = p;
            }
        }
        if (province == null) {
            province = new OfflineMapProvince();
            province.setProvinceName(provinceName);
            provinces.add(province);
        }
        OfflineMapCity city = new OfflineMapCity();
        city.setCity(cityName);
        city.setSize(size);
        if (prefs.getBoolean(cityName, false)) {
            city.setState(STATE_SUCCESS);
            city.setCompleteCode(100);
        }
        province.getCityList().add(city);
    }

    public ArrayList<OfflineMapProvince> getOfflineMapProvinceList() {
        return new ArrayList<OfflineMapProvince>(provinces);
    }

    public ArrayList<OfflineMapCity> getOfflineMapCityList() {
        ArrayList<OfflineMapCity> list = new ArrayList<OfflineMapCity>();
        for (OfflineMapProvince p : provinces) {
            list.addAll(p.getCityList());
        }
        return list;
    }

    /** Cities installed. */
    public ArrayList<OfflineMapCity> getDownloadOfflineMapCityList() {
        ArrayList<OfflineMapCity> list = new ArrayList<OfflineMapCity>();
        for (OfflineMapCity c : getOfflineMapCityList()) {
            if (c.getState() == STATE_SUCCESS) {
                list.add(c);
            }
        }
        return list;
    }

    /** Cities being downloaded, waiting or paused. */
    public ArrayList<OfflineMapCity> getDownloadingCityList() {
        ArrayList<OfflineMapCity> list = new ArrayList<OfflineMapCity>();
        for (OfflineMapCity c : getOfflineMapCityList()) {
            if (c.getState() == STATE_LOADING || c.getState() == STATE_WAITING || c.getState() == STATE_PAUSE) {
                list.add(c);
            }
        }
        return list;
    }

    public void downloadByCityName(String name) throws AMapException {
        OfflineMapCity city = findCity(name);
        if (city == null) {
            throw new AMapException("invalid city name: " + name);
        }
        download(city);
    }

    public void downloadByProvinceName(String name) throws AMapException {
        for (OfflineMapProvince p : provinces) {
            if (p.getProvinceName().equals(name)) {
                for (OfflineMapCity c : p.getCityList()) {
                    download(c);
                }
                return;
            }
        }
        throw new AMapException("invalid province name: " + name);
    }

    private void download(final OfflineMapCity city) {
        if (city.getState() == STATE_SUCCESS || city.getState() == STATE_LOADING) {
            return;
        }
        report(city, STATE_WAITING, city.getcompleteCode());
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (city.getState() != STATE_WAITING) {
                    return;
                }
                report(city, STATE_LOADING, city.getcompleteCode());
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (city.getState() != STATE_LOADING) {
                            return;
                        }
                        prefs.edit().putBoolean(city.getCity(), true).apply();
                        report(city, STATE_SUCCESS, 100);
                    }
                });
            }
        });
    }

    private void report(OfflineMapCity city, int state, int completeCode) {
        city.setState(state);
        city.setCompleteCode(completeCode);
        if (listener != null) {
            listener.onDownload(state, completeCode, city.getCity());
        }
    }

    /** Pauses the cities being downloaded or waiting. */
    public void pause() {
        for (OfflineMapCity c : getOfflineMapCityList()) {
            if (c.getState() == STATE_LOADING || c.getState() == STATE_WAITING) {
                report(c, STATE_PAUSE, c.getcompleteCode());
            }
        }
    }

    /** Resumes the paused cities. */
    public void restart() {
        for (OfflineMapCity c : getOfflineMapCityList()) {
            if (c.getState() == STATE_PAUSE) {
                download(c);
            }
        }
    }

    /** Stops every unfinished download. */
    public void stop() {
        for (OfflineMapCity c : getOfflineMapCityList()) {
            if (c.getState() == STATE_LOADING || c.getState() == STATE_WAITING || c.getState() == STATE_PAUSE) {
                report(c, STATE_STOP, c.getcompleteCode());
            }
        }
    }

    public void remove(String name) {
        OfflineMapCity city = findCity(name);
        if (city == null) {
            if (listener != null) {
                listener.onRemove(false, name, "no such city");
            }
            return;
        }
        prefs.edit().remove(name).apply();
        city.setState(STATE_NOT_LOADED);
        city.setCompleteCode(0);
        if (listener != null) {
            listener.onRemove(true, name, "");
        }
    }

    public void destroy() {
        handler.removeCallbacksAndMessages(null);
        listener = null;
    }

    private OfflineMapCity findCity(String name) {
        for (OfflineMapCity c : getOfflineMapCityList()) {
            if (c.getCity().equals(name)) {
                return c;
            }
        }
        return null;
    }
}
