package com.calvitia.sports.common;

import com.calvitia.sports.BuildConfig;

/** App-wide switches. */
public class Consts {

    /** Debug output (console logging) is on in debug builds only. */
    public static final boolean IS_DEBUG = BuildConfig.DEBUG;
}
