// Replacement for the date-time-picker library, which is not served here: how a picker is shown.
package network.chaintech.kmp_date_time_picker.utils

enum class DateTimePickerView {
    BOTTOM_SHEET_VIEW,
}
