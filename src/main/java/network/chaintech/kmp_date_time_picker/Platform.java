/*
 * Supplies a readable name for the platform the code runs on.
 */
package network.chaintech.kmp_date_time_picker;

public interface Platform {
    String getName();
}
