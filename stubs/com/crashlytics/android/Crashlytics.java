/*
 * Stand-in for Crashlytics, an outside crash-reporting service that is not rebuilt here.
 * MainActivity hands it to Fabric.with; it reports nothing.
 */
package com.crashlytics.android;

public class Crashlytics {
}
