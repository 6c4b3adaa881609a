/*
 * Drives MainActivity under Robolectric against a media store that Fixtures rebuilds before each
 * test in a new temporary folder. Each test adds video files, grants storage or not, launches the
 * activity and then checks what shows: the folder rows, the toolbar title, dialogs, toasts and the
 * intents the activity started. After each step that loads or changes videos the tests call idle,
 * which runs posted main-looper work before the screen is read.
 */
package video_player.lpinc.com.videoplayer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static video_player.lpinc.com.videoplayer.Fixtures.grantStorage;
import static video_player.lpinc.com.videoplayer.Fixtures.idle;
import static video_player.lpinc.com.videoplayer.Fixtures.layout;
import static video_player.lpinc.com.videoplayer.Fixtures.video;

import android.Manifest;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.provider.MediaStore;
import android.provider.Settings;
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
import video_player.lpinc.com.videoplayer.utils.Constant;
import video_player.lpinc.com.videoplayer.utils.preferences;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() throws Exception {
        // A fresh folder and media store per test, so no video carries over; static state such as
        // Constant.groups is not reset here.
        Fixtures.newMediaStore();
    }

    private MainActivity launch() {
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        // Runs the work posted to the main looper during start-up, so a list handed over by a post
        // is on screen before the test looks.
        idle();
        return activity;
    }

    /** Each folder row as shown: "name|N Video". */
    private static List<String> rows(MainActivity activity) {
        RecyclerView list = activity.findViewById(R.id.album_recyclerview);
        // Only rows that fit in the 480 x 800 layout become children, so a long list would be cut
        // short here.
        layout(list);
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            rows.add(((TextView) row.findViewById(R.id.folder_name)).getText() + "|"
                    + ((TextView) row.findViewById(R.id.no_video)).getText());
        }
        return rows;
    }

    private static View row(MainActivity activity, int position) {
        RecyclerView list = activity.findViewById(R.id.album_recyclerview);
        layout(list);
        // The holder is null for a position not laid out, which would end in a
        // NullPointerException here; clicks go to the row's rootview.
        return list.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.rootview);
    }

    private static String title(MainActivity activity) {
        return ((TextView) activity.findViewById(R.id.tv_tital)).getText().toString();
    }

    private static int storedVideos() {
        try (Cursor cursor = RuntimeEnvironment.getApplication().getContentResolver()
                .query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, null, null, null, null)) {
            return cursor.getCount();
        }
    }

    @Test
    public void startsWithTheAppTitle() {
        grantStorage();
        MainActivity activity = launch();
        assertEquals(app.getString(R.string.app_name_new), title(activity));
    }

    @Test
    public void showsOneRowPerFolderWithItsCount() throws Exception {
        video("Movies", "a.mp4", 1000, 10, 100);
        video("Movies", "b.mp4", 1000, 10, 200);
        // A folder named "0" is shown as "Internal Memory". Rows are checked with contains because
        // the test does not fix their order.
        video("0", "c.mp4", 1000, 10, 300);
        grantStorage();
        MainActivity activity = launch();
        List<String> rows = rows(activity);
        assertEquals(2, rows.size());
        assertTrue(rows.contains("Movies|2 Video"));
        assertTrue(rows.contains("Internal Memory|1 Video"));
        assertEquals(View.GONE, activity.findViewById(R.id.images_loader).getVisibility());
    }

    @Test
    public void asksForPermissionsAndLoadsOnceGranted() throws Exception {
        video("Movies", "a.mp4", 1000, 10, 100);
        // With settings writing denied, launching asks for both permissions in this order and
        // shows no rows until they are granted.
        Fixtures.writeSettings(false);
        MainActivity activity = launch();
        String[] asked = shadowOf(activity).getLastRequestedPermission().requestedPermissions;
        assertEquals(Manifest.permission.WRITE_EXTERNAL_STORAGE, asked[0]);
        assertEquals(Manifest.permission.READ_PHONE_STATE, asked[1]);
        assertTrue(rows(activity).isEmpty());
        // Takes the activity that launch started, if any, off the queue, so the check at the end
        // sees the one the prompt starts.
        shadowOf(activity).getNextStartedActivity();

        grantStorage();
        // Once request code 1 comes back with both granted, the folder is listed and a prompt
        // appears whose positive button opens the write-settings screen.
        activity.onRequestPermissionsResult(1, asked, new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED});
        idle();
        assertEquals(List.of("Movies|1 Video"), rows(activity));
        AlertDialog prompt = (AlertDialog) ShadowDialog.getLatestDialog();
        prompt.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals(Settings.ACTION_MANAGE_WRITE_SETTINGS, shadowOf(activity).getNextStartedActivity().getAction());
    }

    @Test
    public void tappingAFolderOpensItsVideos() throws Exception {
        File a = video("Movies", "a.mp4", 1000, 10, 100);
        grantStorage();
        MainActivity activity = launch();
        row(activity, 0).performClick();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(VideoListActivity.class.getName(), intent.getComponent().getClassName());
        ArrayList<?> files = (ArrayList<?>) intent.getSerializableExtra("FilesList");
        // The stored path is compared with the canonical one, since the temporary folder's path
        // may pass through links.
        assertEquals(a.getCanonicalPath(), ((Video_Data) files.get(0)).path);
        // The folder position travels as the string "0", not an int, and the bucket id is that of
        // the folder's first video.
        assertEquals("0", intent.getStringExtra("group_pos"));
        assertEquals(((Video_Data) files.get(0)).bucket_id, intent.getStringExtra("bucket_id1"));
    }

    @Test
    public void selectsAndDeletesFolders() throws Exception {
        File a = video("Movies", "a.mp4", 1000, 10, 100);
        File b = video("Movies", "b.mp4", 1000, 10, 200);
        video("Clips", "c.mp4", 1000, 10, 300);
        grantStorage();
        MainActivity activity = launch();
        View allSelect = activity.findViewById(R.id.menu_allselect);

        // Select-all toggles: the first tap selects both folders and the title counts them, the
        // second clears them and brings back the app title.
        allSelect.performClick();
        assertEquals("2 selected", title(activity));
        allSelect.performClick();
        assertEquals(app.getString(R.string.app_name_new), title(activity));

        // The Movies row is found by its text, as row order is not fixed; a long click selects it
        // alone and brings up the bottom toolbar.
        int movies = rows(activity).indexOf("Movies|2 Video");
        row(activity, movies).performLongClick();
        assertEquals("1 selected", title(activity));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.toolbar_bottom).getVisibility());

        activity.findViewById(R.id.menu_delete).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        // The negative button cancels, so all three records are still there.
        assertEquals(3, storedVideos());

        activity.findViewById(R.id.menu_delete).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        // After the positive button both Movies files and their records are gone, only Clips is
        // listed and the selection has ended.
        assertEquals(1, storedVideos());
        assertFalse(a.exists() || b.exists());
        assertEquals(List.of("Clips|1 Video"), rows(activity));
        assertEquals(app.getString(R.string.app_name_new), title(activity));
    }

    @Test
    public void deletingAFileAlreadyGoneLeavesItsRowAndSaysSo() throws Exception {
        File a = video("Movies", "a.mp4", 1000, 10, 100);
        grantStorage();
        MainActivity activity = launch();
        // The file leaves the disk but its record stays, so the delete shows the toast "not exits
        // " with its trailing space and the record count stays at 1.
        a.delete();
        row(activity, 0).performLongClick();
        activity.findViewById(R.id.menu_delete).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals("not exits ", ShadowToast.getTextOfLatestToast());
        assertEquals(1, storedVideos());
    }

    @Test
    public void followsTheMediaStore() throws Exception {
        File a = video("Movies", "a.mp4", 1000, 10, 100);
        grantStorage();
        MainActivity activity = launch();
        // A video added after launch reaches the list once idle runs, with no reload asked for;
        // deleteFiles below updates the list the same way.
        video("Clips", "c.mp4", 1000, 10, 300);
        idle();
        assertEquals(2, rows(activity).size());
        activity.deleteFiles(a);
        idle();
        assertEquals(List.of("Clips|1 Video"), rows(activity));
    }

    @Test
    public void lastPlayStartsThePlayerWhereItStopped() throws Exception {
        video("Movies", "a.mp4", 1000, 10, 100);
        video("Movies", "b.mp4", 1000, 10, 200);
        // The last spot is stored as the strings "1" and "0"; the intent carries the position as
        // int 1 and the group as the string "0".
        preferences.saveSettings(app, "LAST_POSITON", "1");
        preferences.saveSettings(app, "LAST_GROUP_POSITON", "0");
        grantStorage();
        MainActivity activity = launch();
        activity.findViewById(R.id.lin_last_play).performClick();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(VideoPlayerActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("lastplay", intent.getStringExtra("type"));
        assertEquals(1, intent.getIntExtra("position", -1));
        assertEquals("0", intent.getStringExtra("group"));
    }

    @Test
    public void lastPlayWithNoFoldersSaysSo() {
        grantStorage();
        MainActivity activity = launch();
        // With no videos there is no folder group, so last play shows a toast and starts nothing.
        assertTrue(Constant.groups.isEmpty());
        activity.findViewById(R.id.lin_last_play).performClick();
        assertEquals("No any video available for playback", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void selectingARowTwiceClearsIt() throws Exception {
        video("Movies", "a.mp4", 1000, 10, 100);
        grantStorage();
        MainActivity activity = launch();
        // Toggling the same row twice on the static adapter ends with nothing selected and the
        // bottom toolbar hidden.
        MainActivity.albumListAdapter.toggleSelection(0);
        assertTrue(MainActivity.albumListAdapter.isMultiSelected());
        MainActivity.albumListAdapter.toggleSelection(0);
        assertFalse(MainActivity.albumListAdapter.isMultiSelected());
        assertEquals(View.GONE, activity.findViewById(R.id.toolbar_bottom).getVisibility());
    }
}
