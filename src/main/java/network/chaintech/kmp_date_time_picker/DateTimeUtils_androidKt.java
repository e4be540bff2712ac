/*
 * Formats and parses kotlinx-datetime values with java.time patterns. Each value is converted to
 * its java.time counterpart and formatted with a new DateTimeFormatter built from the pattern and
 * the default locale; parse goes the other way.
 */
package network.chaintech.kmp_date_time_picker;

import java.time.format.DateTimeFormatter;
import java.util.Locale;

import kotlinx.datetime.ConvertersKt;
import kotlinx.datetime.LocalDate;
import kotlinx.datetime.LocalDateTime;
import kotlinx.datetime.LocalTime;

public final class DateTimeUtils_androidKt {
    public static final String format(LocalDateTime localDateTime, String outputFormat) {
        return DateTimeFormatter.ofPattern(outputFormat, Locale.getDefault()).format(ConvertersKt.toJavaLocalDateTime(localDateTime));
    }

    /**
     * Throws DateTimeParseException when the text does not match the pattern; a date-only pattern
     * also fails, since a LocalDateTime needs a time.
     */
    public static final LocalDateTime parse(String strDateTime, String dateFormat) {
        DateTimeFormatter pattern = DateTimeFormatter.ofPattern(dateFormat, Locale.getDefault());
        java.time.LocalDateTime jvmLocalDateTime = java.time.LocalDateTime.parse(strDateTime, pattern);
        return ConvertersKt.toKotlinLocalDateTime(jvmLocalDateTime);
    }

    public static final String format(LocalTime localTime, String outputFormat) {
        return DateTimeFormatter.ofPattern(outputFormat, Locale.getDefault()).format(ConvertersKt.toJavaLocalTime(localTime));
    }

    /**
     * A pattern letter the type lacks, such as hours for a date, throws when formatting.
     */
    public static final String format(LocalDate localDate, String outputFormat) {
        return DateTimeFormatter.ofPattern(outputFormat, Locale.getDefault()).format(ConvertersKt.toJavaLocalDate(localDate));
    }
}
