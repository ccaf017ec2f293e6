package io.github.torlevio.gmgard.util;

import java.text.DateFormatSymbols;
import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Reads the API's dates and names months for display.
 */
public final class DateFormatter {
    private DateFormatter() {}

    /**
     * Reads a date such as "2019-05-01T12:30:00"; a fraction of a second that follows is ignored.
     * Text that is not such a date gives null.
     */
    public static Date parse(String text) {
        // A new format per call, because SimpleDateFormat is not thread-safe; the device's time
        // zone applies.
        return new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.US)
                .parse(text, new ParsePosition(0));
    }

    /**
     * The short name of a month counted from zero, as Date.getMonth gives it.
     */
    public static String format(int month) {
        // month must be 0 to 11; names follow the device locale.
        return new DateFormatSymbols().getShortMonths()[month];
    }
}
