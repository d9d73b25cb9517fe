/*
 * Trims the Event table down to the newest rows by their at value, once the row count exceeds the
 * first bound argument.
 */
package analytics.event;

import androidx.annotation.NonNull;
import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

public final class TrimEventsStatement extends SharedSQLiteStatement {

    public TrimEventsStatement(RoomDatabase roomDatabase) {
        super(roomDatabase);
    }

    @Override
    @NonNull
    public final String createQuery() {
        // The second argument is the number of newest rows to skip. For example, with 10 rows and
        // both arguments set to 5, the five oldest at values are deleted. Rows are matched by at
        // value, so any row that shares one of those values is deleted too.
        return "DELETE FROM Event WHERE " +
                "(SELECT count(id) FROM Event) > ? AND " +
                "at IN (SELECT at FROM Event ORDER BY at DESC LIMIT(SELECT count(id) FROM Event) " +
                "OFFSET ?)";
    }
}
