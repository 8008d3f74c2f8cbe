/*
 * Runs MainActivity and KFVideo under Robolectric against a VideoServer that serves a temporary
 * folder. startServer writes a version file, two JPEG frames and one MP3 clip for camera
 * 0000000001 before starting the server, and tests may add or rewrite files afterwards. The app
 * posts its results from its own threads to the main looper, so tests poll with Wait.until, which
 * idles that looper between checks. After each test, stop ends KFVideo's loop through its running
 * flag, clears the media player listener and stops the server.
 */
package cn.valvara.kingflyvideo;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.List;
import java.util.Random;
import java.util.concurrent.CopyOnWriteArrayList;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

import videoserver.VideoServer;

/** Start-up, the update and server cameras, against the stand-in video server. */
@RunWith(RobolectricTestRunner.class)
public class ServerJobsTest {
    /**
     * JUnit makes a new folder for each test and deletes it afterwards, so files written in one
     * test never reach another.
     */
    @Rule
    public TemporaryFolder serverRoot = new TemporaryFolder();
    private VideoServer server;
    private ActivityController<KFVideo> videoController;
    private KFVideo video;
    /**
     * Compared later with the file KFVideo writes to disk when sound is on.
     */
    private final byte[] clip = "ID3 a short clip".getBytes();

    @Before
    public void startServer() throws Exception {
        // The startup test expects this version to bring up no update dialog.
        write("version", "1.001".getBytes());
        // Frames and clips live in a folder named by the camera code; the server sorts them by
        // name and cycles through them.
        write("0000000001/1.jpg", jpeg(Color.RED));
        write("0000000001/2.jpg", jpeg(Color.BLUE));
        write("0000000001/1.mp3", clip);
        // The server reads its root on every request, which is why tests can still rewrite the
        // version file after this.
        server = new VideoServer(serverRoot.getRoot());
        server.start();
        // Clears the status an earlier test left in AppState, since the startup tests wait for it
        // to become non-null.
        AppState.setStatus(null);
        // The same address that the server's lookup replies with, so KFVideo can poll without a
        // lookup first.
        ServerApi.setServerUrl("http://web.videoserver.example:12250/jxyvideodealB.asp");
        // the host's part: media info for the clips that KFVideo plays
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(100, 0));
    }

    @After
    public void stop() {
        if (video != null) {
            // KFVideo's workers loop while running is true; clearing it lets them end even when
            // the activity was never destroyed.
            video.running = false;
        }
        // Removes the listener set by the sound test so it collects no players in later tests.
        ShadowMediaPlayer.setCreateListener(null);
        // Frees the server's ports for the next test, which starts a new one.
        server.stop();
    }

    private File write(String path, byte[] data) throws Exception {
        File file = new File(serverRoot.getRoot(), path);
        // Paths may include a camera-code folder, so parent folders are created first.
        file.getParentFile().mkdirs();
        Files.write(file.toPath(), data);
        return file;
    }

    private static byte[] jpeg(int color) {
        // Tests check for the width 64 to know that one of these frames was decoded and shown.
        Bitmap bitmap = Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        return out.toByteArray();
    }

    private void click(AlertDialog dialog, int button) {
        dialog.getButton(button).performClick();
        // Idling runs whatever the click posted, such as dismissing the dialog, before the caller
        // checks it.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private KFVideo openVideo() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), KFVideo.class)
                .putExtra("tarp", "0000000001").putExtra("name", "门口");
        // The controller is kept so a test can drive pause, stop and destroy itself.
        videoController = Robolectric.buildActivity(KFVideo.class, intent).setup();
        video = videoController.get();
        return video;
    }

    private KFVideo openVideoWithFrames() throws Exception {
        KFVideo video = openVideo();
        // A drawable on the image view means at least one frame has been fetched, decoded and
        // shown.
        Wait.until(() -> video.imageView.getDrawable() != null);
        return video;
    }

    private void press(int id) {
        video.findViewById(id).performClick();
    }

    private String label(int id) {
        return ((Button) video.findViewById(id)).getText().toString();
    }

    @Test
    public void startupWithTheSameVersionHidesTheWelcomeAfterThreeSeconds() throws Exception {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        Wait.until(() -> AppState.getStatus() != null);
        // After the version arrives, 200 ms more gives the app's thread time to post its
        // follow-up, so an update dialog, if any, exists before the looper is idled and checked.
        Thread.sleep(200);
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("1.001", AppState.getStatus());
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        assertEquals(View.VISIBLE, activity.welcomeLayout.getVisibility());
        // idleFor advances the looper's clock, which lets the three-second welcome timer run out.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals(View.GONE, activity.welcomeLayout.getVisibility());
    }

    @Test
    public void newerVersionDownloadsTheUpdateAndRefusesAForeignApk() throws Exception {
        // A version above the one the app expects makes startup offer the update.
        write("version", "1.002".getBytes());
        byte[] apk = new byte[300000];
        // Seed 1 gives the same content on every run; random bytes are not a valid APK.
        new Random(1).nextBytes(apk);
        write("download/KingFlyVideo.apk", apk);
        File updateDir = new File("/sdcard/KingFlyVideo/update");
        File downloaded = new File(updateDir, "KingFlyVideo.apk");
        // The file has to go first because deleting a folder that is not empty fails; clearing
        // both folders means the length check below sees only this run's file.
        downloaded.delete();
        updateDir.delete();
        new File("/sdcard/KingFlyVideo").delete();

        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // as on systems that refuse world-writeable preferences
        activity.getApplicationInfo().targetSdkVersion = Build.VERSION_CODES.N;
        Wait.until(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        assertEquals("软件版本更新", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // runs the click alone; the main looper is then left alone until the file is whole
        shadowOf(Looper.getMainLooper()).runOneTask();
        // Polls the file length for up to 20 s without idling the looper, since the download
        // thread writes the file on its own.
        long end = System.currentTimeMillis() + 20000;
        while (downloaded.length() < apk.length && System.currentTimeMillis() < end) {
            Thread.sleep(20);
        }
        // Equal bytes show that the whole file came through the update host.
        assertArrayEquals(apk, Files.readAllBytes(downloaded.toPath()));

        // The progress dialog is the latest dialog shown after the click.
        ProgressBar progress = (ProgressBar) ShadowDialog.getLatestDialog().findViewById(R.id.progress);
        Wait.until(() -> !downloaded.exists());
        // The foreign file is expected to be deleted, with progress at 99 or more and no install
        // activity started.
        assertTrue(progress.getProgress() >= 99);
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void laterClosesTheUpdateDialog() throws Exception {
        write("version", "1.002".getBytes());
        Robolectric.buildActivity(MainActivity.class).setup();
        Wait.until(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // The negative button must dismiss the dialog.
        click(dialog, AlertDialog.BUTTON_NEGATIVE);
        assertFalse(dialog.isShowing());
    }

    @Test
    public void serverCameraOpensKFVideoAtTheLookedUpAddress() throws Exception {
        // With no server URL set, opening a camera needs a lookup first, and afterwards the
        // looked-up URL must be stored.
        ServerApi.setServerUrl(null);
        // uuid lists codes, each followed by |||, and each code maps to its name, code and a third
        // value joined by ###; 0000000099 has no folder under the server root.
        RuntimeEnvironment.getApplication().getSharedPreferences("KFVideo", 0).edit()
                .putString("uuid", "0000000001|||0000000099|||")
                .putString("0000000001", "门口###0000000001###888888")
                .putString("0000000099", "后院###0000000099###888888").commit();
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        ListView cameras = (ListView) activity.findViewById(R.id.kfmlist);

        cameras.performItemClick(null, 0, 0);
        // The address dialog shows while the lookup runs and closes when the reply arrives.
        assertTrue(activity.addressDialog.isShowing());
        Wait.until(() -> !activity.addressDialog.isShowing());
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(KFVideo.class.getName(), intent.getComponent().getClassName());
        assertEquals("0000000001", intent.getStringExtra("tarp"));
        assertEquals("门口", intent.getStringExtra("name"));
        assertEquals("http://web.videoserver.example:12250/jxyvideodealB.asp", ServerApi.getServerUrl());

        // a code the server doesn't know
        cameras.performItemClick(null, 1, 1);
        // The lookup for 0000000099 replies ERROR, so the app shows a failure toast and starts
        // nothing.
        Wait.until(() -> !activity.addressDialog.isShowing());
        assertEquals("获取失败", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void serverCameraWhoseCodeHoldsASpaceShowsItsFrames() throws Exception {
        // The server URL-decodes query values, so this folder is found only if the code with its
        // space arrives intact in both the lookup and the frame requests.
        write("00000 0002/1.jpg", jpeg(Color.GREEN));
        RuntimeEnvironment.getApplication().getSharedPreferences("KFVideo", 0).edit()
                .putString("uuid", "00000 0002|||").putString("00000 0002", "车库###00000 0002###888888").commit();
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((ListView) activity.findViewById(R.id.kfmlist)).performItemClick(null, 0, 0);
        Wait.until(() -> !activity.addressDialog.isShowing());
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals("00000 0002", intent.getStringExtra("tarp"));

        video = Robolectric.buildActivity(KFVideo.class, intent).setup().get();
        Wait.until(() -> video.imageView.getDrawable() != null);
    }

    @Test
    public void liveViewShowsTheServersFrames() throws Exception {
        KFVideo video = openVideo();
        press(R.id.kfv_sel_b1);
        // Pressing the snapshot button before any frame has arrived gives the loading toast
        // instead of a snapshot.
        assertEquals("正在读取,请稍后再试", ShadowToast.getTextOfLatestToast());

        Wait.until(() -> video.imageView.getDrawable() != null);
        // Once a frame shows, the progress bar is gone and the current frame has the 64-pixel
        // width of the test JPEGs.
        assertEquals(View.GONE, video.progressBar.getVisibility());
        assertEquals(64, video.currentFrame.getWidth());
        assertEquals("门口", ((TextView) video.findViewById(R.id.header_title)).getText().toString());

        // closing returns at once and the workers end
        long start = System.currentTimeMillis();
        videoController.pause().stop().destroy();
        // Under a second shows that destroy does not wait for the workers; the media thread is
        // then expected to end by itself.
        assertTrue(System.currentTimeMillis() - start < 1000);
        Wait.until(() -> !video.mediaThread.isAlive());
    }

    @Test
    public void seventhTimeoutClosesTheLiveView() throws Exception {
        // With the server down, every poll fails until the activity gives up with a toast; the
        // server is restarted so that stop() after the test stops running servers.
        server.stop();
        KFVideo video = openVideo();
        Wait.until(video::isFinishing);
        assertEquals("对方没有开启直播", ShadowToast.getTextOfLatestToast());
        server.start();
    }

    @Test
    public void snapshotIsSavedAsAJpeg() throws Exception {
        openVideoWithFrames();
        press(R.id.kfv_sel_b1);
        assertEquals("已存入文件夹中,点击列表可以查看", ShadowToast.getTextOfLatestToast());
        File[] saved = AppStorage.getUserDir("ltpl", video.getApplicationContext()).listFiles();
        // Exactly one file is expected in the ltpl folder: the snapshot, named with the suffix,
        // decoding to the 64-pixel frame width.
        assertEquals(1, saved.length);
        assertTrue(saved[0].getName().endsWith("_截图画面.jpg"));
        assertEquals(64, BitmapFactory.decodeFile(saved[0].getPath()).getWidth());

        // Pausing first makes the snapshot button refuse.
        press(R.id.kfv_sel_b4);
        press(R.id.kfv_sel_b1);
        assertEquals("已暂停,无法截图", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void pausePlaySoundAndUnsupportedButtons() throws Exception {
        openVideoWithFrames();
        // Pausing relabels the button, clears playing and leaves itemList empty; a second press
        // undoes this.
        press(R.id.kfv_sel_b4);
        assertEquals("播放", label(R.id.kfv_sel_b4));
        assertFalse(video.playing);
        assertTrue(video.itemList.isEmpty());
        press(R.id.kfv_sel_b4);
        assertEquals("暂停", label(R.id.kfv_sel_b4));
        assertTrue(video.playing);

        // A thread-safe list, because the create listener may run on KFVideo's worker threads
        // while the test reads it.
        List<MediaPlayer> players = new CopyOnWriteArrayList<>();
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(player));
        press(R.id.kfv_sel_b3);
        assertEquals("静音", label(R.id.kfv_sel_b3));
        // The server sends clips base64-encoded without gzip, so the written file must equal the
        // clip's bytes.
        File played = new File(Environment.getExternalStorageDirectory(), "KFV/1.mp3");
        Wait.until(played::exists);
        assertArrayEquals(clip, Files.readAllBytes(played.toPath()));
        // a clip's player is released once the clip has played
        Wait.until(() -> players.size() > 1);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(players.get(0)).getState());
        press(R.id.kfv_sel_b3);
        assertEquals("放音", label(R.id.kfv_sel_b3));
        assertFalse(video.soundOn);

        for (int id : new int[] {R.id.kfv_sel_b2, R.id.kfv_sel_b5, R.id.kfv_sel_b6}) {
            // Resetting before each press makes the assertion see this button's toast rather than
            // the last one.
            ShadowToast.reset();
            press(id);
            assertEquals("该功能未开放", ShadowToast.getTextOfLatestToast());
        }
        // The filter view closes the activity.
        press(R.id.filter);
        assertTrue(video.isFinishing());
    }
}
