/*
 * Stand-in for the Fabric SDK, an outside crash-reporting service that is not rebuilt here.
 * It only lets MainActivity's start-up call run: nothing is reported.
 */
package io.fabric.sdk.android;

import android.content.Context;

public class Fabric {

    public static Fabric with(Context context, Object... kits) {
        return new Fabric();
    }
}
