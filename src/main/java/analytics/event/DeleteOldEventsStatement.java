/*
 * Deletes every Event row whose at value is below the one bound argument, using a Room statement
 * that is compiled once and reused.
 */
package analytics.event;

import androidx.annotation.NonNull;
import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

public final class DeleteOldEventsStatement extends SharedSQLiteStatement {

    public DeleteOldEventsStatement(RoomDatabase roomDatabase) {
        super(roomDatabase);
    }

    @Override
    @NonNull
    public final String createQuery() {
        return "DELETE FROM Event WHERE at < ?";
    }
}
