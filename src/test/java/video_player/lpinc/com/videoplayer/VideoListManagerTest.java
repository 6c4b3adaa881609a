/*
 * Checks that VideoListManagerImpl queries the media store when a listener registers and passes a
 * VideoListInfo to it. The info holds all videos plus a folder map keyed by canonical path. The
 * manager re-sorts and reports again on request, and sends nothing more once the listener is
 * unregistered.
 */
package video_player.lpinc.com.videoplayer;

import static org.junit.Assert.assertEquals;
import static video_player.lpinc.com.videoplayer.Fixtures.idle;
import static video_player.lpinc.com.videoplayer.Fixtures.video;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import video_player.lpinc.com.videoplayer.model.VideoListInfo;
import video_player.lpinc.com.videoplayer.model.VideoListManagerImpl;
import video_player.lpinc.com.videoplayer.model.Video_Data;

@RunWith(RobolectricTestRunner.class)
public class VideoListManagerTest {

    private static List<String> titles(List<Video_Data> videos) {
        List<String> titles = new ArrayList<>();
        for (Video_Data video : videos) {
            titles.add(video.title);
        }
        return titles;
    }

    @Test
    public void groupsBySortedFolderAndFollowsUntilUnregistered() throws Exception {
        Fixtures.newMediaStore();
        video("Movies", "b.mp4", 1000, 10, 100);
        // With DATE_DESC the expected order a, c, b follows the last argument from high to low:
        // 300, 200, 100.
        video("Clips", "a.mp4", 1000, 10, 300);
        video("Movies", "c.mp4", 1000, 10, 200);
        List<VideoListInfo> updates = new ArrayList<>();
        VideoListManagerImpl manager = new VideoListManagerImpl(RuntimeEnvironment.getApplication(), MainActivity.DATE_DESC);
        manager.registerListener(updates::add);
        // Idling runs the query and delivers the first update to the list.
        idle();

        VideoListInfo info = updates.get(0);
        assertEquals(List.of("a.mp4", "c.mp4", "b.mp4"), titles(info.getVideoListBackUp()));
        String root = Fixtures.root.getCanonicalPath();
        // The folder keys are canonical paths and come out sorted, Clips before Movies, though a
        // Movies video was added first. Each folder's list keeps the DATE_DESC order.
        assertEquals(List.of(root + "/Clips", root + "/Movies"), new ArrayList<>(info.getFolderListHashMapBackUp().keySet()));
        assertEquals(List.of("c.mp4", "b.mp4"), titles(info.getFolderListHashMapBackUp().get(root + "/Movies")));
        // The plain videos list is still empty at this point; only the backup lists are filled.
        assertEquals(0, info.getVideosList().size());

        // Re-sorting by NAME_ASC delivers a second update with a, b, c.
        manager.getVideosWithNewSorting(MainActivity.NAME_ASC);
        idle();
        assertEquals(List.of("a.mp4", "b.mp4", "c.mp4"), titles(updates.get(1).getVideoListBackUp()));

        // After unregistering, a new video in the media store produces no third update.
        manager.unRegisterListener();
        video("Clips", "d.mp4", 1000, 10, 400);
        idle();
        assertEquals(2, updates.size());
    }
}
