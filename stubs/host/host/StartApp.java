/*
 * The start command: Robolectric is the host, and this is its launcher (run with
 * mvn -B test -Dtest=StartApp -Dvideos=FOLDER). It fills the media-store stand-in with the video
 * files under FOLDER, starts the app-list server stand-in and points the app's setting at it, grants
 * the storage and phone-state permissions at the app's prompt as a user would, launches the real
 * MainActivity, prints each folder row as the screen shows it, and writes a PNG of the screen.
 */
package host;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.Locale;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import video_player.lpinc.com.videoplayer.MainActivity;
import video_player.lpinc.com.videoplayer.R;
import video_player.lpinc.com.videoplayer.api.ServiceBuilder;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    private static final String[] VIDEO_ENDINGS = {".mp4", ".m4v", ".mov", ".3gp", ".mkv", ".webm", ".avi"};

    private static boolean isVideo(Path path) {
        String name = path.getFileName().toString().toLowerCase(Locale.ROOT);
        return Stream.of(VIDEO_ENDINGS).anyMatch(name::endsWith) && Files.isRegularFile(path);
    }

    @Test
    public void start() throws Exception {
        File folder = new File(System.getProperty("videos", "."));
        MediaStoreProvider.install();
        List<Path> videos;
        try (Stream<Path> files = Files.walk(folder.toPath())) {
            videos = files.filter(StartApp::isVideo).sorted().collect(Collectors.toList());
        }
        for (Path video : videos) {
            Mp4Header header = Mp4Header.read(video.toFile());
            MediaStoreProvider.addVideo(RuntimeEnvironment.getApplication().getContentResolver(),
                    video.toFile(), header.durationMs, header.width, header.height);
        }

        AppListServer server = AppListServer.start(0);
        System.setProperty(ServiceBuilder.URL_SETTING, server.url());
        try {
            MainActivity activity = Robolectric.setupActivity(MainActivity.class);
            String[] asked = shadowOf(activity).getLastRequestedPermission().requestedPermissions;
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                    Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_PHONE_STATE);
            // Unlike Android, which calls back with the request code the app used and one result
            // per requested permission, this always passes request code 1 and exactly two
            // PERMISSION_GRANTED results, whatever was asked for.
            activity.onRequestPermissionsResult(1, asked, new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED});
            shadowOf(Looper.getMainLooper()).idle();
            printRows(activity, folder);
            screenshot(activity.getWindow().getDecorView());
        } finally {
            server.stop();
        }
    }

    private static void printRows(MainActivity activity, File folder) {
        RecyclerView list = activity.findViewById(R.id.album_recyclerview);
        if (list.getAdapter() == null || list.getAdapter().getItemCount() == 0) {
            System.out.println("No videos in " + folder.getAbsolutePath() + ": the folder list is empty.");
            return;
        }
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            System.out.println(((TextView) row.findViewById(R.id.folder_name)).getText() + "  "
                    + ((TextView) row.findViewById(R.id.no_video)).getText());
        }
    }

    private static void screenshot(View screen) throws IOException {
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));
        File png = new File(System.getProperty("screenshot", "target/start-screen.png")).getAbsoluteFile();
        try (OutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screen: " + png);
    }
}
