/*
 * When the app starts, this code checks the database file before the parent application sets
 * anything up. It takes the database name from the application info, or "Frames" when that name is
 * null or blank. It opens an existing file read-only and looks up two tables in sqlite_master. If
 * either table is missing, or the file cannot be opened or queried, it drops the FramesDatabase
 * instance and deletes the database together with its -wal, -shm and -journal files. It then
 * clears one stored flag and only after that calls super.onCreate.
 */
package dev.ralvirex.kuper.app;

import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import dev.ralvirex.frames.data.db.FramesDatabase;
import dev.ralvirex.frames.ui.FramesApplication;

import java.io.File;

import kotlin.io.CloseableKt;
import kotlin.text.StringsKt;

public final class MyApplication extends FramesApplication {

    public MyApplication() {
        super();
    }

    /**
     * Deletes the file at the app's database path for this name. Any exception, and any false
     * result from delete, is ignored so the caller can go on to the next file.
     */
    public final void deleteDatabaseFile(String name) {
        try {
            File file = getDatabasePath(name);
            if (file != null && file.exists()) {
                file.delete();
            }
        } catch (Throwable ignored) {
        }
    }

    @Override
    public final void onCreate() {
        boolean hasExpectedTables;
        ApplicationInfo applicationInfo = getApplicationInfo();
        String dbName = "Frames";
        if (applicationInfo != null && applicationInfo.name != null && !StringsKt.isBlank(applicationInfo.name)) {
            dbName = applicationInfo.name;
        }
        File dbFile = getDatabasePath(dbName);
        if (dbFile.exists()) {
            // Keep the existing database only if it opens and has both expected tables
            try {
                // Opened read-only, so the check itself never changes the database.
                SQLiteDatabase database = SQLiteDatabase.openDatabase(dbFile.getPath(), null, SQLiteDatabase.OPEN_READONLY);
                try {
                    // The query returns at most one row, so moveToFirst returning true is the test
                    // for whether the table exists.
                    Cursor wallpapersCursor = database.rawQuery("SELECT 1 FROM sqlite_master WHERE type = 'table' AND name = ? LIMIT 1", new String[]{"wallpapers"});
                    try {
                        hasExpectedTables = wallpapersCursor.moveToFirst();
                    } catch (Throwable cursorError) {
                        // closeFinally closes the cursor and attaches any close error to
                        // cursorError as suppressed; the rethrow then reaches the outer catch.
                        CloseableKt.closeFinally(wallpapersCursor, cursorError);
                        throw cursorError;
                    }
                    wallpapersCursor.close();
                    // The favorites lookup only runs when wallpapers was found; otherwise the
                    // false result stands.
                    if (hasExpectedTables) {
                        Cursor cursor = database.rawQuery("SELECT 1 FROM sqlite_master WHERE type = 'table' AND name = ? LIMIT 1", new String[]{"favorites"});
                        try {
                            hasExpectedTables = cursor.moveToFirst();
                        } catch (Throwable cursorError) {
                            CloseableKt.closeFinally(cursor, cursorError);
                            throw cursorError;
                        }
                        cursor.close();
                    }
                } catch (Throwable databaseError) {
                    CloseableKt.closeFinally(database, databaseError);
                    throw databaseError;
                }
                database.close();
            } catch (Throwable ignored) {
                // Any failure while opening or querying, such as an unreadable file, counts the
                // same as a missing table, so the file is discarded.
                hasExpectedTables = false;
            }
            if (!hasExpectedTables) {
                // Runs before any file is deleted.
                FramesDatabase.Companion.destroyInstance();

                // Clean up the database and its sidecar files
                deleteDatabase(dbName);
                deleteDatabaseFile(dbName + "-wal");
                deleteDatabaseFile(dbName + "-shm");
                deleteDatabaseFile(dbName + "-journal");
            }
        }
        // The animations_enabled key is removed on every start; apply writes the change
        // asynchronously.
        SharedPreferences prefs = getSharedPreferences("jfdb_confs", MODE_PRIVATE);
        prefs.edit().remove("animations_enabled").apply();
        // Called last, so the parent setup runs only after any broken database files are gone.
        super.onCreate();
    }
}
