/*
 * Stand-in for the cwac-camera library's com.commonsware.cwac.camera.PictureTransaction (a camera
 * device library not served): one picture request and the host it is delivered to.
 */
package com.commonsware.cwac.camera;

public class PictureTransaction {

    final CameraHost host;
    boolean needBitmap;
    boolean needByteArray;

    public PictureTransaction(CameraHost host) {
        this.host = host;
    }
}
