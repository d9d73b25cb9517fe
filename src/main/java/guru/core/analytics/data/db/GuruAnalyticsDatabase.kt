/*
 * Holds the single Room database of stored events, created by initialize and shared through
 * instance.
 */
package guru.core.analytics.data.db

import android.content.Context
import androidx.room.Room
import androidx.room.RoomDatabase
import analytics.event.EventDao

/** The Room database of the analytics events; Room builds GuruAnalyticsDatabase_Impl. */
abstract class GuruAnalyticsDatabase : RoomDatabase() {
    abstract fun createEventDao(): EventDao

    companion object {
        @Volatile
        @JvmStatic
        var instance: GuruAnalyticsDatabase? = null
            private set

        @JvmStatic
        fun initialize(context: Context) {
            synchronized(this) {
                // The lock and the null check make repeated calls build the database only once.
                // instance stays null until initialize runs, so readers need it called first.
                if (instance == null) {
                    instance = Room.databaseBuilder(context, GuruAnalyticsDatabase::class.java, "guru_analytics.db").build()
                }
            }
        }
    }
}
