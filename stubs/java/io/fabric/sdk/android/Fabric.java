// Stand-in for Fabric's io.fabric.sdk.android.Fabric: starting the kits does nothing here (no
// crash reporting service).
package io.fabric.sdk.android;

import android.content.Context;

public class Fabric {
    private Fabric() {
    }

    public static void with(Context context, Kit... kits) {
    }
}
