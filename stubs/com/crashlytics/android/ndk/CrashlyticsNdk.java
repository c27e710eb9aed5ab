// Stand-in for Crashlytics NDK (com.crashlytics.sdk.android:crashlytics-ndk, not served here): the
// native crash reporting kit. No native code is reported here; starting it does nothing.
package com.crashlytics.android.ndk;

import io.fabric.sdk.android.Kit;

public class CrashlyticsNdk extends Kit {
}
