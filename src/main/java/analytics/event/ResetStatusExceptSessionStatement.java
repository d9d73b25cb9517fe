/*
 * Sets status to 0 on every Event row whose session differs from the bound value. Rows with a NULL
 * session are skipped, because != with NULL never matches in SQL.
 */
package analytics.event;

import androidx.annotation.NonNull;
import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

public final class ResetStatusExceptSessionStatement extends SharedSQLiteStatement {

    public ResetStatusExceptSessionStatement(RoomDatabase roomDatabase) {
        super(roomDatabase);
    }

    @Override
    @NonNull
    public final String createQuery() {
        return "UPDATE Event SET status = 0 WHERE session != ?";
    }
}
