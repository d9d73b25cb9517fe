/*
 * Log formatter that emits only a record's formatted message plus a newline, and an empty string
 * for a null record.
 */
package logging;

import java.util.logging.Formatter;
import java.util.logging.LogRecord;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class MessageFormatter extends Formatter {
    @Override
    @NotNull
    public String format(@Nullable LogRecord record) {
        if (record == null) {
            return "";
        }

        String message = formatMessage(record);
        return message + "\n";
    }
}
