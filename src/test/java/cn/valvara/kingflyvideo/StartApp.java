/*
 * Starts a VideoServer on the given folder, builds MainActivity and waits for the welcome layout
 * to be hidden, then prints the server and app versions, the header title and each camera row.
 * Each wait round idles the looper and also advances its clock by a second, so both the network
 * replies and the welcome timer get to run. Stopping the server in finally frees its ports even
 * when a step fails.
 */
package cn.valvara.kingflyvideo;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import java.io.File;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import videoserver.VideoServer;

/**
 * The start example (mvn test -Dtest=StartApp): starts the stand-in video server on
 * stubs/server/root, launches MainActivity under Robolectric, idles past the welcome screen and
 * prints what the main screen shows.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {
    @Test
    public void start() throws Exception {
        VideoServer server = new VideoServer(new File("stubs/server/root"));
        server.start();
        try {
            MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
            Wait.until(() -> {
                // Wait.until only idles without moving the clock, so this advance is what lets the
                // three-second welcome timer expire.
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
                return activity.welcomeLayout.getVisibility() == View.GONE;
            });
            System.out.println("Server version: " + AppState.getStatus() + " (app " + AppState.version + ")");
            System.out.println("Title: " + ((TextView) activity.findViewById(R.id.header_title)).getText());
            ListView cameras = (ListView) activity.findViewById(R.id.kfmlist);
            System.out.println("Camera rows: " + cameras.getAdapter().getCount());
            // cameraItems holds the DeviceInfo objects behind the list rows, in the order the
            // adapter counts them.
            for (Object item : activity.cameraItems) {
                DeviceInfo camera = (DeviceInfo) item;
                System.out.println("  " + camera.getName() + "  " + camera.getCode());
            }
        } finally {
            server.stop();
        }
    }
}
