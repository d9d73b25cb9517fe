/*
 * Room adapter that writes an EventEntity into the Event table, one bound parameter per column, in
 * the order the INSERT statement lists them.
 */
package analytics.event;

import androidx.annotation.NonNull;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

import app.event.storage.EventEntity;

public final class EventInsertAdapter extends EntityInsertionAdapter {

    public EventInsertAdapter(RoomDatabase roomDatabase) {
        super(roomDatabase);
    }

    @Override
    @NonNull
    public final String createQuery() {
        // Under OR REPLACE, an insert that clashes with an existing row on a unique key replaces
        // that row rather than failing.
        return "INSERT OR REPLACE INTO `Event` (`id`,`session`,`json`,`ext`,`priority`,`status`,`at`,`event`,`version`) VALUES (?,?,?,?,?,?,?,?,?)";
    }

    @Override
    public final void bind(@NonNull SupportSQLiteStatement statement,
                           @NonNull Object value) {
        // Each index below must match the column order in the query above, for example session is
        // 2 and version is 9. The string columns id, session, json, ext and event are bound as
        // NULL when absent. The numeric columns priority, status, at and version are bound with
        // bindLong and cannot be null.
        EventEntity entity = (EventEntity) value;
        if (entity.getId() == null) {
            statement.bindNull(1);
        } else {
            statement.bindString(1, entity.getId());
        }
        if (entity.getSession() == null) {
            statement.bindNull(2);
        } else {
            statement.bindString(2, entity.getSession());
        }
        if (entity.getJson() == null) {
            statement.bindNull(3);
        } else {
            statement.bindString(3, entity.getJson());
        }
        if (entity.getExt() == null) {
            statement.bindNull(4);
        } else {
            statement.bindString(4, entity.getExt());
        }
        statement.bindLong(5, entity.getPriority());
        statement.bindLong(6, entity.getStatus());
        statement.bindLong(7, entity.getAt());
        if (entity.getEvent() == null) {
            statement.bindNull(8);
        } else {
            statement.bindString(8, entity.getEvent());
        }
        statement.bindLong(9, entity.getVersion());
    }
}
