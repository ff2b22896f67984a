/*
 * Three-state marker for which camera stack, if any, is in use.
 */
package com.calvitia.sports.camera;

public enum CameraType {
    CameraTypeNone,
    CameraType1,
    CameraType2
}
