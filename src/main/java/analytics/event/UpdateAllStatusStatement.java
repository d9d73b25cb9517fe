/*
 * Sets the status column of every Event row to the bound value; the statement has no WHERE clause,
 * so no row is left out.
 */
package analytics.event;

import androidx.annotation.NonNull;
import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

public final class UpdateAllStatusStatement extends SharedSQLiteStatement {

    public UpdateAllStatusStatement(RoomDatabase roomDatabase) {
        super(roomDatabase);
    }

    @Override
    @NonNull
    public final String createQuery() {
        return "UPDATE Event SET status = ?";
    }
}
