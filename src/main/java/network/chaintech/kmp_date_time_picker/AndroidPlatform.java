/*
 * Reports the platform name as "Android" followed by the device SDK level, for example "Android
 * 34", fixed at construction.
 */
package network.chaintech.kmp_date_time_picker;

import android.os.Build;

public final class AndroidPlatform implements Platform {
    private final String name;

    public AndroidPlatform() {
        this.name = "Android " + Build.VERSION.SDK_INT;
    }

    @Override
    public String getName() {
        return this.name;
    }
}
