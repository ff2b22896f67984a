package com.calvitia.sports.analytics;

import com.calvitia.sports.event.AnalyticsTracker;

/** The screens that name Analytics send their click events through AnalyticsTracker's. */
public class Analytics extends AnalyticsTracker {
}
