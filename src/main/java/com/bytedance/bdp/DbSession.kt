/*
 * Wraps an SQLiteOpenHelper to run one write transaction: beginTransaction opens and stores a
 * writable database, and endTransaction commits, ends and closes that same stored database. The
 * calls must come in that order. A protected cursor field sits alongside, and closeCursor closes
 * and clears it.
 */
package com.bytedance.bdp

import android.database.Cursor
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteOpenHelper

open class DbSession(helper: SQLiteOpenHelper) {
    @JvmField
    protected var database: SQLiteDatabase? = null
    @JvmField
    protected var cursor: Cursor? = null
    /**
     * Overwrites any database stored by an earlier call; the transaction starts only when
     * getWritableDatabase returns non-null.
     */
    fun beginTransaction() {
        val database: SQLiteDatabase? = helper.getWritableDatabase()
        this.database = database
        database?.beginTransaction()
    }

    fun closeCursor() {
        if (cursor != null) {
            cursor!!.close()
            cursor = null
        }
    }

    /**
     * Always marks the transaction successful before ending it, so there is no rollback path here;
     * if beginTransaction never ran, database is null and this throws NullPointerException.
     */
    fun endTransaction() {
        var database: SQLiteDatabase? = this.database
        if (database != null) {
            database.setTransactionSuccessful()
            database = this.database
            if (database != null) {
                database.endTransaction()
                database = this.database
                if (database != null) {
                    database.close()
                    return
                }
                throw NullPointerException()
            }
            throw NullPointerException()
        }
        throw NullPointerException()
    }

    val helper: SQLiteOpenHelper

    init {
        this.helper = helper
    }
}
