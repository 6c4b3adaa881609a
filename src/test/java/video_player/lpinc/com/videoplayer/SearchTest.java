/*
 * Robolectric tests for MainActivity's search box. setUp fills a fresh media store with three
 * videos in two folders, grants storage and launches the activity. The helpers change the box's
 * text and then wait until the Search_Adapter swaps in a new allFileDatas list, which shows that
 * the asynchronous filter has published its result. The tests cover opening and closing the box
 * along with the keyboard, the clear control, case-insensitive substring matches, suggestions
 * after the media store changes, duplicate detection by path, and playing a picked suggestion.
 */
package video_player.lpinc.com.videoplayer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static video_player.lpinc.com.videoplayer.Fixtures.idle;
import static video_player.lpinc.com.videoplayer.Fixtures.video;

import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;
import android.support.v7.widget.Toolbar;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import video_player.lpinc.com.videoplayer.model.Video_Data;
import video_player.lpinc.com.videoplayer.utils.Search_Adapter;

@RunWith(RobolectricTestRunner.class)
public class SearchTest {

    private MainActivity activity;

    @Before
    public void setUp() throws Exception {
        Fixtures.newMediaStore();
        video("Movies", "Holiday Clip.mp4", 1000, 10, 300);
        video("Clips", "birthday clip.mp4", 1000, 10, 200);
        video("Clips", "Concert.mp4", 1000, 10, 100);
        // Storage is granted after the videos exist and before launch, so the activity can read
        // all three when it starts.
        Fixtures.grantStorage();
        activity = Robolectric.setupActivity(MainActivity.class);
        idle();
    }

    /** Types into the search box and returns the titles suggested once the filter has run. */
    private List<String> type(String text) throws InterruptedException {
        // The change is wrapped in a Runnable so suggestions can capture the adapter's current
        // list before the text changes.
        return suggestions(() -> activity.searchBox.setText(text));
    }

    private List<String> suggestions(Runnable typing) throws InterruptedException {
        Search_Adapter adapter = (Search_Adapter) activity.searchBox.getAdapter();
        // The loop compares list identity with ==, because a finished filter installs a new list
        // object. It polls up to 200 × 10 ms = 2 s and idles each time so the main-thread publish
        // can run. After a timeout it returns the old list.
        List<Video_Data> before = adapter.allFileDatas;
        typing.run();
        for (int i = 0; i < 200 && adapter.allFileDatas == before; i++) {
            Thread.sleep(10);
            idle();
        }
        List<String> titles = new ArrayList<>();
        for (Video_Data video : adapter.allFileDatas) {
            titles.add(video.title);
        }
        return titles;
    }

    private void openSearch() {
        // The search icon in the toolbar opens the box; the title text hides and the soft keyboard
        // shows.
        activity.iv_SearchView.performClick();
    }

    @Test
    public void searchIconOpensTheBoxAndBackClosesIt() {
        openSearch();
        assertEquals(View.GONE, activity.tvTital.getVisibility());
        assertEquals(View.VISIBLE, activity.searchBox.getVisibility());
        InputMethodManager keyboard = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        assertTrue(shadowOf(keyboard).isSoftInputVisible());

        Toolbar toolbar = activity.findViewById(R.id.toolbar);
        // The toolbar's navigation control is its ImageButton child, so clicking each ImageButton
        // acts as the up arrow, which closes the search and hides the keyboard.
        for (int i = 0; i < toolbar.getChildCount(); i++) {
            if (toolbar.getChildAt(i) instanceof android.widget.ImageButton) {
                toolbar.getChildAt(i).performClick();
            }
        }
        assertEquals(View.VISIBLE, activity.tvTital.getVisibility());
        assertEquals(View.GONE, activity.searchBox.getVisibility());
        assertFalse(shadowOf(keyboard).isSoftInputVisible());

        openSearch();
        // A long press on the box closes the search as well.
        activity.searchBox.performLongClick();
        assertEquals(View.VISIBLE, activity.tvTital.getVisibility());
        assertEquals(View.GONE, activity.searchBox.getVisibility());
    }

    @Test
    public void clearControlEmptiesTheText() {
        openSearch();
        activity.searchBox.setText("clip");
        // Layout gives the box a real width; without it getWidth() is 0 and the touch at width - 4
        // would miss the clear control at the right edge.
        Fixtures.layout(activity.getWindow().getDecorView());
        long now = SystemClock.uptimeMillis();
        // Only an ACTION_UP is sent, near the right edge and 10 px down, and the test expects that
        // alone to empty the text.
        activity.searchBox.onTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, activity.searchBox.getWidth() - 4, 10, 0));
        assertEquals("", activity.searchBox.getText().toString());
    }

    @Test
    public void suggestsTheTitlesThatContainTheTextWhateverItsCase() throws Exception {
        openSearch();
        // "CLIP" matches both "Clip" and "clip", so case is ignored. "trailer" matches nothing,
        // and "cert" matches inside "Concert".
        assertEquals(List.of("Holiday Clip.mp4", "birthday clip.mp4"), type("CLIP"));
        assertEquals(List.of(), type("trailer"));
        assertEquals(List.of("Concert.mp4"), type("cert"));
        Search_Adapter adapter = (Search_Adapter) activity.searchBox.getAdapter();
        // The empty constraint is passed straight to the filter and returns all three videos.
        assertEquals(3, suggestions(() -> adapter.getFilter().filter("")).size());
    }

    @Test
    public void suggestsEachVideoOnceAfterTheMediaStoreChanges() throws Exception {
        // This video is added after the activity has started; idle lets the activity see the
        // change, and each matching title must then appear exactly once.
        video("Clips", "Other clip.mp4", 1000, 10, 50);
        idle();
        openSearch();
        assertEquals(List.of("Holiday Clip.mp4", "birthday clip.mp4", "Other clip.mp4"), type("clip"));
    }

    @Test
    public void aVideoListedTwiceIsFoundOnceByItsPath() {
        List<Video_Data> videos = new ArrayList<>();
        for (String path : new String[]{"/a.mp4", "/b.mp4", "/a.mp4"}) {
            Video_Data video = new Video_Data();
            video.path = path;
            videos.add(video);
        }
        // "/a.mp4" appears at indexes 0 and 2; findDuplicates must return it once, matching the
        // first entry.
        assertEquals(List.of(videos.get(0)), new ArrayList<>(MainActivity.findDuplicates(videos)));
    }

    @Test
    public void pickingASuggestionPlaysItAndClosesTheSearch() throws Exception {
        openSearch();
        type("birth");
        // The listener is called directly for position 0, the only suggestion for "birth", so the
        // views can be null.
        activity.searchBox.getOnItemClickListener().onItemClick(null, null, 0, 0);
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(VideoPlayerActivity.class.getName(), intent.getComponent().getClassName());
        // The player gets type "file" and, under "data", a list holding just the picked video; the
        // search box then closes.
        assertEquals("file", intent.getStringExtra("type"));
        ArrayList<?> data = (ArrayList<?>) intent.getSerializableExtra("data");
        assertEquals(1, data.size());
        assertEquals("birthday clip.mp4", ((Video_Data) data.get(0)).title);
        assertEquals(View.GONE, activity.searchBox.getVisibility());
        assertEquals(View.VISIBLE, activity.tvTital.getVisibility());
    }
}
