/*
 * Rows sit in an in-memory SQLite database and vanish with the provider, while item bytes stay in
 * files named by row id.
 */
package standins;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.ParcelFileDescriptor;

import java.io.File;
import java.io.FileNotFoundException;

/**
 * Stand-in for the device's media store (authority "media"), which Robolectric lacks. It really keeps
 * what it is given: the rows in an SQLite table, each item's bytes in a file of its own. The start and
 * the tests register it with Robolectric.setupContentProvider(MediaStoreStandIn.class, "media").
 */
public final class MediaStoreStandIn extends ContentProvider {
    private SQLiteDatabase db;

    @Override
    public boolean onCreate() {
        db = SQLiteDatabase.create(null);
        db.execSQL("CREATE TABLE media (_id INTEGER PRIMARY KEY AUTOINCREMENT, _display_name TEXT, mime_type TEXT, relative_path TEXT, is_pending INTEGER NOT NULL DEFAULT 0)");
        return true;
    }

    private static String[] idOf(Uri uri) {
        return new String[]{String.valueOf(ContentUris.parseId(uri))};
    }

    private File fileOf(Uri uri) {
        File dir = new File(getContext().getFilesDir(), "media");
        dir.mkdirs();
        return new File(dir, String.valueOf(ContentUris.parseId(uri)));
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        return ContentUris.withAppendedId(uri, db.insertOrThrow("media", null, values));
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        // Here and in delete, selection is ignored and only the URI's id counts, unlike Android's
        // media store.
        return db.update("media", values, "_id = ?", idOf(uri));
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        fileOf(uri).delete();
        return db.delete("media", "_id = ?", idOf(uri));
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        return db.query("media", projection, selection, selectionArgs, null, null, sortOrder);
    }

    @Override
    public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
        return ParcelFileDescriptor.open(fileOf(uri), ParcelFileDescriptor.parseMode(mode));
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }
}
