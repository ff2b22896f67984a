/*
 * Stand-in for the cwac-cam2 library's com.commonsware.cwac.cam2.CameraSelectionCriteria (a
 * camera device library not served): which camera the engine should open.
 */
package com.commonsware.cwac.cam2;

public class CameraSelectionCriteria {

    private Facing facing = Facing.BACK;

    Facing getFacing() {
        return facing;
    }

    public static class Builder {
        private final CameraSelectionCriteria criteria = new CameraSelectionCriteria();

        public Builder facing(Facing facing) {
            criteria.facing = facing;
            return this;
        }

        public Builder facingExactMatch(boolean exact) {
            return this;
        }

        public CameraSelectionCriteria build() {
            return criteria;
        }
    }
}
