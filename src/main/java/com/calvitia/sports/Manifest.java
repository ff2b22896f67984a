package com.calvitia.sports;

/**
 * Stub class for the manifest permissions
 *
 */
public final class Manifest {
    /**
     * The string must equal the permission name declared in the manifest.
     */
    public static final class permission {
        public static final String JPUSH_MESSAGE="com.calvitia.sports.permission.JPUSH_MESSAGE";
    }
}
