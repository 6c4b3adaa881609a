/*
 * Robolectric tests for the list of other apps that MainActivity fetches and shows on back. Each
 * test starts a local app-list server and points ServiceBuilder at it through a system property.
 * It then stores a back-press count in the default shared preferences and launches the activity.
 * The stored count decides whether a back press opens the apps dialog or closes the activity, and
 * a stopped server shows what happens when the list never arrives.
 */
package video_player.lpinc.com.videoplayer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static video_player.lpinc.com.videoplayer.Fixtures.idle;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.preference.PreferenceManager;
import android.widget.ListView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

import host.AppListServer;
import video_player.lpinc.com.videoplayer.api.App;
import video_player.lpinc.com.videoplayer.api.ServiceBuilder;

@RunWith(RobolectricTestRunner.class)
public class OtherAppsTest {

    private AppListServer server;

    @Before
    public void setUp() throws Exception {
        Fixtures.newMediaStore();
        Fixtures.grantStorage();
        // Port 0 lets the server take any free port, and url() then reports the address the app
        // must call.
        server = AppListServer.start(0);
        // The property is set before any activity starts so the activity's request reaches this
        // local server; tearDown clears it so no later test inherits the address.
        System.setProperty(ServiceBuilder.URL_SETTING, server.url());
    }

    @After
    public void tearDown() {
        // The server-down test has already stopped it, so stop runs twice in that test.
        server.stop();
        System.clearProperty(ServiceBuilder.URL_SETTING);
    }

    /** Starts the app after this many earlier back presses and waits for the server's answer. */
    private MainActivity launch(int backPresses) throws InterruptedException {
        // commit() writes synchronously, so the count is stored before the activity is built and
        // reads it.
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication())
                .edit().putInt(MainActivity.SHOW_OTHER_APP, backPresses).commit();
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        // The answer arrives on another thread, so after idling the loop polls appList for up to
        // 250 × 20 ms = 5 s. It returns even if the list stays empty, as it does when the server
        // is down.
        idle();
        for (int i = 0; i < 250 && activity.appList.isEmpty(); i++) {
            Thread.sleep(20);
        }
        return activity;
    }

    @Test
    public void asksTheServerForTheOtherApps() throws Exception {
        MainActivity activity = launch(0);
        List<String> names = new ArrayList<>();
        for (App app : activity.appList) {
            names.add(app.getName());
        }
        // The names come back in the order the server lists them.
        assertEquals(List.of("Music Player", "Video Cutter"), names);
    }

    @Test
    public void everySecondBackShowsTheAppsAndStays() throws Exception {
        MainActivity activity = launch(1);
        // With a stored count of 1, this first back press keeps the activity and shows a dialog
        // whose list holds the two apps from the server.
        activity.onBackPressed();
        assertFalse(activity.isFinishing());
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals(2, ((ListView) dialog.findViewById(R.id.custom_list)).getAdapter().getCount());

        // The next back press, with the count now past 1, closes the activity.
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void tappingAnAppOpensItsStorePage() throws Exception {
        MainActivity activity = launch(1);
        activity.onBackPressed();
        ListView list = ShadowDialog.getLatestDialog().findViewById(R.id.custom_list);
        // Position 1 is the second app, Video Cutter; clicking its row must start an ACTION_VIEW
        // intent on the market URI carrying that app's package id.
        list.getAdapter().getView(1, null, list).performClick();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals(Uri.parse("market://details?id=com.example.videocutter"), intent.getData());
    }

    @Test
    public void backClosesTheAppWhenTheServerIsDown() throws Exception {
        // The server is stopped before launch, so appList stays empty and launch waits out its
        // full 5 s.
        server.stop();
        MainActivity activity = launch(1);
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
        // The count still moves from 1 to 2 even though no dialog could be shown.
        assertEquals(2, PreferenceManager.getDefaultSharedPreferences(activity).getInt(MainActivity.SHOW_OTHER_APP, 0));
    }
}
