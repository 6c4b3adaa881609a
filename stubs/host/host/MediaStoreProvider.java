/*
 * Stand-in for the device's media store, which Robolectric does not have: a ContentProvider for
 * authority "media" over SQLite. It answers the app's queries on MediaStore.Video.Media
 * .EXTERNAL_CONTENT_URI and its deletes on MediaStore.Files.getContentUri("external") (a delete also
 * removes the file, as the device's does), takes inserts, and notifies observers of each change.
 * Each inserted video also gets its media info from the stand-in decoder (ShadowMediaPlayer), with
 * the duration held here, as the device's decoder would read it from the file.
 */
package host;

import android.content.ContentProvider;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.provider.MediaStore.Video.Media;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.io.IOException;
import java.util.Locale;

public class MediaStoreProvider extends ContentProvider {

    private SQLiteDatabase db;

    /** Registers a new, empty media store for this test or run. */
    public static void install() {
        Robolectric.setupContentProvider(MediaStoreProvider.class, "media");
    }

    /**
     * Adds a video file as the device's media scanner would: path, name, folder, size, date and
     * mime type from the file; duration (ms), width and height as given.
     */
    public static Uri addVideo(ContentResolver resolver, File file, int durationMs, int width, int height) throws IOException {
        File folder = file.getCanonicalFile().getParentFile();
        ContentValues values = new ContentValues();
        values.put(Media.DATA, file.getCanonicalPath());
        values.put(Media.DISPLAY_NAME, file.getName());
        values.put(Media.DURATION, durationMs);
        values.put(Media.BUCKET_DISPLAY_NAME, folder.getName());
        values.put(Media.BUCKET_ID, String.valueOf(folder.getPath().toLowerCase(Locale.ROOT).hashCode()));
        values.put(Media.SIZE, file.length());
        values.put(Media.DATE_MODIFIED, file.lastModified() / 1000);
        values.put(Media.WIDTH, width);
        values.put(Media.HEIGHT, height);
        values.put(Media.MIME_TYPE, mimeType(file.getName()));
        return resolver.insert(Media.EXTERNAL_CONTENT_URI, values);
    }

    static String mimeType(String name) {
        String lower = name.toLowerCase(Locale.ROOT);
        if (lower.endsWith(".mkv")) return "video/x-matroska";
        if (lower.endsWith(".webm")) return "video/webm";
        if (lower.endsWith(".3gp")) return "video/3gpp";
        if (lower.endsWith(".avi")) return "video/avi";
        return "video/mp4";
    }

    @Override
    public boolean onCreate() {
        db = SQLiteDatabase.create(null);
        db.execSQL("CREATE TABLE video (_id INTEGER PRIMARY KEY AUTOINCREMENT, _data TEXT UNIQUE,"
                + " _display_name TEXT, duration INTEGER, bucket_display_name TEXT, bucket_id TEXT,"
                + " _size INTEGER, date_modified INTEGER, width INTEGER, height INTEGER, mime_type TEXT)");
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        Cursor cursor = db.query("video", projection, selection, selectionArgs, null, null, sortOrder);
        cursor.setNotificationUri(getContext().getContentResolver(), Media.EXTERNAL_CONTENT_URI);
        return cursor;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        long id = db.insert("video", null, values);
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(values.getAsString(Media.DATA)),
                new ShadowMediaPlayer.MediaInfo(values.getAsInteger(Media.DURATION), 0));
        getContext().getContentResolver().notifyChange(Media.EXTERNAL_CONTENT_URI, null);
        return ContentUris.withAppendedId(Media.EXTERNAL_CONTENT_URI, id);
    }

    /** Deletes the matching rows and their files. */
    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        try (Cursor cursor = db.query("video", new String[]{Media.DATA}, selection, selectionArgs, null, null, null)) {
            while (cursor.moveToNext()) {
                new File(cursor.getString(0)).delete();
            }
        }
        int deleted = db.delete("video", selection, selectionArgs);
        if (deleted > 0) {
            getContext().getContentResolver().notifyChange(Media.EXTERNAL_CONTENT_URI, null);
        }
        return deleted;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        throw new UnsupportedOperationException("the app never updates the media store");
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }
}
