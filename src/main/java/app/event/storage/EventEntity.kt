/*
 * Defines the Room entity for the Event table: each row is one event, keyed by a unique string id,
 * with its JSON payload and columns for bookkeeping.
 */
package app.event.storage

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * The priority default of 10 applies only to rows inserted through SQL that omits the column,
 * because Kotlin callers must always pass a priority.
 */
@Entity(tableName = "Event")
data class EventEntity(
    @ColumnInfo(name = "id")
    @PrimaryKey
    val id: String,
    @ColumnInfo(name = "session")
    val session: String,
    @ColumnInfo(name = "json")
    val json: String,
    @ColumnInfo(name = "ext")
    val ext: String,
    @ColumnInfo(name = "priority", defaultValue = "10")
    val priority: Int,
    @ColumnInfo(name = "status")
    val status: Int,
    @ColumnInfo(name = "at")
    val at: Long,
    @ColumnInfo(name = "event")
    val event: String,
    @ColumnInfo(name = "version")
    val version: Int
)
