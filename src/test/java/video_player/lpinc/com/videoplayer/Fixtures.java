package video_player.lpinc.com.videoplayer;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AppOpsManager;
import android.app.Application;
import android.content.Context;
import android.os.Process;
import android.os.Looper;
import android.view.View;

import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.file.Files;

import host.MediaStoreProvider;

/** Test videos in a temporary folder, added to the media-store stand-in. */
class Fixtures {

    static File root;

    static void newMediaStore() throws IOException {
        root = Files.createTempDirectory("videos").toFile();
        MediaStoreProvider.install();
    }

    /** A video file of the given size in bytes, modified at the given second, in the media store. */
    static File video(String folder, String name, int durationMs, int bytes, long modifiedSecond) throws IOException {
        return video(folder, name, durationMs, bytes, modifiedSecond, 640, 360);
    }

    static File video(String folder, String name, int durationMs, int bytes, long modifiedSecond, int width, int height) throws IOException {
        File dir = new File(root, folder);
        dir.mkdirs();
        File file = new File(dir, name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(new byte[bytes]);
        }
        file.setLastModified(modifiedSecond * 1000);
        MediaStoreProvider.addVideo(RuntimeEnvironment.getApplication().getContentResolver(), file, durationMs, width, height);
        return file;
    }

    static void grantStorage() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_PHONE_STATE);
    }

    /** Whether the user has let the app write system settings. */
    static void writeSettings(boolean allowed) {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf((AppOpsManager) app.getSystemService(Context.APP_OPS_SERVICE)).setMode(AppOpsManager.OP_WRITE_SETTINGS,
                Process.myUid(), app.getPackageName(), allowed ? AppOpsManager.MODE_ALLOWED : AppOpsManager.MODE_ERRORED);
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Lays a view out on a 480 x 800 screen, so that lists bind their rows. */
    static void layout(View view) {
        view.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 480, 800);
    }
}
