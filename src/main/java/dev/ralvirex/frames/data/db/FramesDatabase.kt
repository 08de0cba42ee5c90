package dev.ralvirex.frames.data.db

import android.content.Context
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteOpenHelper

/**
 * The dashboard's SQLite store: the wallpapers and the urls of the favourite ones. Its file is named after
 * ApplicationInfo.name when that is set, else "Frames".
 */
class FramesDatabase private constructor(context: Context) :
    SQLiteOpenHelper(context, databaseName(context), null, 1) {

    override fun onCreate(db: SQLiteDatabase) {
        db.execSQL("CREATE TABLE IF NOT EXISTS wallpapers (url TEXT PRIMARY KEY NOT NULL, name TEXT NOT NULL, author TEXT NOT NULL, collections TEXT NOT NULL)")
        db.execSQL("CREATE TABLE IF NOT EXISTS favorites (url TEXT PRIMARY KEY NOT NULL)")
    }

    override fun onUpgrade(db: SQLiteDatabase, oldVersion: Int, newVersion: Int) {}

    companion object {
        private var instance: FramesDatabase? = null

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
