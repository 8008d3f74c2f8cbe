/*
 * Runs P2P cameras end to end under Robolectric: MainActivity connects, PlayActivity plays,
 * records and reconnects. Before each test, copyStandInCamera copies the camera files under
 * stubs/cameras into a temporary folder and points the vstc2.cameras property at it. A test can
 * then change its own copy, as with the offline file, without touching the source. play() taps the
 * camera, opens the started PlayActivity, sends it a surface size and waits for the first frame.
 * closeSession destroys any PlayActivity still alive and stops the P2P session, so the next test
 * starts a fresh one.
 */
package cn.valvara.kingflyvideo;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.PixelFormat;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.SurfaceView;
import android.view.View;
import android.widget.ListView;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;

import org.jcodec.api.FrameGrab;
import org.jcodec.common.io.NIOUtils;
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
import org.robolectric.shadows.ShadowAudioTrack;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import vstc2.nativecaller.NativeCaller;

/** P2P cameras, from MainActivity to PlayActivity, against the stand-in camera of stubs/. */
@RunWith(RobolectricTestRunner.class)
public class PlayActivityTest {
    /**
     * The VSTC form makes MainActivity take the P2P path; the same string names the camera's
     * folder.
     */
    private static final String ID = "VSTC000001ABCDE";
    @Rule
    public TemporaryFolder cameras = new TemporaryFolder();
    private File camera;
    private MainActivity main;
    private ActivityController<PlayActivity> controller;

    @Before
    public void copyStandInCamera() throws Exception {
        camera = cameras.newFolder(ID);
        for (File file : new File("stubs/cameras", ID).listFiles()) {
            Files.copy(file.toPath(), new File(camera, file.getName()).toPath());
        }
        // Set before any connection is made, and cleared in closeSession.
        System.setProperty("vstc2.cameras", cameras.getRoot().getPath());
    }

    @After
    public void closeSession() {
        // Some tests destroy the activity themselves, so it is destroyed here only if it is still
        // alive.
        if (controller != null && !controller.get().isDestroyed()) {
            controller.pause().stop().destroy();
        }
        NativeCaller.StopPPPP(ID);
        System.clearProperty("vstc2.cameras");
    }

    private MainActivity tapCamera(String password) {
        // Stored in the layout MainActivity reads, with the given password; "888888" connects and
        // "123456" fails.
        RuntimeEnvironment.getApplication().getSharedPreferences("KFVideo", 0).edit()
                .putString("uuid", ID + "|||").putString(ID, "门口###" + ID + "###" + password).commit();
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ListView list = (ListView) main.findViewById(R.id.kfmlist);
        list.performItemClick(null, 0, 0);
        // The reading dialog must be up at once after the tap, before the connection result.
        assertTrue(main.readingDialog.isShowing());
        return main;
    }

    /** Connects, opens PlayActivity as the app does, and plays the host's part for its surface. */
    private PlayActivity play() throws Exception {
        tapCamera("888888");
        // Peeking leaves the intent in place, so getNextStartedActivity on the next line still
        // returns it.
        Wait.until(() -> shadowOf(main).peekNextStartedActivity() != null);
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(PlayActivity.class.getName(), intent.getComponent().getClassName());
        assertFalse(main.readingDialog.isShowing());
        controller = Robolectric.buildActivity(PlayActivity.class, intent).setup();
        return startSurface(controller.get());
    }

    private static PlayActivity startSurface(PlayActivity play) throws Exception {
        SurfaceView surface = (SurfaceView) play.findViewById(R.id.play_surface);
        // Frames are awaited only after the surface reports a 640x480 size, as the host would
        // report it.
        shadowOf(surface).getFakeSurfaceHolder().emitSurfaceChanged(PixelFormat.RGBA_8888, 640, 480);
        Wait.until(() -> play.framesReceived > 0);
        return play;
    }

    private static int shownWidth(PlayActivity play) {
        // The shown bitmap is half the frame width: 320 for VGA frames 640 wide, and 160 for QVGA
        // frames 320 wide.
        return ((BitmapDrawable) play.portraitImageView.getDrawable()).getBitmap().getWidth();
    }

    @Test
    public void connectedCameraShowsItsFrames() throws Exception {
        PlayActivity play = play();
        assertEquals(ID, play.cameraId);
        assertEquals(View.GONE, play.loadingView.getVisibility());
        assertEquals(View.VISIBLE, play.portraitImageView.getVisibility());
        assertEquals(320, shownWidth(play));
        assertEquals(play.getString(R.string.ptz_control), ShadowToast.getTextOfLatestToast());

        // turned to landscape, the activity is made anew and draws full screen
        Configuration landscape = new Configuration(play.getResources().getConfiguration());
        landscape.orientation = Configuration.ORIENTATION_LANDSCAPE;
        // The qualifier makes the new activity take landscape resources; startSurface is run again
        // because the new activity has a new surface.
        RuntimeEnvironment.setQualifiers("+land");
        play = startSurface(controller.configurationChange(landscape).get());
        // The lambda needs a variable that is never reassigned, and play is reassigned above.
        PlayActivity turned = play;
        Wait.until(() -> turned.videoImageView.getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, play.portraitImageView.getVisibility());
        assertNotNull(play.videoImageView.getDrawable());
    }

    @Test
    public void wrongPasswordSaysConnectionFailed() throws Exception {
        MainActivity main = tapCamera("123456");
        Wait.until(() -> !main.readingDialog.isShowing());
        assertEquals("连接失败", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(main).getNextStartedActivity());
    }

    @Test
    public void resolutionPopupSwitchesTheFrameSize() throws Exception {
        PlayActivity play = play();
        play.resolutionText.performClick();
        assertTrue(play.resolutionPopup.isShowing());

        play.resolutionPopup.getContentView().findViewById(R.id.play_qvga).performClick();
        assertFalse(play.resolutionPopup.isShowing());
        assertEquals("QVGA", play.resolutionText.getText().toString());
        // Both the incoming frame width and the drawn bitmap must change; the wait allows for the
        // stream to switch asynchronously.
        Wait.until(() -> play.yuvWidth == 320 && shownWidth(play) == 160);

        play.resolutionText.performClick();
        play.resolutionPopup.getContentView().findViewById(R.id.play_vga).performClick();
        assertEquals("VGA", play.resolutionText.getText().toString());
        Wait.until(() -> play.yuvWidth == 640 && shownWidth(play) == 320);
    }

    @Test
    public void dropThenTapReconnectsAndRestartsTheStream() throws Exception {
        PlayActivity play = play();
        // While this file exists the camera drops, and taps cannot reconnect; deleting it lets the
        // next tap succeed.
        File offline = new File(camera, "offline");
        offline.createNewFile();
        Wait.until(() -> play.isDisconnected);
        assertEquals("断线,点击屏幕重新连接", ShadowToast.getTextOfLatestToast());

        // still offline: the tap fails
        play.rootLayout.performClick();
        // showedToast looks at every toast shown so far, not only the latest.
        Wait.until(() -> ShadowToast.showedToast("连接失败"));

        offline.delete();
        play.rootLayout.performClick();
        Wait.until(() -> !play.isDisconnected);
        // The count is taken after reconnecting, so only new frames can pass the wait.
        int received = play.framesReceived;
        Wait.until(() -> play.framesReceived > received);
    }

    @Test
    public void recordingIsSavedAsAnMp4AndListed() throws Exception {
        PlayActivity play = play();
        play.recordButton.performClick();
        assertTrue(play.isRecording);

        // Once the encoder is saving, isRecording must be false again and a progress dialog must
        // be showing.
        Wait.until(() -> play.videoEncoder != null && play.videoEncoder.isSaving());
        assertFalse(play.isRecording);
        ProgressDialog saving = (ProgressDialog) ShadowDialog.getLatestDialog();
        assertTrue(saving.isShowing());
        Object shown = play.displayBitmap;
        int counted = play.frameCounter;
        // While saving, frames keep being counted but the displayed bitmap must not change; this
        // is checked only if saving was still running when the wait ended.
        Wait.until(() -> play.frameCounter > counted + 2 || play.videoEncoder == null || !play.videoEncoder.isSaving());
        if (play.videoEncoder != null && play.videoEncoder.isSaving()) {
            assertSame(shown, play.displayBitmap);
        }

        ListView list = (ListView) play.findViewById(R.id.play_files);
        // The saved mp4 lands in the "ltpl" directory and is the only row in the list.
        Wait.until(() -> !saving.isShowing() && list.getAdapter().getCount() == 1);
        File video = (File) list.getAdapter().getItem(0);
        assertTrue(video.getName().endsWith(".mp4"));
        assertEquals(AppStorage.getUserDir("ltpl", play.getApplicationContext()), video.getParentFile());
        // The file is probed only after every encoder thread has ended, and it must hold 61
        // frames.
        waitForEncoders();
        assertEquals(61, frames(video));
    }

    @Test
    public void pausedSavingKeepsItsFramesAndAFailedSavingEnds() throws Exception {
        // A plain Activity is enough to host the progress dialog; the handler runs on the main
        // looper.
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        Handler handler = new Handler(Looper.getMainLooper());
        ArrayList<Bitmap> five = new ArrayList<>();
        for (int i = 0; i < 5; i++) {
            five.add(Bitmap.createBitmap(320, 240, Bitmap.Config.ARGB_8888));
        }
        File paused = cameras.newFile("paused.mp4");
        RecordTask task = new RecordTask(activity, five, handler);
        task.startSaving(paused);
        // While paused for 300 ms, the task must still report that it is saving; after resume, all
        // 5 bitmaps must be in the file.
        task.pause();
        Thread.sleep(300);
        assertTrue(task.isSaving());
        task.resume();
        waitForEncoders();
        assertEquals(5, frames(paused));

        // no frames to encode: the saving ends, its dialog closes and no file is left
        File empty = cameras.newFile("empty.mp4");
        // With no frames, the saving must end, its dialog must close and the file must be deleted.
        RecordTask failing = new RecordTask(activity, new ArrayList<Bitmap>(), handler);
        failing.startSaving(empty);
        Wait.until(() -> !failing.isSaving() && !failing.progressDialog.isShowing());
        assertFalse(empty.exists());
    }

    /** The encoder ends once its file is finished; jcodec's probe never returns on a file still being written. */
    private static void waitForEncoders() throws InterruptedException {
        // Each EncodeThread alive at this moment is joined, for up to 60 s each.
        for (Thread thread : Thread.getAllStackTraces().keySet()) {
            if (thread instanceof EncodeThread) {
                thread.join(60000);
            }
        }
    }

    private static int frames(File video) {
        try {
            // Frames are counted until getNativeFrame returns null; any exception counts as 0
            // frames, so an unreadable file fails the frame-count assertion.
            FrameGrab grab = FrameGrab.createFrameGrab(NIOUtils.readableChannel(video));
            int count = 0;
            while (grab.getNativeFrame() != null) {
                count++;
            }
            return count;
        } catch (Exception unfinished) {
            return 0;
        }
    }

    @Test
    public void cameraSoundReachesTheAudioTrackUntilTheScreenCloses() throws Exception {
        ByteArrayOutputStream written = new ByteArrayOutputStream();
        // Collects the bytes written to any AudioTrack. The writes come from the player's worker
        // thread, so access to the buffer is synchronized.
        ShadowAudioTrack.OnAudioDataWrittenListener listener = (track, data, format) -> {
            synchronized (written) {
                written.write(data, 0, data.length);
            }
        };
        ShadowAudioTrack.addAudioDataListener(listener);
        try {
            play();
            // The first 640 bytes written must equal the start of the camera's audio.pcm, so the
            // order must survive the queue.
            Wait.until(() -> written.size() >= 640);
            byte[] pcm = Files.readAllBytes(new File(camera, "audio.pcm").toPath());
            synchronized (written) {
                assertArrayEquals(Arrays.copyOf(pcm, 640), Arrays.copyOf(written.toByteArray(), 640));
            }

            // After destroy, the size must stay the same for 300 ms, which shows that stopPlayback
            // halted the worker.
            controller.pause().stop().destroy();
            int size = written.size();
            Thread.sleep(300);
            assertEquals(size, written.size());
        } finally {
            // The listener is added through a static method, so it is removed in finally to keep
            // it out of later tests.
            ShadowAudioTrack.removeAudioDataListener(listener);
        }
    }

    @Test
    public void backConfirmsThenFinishesAndClosesTheReadingDialog() throws Exception {
        PlayActivity play = play();
        // The reading dialog is shown again so the test can check that confirming the exit also
        // closes it.
        main.readingDialog.show();
        // The back key must be consumed, and the activity only finishes once the positive button
        // is pressed.
        assertTrue(play.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
        confirm.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(play.isFinishing());
        assertFalse(main.readingDialog.isShowing());
    }
}
