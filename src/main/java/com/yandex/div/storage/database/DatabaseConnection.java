/*
 * Database handle offering raw and table queries, compiled statements and explicit transaction
 * control. Queries are annotated to return a non-null Cursor, and as a Closeable the handle fits
 * try-with-resources.
 */
package com.yandex.div.storage.database;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import java.io.Closeable;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public interface DatabaseConnection extends Closeable {

    @NotNull
    Cursor rawQuery(@NotNull String sql, @Nullable String[] selectionArgs);

    @NotNull
    SQLiteStatement compileStatement(@NotNull String sql);

    @NotNull
    Cursor query(@NotNull String table, @Nullable String limit);

    void beginTransaction();

    void endTransaction();

    void setTransactionSuccessful();

}
