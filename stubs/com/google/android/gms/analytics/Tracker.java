package com.google.android.gms.analytics;

/**
 * Stand-in for the analytics service's tracker: the launcher only declares a field of this type.
 */
public class Tracker {
}
