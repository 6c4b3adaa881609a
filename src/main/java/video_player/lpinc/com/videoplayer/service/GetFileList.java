/*
 * Queries the external video collection of the media store and turns each row into a Video_Data.
 * queryVideos takes any selection with its arguments and a sort id, and getVideoData narrows it to
 * one bucket id. Columns are read back by their index in PROJECTION, and the sort id picks a
 * clause from SORT_ORDERS.
 */
package video_player.lpinc.com.videoplayer.service;

import android.content.Context;
import android.database.Cursor;
import android.provider.MediaStore;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

import video_player.lpinc.com.videoplayer.MainActivity;
import video_player.lpinc.com.videoplayer.model.Video_Data;

/**
 * @brief Reads videos from the device's media store.
 */
public class GetFileList {

    /**
     * queryVideos reads these columns by position, 0 to 9, so a column moved or added here must be
     * matched there.
     */
    private static final String[] PROJECTION = {
            MediaStore.Video.Media.DATA,
            MediaStore.Video.Media.DISPLAY_NAME,
            MediaStore.Video.Media.DURATION,
            MediaStore.Video.Media.BUCKET_DISPLAY_NAME,
            MediaStore.Video.Media.BUCKET_ID,
            MediaStore.Video.Media.SIZE,
            MediaStore.Video.Media.DATE_MODIFIED,
            MediaStore.Video.Media.WIDTH,
            MediaStore.Video.Media.HEIGHT,
            MediaStore.Video.Media.MIME_TYPE};

    /**
     * Sort clauses by MainActivity's sort ids, NAME_ASC to SIZE_DESC.
     */
    private static final String[] SORT_ORDERS = {
            MediaStore.Video.Media.DISPLAY_NAME + " COLLATE NOCASE ASC",
            MediaStore.Video.Media.DISPLAY_NAME + " COLLATE NOCASE DESC",
            MediaStore.Video.Media.DATE_MODIFIED + " ASC",
            MediaStore.Video.Media.DATE_MODIFIED + " DESC",
            MediaStore.Video.Media.SIZE + " ASC",
            MediaStore.Video.Media.SIZE + " DESC"};

    /**
     * The videos of one bucket (folder), newest first.
     */
    public static ArrayList<Video_Data> getVideoData(Context context, String bucketId) {
        return queryVideos(context, MediaStore.Video.Media.BUCKET_ID + "=?", new String[]{bucketId}, MainActivity.DATE_DESC);
    }

    /**
     * Every video matching the selection, in the order of the sort id; none when the media store
     * can't be read.
     */
    public static ArrayList<Video_Data> queryVideos(Context context, String selection, String[] selectionArgs, int sortBy) {
        ArrayList<Video_Data> videos = new ArrayList<>();
        // sortBy indexes SORT_ORDERS directly, so a value outside 0 to 5 throws
        // ArrayIndexOutOfBoundsException before any query runs.
        Cursor cursor = context.getContentResolver().query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI,
                PROJECTION, selection, selectionArgs, SORT_ORDERS[sortBy]);
        // The resolver can give back null instead of a cursor; the caller then gets the empty
        // list.
        if (cursor == null) {
            return videos;
        }
        SimpleDateFormat dateFormat = new SimpleDateFormat("dd MMM yyyy", Locale.getDefault());
        try {
            while (cursor.moveToNext()) {
                Video_Data video = new Video_Data();
                video.path = cursor.getString(0);
                video.title = cursor.getString(1);
                video.duration = cursor.getInt(2);
                video.bucket_name = cursor.getString(3);
                video.bucket_id = cursor.getString(4);
                // Size is kept as the byte count in text: 10 bytes gives "10".
                video.size = String.valueOf(cursor.getLong(5));
                // The media store keeps modification time in seconds; times 1000 gives the
                // milliseconds Date expects, so 100 becomes 100,000, and date is that instant as
                // day, short month and year in the device's locale.
                video.date1 = cursor.getLong(6) * 1000;
                video.date = dateFormat.format(new Date(video.date1));
                video.width = cursor.getInt(7);
                video.height = cursor.getInt(8);
                video.mime_type = cursor.getString(9);
                // The folder is the path's parent directory: /sd/Movies/a.mp4 gives /sd/Movies,
                // the value FolderListGenerator groups on.
                video.folderpath = new File(video.path).getParent();
                videos.add(video);
            }
        } finally {
            // Closed even when a read throws, so the cursor is never left open.
            cursor.close();
        }
        return videos;
    }
}
