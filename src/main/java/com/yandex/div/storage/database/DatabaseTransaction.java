/*
 * Unit of work run against a Database, annotated for worker threads and allowed to throw
 * SQLException.
 */
package com.yandex.div.storage.database;

import android.database.SQLException;

import androidx.annotation.WorkerThread;

import org.jetbrains.annotations.NotNull;

public interface DatabaseTransaction {

    @WorkerThread
    void run(@NotNull Database database) throws SQLException;

}
