// Stand-in for the device's media store (authority "media"), which Robolectric's own fake
// provider doesn't fill in (no size, date or bucket id). Images live in a temp folder and their
// rows in an in-memory SQLite table. The start command and the tests register it with
// Robolectric.setupContentProvider(MediaStoreStandIn.class, MediaStore.AUTHORITY); the app never does.
package stubs;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.ParcelFileDescriptor;
import android.provider.MediaStore;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class MediaStoreStandIn extends ContentProvider {

    private static final String[] COLUMNS = {"_id", "_display_name", "mime_type", "relative_path",
            "is_pending", "_size", "date_added", "date_modified", "bucket_id", "bucket_display_name", "_data"};

    private SQLiteDatabase db;
    private File root;

    @Override
    public boolean onCreate() {
        try {
            root = java.nio.file.Files.createTempDirectory("media-standin").toFile();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        db = SQLiteDatabase.create(null);
        db.execSQL("CREATE TABLE images (_id INTEGER PRIMARY KEY AUTOINCREMENT, _display_name TEXT, "
                + "mime_type TEXT, relative_path TEXT, is_pending INTEGER DEFAULT 0, _size INTEGER DEFAULT 0, "
                + "date_added INTEGER, date_modified INTEGER, bucket_id INTEGER, bucket_display_name TEXT, _data TEXT)");
        return true;
    }

    /**
     * The id of content://media/<volume>/images/media/<id>, -1 for the collection, null for any
     * other path (thumbnails, files, audio): those are not served.
     */
    private static Long idOf(Uri uri) {
        List<String> s = uri.getPathSegments();
        if (s.size() < 3 || !s.get(1).equals("images") || !s.get(2).equals("media")) return null;
        if (s.size() == 3) return -1L;
        try {
            return Long.parseLong(s.get(3));
        } catch (NumberFormatException e) {
            return null;
        }
    }

    private static String where(long id, String selection) {
        String own = id == -1 ? "is_pending=0" : "_id=" + id;
        return selection == null ? own : own + " AND (" + selection + ")";
    }

    private void refreshSizes() {
        try (Cursor c = db.query("images", new String[]{"_id", "_data"}, null, null, null, null, null)) {
            while (c.moveToNext()) {
                ContentValues values = new ContentValues();
                values.put("_size", new File(c.getString(1)).length());
                db.update("images", values, "_id=?", new String[]{c.getString(0)});
            }
        }
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        Long id = idOf(uri);
        if (id == null || id != -1) return null;
        ContentValues row = new ContentValues(values);
        String relativePath = values.getAsString("relative_path");
        if (relativePath == null) relativePath = "Pictures/";
        if (!relativePath.endsWith("/")) relativePath += "/";
        File folder = new File(root, relativePath);
        folder.mkdirs();
        // An existing file of the same name is reused and gets a second row, whereas the device's
        // media store gives the new item a unique name such as "name (1).png" instead.
        File file = new File(folder, values.getAsString("_display_name"));
        try {
            file.createNewFile();
        } catch (IOException e) {
            return null;
        }
        long now = System.currentTimeMillis() / 1000;
        String[] parts = relativePath.split("/");
        row.put("relative_path", relativePath);
        row.put("bucket_display_name", parts[parts.length - 1]);
        row.put("bucket_id", folder.getPath().toLowerCase(Locale.ROOT).hashCode());
        row.put("_data", file.getPath());
        row.put("date_added", now);
        row.put("date_modified", now);
        return ContentUris.withAppendedId(uri, db.insert("images", null, row));
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        Long id = idOf(uri);
        if (id == null) return null;
        // Sizes are read from the files on disk at every query, so bytes written through openFile
        // show up at once rather than after the device's own scan of the file.
        refreshSizes();
        String[] wanted = projection != null ? projection : COLUMNS;
        MatrixCursor result = new MatrixCursor(wanted);
        try (Cursor c = db.query("images", COLUMNS, where(id, selection), selectionArgs, null, null, sortOrder)) {
            while (c.moveToNext()) {
                Object[] out = new Object[wanted.length];
                for (int i = 0; i < wanted.length; i++) {
                    int index = c.getColumnIndex(wanted[i]);
                    if (index >= 0) {
                        out[i] = c.getType(index) == Cursor.FIELD_TYPE_INTEGER ? (Object) c.getLong(index) : c.getString(index);
                    } else if (wanted[i].equals("last_modified")) {
                        // The device's media store has no last_modified column for images; here it
                        // is date_modified turned into milliseconds, so 120 gives 120000.
                        out[i] = c.getLong(c.getColumnIndex("date_modified")) * 1000;
                    }
                }
                result.addRow(out);
            }
        }
        return result;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        Long id = idOf(uri);
        if (id == null) return 0;
        ContentValues row = new ContentValues(values);
        // Every update stamps date_modified with the current time in seconds, whereas the device
        // takes that column from the file's own modification time.
        row.put("date_modified", System.currentTimeMillis() / 1000);
        return db.update("images", row, id == -1 ? selection : where(id, selection), selectionArgs);
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        Long id = idOf(uri);
        if (id == null) return 0;
        String filter = id == -1 ? selection : where(id, selection);
        List<String> files = new ArrayList<>();
        try (Cursor c = db.query("images", new String[]{"_data"}, filter, selectionArgs, null, null, null)) {
            while (c.moveToNext()) files.add(c.getString(0));
        }
        for (String path : files) new File(path).delete();
        return db.delete("images", filter, selectionArgs);
    }

    @Override
    public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
        Long id = idOf(uri);
        if (id == null || id == -1) throw new FileNotFoundException(uri.toString());
        try (Cursor c = db.query("images", new String[]{"_data"}, "_id=" + id, null, null, null, null)) {
            if (!c.moveToFirst()) throw new FileNotFoundException(uri.toString());
            return ParcelFileDescriptor.open(new File(c.getString(0)), ParcelFileDescriptor.parseMode(mode));
        }
    }

    @Override
    public String getType(Uri uri) {
        Long id = idOf(uri);
        if (id == null) return null;
        if (id == -1) return MediaStore.Images.Media.CONTENT_TYPE;
        try (Cursor c = db.query("images", new String[]{"mime_type"}, "_id=" + id, null, null, null, null)) {
            return c.moveToFirst() ? c.getString(0) : null;
        }
    }
}
