package com.calvitia.sports.record;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.IBinder;
import android.os.Looper;
import android.os.SystemClock;

import com.calvitia.sports.App;
import com.calvitia.sports.entity.ProfileUserEntity;
import com.calvitia.sports.manager.DatabaseManager;
import com.calvitia.sports.running.RunningSettings;
import com.calvitia.sports.utils.PrefUtils;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLocationManager;

import java.time.Duration;

/**
 * An outdoor run as the run screen drives it, for the run tests: a 60 kg runner with GPS granted
 * and on, the location helper bound, run commands broadcast through RecordManager to the
 * recording service, and GPS fixes through the location manager.
 */
final class RunDriver {
    final App app = (App) RuntimeEnvironment.getApplication();
    final ShadowLocationManager locations;
    RecordTrackService service;
    private int startId;

    RunDriver() {
        // The test before may have left its database open (a late upload task reopens it): start on this one's.
        DatabaseManager.close();
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION);
        locations = shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE));
        locations.setLocationEnabled(true);
        locations.setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        ProfileUserEntity profile = new ProfileUserEntity();
        profile.setWeight("60");
        PrefUtils.setProfileUserEntity(app, profile);
        RunningSettings.getInstance().setRunningType(0);
        // Binding the location helper hands over the helper service's own binder.
        IBinder helper = Robolectric.buildService(LocationHelperService.class).get().onBind(new Intent());
        shadowOf(app).setComponentNameAndServiceForBindService(
                new ComponentName(app, LocationHelperService.class), helper);
    }

    /** Sends a run command the way the run screen does and runs what reaches the service. */
    void command(int status, int subStatus) {
        RecordManager.getInstance().resetToInit(app);
        Intent intent = new Intent(RecordManager.ACTION_RUNNING_CMD);
        intent.putExtra("running_status", status);
        intent.putExtra("running_substatus", subStatus);
        intent.putExtra("running_extra", "");
        app.sendBroadcast(intent);
        deliver();
    }

    /** Hands the service starts that the app has made (run commands among them) to the service. */
    void deliver() {
        shadowOf(Looper.getMainLooper()).idle();
        Intent started;
        while ((started = shadowOf(app).getNextStartedService()) != null) {
            if (RecordTrackService.class.getName().equals(started.getComponent().getClassName())) {
                service.onStartCommand(started, 0, ++startId);
            }
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /** The speed that the fixes report, in m/s. */
    float speed = 5f;

    /** A fix 4 s after the previous one, accuracy 10 m. */
    void fix(double lat, double lng) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        Location l = new Location(LocationManager.GPS_PROVIDER);
        l.setLatitude(lat);
        l.setLongitude(lng);
        l.setAccuracy(10f);
        l.setSpeed(speed);
        l.setTime(System.currentTimeMillis());
        l.setElapsedRealtimeNanos(SystemClock.elapsedRealtimeNanos());
        locations.simulateLocation(l);
        shadowOf(Looper.getMainLooper()).idle();
    }
}
