// Stand-in for Fabric (io.fabric.sdk.android:fabric, not served here): a service started by Fabric.
package io.fabric.sdk.android;

import android.content.Context;

public abstract class Kit {

    /** Called once, by {@link Fabric#with}. */
    protected void onStart(Context context) {
    }
}
