/*
 * Stand-in for the cwac-cam2 library's com.commonsware.cwac.cam2.Facing (a camera device library
 * not served): which way a camera looks.
 */
package com.commonsware.cwac.cam2;

public enum Facing {
    FRONT, BACK;

    Facing other() {
        return this == FRONT ? BACK : FRONT;
    }
}
