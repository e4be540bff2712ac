/*
 * Android source for the platform lookup; each call returns a new AndroidPlatform.
 */
package network.chaintech.kmp_date_time_picker;

public final class Platform_androidKt {
    public static final Platform getPlatform() {
        return new AndroidPlatform();
    }
}
