/*
 * Stand-in for the cwac-camera library's com.commonsware.cwac.camera.PictureTransaction (a camera
 * device library not served): one picture request.
 */
package com.commonsware.cwac.camera;

public class PictureTransaction {

    /** The host it is delivered to is told directly; no caller reads it back from here. */
    public PictureTransaction(CameraHost host) {
    }
}
