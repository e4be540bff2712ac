// Replacement for the date-time-picker library, which is not served here: the date text helper
// that DateRangeBox calls.
package network.chaintech.kmp_date_time_picker.ui.date_range_picker

import kotlinx.datetime.LocalDate
import network.chaintech.kmp_date_time_picker.DateTimeUtils_androidKt

/**
 * Reads an ISO date (yyyy-MM-dd) and writes it in the given pattern.
 */
fun String.changeDateFormat(format: String): String =
    DateTimeUtils_androidKt.format(LocalDate.parse(this), format)
