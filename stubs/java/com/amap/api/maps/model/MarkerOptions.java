/*
 * Stand-in for the AMap SDK's com.amap.api.maps.model.MarkerOptions (map SDK not served):
 * the settings a marker is added with, parcelable like the original.
 */
package com.amap.api.maps.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public final class MarkerOptions implements Parcelable {

    LatLng position;
    String title;
    String snippet;
    ArrayList<BitmapDescriptor> icons = new ArrayList<BitmapDescriptor>();
    float anchorU = 0.5f;
    float anchorV = 1.0f;
    boolean draggable;
    boolean visible = true;
    boolean flat;
    float zIndex;

    public MarkerOptions position(LatLng position) {
        this.position = position;
        return this;
    }

    public MarkerOptions icon(BitmapDescriptor icon) {
        icons.clear();
        icons.add(icon);
        return this;
    }

    public MarkerOptions anchor(float u, float v) {
        this.anchorU = u;
        this.anchorV = v;
        return this;
    }

    public MarkerOptions draggable(boolean draggable) {
        this.draggable = draggable;
        return this;
    }

    public MarkerOptions setFlat(boolean flat) {
        this.flat = flat;
        return this;
    }

    public MarkerOptions zIndex(float zIndex) {
        this.zIndex = zIndex;
        return this;
    }

    public LatLng getPosition() {
        return position;
    }

    public BitmapDescriptor getIcon() {
        return icons.isEmpty() ? null : icons.get(0);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(position, flags);
        dest.writeString(title);
        dest.writeString(snippet);
        dest.writeFloat(anchorU);
        dest.writeFloat(anchorV);
        dest.writeInt(draggable ? 1 : 0);
        dest.writeInt(visible ? 1 : 0);
        dest.writeInt(flat ? 1 : 0);
        dest.writeFloat(zIndex);
    }

    public static final Creator<MarkerOptions> CREATOR = new Creator<MarkerOptions>() {
        public MarkerOptions createFromParcel(Parcel in) {
            MarkerOptions o = new MarkerOptions();
            o.position = in.readParcelable(LatLng.class.getClassLoader());
            o.title = in.readString();
            o.snippet = in.readString();
            o.anchorU = in.readFloat();
            o.anchorV = in.readFloat();
            o.draggable = in.readInt() != 0;
            o.visible = in.readInt() != 0;
            o.flat = in.readInt() != 0;
            o.zIndex = in.readFloat();
            return o;
        }

        public MarkerOptions[] newArray(int size) {
            return new MarkerOptions[size];
        }
    };
}
