package video_player.lpinc.com.videoplayer.utils;

import android.content.Context;
import android.util.DisplayMetrics;
import android.util.Pair;

/**
 * @brief The screen's size in pixels.
 */
public class ScreenResolution {

    /**
     * (width, height) of the screen in its current orientation.
     */
    public static Pair<Integer, Integer> getResolution(Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        return new Pair<>(metrics.widthPixels, metrics.heightPixels);
    }
}
