// Stand-in for Fabric (io.fabric.sdk.android:fabric, not served here): starts its kits once per
// process. Nothing is sent anywhere.
package io.fabric.sdk.android;

import android.content.Context;
import android.util.Log;

public class Fabric {

    private static Fabric singleton;

    private final Context context;
    private final Kit[] kits;

    private Fabric(Context context, Kit[] kits) {
        this.context = context;
        this.kits = kits;
    }

    /** The first call starts the kits; later calls return that instance. */
    public static synchronized Fabric with(Fabric fabric) {
        if (singleton == null) {
            singleton = fabric;
            for (Kit kit : fabric.kits) {
                kit.onStart(fabric.context);
                Log.i("Fabric", "Started " + kit.getClass().getSimpleName() + " (local stand-in)");
            }
        }
        return singleton;
    }

    public static class Builder {
        private final Context context;
        private Kit[] kits = new Kit[0];

        public Builder(Context context) {
            this.context = context.getApplicationContext();
        }

        public Builder kits(Kit... kits) {
            this.kits = kits;
            return this;
        }

        public Fabric build() {
            return new Fabric(context, kits);
        }
    }
}
