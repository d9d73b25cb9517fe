/*
 * Room adapter that deletes one Event row, matching it by the id of the EventEntity passed in.
 */
package analytics.event;

import androidx.annotation.NonNull;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

import app.event.storage.EventEntity;

public final class EventDeleteAdapter extends EntityDeletionOrUpdateAdapter {

    public EventDeleteAdapter(RoomDatabase roomDatabase) {
        super(roomDatabase);
    }

    @Override
    @NonNull
    public final String createQuery() {
        return "DELETE FROM `Event` WHERE `id` = ?";
    }

    @Override
    public final void bind(@NonNull SupportSQLiteStatement statement,
                           @NonNull Object eventEntity) {
        // The argument is typed Object, so anything other than an EventEntity fails here with
        // ClassCastException.
        String eventId = ((EventEntity) eventEntity).getId();
        // A null id is bound as SQL NULL, and since "id = NULL" is never true in SQL, no row is
        // deleted.
        if (eventId == null) {
            statement.bindNull(1);
        } else {
            statement.bindString(1, eventId);
        }
    }
}
