/*
 * SupportSQLiteDatabase helpers: raw SQL execution always throws, and feature support is always
 * reported as false.
 */
package app.sqlite

import androidx.sqlite.db.SupportSQLiteDatabase

internal fun SupportSQLiteDatabase.execSql(sql: String, bindArgs: Array<Any?>?) {
	throw UnsupportedOperationException()
}

internal fun SupportSQLiteDatabase.supportsFeature(): Boolean {
	return false
}
