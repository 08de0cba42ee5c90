/*
 * Keeps the wallpapers and the favourite urls in one SQLite database, reached through a single
 * process-wide helper. getInstance builds that helper once, on the application context. The first
 * time getWallpapers finds the wallpapers table empty, it fills it from the bundled JSON. After
 * that it reads the rows back in insertion order. getFavorites reads the favourites table, and
 * destroyInstance closes the helper so that the next getInstance builds a new one.
 */
package dev.ralvirex.frames.data.db

import android.content.ContentValues
import android.content.Context
import android.database.DatabaseUtils
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteOpenHelper
import dev.ralvirex.frames.data.models.Wallpaper
import org.json.JSONArray

/**
 * The dashboard's SQLite store: the wallpapers and the urls of the favourite ones. Its file is named after
 * ApplicationInfo.name when that is set, else "Frames".
 */
class FramesDatabase private constructor(context: Context) :
    SQLiteOpenHelper(context, databaseName(context), null, 1) {

    override fun onCreate(db: SQLiteDatabase) {
        // url is the primary key in both tables, so a JSON list with a repeated url makes
        // insertOrThrow throw during the import.
        db.execSQL("CREATE TABLE IF NOT EXISTS wallpapers (url TEXT PRIMARY KEY NOT NULL, name TEXT NOT NULL, author TEXT NOT NULL, collections TEXT NOT NULL)")
        db.execSQL("CREATE TABLE IF NOT EXISTS favorites (url TEXT PRIMARY KEY NOT NULL)")
    }

    override fun onUpgrade(db: SQLiteDatabase, oldVersion: Int, newVersion: Int) {}

    /** The wallpapers; the first call reads the app's data file, assets/wallpapers.json, into the table. */
    fun getWallpapers(context: Context): List<Wallpaper> {
        val db = writableDatabase
        // Only an empty table triggers the import. A failed import leaves the table empty, so the
        // next call tries again.
        if (DatabaseUtils.queryNumEntries(db, "wallpapers") == 0L) {
            val data = JSONArray(context.assets.open("wallpapers.json").bufferedReader().use { it.readText() })
            db.beginTransaction()
            try {
                for (i in 0 until data.length()) {
                    val item = data.getJSONObject(i)
                    val values = ContentValues()
                    // org.json's getString throws when a key is missing, which aborts the whole
                    // import.
                    for (column in listOf("name", "author", "url", "collections")) values.put(column, item.getString(column))
                    db.insertOrThrow("wallpapers", null, values)
                }
                // Marked successful only after every row is inserted. Any exception skips this
                // line, and endTransaction then rolls back all rows.
                db.setTransactionSuccessful()
            } finally {
                db.endTransaction()
            }
        }
        // ORDER BY rowid keeps the JSON order. The columns are selected in the order of
        // Wallpaper's constructor arguments. The sequence ends at the first null, which comes when
        // moveToNext runs out of rows, and use closes the cursor.
        return db.rawQuery("SELECT name, author, url, collections FROM wallpapers ORDER BY rowid", null).use { cursor ->
            generateSequence { if (cursor.moveToNext()) Wallpaper(cursor.getString(0), cursor.getString(1), cursor.getString(2), cursor.getString(3)) else null }.toList()
        }
    }

    /** The urls, or for components the asset paths, of the favourites. */
    fun getFavorites(): Set<String> =
        readableDatabase.rawQuery("SELECT url FROM favorites", null).use { cursor ->
            generateSequence { if (cursor.moveToNext()) cursor.getString(0) else null }.toSet()
        }

    companion object {
        private var instance: FramesDatabase? = null

        /**
         * A null or blank application name falls back to "Frames".
         */
        fun databaseName(context: Context): String =
            context.applicationInfo.name?.takeIf { it.isNotBlank() } ?: "Frames"

        @Synchronized
        fun getInstance(context: Context): FramesDatabase =
            instance ?: FramesDatabase(context.applicationContext).also { instance = it }

        @Synchronized
        fun destroyInstance() {
            instance?.close()
            instance = null
        }
    }
}
