/*
 * Stand-in for the device's video decoder behind android.media.MediaPlayer: Robolectric's own
 * shadow answers a picture size of 0x0 and never reports one. Once a video is prepared, this one
 * answers the width and height that the media store holds for its path, as a decoder reads them
 * from the file, and calls the player's OnVideoSizeChangedListener with them, as a device does.
 * Register it with @Config(shadows = DeviceDecoder.class).
 */
package host;

import android.database.Cursor;
import android.media.MediaPlayer;
import android.provider.MediaStore.Video.Media;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.io.IOException;

@Implements(MediaPlayer.class)
public class DeviceDecoder extends ShadowMediaPlayer {

    private String path;
    private int width;
    private int height;
    private MediaPlayer.OnVideoSizeChangedListener sizeListener;

    @Override
    @Implementation
    protected void setDataSource(String path) throws IOException {
        super.setDataSource(path);
        this.path = path;
    }

    @Implementation
    protected void setOnVideoSizeChangedListener(MediaPlayer.OnVideoSizeChangedListener listener) {
        sizeListener = listener;
    }

    /** Prepares the video, reads its picture size and reports it, 0x0 for a path the store lacks. */
    @Override
    @Implementation
    protected void prepare() {
        super.prepare();
        width = 0;
        height = 0;
        try (Cursor cursor = RuntimeEnvironment.getApplication().getContentResolver().query(Media.EXTERNAL_CONTENT_URI,
                new String[]{Media.WIDTH, Media.HEIGHT}, Media.DATA + "=?", new String[]{path}, null)) {
            if (cursor.moveToFirst()) {
                width = cursor.getInt(0);
                height = cursor.getInt(1);
            }
        }
        postEvent((player, shadow) -> {
            if (sizeListener != null) {
                sizeListener.onVideoSizeChanged(player, width, height);
            }
        });
    }

    @Override
    @Implementation
    protected int getVideoWidth() {
        return width;
    }

    @Override
    @Implementation
    protected int getVideoHeight() {
        return height;
    }
}
