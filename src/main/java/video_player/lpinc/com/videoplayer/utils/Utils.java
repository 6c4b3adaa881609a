package video_player.lpinc.com.videoplayer.utils;

import android.content.Context;

import video_player.lpinc.com.videoplayer.VideoPlayerActivity;

/**
 * @brief Helpers shared by the adapters and the player.
 */
public class Utils {

    public Utils(Context context) {
    }

    /**
     * Milliseconds as "mm:ss", or "h:mm:ss" from one hour up: 65,000 gives "01:05". The player's
     * getDuration already formats time this way.
     */
    public static String stringForTime(int timeMs) {
        return VideoPlayerActivity.getDuration(timeMs);
    }
}
