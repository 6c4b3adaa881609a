/*
 * Stand-in for the device's display: Robolectric never creates a SurfaceView's surface by itself,
 * so the host creates it, as the device does once the view is on screen.
 */
package host;

import static org.robolectric.Shadows.shadowOf;

import android.view.SurfaceHolder;
import android.view.SurfaceView;

import java.util.LinkedHashSet;

public class DeviceSurface {

    public static void create(SurfaceView view) {
        SurfaceHolder holder = view.getHolder();
        // A device's holder keeps each callback once, however often it was added.
        for (SurfaceHolder.Callback callback : new LinkedHashSet<>(shadowOf(view).getFakeSurfaceHolder().getCallbacks())) {
            callback.surfaceCreated(holder);
        }
    }
}
