/*
 * Robolectric tests for VideoPlayerActivity, run with host shadows for the equalizer and the
 * decoder. setUp stores 10, 20 and 30 s videos in one Movies folder, reads them back as the folder
 * list, and resets static flags. The activity keeps its player, surface, seek bars and layout
 * params in static fields that the tests read directly. play() and start() build the activity and
 * then create its surface before idling, so playback starts once the surface exists. The tests
 * cover time display, saving and resuming, moving through the list, errors, locking, control
 * hiding, orientation and scaling, the equalizer, and the brightness, volume, seek and pinch
 * gestures.
 */
package video_player.lpinc.com.videoplayer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static video_player.lpinc.com.videoplayer.Fixtures.idle;
import static video_player.lpinc.com.videoplayer.Fixtures.video;

import android.app.Application;
import android.content.Intent;
import android.content.ContentResolver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.ActivityInfo;
import android.media.AudioManager;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.Settings;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.Spinner;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.time.Duration;
import java.util.ArrayList;

import host.DeviceDecoder;
import host.DeviceEqualizer;
import host.DeviceSurface;
import video_player.lpinc.com.videoplayer.model.Video_Data;
import video_player.lpinc.com.videoplayer.service.GetFileList;
import video_player.lpinc.com.videoplayer.utils.Constant;
import video_player.lpinc.com.videoplayer.utils.ResizeSurfaceView;
import video_player.lpinc.com.videoplayer.utils.preferences;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = {DeviceEqualizer.class, DeviceDecoder.class})
public class VideoPlayerActivityTest {

    private final Application app = RuntimeEnvironment.getApplication();
    private ArrayList<Video_Data> folder;
    private ActivityController<VideoPlayerActivity> controller;

    @Before
    public void setUp() throws Exception {
        Fixtures.newMediaStore();
        video("Movies", "a.mp4", 10_000, 10, 300);
        video("Movies", "b.mp4", 20_000, 10, 200);
        video("Movies", "c.mp4", 30_000, 10, 100);
        // queryVideos with order 0 returns the stored videos; the first one's bucket_id selects
        // the Movies folder, and getVideoData builds the list handed to the player.
        folder = GetFileList.getVideoData(app, GetFileList.queryVideos(app, null, null, 0).get(0).bucket_id);
        // These are static, so they may still hold values an earlier test set; each test starts
        // with locking and search mode off.
        VideoPlayerActivity.isLockEnable = false;
        Constant.searchable = false;
    }

    /** Starts the folder at a position, as a tap on its row does, once the surface exists. */
    private VideoPlayerActivity play(int position) {
        Intent intent = new Intent(app, VideoPlayerActivity.class);
        intent.putExtra("position", position);
        // The position, group "0" and type "folder" match what VideoListActivity sends when a row
        // is tapped.
        intent.putExtra("group", "0");
        intent.putExtra("type", "folder");
        intent.putExtra("Data", folder);
        return start(intent);
    }

    private VideoPlayerActivity start(Intent intent) {
        controller = Robolectric.buildActivity(VideoPlayerActivity.class, intent).setup();
        // The surface can only be created after setup has built the views, and must exist before
        // idle runs the queued start of playback.
        DeviceSurface.create(VideoPlayerActivity.surfaceView);
        idle();
        return controller.get();
    }

    private static String text(VideoPlayerActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** Plays on for the given time, letting the player's once-a-second monitor run. */
    private static void playFor(long ms) throws InterruptedException {
        // idleFor moves the main looper's fake clock. The progress monitor runs on a scheduled
        // executor in real time, so the 1300 ms real sleep lets it tick at least once, and idle
        // then runs what it posted.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
        Thread.sleep(1300);
        idle();
    }

    @Test
    public void playsTheVideoAndFollowsItsTime() throws Exception {
        VideoPlayerActivity activity = play(0);
        assertEquals("a.mp4", text(activity, R.id.title));
        assertTrue(VideoPlayerActivity.mediaPlayer.isPlaying());
        playFor(3000);
        // After 3000 ms the current time reads "00:03"; the total is a.mp4's 10_000 ms, shown as
        // "00:10".
        assertEquals("00:03", text(activity, R.id.current));
        assertEquals("00:10", text(activity, R.id.total));
        assertNear(3000, VideoPlayerActivity.skProgress.getProgress());
        // The start control toggles between pause and play.
        activity.findViewById(R.id.start).performClick();
        assertFalse(VideoPlayerActivity.mediaPlayer.isPlaying());
        activity.findViewById(R.id.start).performClick();
        assertTrue(VideoPlayerActivity.mediaPlayer.isPlaying());
    }

    /** Playback moves on a few milliseconds with each frame the host draws. */
    private static void assertNear(int expectedMs, int actualMs) {
        // The accepted range runs from the expected time up to but not including expected + 200
        // ms.
        assertTrue(actualMs + " ms", actualMs >= expectedMs && actualMs < expectedMs + 200);
    }

    private static android.app.AlertDialog latestDialog() {
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    private static void press(android.app.AlertDialog dialog, int button) {
        dialog.getButton(button).performClick();
        idle();
    }

    @Test
    public void savesWhereItStoppedAndResumesThere() throws Exception {
        VideoPlayerActivity first = play(1);
        // The test plays 3 s into b.mp4 and then presses back. After pause, the stored values are
        // the title under both keys, the position as "1" and the group as "0".
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3000));
        first.onBackPressed();
        controller.pause();
        assertEquals("b.mp4", preferences.getSettings(app, "last_played_video"));
        assertEquals("b.mp4", preferences.getSettings(app, "Movies"));
        assertEquals("1", preferences.getSettings(app, "LAST_POSITON"));
        assertEquals("0", preferences.getSettings(app, "LAST_GROUP_POSITON"));

        // Opening the same video again shows a dialog titled with its name; the negative button
        // resumes near the saved 3000 ms.
        play(1);
        android.app.AlertDialog dialog = latestDialog();
        assertEquals("b.mp4", shadowOf(dialog).getTitle().toString());
        press(dialog, DialogInterface.BUTTON_NEGATIVE);
        assertNear(3000, VideoPlayerActivity.mediaPlayer.getCurrentPosition());
    }

    @Test
    public void startsOverOrClosesWhenResumeIsRefused() throws Exception {
        // These stored values make the player offer to resume a.mp4; the positive button instead
        // restarts it from 0 and plays.
        preferences.saveDuration(app, "duration0", 4000);
        preferences.saveDuration(app, "second0", 4);
        preferences.saveDuration(app, "total_second0", 10);
        play(0);
        press(latestDialog(), DialogInterface.BUTTON_POSITIVE);
        assertNear(0, VideoPlayerActivity.mediaPlayer.getCurrentPosition());
        assertTrue(VideoPlayerActivity.mediaPlayer.isPlaying());

        VideoPlayerActivity again = play(0);
        // Cancelling the dialog, rather than choosing a button, closes the player.
        latestDialog().cancel();
        idle();
        assertTrue(again.isFinishing());
    }

    @Test
    public void goesToTheNeighbouringVideos() {
        VideoPlayerActivity activity = play(1);
        // Next from b.mp4 reaches c.mp4; two previous presses go back to a.mp4, and playback
        // continues.
        activity.findViewById(R.id.next_layout).performClick();
        assertEquals("c.mp4", text(activity, R.id.title));
        activity.findViewById(R.id.previous_layout).performClick();
        activity.findViewById(R.id.previous_layout).performClick();
        assertEquals("a.mp4", text(activity, R.id.title));
        assertTrue(VideoPlayerActivity.mediaPlayer.isPlaying());
    }

    @Test
    public void playsTheChosenEntriesOfTheListInTheirOrder() {
        Intent intent = new Intent(app, VideoPlayerActivity.class);
        intent.putExtra("type", "file_selected");
        // "2:0" lists indexes into Data, so c.mp4 (index 2) plays first and next moves to a.mp4
        // (index 0).
        intent.putExtra("list", "2:0");
        intent.putExtra("Data", folder);
        VideoPlayerActivity activity = start(intent);
        assertEquals("c.mp4", text(activity, R.id.title));
        activity.findViewById(R.id.next_layout).performClick();
        assertEquals("a.mp4", text(activity, R.id.title));
    }

    @Test
    public void closingStopsTheProgressMonitor() {
        VideoPlayerActivity activity = play(0);
        controller.pause().stop().destroy();
        // Destroying the activity shuts down the executor that drives the once-a-second monitor.
        assertTrue(activity.myScheduledExecutorService.isShutdown());
    }

    @Test
    public void aSearchPickStaysAloneAndLaterListsMoveOn() {
        // With search mode on, the single picked video has no next, so next closes the player. The
        // flag is not reset before the second play, yet there next moves on to b.mp4.
        Constant.searchable = true;
        VideoPlayerActivity pick = play(0);
        pick.findViewById(R.id.next_layout).performClick();
        assertTrue(pick.isFinishing());
        controller.destroy();
        VideoPlayerActivity activity = play(0);
        activity.findViewById(R.id.next_layout).performClick();
        assertEquals("b.mp4", text(activity, R.id.title));
    }

    @Test
    public void closesPastEitherEndOfTheList() {
        VideoPlayerActivity first = play(0);
        // Previous on the first video and next on the last both close the player.
        first.findViewById(R.id.previous_layout).performClick();
        assertTrue(first.isFinishing());
        VideoPlayerActivity last = play(2);
        last.findViewById(R.id.next_layout).performClick();
        assertTrue(last.isFinishing());
    }

    @Test
    public void playsOnAfterEachVideoAndClosesAfterTheLast() {
        VideoPlayerActivity activity = play(1);
        // b.mp4 lasts 20 s, so 20 s of play moves on to c.mp4; 30 s more reaches the end of c.mp4,
        // the last video, and the player closes.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20_000));
        assertEquals("c.mp4", text(activity, R.id.title));
        assertFalse(activity.isFinishing());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(30_000));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void saysWhenAVideoCannotPlay() {
        Video_Data missing = new Video_Data();
        // The path does not exist, so next from c.mp4 at index 2 reaches it at index 3. A dialog
        // titled with its name says it can't play, and the positive button dismisses it.
        missing.path = "/nowhere/gone.mp4";
        missing.title = "gone.mp4";
        folder.add(missing);
        VideoPlayerActivity activity = play(2);
        activity.findViewById(R.id.next_layout).performClick();
        android.app.AlertDialog dialog = latestDialog();
        assertEquals("gone.mp4", shadowOf(dialog).getTitle().toString());
        assertEquals("This video can't play", shadowOf(dialog).getMessage().toString());
        press(dialog, DialogInterface.BUTTON_POSITIVE);
        assertFalse(dialog.isShowing());
    }

    private static void touch(View view, int action, float x, float y) {
        long now = SystemClock.uptimeMillis();
        // Down time and event time are the same instant; the event is recycled after dispatch
        // because obtain takes it from a shared pool.
        MotionEvent event = MotionEvent.obtain(now, now, action, x, y, 0);
        view.dispatchTouchEvent(event);
        event.recycle();
    }

    private static void tap(View view) {
        touch(view, MotionEvent.ACTION_DOWN, 100, 100);
        touch(view, MotionEvent.ACTION_UP, 100, 100);
        // The 400 ms idle lets delayed tap handling on the main looper run before the test checks
        // the views.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
    }

    @Test
    public void lockHidesTheControlsAndIgnoresTaps() {
        VideoPlayerActivity activity = play(0);
        View screen = activity.findViewById(R.id.main_layout);
        View controls = activity.findViewById(R.id.bottom_control);
        // Locking hides the controls and shows the unlock button; a tap while locked leaves them
        // hidden. Unlocking clears the static flag and shows the controls again.
        activity.findViewById(R.id.lock_view).performClick();
        assertEquals(View.INVISIBLE, controls.getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.ivunlock_view).getVisibility());
        tap(screen);
        assertEquals(View.INVISIBLE, controls.getVisibility());
        activity.findViewById(R.id.ivunlock_view).performClick();
        assertFalse(VideoPlayerActivity.isLockEnable);
        assertEquals(View.VISIBLE, controls.getVisibility());
    }

    @Test
    public void tapShowsOrHidesTheControlsWhichHideAgain() {
        VideoPlayerActivity activity = play(0);
        View controls = activity.findViewById(R.id.bottom_control);
        // The controls start visible. One tap hides them and the next shows them, after which 3000
        // ms of idle hides them again.
        assertEquals(View.VISIBLE, controls.getVisibility());
        tap(activity.findViewById(R.id.main_layout));
        assertEquals(View.INVISIBLE, controls.getVisibility());
        tap(activity.findViewById(R.id.main_layout));
        assertEquals(View.VISIBLE, controls.getVisibility());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3000));
        assertEquals(View.INVISIBLE, controls.getVisibility());
    }

    private static void assertSurface(int width, int height) {
        // Width and height are compared as one "WxH" string so a failure shows both numbers.
        assertEquals(width + "x" + height, VideoPlayerActivity.mRootParam.width + "x" + VideoPlayerActivity.mRootParam.height);
    }

    @Test
    @Config(qualifiers = "w400dp-h700dp-mdpi")
    public void fullScreenShowsTheOwnSizeThenFitsTheScreen() {
        // The screen is 400x700 px at mdpi, and the player first asks for landscape. The first
        // full-screen press asks for sensor portrait and lays the video out at its own 640x360.
        VideoPlayerActivity activity = play(0);
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, activity.getRequestedOrientation());
        View fullScreen = activity.findViewById(R.id.fullscreeen_layout);
        fullScreen.performClick();
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT, activity.getRequestedOrientation());
        assertSurface(640, 360);
        fullScreen.performClick();
        // The landscape screen is 700 px wide, so the fitted height is 700 × 360 / 640 = 393.75,
        // truncated to 393.
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE, activity.getRequestedOrientation());
        // Fitted to the landscape screen it turns to: 700x400.
        assertSurface(700, 393);
    }

    @Test
    public void fullScreenTurnsBothWaysForAStream() {
        String url = "http://example.org/live.mp4";
        // The shadow player needs media info for the URL, here 10 s long, to prepare it.
        // mRootParam is cleared so the stream does not start from layout params an earlier test
        // left.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(url), new ShadowMediaPlayer.MediaInfo(10_000, 0));
        VideoPlayerActivity.mRootParam = null;
        Intent intent = new Intent(app, VideoPlayerActivity.class);
        intent.putExtra("type", "URL");
        intent.putExtra("VURL", url);
        VideoPlayerActivity activity = start(intent);
        View fullScreen = activity.findViewById(R.id.fullscreeen_layout);
        fullScreen.performClick();
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT, activity.getRequestedOrientation());
        fullScreen.performClick();
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE, activity.getRequestedOrientation());
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp-mdpi")
    public void surfaceLayoutFallsBackToTheVideosOwnRatio() {
        play(0);
        // On a 360x640 px screen, VIDEO_LAYOUT_SCALE fits the width: 360 × 360 / 640 = 202.5,
        // truncated to 202.
        VideoPlayerActivity.surfaceView.setAspectRatio(ResizeSurfaceView.VIDEO_LAYOUT_SCALE);
        assertSurface(360, 202);
    }

    @Test
    public void aVideoTallerThanWideAsksForPortrait() throws Exception {
        // The extra sizes 1080 wide and 1920 tall make this video portrait; the query by display
        // name selects it alone, and the player asks for portrait.
        video("Lectures", "Lecture.mp4", 10_000, 10, 400, 1080, 1920);
        folder = GetFileList.queryVideos(app, "_display_name=?", new String[]{"Lecture.mp4"}, 0);
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, play(0).getRequestedOrientation());
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp-mdpi")
    public void scaleButtonCyclesItsFourModes() {
        VideoPlayerActivity activity = play(0);
        ImageView ratio = activity.findViewById(R.id.ratio);
        // Each press of scale_layout moves to the next mode and must set that mode's icon and
        // surface size. The fifth press returns to the first mode's scale icon and 640x360, so
        // four presses make one full cycle.
        int[] modes = {R.drawable.scale, R.drawable.original, R.drawable.zoom, R.drawable.strach, R.drawable.scale};
        int[][] sizes = {{640, 360}, {360, 202}, {3200, 1800}, {360, 270}, {640, 360}};
        for (int i = 0; i < modes.length; i++) {
            activity.findViewById(R.id.scale_layout).performClick();
            assertEquals(modes[i], shadowOf(ratio.getDrawable()).getCreatedFromResId());
            assertSurface(sizes[i][0], sizes[i][1]);
        }
    }

    /** The five equalizer bars, lowest band first. */
    private static final int[] BARS = {R.id.equilizer_Band1, R.id.equilizer_Band2, R.id.equilizer_Band3, R.id.equilizer_Band4, R.id.equilizer_Band5};

    @Test
    public void equalizerStartsFlatAndOn() {
        VideoPlayerActivity activity = play(0);
        for (int band = 0; band < BARS.length; band++) {
            // Bar progress equals band level + 1500, so 1500 on every bar means each band is at
            // level 0.
            assertEquals(1500, ((SeekBar) activity.findViewById(BARS[band])).getProgress());
            assertEquals(0, activity.equalizer.getBandLevel((short) band));
        }
        assertTrue(activity.equalizer.getEnabled());
    }

    @Test
    public void equalizerPresetsMoveTheBandsAndBarsSetThem() {
        VideoPlayerActivity activity = play(0);
        activity.findViewById(R.id.lin_equalizer).performClick();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.layout_equilizer).getVisibility());

        ((Spinner) activity.findViewById(R.id.spinnergo)).setSelection(2);
        idle();
        short[] dance = DeviceEqualizer.PRESET_LEVELS[2];
        for (int band = 0; band < BARS.length; band++) {
            assertEquals(dance[band] + 1500, ((SeekBar) activity.findViewById(BARS[band])).getProgress());
        }
        ((SeekBar) activity.findViewById(R.id.equilizer_Band3)).setProgress(2500);
        assertEquals(1000, activity.equalizer.getBandLevel((short) 2));
    }

    private static void swipe(View view, float x, float y, float toX, float toY) {
        touch(view, MotionEvent.ACTION_DOWN, x, y);
        touch(view, MotionEvent.ACTION_MOVE, toX, toY);
    }

    @Test
    public void swipeOnTheLeftChangesBrightnessOnceAllowed() throws Exception {
        VideoPlayerActivity activity = play(0);
        View screen = activity.findViewById(R.id.main_layout);
        ContentResolver resolver = app.getContentResolver();
        // Brightness starts at 100 so each change can be measured from a known value.
        Settings.System.putInt(resolver, Settings.System.SCREEN_BRIGHTNESS, 100);
        // A quarter of the width is inside the left half, where vertical drags change brightness.
        float left = activity.width / 4;

        // Without permission to write settings, the swipe and release show a dialog and leave
        // brightness at 100.
        Fixtures.writeSettings(false);
        swipe(screen, left, 300, left + 1, 200);
        touch(screen, MotionEvent.ACTION_UP, left + 1, 200);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertEquals(100, Settings.System.getInt(resolver, Settings.System.SCREEN_BRIGHTNESS));

        Fixtures.writeSettings(true);
        // With permission, a 100 px upward drag raises brightness to 110; dragging back down to
        // the start height returns it to 100, and release hides the indicator.
        swipe(screen, left, 300, left + 1, 200);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.brightness).getVisibility());
        assertEquals(110, Settings.System.getInt(resolver, Settings.System.SCREEN_BRIGHTNESS));
        touch(screen, MotionEvent.ACTION_MOVE, left + 2, 300);
        assertEquals(100, Settings.System.getInt(resolver, Settings.System.SCREEN_BRIGHTNESS));
        touch(screen, MotionEvent.ACTION_UP, left + 2, 300);
        assertEquals(View.GONE, activity.findViewById(R.id.brightness).getVisibility());
    }

    @Test
    public void swipeOnTheRightChangesTheVolumeByItsShareOfTheScreen() {
        VideoPlayerActivity activity = play(0);
        View screen = activity.findViewById(R.id.main_layout);
        AudioManager audio = (AudioManager) app.getSystemService(Context.AUDIO_SERVICE);
        int max = audio.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        audio.setStreamVolume(AudioManager.STREAM_MUSIC, 0, 0);
        // Three quarters of the width is inside the right half, where vertical drags change the
        // volume.
        float right = activity.width * 3 / 4;
        // A drag over a third of the screen's height spans the whole range.
        float third = activity.height / 3;
        // Starting at two thirds of the height and moving up by half a third sets the volume to
        // max / 2. Moving on up to y = 0 covers more than a third and stops at max.
        swipe(screen, right, third * 2, right + 1, third * 2 - third / 2);
        assertEquals(max / 2, audio.getStreamVolume(AudioManager.STREAM_MUSIC));
        assertEquals(max / 2, VideoPlayerActivity.seekbar_vol.getProgress());
        touch(screen, MotionEvent.ACTION_MOVE, right + 2, 0);
        assertEquals(max, audio.getStreamVolume(AudioManager.STREAM_MUSIC));
    }

    @Test
    public void horizontalSwipeSeeksAndShowsTheTarget() {
        VideoPlayerActivity activity = play(0);
        View screen = activity.findViewById(R.id.main_layout);
        // 50 ms for each pixel dragged.
        swipe(screen, 100, 200, 140, 201);
        idle();
        assertNear(2000, VideoPlayerActivity.mediaPlayer.getCurrentPosition());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.forward_text).getVisibility());
        assertEquals("00:02", text(activity, R.id.forward_text));
        touch(screen, MotionEvent.ACTION_MOVE, 120, 202);
        idle();
        assertNear(1000, VideoPlayerActivity.mediaPlayer.getCurrentPosition());
        touch(screen, MotionEvent.ACTION_UP, 120, 202);
        assertEquals(View.GONE, activity.findViewById(R.id.forward_text).getVisibility());
    }

    // Builds a two-finger event with both fingers at y = 300 and the given x values; the shared
    // downTime makes the events part of one gesture.
    private static MotionEvent pinch(long downTime, int action, float left, float right) {
        MotionEvent.PointerProperties[] properties = new MotionEvent.PointerProperties[2];
        MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[2];
        float[] xs = {left, right};
        for (int i = 0; i < 2; i++) {
            properties[i] = new MotionEvent.PointerProperties();
            properties[i].id = i;
            properties[i].toolType = MotionEvent.TOOL_TYPE_FINGER;
            coords[i] = new MotionEvent.PointerCoords();
            coords[i].x = xs[i];
            coords[i].y = 300;
            coords[i].pressure = 1;
            coords[i].size = 1;
        }
        return MotionEvent.obtain(downTime, SystemClock.uptimeMillis(), action, 2, properties, coords, 0, 0, 1, 1, 0, 0, 0, 0);
    }

    @Test
    public void pinchResizesTheVideoAndShowsTheZoom() {
        VideoPlayerActivity activity = play(0);
        // Layout gives the surface a real width to compare the pinch result against.
        Fixtures.layout(activity.getWindow().getDecorView());
        View screen = activity.findViewById(R.id.main_layout);
        int before = VideoPlayerActivity.surfaceView.getWidth();
        long down = SystemClock.uptimeMillis();
        touch(screen, MotionEvent.ACTION_DOWN, 100, 300);
        // The second finger goes down as pointer index 1 in the action bits. The fingers are then
        // spread from 200 px apart to 400 and 500, which must widen the surface and show a zoom
        // percentage.
        screen.dispatchTouchEvent(pinch(down, MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), 100, 300));
        screen.dispatchTouchEvent(pinch(down, MotionEvent.ACTION_MOVE, 0, 400));
        screen.dispatchTouchEvent(pinch(down, MotionEvent.ACTION_MOVE, 0, 500));
        assertTrue(VideoPlayerActivity.mRootParam.width > before);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.zoom_percentage).getVisibility());
        assertTrue(text(activity, R.id.zoom_percentage).endsWith("%"));
    }
}
