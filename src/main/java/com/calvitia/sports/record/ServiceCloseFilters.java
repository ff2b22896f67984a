package com.calvitia.sports.record;

import android.content.Intent;
import android.content.IntentFilter;

/**
 * The broadcast that closes the run's location helper service, and the filter that hears it.
 */
public class ServiceCloseFilters {

    private static final String closeAction = "com.calvitia.sports.record.CloseService";

    public static Intent getCloseBrodecastIntent() {
        return new Intent(closeAction);
    }

    public static IntentFilter getCloseServiceFilter() {
        return new IntentFilter(closeAction);
    }
}
