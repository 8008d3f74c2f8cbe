/*
 * Drives the code-scanning flow under Robolectric. KFShowActivity, opened with a type extra,
 * starts CameraTestActivity from its header button. Preview frames go in through the shadow
 * camera's preview callback, and the decoded text is expected in KFShowActivity's code field once
 * it restarts. The frame helper builds the NV21 buffers those callbacks receive. A second test
 * replaces Camera.open with a shadow that throws, and checks that the scan activity finishes with
 * a toast.
 */
package cn.valvara.kingflyvideo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.hardware.Camera;
import android.os.Vibrator;
import android.widget.TextView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

/** Scanning a camera code from KFShowActivity through CameraTestActivity. */
@RunWith(RobolectricTestRunner.class)
public class ScanTest {
    /** An NV21 preview frame: white, with the QR code of text (if any) in its middle. */
    private static byte[] frame(Camera.Size size, String text) throws Exception {
        // NV21 is a full-size luminance plane followed by an interleaved chroma plane of half that
        // size, so a 640x480 preview needs 640*480*3/2 = 460800 bytes.
        byte[] data = new byte[size.width * size.height * 3 / 2];
        // Luminance 255 is white; the chroma bytes are filled too, but only the luminance plane is
        // drawn into below.
        Arrays.fill(data, (byte) 255);
        if (text != null) {
            BitMatrix code = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 200, 200);
            for (int y = 0; y < code.getHeight(); y++) {
                for (int x = 0; x < code.getWidth(); x++) {
                    if (code.get(x, y)) {
                        // Row y of the luminance plane starts at y*width, so module (x, y) lands
                        // 20 pixels right and down at (y+20)*width + x + 20; the preview must be
                        // at least 220 pixels wide and high for the code to stay inside that
                        // plane.
                        data[(y + 20) * size.width + x + 20] = 0;
                    }
                }
            }
        }
        return data;
    }

    @Test
    public void scannedCodeLandsInTheCodeField() throws Exception {
        // The camera is set in AppState before the activity is built, so its setup already sees
        // it.
        AppState.setCamera(new DeviceInfo("门口", "0000000001", "888888"));
        ActivityController<KFShowActivity> show = Robolectric.buildActivity(KFShowActivity.class,
                new Intent().putExtra("type", "修改")).setup();
        show.get().findViewById(R.id.header_btn).performClick();
        // The header button is expected to start the scan activity; getNextStartedActivity returns
        // the intent it started.
        Intent scan = shadowOf(show.get()).getNextStartedActivity();
        assertEquals(CameraTestActivity.class.getName(), scan.getComponent().getClassName());
        // The first activity goes to the background while the scan runs, and is restarted at the
        // end to pick up the result.
        show.pause().stop();

        // the host's part: media info for the beep
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(150, 0));
        // Built from the captured intent, so it carries whatever extras KFShowActivity put in it.
        CameraTestActivity camera = Robolectric.buildActivity(CameraTestActivity.class, scan).setup().get();
        // Frames are sized from the preview size the activity configured, since frame() indexes
        // rows by that width.
        Camera.Size size = camera.camera.getParameters().getPreviewSize();

        // A blank frame holds no code, so the activity must keep running with the preview still
        // on.
        shadowOf(camera.camera).invokePreviewCallback(frame(size, null));
        assertFalse(camera.isFinishing());
        assertTrue(camera.previewActive);

        // A frame holding a code ends the scan: the activity finishes, the preview stops and the
        // vibrator runs for 200 ms.
        shadowOf(camera.camera).invokePreviewCallback(frame(size, "VSTC000001ABCDE"));
        assertTrue(camera.isFinishing());
        assertFalse(camera.previewActive);
        Vibrator vibrator = (Vibrator) camera.getSystemService(Context.VIBRATOR_SERVICE);
        assertEquals(200, shadowOf(vibrator).getMilliseconds());

        // Only after restart and resume is the scanned text expected in the code field.
        show.restart().resume();
        assertEquals("VSTC000001ABCDE", ((TextView) show.get().findViewById(R.id.kfs_uuiddit)).getText().toString());
    }

    /** The host's part when another app holds the camera. */
    @Implements(Camera.class)
    public static class BusyCamera extends ShadowCamera {
        @Implementation
        protected static Camera open() {
            // Throws where open would hand back a camera, as when the camera service refuses the
            // connection.
            throw new RuntimeException("Fail to connect to camera service");
        }
    }

    @Test
    @Config(shadows = BusyCamera.class)
    public void busyCameraClosesTheScanWithAMessage() {
        // Built without an intent, since only the failure during setup is checked.
        CameraTestActivity camera = Robolectric.buildActivity(CameraTestActivity.class).setup().get();
        assertTrue(camera.isFinishing());
        assertEquals("无法打开摄像头", ShadowToast.getTextOfLatestToast());
    }
}
