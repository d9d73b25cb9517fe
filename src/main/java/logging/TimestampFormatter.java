/*
 * Log formatter that writes one line per record: local time as yyyyMMdd'T'HHmmss, a space, the
 * level name, a space, the formatted message, then a newline. A null record yields an empty
 * string.
 */
package logging;

import java.text.SimpleDateFormat;
import java.util.Locale;
import java.util.logging.Formatter;
import java.util.logging.LogRecord;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class TimestampFormatter extends Formatter {
    @NotNull
    public final SimpleDateFormat timestampFormat = new SimpleDateFormat("yyyyMMdd'T'HHmmss", Locale.getDefault());

    @Override
    @NotNull
    public String format(@Nullable LogRecord record) {
        if (record == null) {
            return "";
        }

        String timestamp = timestampFormat.format(record.getMillis());
        String message = formatMessage(record);

        return timestamp + " " + record.getLevel().getName() + " " + message + "\n";
    }
}
