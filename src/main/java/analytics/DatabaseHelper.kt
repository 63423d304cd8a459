package analytics

import android.content.ContentValues
import android.content.Context
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteException
import android.database.sqlite.SQLiteOpenHelper

/**
 * The analytics client's key-value database: text values in "store", numbers in "long_store". A
 * database that fails to open or read is deleted and made anew; [resetListener] then writes the
 * client's values back, and the failing call throws [StorageException].
 */
class DatabaseHelper(private val context: Context, instanceName: String?) :
    SQLiteOpenHelper(context, databaseName(instanceName), null, 1) {

    private val name = databaseName(instanceName)

    var resetListener: DatabaseResetListener? = null

    override fun onCreate(db: SQLiteDatabase) {
        db.execSQL("CREATE TABLE IF NOT EXISTS $STORE (key TEXT PRIMARY KEY NOT NULL, value TEXT);")
        db.execSQL("CREATE TABLE IF NOT EXISTS $LONG_STORE (key TEXT PRIMARY KEY NOT NULL, value INTEGER);")
    }

    override fun onUpgrade(db: SQLiteDatabase, oldVersion: Int, newVersion: Int) {
        onCreate(db)
    }

    /** The value kept under [key] in [table] (a String in "store", a Long in "long_store"), null when none. */
    @Synchronized
    fun getValue(table: String, key: String): Any? {
        try {
            readableDatabase.query(table, arrayOf("key", "value"), "key = ?", arrayOf(key), null, null, null).use { cursor ->
                if (!cursor.moveToFirst() || cursor.isNull(1)) return null
                return if (table == STORE) cursor.getString(1) else cursor.getLong(1)
            }
        } catch (e: SQLiteException) {
            throw reset(e)
        }
    }

    /** Keeps [value] under [key] in [table]; a null value removes the key. */
    @Synchronized
    fun putValue(table: String, key: String, value: Any?) {
        try {
            val db = writableDatabase
            if (value == null) {
                db.delete(table, "key = ?", arrayOf(key))
                return
            }
            val values = ContentValues()
            values.put("key", key)
            if (value is Long) values.put("value", value) else values.put("value", value.toString())
            db.insertWithOnConflict(table, null, values, SQLiteDatabase.CONFLICT_REPLACE)
        } catch (e: SQLiteException) {
            throw reset(e)
        }
    }

    private fun reset(cause: SQLiteException): StorageException {
        close()
        context.deleteDatabase(name)
        resetListener?.onDatabaseReset()
        return StorageException("Database ${name} was reset: ${cause.message}", cause)
    }

    companion object {
        const val STORE = "store"
        const val LONG_STORE = "long_store"

        private fun databaseName(instanceName: String?): String =
            if (StringUtils.isEmpty(instanceName)) "com.amplitude.api" else "com.amplitude.api_$instanceName"
    }
}
