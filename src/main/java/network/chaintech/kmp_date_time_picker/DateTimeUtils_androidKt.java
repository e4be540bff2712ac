package network.chaintech.kmp_date_time_picker;

import java.time.format.DateTimeFormatter;
import java.util.Locale;

import kotlinx.datetime.ConvertersKt;
import kotlinx.datetime.LocalDate;
import kotlinx.datetime.LocalDateTime;
import kotlinx.datetime.LocalTime;

public final class DateTimeUtils_androidKt {
    /**
     * Patterns use the device's default locale, so month and day names vary by device.
     */
    public static final String format(LocalDateTime localDateTime, String outputFormat) {
        String cc = DateTimeFormatter.ofPattern(outputFormat, Locale.getDefault()).format(ConvertersKt.toJavaLocalDateTime(localDateTime));
        return cc;
    }

    public static final LocalDateTime parse(String strDateTime, String dateFormat) {
        DateTimeFormatter pattern = DateTimeFormatter.ofPattern(dateFormat, Locale.getDefault());
        // Throws DateTimeParseException if the text does not match the pattern or has no time
        // part.
        java.time.LocalDateTime jvmLocalDate = java.time.LocalDateTime.parse(strDateTime, pattern);
        LocalDateTime localDateTime = ConvertersKt.toKotlinLocalDateTime(jvmLocalDate);
        return localDateTime;
    }

    /**
     * The pattern may hold only time fields. Date letters throw when formatting.
     */
    public static final String format(LocalTime localTime, String outputFormat) {
        String cc = DateTimeFormatter.ofPattern(outputFormat, Locale.getDefault()).format(ConvertersKt.toJavaLocalTime(localTime));
        return cc;
    }

    public static final String format(LocalDate localDate, String outputFormat) {
        String cc = DateTimeFormatter.ofPattern(outputFormat, Locale.getDefault()).format(ConvertersKt.toJavaLocalDate(localDate));
        return cc;
    }
}
