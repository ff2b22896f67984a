package com.calvitia.sports.utils;

import android.location.Location;

import com.amap.api.location.AMapLocation;
import com.calvitia.sports.TrackPoint;
import com.calvitia.sports.Waypoint;
import com.calvitia.sports.data.RunGroupLocation;
import com.calvitia.sports.entity.RunningPathEntity;
import com.calvitia.sports.widget.CustomGallery;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.List;

/** Turns one kind of location or picture record into another. */
public class WaypointConverter {

    /** A platform Location at the waypoint, as the given provider reported it. */
    public static Location constructLocation(String provider, Waypoint waypoint) {
        Location location = new Location(provider);
        if (waypoint.getLatitude() != null) {
            location.setLatitude(waypoint.getLatitude());
        }
        if (waypoint.getLongitude() != null) {
            location.setLongitude(waypoint.getLongitude());
        }
        if (waypoint.getAltitude() != null) {
            location.setAltitude(waypoint.getAltitude());
        }
        if (waypoint.getSpeed() != null) {
            location.setSpeed(waypoint.getSpeed());
        }
        if (waypoint.getAccuracy() != null) {
            location.setAccuracy(waypoint.getAccuracy());
        }
        if (waypoint.getTime() != null) {
            location.setTime(waypoint.getTime());
        }
        return location;
    }

    /** A point of the track as kept while recording, moved into the track's waypoints; none for none. */
    public static Waypoint constructWaypointFromWaypointTemp(TrackPoint point) {
        if (point == null) return null;   // broadcastLocation(null, -1) sends no location
        Waypoint waypoint = new Waypoint();
        waypoint.setTrackId(point.getTrackId());
        waypoint.setLatitude(point.getLatitude());
        waypoint.setLongitude(point.getLongitude());
        waypoint.setAltitude(point.getAltitude());
        waypoint.setSpeed(point.getSpeed());
        waypoint.setAccuracy(point.getAccuracy());
        waypoint.setTime(point.getTime());
        waypoint.setType(point.getType());
        waypoint.setPedometerCount(point.getPedometerCount());
        waypoint.setDistance(point.getDistance());
        waypoint.setTotalTime(point.getTotalTime());
        return waypoint;
    }

    /** A point of a run downloaded from the server, for the track with the given id. */
    public static Waypoint constructWaypoint(Long trackId, RunningPathEntity path) {
        Waypoint waypoint = new Waypoint();
        waypoint.setTrackId(trackId);
        waypoint.setLatitude(path.getLatitude());
        waypoint.setLongitude(path.getLongitude());
        waypoint.setAltitude(path.getAltitude());
        waypoint.setSpeed((float) path.getLocationSpeed());
        waypoint.setAccuracy((float) path.getAccuracy());
        // The server sends its own time format; DateTimeUtils turns it into local milliseconds.
        waypoint.setTime(DateTimeUtils.convertTime(path.getRecordTime()));
        waypoint.setType((long) path.PointType);
        waypoint.setDistance((float) path.getCurrDistance());
        waypoint.setTotalTime((long) path.getTotalSeconds());
        return waypoint;
    }

    public static RunGroupLocation constructRunGroupLocation(AMapLocation location) {
        if (location == null) {
            return null;
        }
        RunGroupLocation result = new RunGroupLocation();
        result.setLatitude(location.getLatitude());
        result.setLongitude(location.getLongitude());
        result.setAccuracy(location.getAccuracy());
        result.setCity(location.getCity());
        result.setProvince(location.getProvince());
        result.setAddress(location.getAddress());
        result.setPoiname(location.getPoiName());
        return result;
    }

    /** A picture the app made itself (a map or a photo), for the gallery. */
    public static CustomGallery constructNewCustomGallery(String imagePath, boolean selected) {
        CustomGallery gallery = new CustomGallery();
        gallery.imagePath = imagePath;
        gallery.thumbnailPath = imagePath;
        gallery.isSeleted = selected;
        gallery.isPaoPaoPath = true;
        return gallery;
    }

    /** A copy of the list whose items share nothing with the original's (by serialization). */
    @SuppressWarnings("unchecked")
    public static <T> List<T> deepCopy2(List<T> source) throws IOException, ClassNotFoundException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        ObjectOutputStream out = new ObjectOutputStream(bytes);
        out.writeObject(source);
        out.close();
        ObjectInputStream in = new ObjectInputStream(new ByteArrayInputStream(bytes.toByteArray()));
        try {
            return (List<T>) in.readObject();
        } finally {
            in.close();
        }
    }
}
