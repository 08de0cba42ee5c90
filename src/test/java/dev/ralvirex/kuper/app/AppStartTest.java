/*
 * Tests how start-up handles the stored database and preferences: each case writes state, calls
 * MyApplication.onCreate again, and checks what remains. A database with the wallpapers table but
 * no favorites table is expected to be made anew and empty. One with both tables is kept with its
 * rows. The animations_enabled key is removed from the jfdb_confs preferences.
 */
package dev.ralvirex.kuper.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import androidx.test.core.app.ApplicationProvider;

import dev.ralvirex.frames.data.db.FramesDatabase;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AppStartTest {
    private final MyApplication app = ApplicationProvider.getApplicationContext();

    /** Stores a database with the given tables and a marker row in the first, then starts the app again. */
    private SQLiteDatabase startWith(String... tables) throws Exception {
        // The static instance must be dropped first, so that getInstance later opens the file
        // written here and not a cached one.
        FramesDatabase.Companion.destroyInstance();
        File file = app.getDatabasePath(FramesDatabase.Companion.databaseName(app));
        app.deleteDatabase(file.getName());
        SQLiteDatabase db = SQLiteDatabase.openOrCreateDatabase(file, null);
        for (String table : tables) {
            db.execSQL("CREATE TABLE " + table + " (url TEXT)");
        }
        // The marker goes into the first table, which markers later reads as wallpapers, so
        // callers pass wallpapers first.
        db.execSQL("INSERT INTO " + tables[0] + " VALUES ('marker')");
        db.close();
        File journal = app.getDatabasePath(file.getName() + "-journal");
        // A journal file is left beside the database. After start it must be gone exactly when the
        // database was dropped, that is, when fewer than two tables were given.
        assertTrue(journal.createNewFile());
        app.onCreate();
        assertEquals(!journal.exists(), tables.length < 2);
        return FramesDatabase.Companion.getInstance(app).getReadableDatabase();
    }

    private static int markers(SQLiteDatabase db) {
        try (Cursor cursor = db.rawQuery("SELECT url FROM wallpapers WHERE url = ?", new String[]{"marker"})) {
            return cursor.getCount();
        }
    }

    @Test
    public void databaseWithoutFavoritesIsDroppedAndMadeAnew() throws Exception {
        SQLiteDatabase db = startWith("wallpapers");
        assertEquals(0, markers(db));
        // Querying favorites throws if the new database lacks that table, so closing the cursor
        // without an error is the check.
        db.rawQuery("SELECT * FROM favorites", null).close();
    }

    @Test
    public void databaseWithBothTablesIsKept() throws Exception {
        assertEquals(1, markers(startWith("wallpapers", "favorites")));
    }

    @Test
    public void startRemovesAnimationsSetting() {
        app.getSharedPreferences("jfdb_confs", Context.MODE_PRIVATE).edit().putBoolean("animations_enabled", true).commit();
        app.onCreate();
        assertFalse(app.getSharedPreferences("jfdb_confs", Context.MODE_PRIVATE).contains("animations_enabled"));
    }
}
