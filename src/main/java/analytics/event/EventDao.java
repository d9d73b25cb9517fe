package analytics.event;

import app.event.storage.EventEntity;

import java.util.ArrayList;
import java.util.List;

import kotlin.Pair;

/**
 * Data access for the Event table; Room's EventDaoImpl implements the queries and runs the two
 * composite methods below in a transaction.
 */
public abstract class EventDao {

    public abstract void insert(EventEntity entity);

    public abstract void insertAll(List<EventEntity> events);

    public abstract void deleteAll(List<EventEntity> events);

    public abstract int deleteOlderThan(long timestamp);

    public abstract List<EventEntity> loadPending(int limit);

    public abstract List<EventEntity> loadSince(int limit, long since);

    public abstract void updateStatus(String session, String[] ids, int status);

    public abstract int resetStatusExceptSession(String session);

    /** Deletes the events older than the timestamp: (deleted, pending left). */
    public Pair<Integer, Integer> countPendingBefore(long timestamp) {
        int deleted = deleteOlderThan(timestamp);
        return new Pair<>(deleted, loadPending(-1).size());
    }

    /** The next pending events, most urgent first. */
    public ArrayList<EventEntity> loadRecent(int limit) {
        return new ArrayList<>(loadPending(limit));
    }

    /** The ids of a batch of events, for updateStatus. */
    public static String[] eventIds(List<?> events) {
        String[] ids = new String[events.size()];
        for (int i = 0; i < ids.length; i++) {
            ids[i] = ((EventEntity) events.get(i)).getId();
        }
        return ids;
    }
}
