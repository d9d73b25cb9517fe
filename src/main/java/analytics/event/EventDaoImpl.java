/*
 * Stores and reads rows of the Event table in the Room database passed to the constructor. Inserts
 * and list deletes go through adapter objects, fixed-text updates go through statement holders
 * that are acquired and released on each call, and reads go through pooled RoomSQLiteQuery objects
 * whose rows are mapped one by one into EventEntity. Each write runs between beginTransaction and
 * endTransaction and commits only once setTransactionSuccessful is reached, so an exception leaves
 * the table unchanged. countPendingBefore and loadRecent issue no SQL here; they wrap the
 * inherited superclass logic in a transaction.
 */
package analytics.event;

import android.database.Cursor;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.room.util.StringUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import app.event.storage.EventEntity;

import guru.core.analytics.data.db.GuruAnalyticsDatabase_Impl;

import java.util.ArrayList;
import java.util.List;

import kotlin.Pair;

public final class EventDaoImpl extends EventDao {

    /**
     * Status value that loadPending selects on; its query writes the literal 0 instead of reading
     * this constant, so the two have to agree.
     */
    public static final int STATUS_PENDING = 0;

    /**
     * The one database every method here uses for statements, queries and transactions; the
     * helpers below are all bound to it in the constructor.
     */
    public final GuruAnalyticsDatabase_Impl database;

    public final EventInsertAdapter insertAdapter;

    public final EventDeleteAdapter deleteAdapter;

    /**
     * Holder for the statement resetStatusExceptSession runs; acquire hands out the compiled
     * statement and release must give it back.
     */
    public final ResetStatusExceptSessionStatement resetStatusExceptSessionStatement;

    /**
     * Holder for the statement deleteOlderThan runs, used with the same acquire-and-release
     * pairing.
     */
    public final DeleteOldEventsStatement deleteOlderThanStatement;

    /**
     * Builds each helper once against the same database so later calls reuse them instead of
     * constructing new ones.
     */
    public EventDaoImpl(@NonNull GuruAnalyticsDatabase_Impl __db) {
        this.database = __db;

        this.insertAdapter = new EventInsertAdapter(__db);
        this.deleteAdapter = new EventDeleteAdapter(__db);
        new UpdateAllStatusStatement(__db);
        this.resetStatusExceptSessionStatement = new ResetStatusExceptSessionStatement(__db);

        this.deleteOlderThanStatement = new DeleteOldEventsStatement(__db);

        new TrimEventsStatement(__db);
    }

    @Override
    public @NonNull void insert(@NonNull EventEntity entity) {
        // assert not suspending
        this.database.assertNotSuspendingTransaction();
        // run in transaction
        this.database.beginTransaction();
        // If the adapter throws, setTransactionSuccessful is skipped and endTransaction rolls the
        // insert back before the exception propagates.
        try {
            this.insertAdapter.insert(entity);
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
        }
    }

    @Override
    public int deleteOlderThan(long timestamp) {
        this.database.assertNotSuspendingTransaction();
        // The acquired statement goes back through release in the outer finally, which runs even
        // when the update or the transaction throws.
        final SupportSQLiteStatement _stmt = this.deleteOlderThanStatement.acquire();
        int _argIndex = 1;
        // The single placeholder is filled with the timestamp at index 1, since SQLite bind
        // indices start at 1.
        _stmt.bindLong(_argIndex, timestamp);
        try {
            this.database.beginTransaction();
            try {
                // Returns the number of rows the statement changed, handed back only after the
                // commit has been marked.
                final int _result = _stmt.executeUpdateDelete();
                this.database.setTransactionSuccessful();
                return _result;
            } finally {
                this.database.endTransaction();
            }
        } finally {
            this.deleteOlderThanStatement.release(_stmt);
        }
    }

    @Override
    public void insertAll(@NonNull List<EventEntity> events) {
        // assert not suspending
        this.database.assertNotSuspendingTransaction();
        // run in transaction
        this.database.beginTransaction();
        try {
            // The whole list is written inside one transaction, so an exception partway through
            // undoes the rows this call already inserted.
            this.insertAdapter.insert(events);
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
        }
    }

    @Override
    public void deleteAll(@NonNull List<EventEntity> events) {
        this.database.assertNotSuspendingTransaction();
        this.database.beginTransaction();
        try {
            // Deleting the whole list shares this single transaction, so a failure undoes any rows
            // handleMultiple already removed.
            this.deleteAdapter.handleMultiple(events);
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
        }
    }

    @Override
    public ArrayList<EventEntity> loadPending(int limit) {
        // Lowest priority value comes first, with ties broken by earliest at: given rows (priority
        // 1, at 200), (0, 300) and (0, 100) and limit 2, the result is the at 100 row, then the at
        // 300 row.
        final String _sql = "SELECT * FROM Event WHERE status = 0 ORDER BY priority ASC, at ASC LIMIT ?";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        // A limit of 0 yields an empty list, and SQLite treats a negative LIMIT as no upper bound.
        _statement.bindLong(_argIndex, limit);

        this.database.assertNotSuspendingTransaction();
        // query
        final Cursor _cursor = DBUtil.query(this.database, _statement, false, null);
        try {
            // Column positions are resolved by name once, before the loop; a missing column throws
            // IllegalArgumentException instead of reading the wrong field.
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            final int _cursorIndexOfSession = CursorUtil.getColumnIndexOrThrow(_cursor, "session");
            final int _cursorIndexOfJson = CursorUtil.getColumnIndexOrThrow(_cursor, "json");
            final int _cursorIndexOfExt = CursorUtil.getColumnIndexOrThrow(_cursor, "ext");
            final int _cursorIndexOfPriority = CursorUtil.getColumnIndexOrThrow(_cursor, "priority");
            final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
            final int _cursorIndexOfAt = CursorUtil.getColumnIndexOrThrow(_cursor, "at");
            final int _cursorIndexOfEvent = CursorUtil.getColumnIndexOrThrow(_cursor, "event");
            final int _cursorIndexOfVersion = CursorUtil.getColumnIndexOrThrow(_cursor, "version");
            // Presized to the cursor's row count so the adds in the loop do not regrow the list.
            final ArrayList<EventEntity> _result = new ArrayList<EventEntity>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                final EventEntity _item;
                final String _tmpId;
                _tmpId = _cursor.getString(_cursorIndexOfId);
                final String _tmpSession;
                _tmpSession = _cursor.getString(_cursorIndexOfSession);
                final String _tmpJson;
                _tmpJson = _cursor.getString(_cursorIndexOfJson);
                final String _tmpExt;
                _tmpExt = _cursor.getString(_cursorIndexOfExt);
                final int _tmpPriority;
                _tmpPriority = _cursor.getInt(_cursorIndexOfPriority);
                final int _tmpStatus;
                _tmpStatus = _cursor.getInt(_cursorIndexOfStatus);
                final long _tmpAt;
                _tmpAt = _cursor.getLong(_cursorIndexOfAt);
                final String _tmpEvent;
                _tmpEvent = _cursor.getString(_cursorIndexOfEvent);
                final int _tmpVersion;
                _tmpVersion = _cursor.getInt(_cursorIndexOfVersion);
                // Each row becomes a new EventEntity; the argument order id, session, json, ext,
                // priority, status, at, event, version must match that constructor.
                _item = new EventEntity(_tmpId, _tmpSession, _tmpJson, _tmpExt, _tmpPriority, _tmpStatus, _tmpAt, _tmpEvent, _tmpVersion);
                _result.add(_item);
            }
            return _result;
        } finally {
            // The cursor is closed and the query is returned to Room's pool even if mapping a row
            // throws.
            _cursor.close();
            _statement.release();
        }
    }

    @Override
    public ArrayList<EventEntity> loadSince(int limit, long since) {
        // Unlike loadPending, there is no status filter, so events of every status at or after
        // since come back oldest first; with since 1000 and rows at 900, 1000 and 1500, the result
        // holds the 1000 and 1500 rows.
        final String _sql = "SELECT * FROM Event WHERE at >= ? ORDER BY at ASC LIMIT ?";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
        int _argIndex = 1;
        // Binding follows the order of the placeholders in the SQL: since fills index 1 and limit
        // fills index 2, so swapping them would filter on the limit.
        _statement.bindLong(_argIndex, since);
        _argIndex = 2;
        _statement.bindLong(_argIndex, limit);

        this.database.assertNotSuspendingTransaction();
        // query
        final Cursor _cursor = DBUtil.query(this.database, _statement, false, null);
        try {
            // Same name-based column lookup and row mapping as loadPending.
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            final int _cursorIndexOfSession = CursorUtil.getColumnIndexOrThrow(_cursor, "session");
            final int _cursorIndexOfJson = CursorUtil.getColumnIndexOrThrow(_cursor, "json");
            final int _cursorIndexOfExt = CursorUtil.getColumnIndexOrThrow(_cursor, "ext");
            final int _cursorIndexOfPriority = CursorUtil.getColumnIndexOrThrow(_cursor, "priority");
            final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
            final int _cursorIndexOfAt = CursorUtil.getColumnIndexOrThrow(_cursor, "at");
            final int _cursorIndexOfEvent = CursorUtil.getColumnIndexOrThrow(_cursor, "event");
            final int _cursorIndexOfVersion = CursorUtil.getColumnIndexOrThrow(_cursor, "version");
            final ArrayList<EventEntity> _result = new ArrayList<EventEntity>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                final EventEntity _item;
                final String _tmpId;
                _tmpId = _cursor.getString(_cursorIndexOfId);
                final String _tmpSession;
                _tmpSession = _cursor.getString(_cursorIndexOfSession);
                final String _tmpJson;
                _tmpJson = _cursor.getString(_cursorIndexOfJson);
                final String _tmpExt;
                _tmpExt = _cursor.getString(_cursorIndexOfExt);
                final int _tmpPriority;
                _tmpPriority = _cursor.getInt(_cursorIndexOfPriority);
                final int _tmpStatus;
                _tmpStatus = _cursor.getInt(_cursorIndexOfStatus);
                final long _tmpAt;
                _tmpAt = _cursor.getLong(_cursorIndexOfAt);
                final String _tmpEvent;
                _tmpEvent = _cursor.getString(_cursorIndexOfEvent);
                final int _tmpVersion;
                _tmpVersion = _cursor.getInt(_cursorIndexOfVersion);
                _item = new EventEntity(_tmpId, _tmpSession, _tmpJson, _tmpExt, _tmpPriority, _tmpStatus, _tmpAt, _tmpEvent, _tmpVersion);
                _result.add(_item);
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    @Override
    public void updateStatus(@Nullable String session, @NonNull String[] ids, int status) {
        this.database.assertNotSuspendingTransaction();

        // For three ids, the text becomes UPDATE Event SET status = ?, session = ? WHERE id in
        // (?,?,?).
        StringBuilder _stringBuilder = StringUtil.newStringBuilder();
        _stringBuilder.append("UPDATE Event SET status = ");
        _stringBuilder.append("?");
        _stringBuilder.append(", session = ");
        _stringBuilder.append("?");
        _stringBuilder.append(" WHERE id in (");
        final int _inputSize = ids.length;
        StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
        _stringBuilder.append(")");

        final String _sql = _stringBuilder.toString();
        // Compiled on each call rather than taken from a holder, because the placeholder count
        // varies with ids.length.
        final SupportSQLiteStatement _stmt = this.database.compileStatement(_sql);
        int _argIndex = 1;

        // status fills index 1 and session fills index 2, so ids start at index 3; three ids
        // occupy indices 3, 4 and 5.
        _stmt.bindLong(_argIndex, status);
        _argIndex = 2;

        // A null session binds NULL, which writes NULL into the session column of every matched
        // row.
        if (session == null) _stmt.bindNull(_argIndex);
        else _stmt.bindString(_argIndex, session);
        _argIndex = 3;

        for (final String _item : ids) {
            // A null id binds NULL, and id IN (NULL) matches no row under SQL comparison rules.
            if (_item == null) _stmt.bindNull(_argIndex);
            else _stmt.bindString(_argIndex, _item);
            _argIndex++;
        }
        this.database.beginTransaction();
        try {
            // The changed-row count is discarded, so callers cannot tell how many of the ids
            // matched.
            _stmt.executeUpdateDelete();
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
        }
    }

    @Override
    public int resetStatusExceptSession(@Nullable String session) {
        this.database.assertNotSuspendingTransaction();
        // Same acquire, bind, transactional execute and release sequence as deleteOlderThan, with
        // the session as the only argument.
        final SupportSQLiteStatement _stmt = this.resetStatusExceptSessionStatement.acquire();
        int _argIndex = 1;

        // A null session is bound as SQL NULL rather than as a string.
        if (session == null) _stmt.bindNull(_argIndex);
        else _stmt.bindString(_argIndex, session);
        try {
            this.database.beginTransaction();
            try {
                final int _result = _stmt.executeUpdateDelete();
                this.database.setTransactionSuccessful();
                return _result;
            } finally {
                this.database.endTransaction();
            }
        } finally {
            this.resetStatusExceptSessionStatement.release(_stmt);
        }
    }

    @Override
    public Pair<Integer, Integer> countPendingBefore(long timestamp) {
        // Runs the inherited computation inside one transaction and commits only if it returns
        // without throwing; the Pair it produces is returned unchanged.
        this.database.beginTransaction();
        try {
            final Pair<Integer, Integer> _tmpPair = super.countPendingBefore(timestamp);
            this.database.setTransactionSuccessful();
            return _tmpPair;
        } finally {
            this.database.endTransaction();
        }
    }

    @Override
    public ArrayList<EventEntity> loadRecent(int limit) {
        // Same transactional wrapping as countPendingBefore, applied to the inherited loadRecent
        // with the given limit.
        this.database.beginTransaction();
        try {
            final ArrayList<EventEntity> _result = super.loadRecent(limit);
            this.database.setTransactionSuccessful();
            return _result;
        } finally {
            this.database.endTransaction();
        }
    }
}
