package video_player.lpinc.com.videoplayer.utils;

import android.content.Context;

import java.util.Locale;

/**
 * @brief Helpers shared by the adapters and the player.
 */
public class Utils {

    public Utils(Context context) {
    }

    /**
     * Milliseconds as "mm:ss", or "h:mm:ss" from one hour up: 65,000 gives "01:05".
     */
    public static String stringForTime(int timeMs) {
        int totalSeconds = timeMs / 1000;
        int seconds = totalSeconds % 60;
        int minutes = (totalSeconds / 60) % 60;
        int hours = totalSeconds / 3600;
        if (hours > 0) {
            return String.format(Locale.getDefault(), "%d:%02d:%02d", hours, minutes, seconds);
        }
        return String.format(Locale.getDefault(), "%02d:%02d", minutes, seconds);
    }
}
