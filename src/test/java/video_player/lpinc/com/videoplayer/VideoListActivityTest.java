/*
 * Robolectric tests for the screen that lists one folder's videos. setUp stores two videos in a
 * Movies folder, and open() launches MainActivity, taps the first folder row and starts
 * VideoListActivity with the exact intent that tap produced. Values saved through preferences
 * before open() change how rows are drawn and sorted. The tests read rows and the toolbar title to
 * check times, sizes, names, highlighting, playback intents, selection, deletion, sharing, back
 * handling and sorting.
 */
package video_player.lpinc.com.videoplayer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static video_player.lpinc.com.videoplayer.Fixtures.idle;
import static video_player.lpinc.com.videoplayer.Fixtures.layout;
import static video_player.lpinc.com.videoplayer.Fixtures.video;

import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Message;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import video_player.lpinc.com.videoplayer.model.Video_Data;
import video_player.lpinc.com.videoplayer.service.GetFileList;
import video_player.lpinc.com.videoplayer.utils.Constant;
import video_player.lpinc.com.videoplayer.utils.preferences;

@RunWith(RobolectricTestRunner.class)
public class VideoListActivityTest {

    private final Application app = RuntimeEnvironment.getApplication();
    private File clip;
    private File film;

    @Before
    public void setUp() throws Exception {
        Fixtures.newMediaStore();
        // 65_000 ms shows as "01:05", and 1_572_864 bytes, which is 1.5 × 1024 × 1024, shows as
        // "1.50 MB". The film's 3_725_000 ms is 1 h 2 min 5 s, shown as "1:02:05".
        clip = video("Movies", "clip.one.mp4", 65_000, 1_572_864, 50);
        film = video("Movies", "Film.mkv", 3_725_000, 2048, 100);
        Fixtures.grantStorage();
    }

    /** Opens the first folder as a tap on the folder list does. */
    private VideoListActivity open() {
        MainActivity main = Robolectric.setupActivity(MainActivity.class);
        idle();
        RecyclerView folders = main.findViewById(R.id.album_recyclerview);
        // Without a layout pass the RecyclerView binds no view holders, and
        // findViewHolderForAdapterPosition returns null.
        layout(folders);
        folders.findViewHolderForAdapterPosition(0).itemView.performClick();
        // The intent the folder tap started is replayed into buildActivity, so the screen gets the
        // same extras a real tap sends.
        Intent intent = shadowOf(main).getNextStartedActivity();
        VideoListActivity activity = Robolectric.buildActivity(VideoListActivity.class, intent).setup().get();
        idle();
        return activity;
    }

    private static View row(VideoListActivity activity, int position) {
        RecyclerView list = activity.findViewById(R.id.Image_recyclerview2);
        layout(list);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    private static String title(VideoListActivity activity) {
        // The title is read from the decor view because tv_tital lives in the toolbar rather than
        // in a row.
        return text(activity.getWindow().getDecorView(), R.id.tv_tital);
    }

    private static int rowCount(VideoListActivity activity) {
        return ((RecyclerView) activity.findViewById(R.id.Image_recyclerview2)).getAdapter().getItemCount();
    }

    @Test
    public void showsEachVideoOfTheFolder() {
        // The stored value pairs the folder name with its last played video; the row whose file
        // matches is tinted with the accent colour and the others are white.
        preferences.saveSettings(app, "Movies", "Film.mkv");
        VideoListActivity activity = open();
        assertEquals("Movies", title(activity));
        // With no location setting stored, the location line is hidden.
        assertEquals(View.GONE, activity.findViewById(R.id.location).getVisibility());
        View first = row(activity, 0);
        assertEquals("1:02:05", text(first, R.id._time));
        assertEquals(ContextCompat.getColor(app, R.color.colorAccent), ((TextView) first.findViewById(R.id.video_name)).getCurrentTextColor());
        View second = row(activity, 1);
        // Only the last extension is dropped: "clip.one.mp4" shows as "clip.one". Under an hour
        // the time is mm:ss, as in "01:05".
        assertEquals("clip.one", text(second, R.id.video_name));
        assertEquals("01:05", text(second, R.id._time));
        assertEquals("1.50 MB", text(second, R.id.size));
        assertEquals(ContextCompat.getColor(app, R.color.white), ((TextView) second.findViewById(R.id.video_name)).getCurrentTextColor());
    }

    @Test
    public void closesWithANoteWhenGivenNoVideos() {
        // Both an intent with no extras and one with group_pos but no video list make the activity
        // show the toast and finish.
        Intent withoutList = new Intent(app, VideoListActivity.class).putExtra("group_pos", "0");
        for (Intent intent : new Intent[]{new Intent(app, VideoListActivity.class), withoutList}) {
            VideoListActivity activity = Robolectric.buildActivity(VideoListActivity.class, intent).setup().get();
            assertEquals("No any data", ShadowToast.getTextOfLatestToast());
            assertTrue(activity.isFinishing());
        }
    }

    @Test
    public void reloadingTheFolderReplacesItsRows() {
        VideoListActivity activity = open();
        int folders = Constant.groups.size();
        // Message 21, carrying a copy of the folder groups, reloads the list. The row count stays
        // 2, so rows are replaced rather than appended, and the shared group list keeps its size.
        Message.obtain(VideoListActivity.VideoFragment_Handler, 21, new ArrayList<>(Constant.groups)).sendToTarget();
        idle();
        assertEquals(2, rowCount(activity));
        assertEquals(folders, Constant.groups.size());
    }

    @Test
    public void showsTheWholeNameAndTheLocationWhenSet() {
        // With these stored values the full file name is shown and the location line shows the
        // folder's path.
        preferences.saveFileExtention(app, "file_extention", 2);
        preferences.saveLocation(app, "location", 4);
        VideoListActivity activity = open();
        assertEquals("clip.one.mp4", text(row(activity, 1), R.id.video_name));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.location).getVisibility());
        assertEquals(clip.getParent(), text(activity.getWindow().getDecorView(), R.id.location));
    }

    @Test
    public void tappingAVideoPlaysTheFolderFromThere() {
        VideoListActivity activity = open();
        // The click listener is on mainlayout inside the row, not on the row view itself.
        row(activity, 1).findViewById(R.id.mainlayout).performClick();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(VideoPlayerActivity.class.getName(), intent.getComponent().getClassName());
        // A row tap sends type "folder", the tapped index 1, the group as the string "0", and the
        // folder's two videos under the key "Data".
        assertEquals("folder", intent.getStringExtra("type"));
        assertEquals(1, intent.getIntExtra("position", -1));
        assertEquals("0", intent.getStringExtra("group"));
        assertEquals(2, ((ArrayList<?>) intent.getSerializableExtra("Data")).size());
    }

    @Test
    public void selectsAllAndClearsAgain() {
        VideoListActivity activity = open();
        // A long press starts selection mode: the title becomes the selected count and the bottom
        // toolbar appears. The select-all control then toggles, selecting both videos on the first
        // press and clearing the selection on the second, which restores the folder name.
        row(activity, 0).findViewById(R.id.mainlayout).performLongClick();
        assertEquals("1 selected", title(activity));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.toolbar_bottom).getVisibility());
        View allSelect = activity.findViewById(R.id.menu_allselect);
        allSelect.performClick();
        assertEquals("2 selected", title(activity));
        allSelect.performClick();
        assertEquals("Movies", title(activity));
        assertEquals(View.GONE, activity.findViewById(R.id.toolbar_bottom).getVisibility());
        assertEquals(2, rowCount(activity));
    }

    private static void delete(VideoListActivity activity, int button) {
        // The delete control opens an AlertDialog, and the chosen button is clicked; idle then
        // lets the deletion's follow-up work finish.
        activity.findViewById(R.id.menu_delete).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(button).performClick();
        idle();
    }

    @Test
    public void deletesTheSelectedVideo() throws Exception {
        VideoListActivity activity = open();
        row(activity, 1).findViewById(R.id.mainlayout).performLongClick();
        // The negative button keeps both rows. The positive one removes clip's file and its media
        // store row, so a query with no selection finds one video left.
        delete(activity, DialogInterface.BUTTON_NEGATIVE);
        assertEquals(2, rowCount(activity));
        delete(activity, DialogInterface.BUTTON_POSITIVE);
        assertFalse(clip.exists());
        assertTrue(film.exists());
        assertEquals(1, rowCount(activity));
        assertEquals("Film", text(row(activity, 0), R.id.video_name));
        assertEquals(1, GetFileList.queryVideos(app, null, null, MainActivity.NAME_ASC).size());
    }

    @Test
    public void deletingAFileAlreadyGoneKeepsItsRow() {
        VideoListActivity activity = open();
        // The file is removed outside the activity; deleting its row afterwards must leave both
        // rows in place.
        clip.delete();
        row(activity, 1).findViewById(R.id.mainlayout).performLongClick();
        delete(activity, DialogInterface.BUTTON_POSITIVE);
        assertEquals(2, rowCount(activity));
    }

    @Test
    public void sharesTheSelectedVideosInOneIntent() {
        VideoListActivity activity = open();
        // After select-all, share builds one ACTION_SEND_MULTIPLE intent inside a chooser, with
        // the URIs in row order (film first), and the selection is cleared.
        activity.findViewById(R.id.menu_allselect).performClick();
        activity.findViewById(R.id.menu_share).performClick();
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND_MULTIPLE, share.getAction());
        assertEquals("video/*", share.getType());
        ArrayList<Uri> uris = share.getParcelableArrayListExtra(Intent.EXTRA_STREAM);
        assertEquals(List.of(Uri.fromFile(film), Uri.fromFile(clip)), uris);
        assertEquals("Movies", title(activity));
    }

    @Test
    public void lastPlayStartsThePlayerForThisFolder() {
        VideoListActivity activity = open();
        // The last-play control starts the player with type "lastplay" and this folder's group.
        activity.findViewById(R.id.lin_last_play).performClick();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(VideoPlayerActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("lastplay", intent.getStringExtra("type"));
        assertEquals("0", intent.getStringExtra("group"));
    }

    @Test
    public void backClearsTheSelectionBeforeLeaving() {
        VideoListActivity activity = open();
        row(activity, 0).findViewById(R.id.mainlayout).performLongClick();
        // The first back press only clears the selection; the second closes the screen.
        activity.onBackPressed();
        assertFalse(activity.isFinishing());
        assertEquals("Movies", title(activity));
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }

    /** The first title once the list, sorted by the stored index base, is sorted by index. */
    private String firstAfterSorting(VideoListActivity activity, int base, int index) {
        ArrayList<Video_Data> videos = GetFileList.queryVideos(app, null, null, MainActivity.NAME_ASC);
        preferences.saveSelectedIndex(app, "selected_index", base);
        activity.sortArrayList(videos);
        preferences.saveSelectedIndex(app, "selected_index", index);
        activity.sortArrayList(videos);
        return videos.get(0).title;
    }

    @Test
    public void sortsByTheStoredOrder() {
        VideoListActivity activity = open();
        // Sorting by 1 or 3 puts Film.mkv first, and sorting by 0 or 2 puts clip.one.mp4 first.
        assertEquals("clip.one.mp4", firstAfterSorting(activity, 1, 0));
        assertEquals("Film.mkv", firstAfterSorting(activity, 0, 1));
        assertEquals("clip.one.mp4", firstAfterSorting(activity, 1, 2));
        assertEquals("Film.mkv", firstAfterSorting(activity, 0, 3));
    }
}
