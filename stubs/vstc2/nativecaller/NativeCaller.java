/*
 * Stand-in for the P2P camera SDK's NativeCaller (vstc2.nativecaller), whose native library no
 * registry serves. Its cameras are folders, one per camera id, under the folder named by the
 * system property vstc2.cameras (stubs/cameras by default): "password" holds the password, the
 * *.jpg files are the picture, "audio.pcm" the sound (8 kHz, 16-bit mono) and a file "offline"
 * takes the camera off the network. Like the SDK it works on its own threads and reports through
 * BridgeService's interfaces.
 */
package vstc2.nativecaller;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import javax.imageio.ImageIO;

public class NativeCaller {
    private static final int STATUS_CONNECTED = 2;
    private static final int STATUS_DROPPED = 4;
    private static final int STATUS_UNKNOWN_ID = 5;
    private static final int STATUS_OFFLINE = 6;
    private static final int STATUS_WRONG_PASSWORD = 8;
    private static final int FRAME_MILLIS = 50;

    private static final Map<String, Session> sessions = new ConcurrentHashMap<String, Session>();

    public static void Init() {
    }

    public static void PPPPInitial(String server) {
    }

    /** Connects on another thread and reports the outcome with BSMsgNotifyData(did, 0, status). */
    public static int StartPPPP(final String did, String user, final String pwd) {
        new Thread() {
            public void run() {
                File dir = new File(System.getProperty("vstc2.cameras", "stubs/cameras"), did);
                int status = STATUS_CONNECTED;
                try {
                    if (!dir.isDirectory()) {
                        status = STATUS_UNKNOWN_ID;
                    } else if (new File(dir, "offline").exists()) {
                        status = STATUS_OFFLINE;
                    } else if (!new String(Files.readAllBytes(new File(dir, "password").toPath())).trim().equals(pwd)) {
                        status = STATUS_WRONG_PASSWORD;
                    } else if (!sessions.containsKey(did)) {
                        sessions.put(did, new Session(did, dir));
                    }
                } catch (Exception e) {
                    status = STATUS_WRONG_PASSWORD;
                }
                notifyStatus(did, status);
            }
        }.start();
        return 0;
    }

    public static int StopPPPP(String did) {
        StopPPPPLivestream(did);
        sessions.remove(did);
        return 0;
    }

    /** The camera's settings are not asked for by anything here, so there is nothing to report. */
    public static int PPPPGetSystemParams(String did, int type) {
        return 0;
    }

    public static int StartPPPPLivestream(String did, int streamType) {
        Session session = sessions.get(did);
        if (session == null) {
            return -1;
        }
        session.startStream();
        return 0;
    }

    public static int StopPPPPLivestream(String did) {
        Session session = sessions.get(did);
        if (session != null) {
            session.streaming = false;
        }
        return 0;
    }

    /** Commands 36 (VGA) and 37 (QVGA) set the size of the frames sent next. */
    public static int PPPPCameraControl(String did, int command, int value) {
        Session session = sessions.get(did);
        if (session == null) {
            return -1;
        }
        if (command == 36) {
            session.width = 640;
            session.height = 480;
        } else if (command == 37) {
            session.width = 320;
            session.height = 240;
        }
        return 0;
    }

    /** Converts an I420 frame to little-endian RGB565 (ITU-R BT.601). */
    public static int YUV4202RGB565(byte[] yuv, byte[] rgb, int width, int height) {
        int uStart = width * height;
        int vStart = uStart + uStart / 4;
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                int chroma = (y / 2) * (width / 2) + x / 2;
                int c = (yuv[y * width + x] & 0xff) - 16;
                int d = (yuv[uStart + chroma] & 0xff) - 128;
                int e = (yuv[vStart + chroma] & 0xff) - 128;
                int r = clamp((298 * c + 409 * e + 128) >> 8);
                int g = clamp((298 * c - 100 * d - 208 * e + 128) >> 8);
                int b = clamp((298 * c + 516 * d + 128) >> 8);
                int pixel = ((r >> 3) << 11) | ((g >> 2) << 5) | (b >> 3);
                rgb[2 * (y * width + x)] = (byte) pixel;
                rgb[2 * (y * width + x) + 1] = (byte) (pixel >> 8);
            }
        }
        return 0;
    }

    private static int clamp(int value) {
        return Math.max(0, Math.min(255, value));
    }

    static void notifyStatus(String did, int status) {
        if (BridgeService.ipcamClientInterface != null) {
            BridgeService.ipcamClientInterface.BSMsgNotifyData(did, 0, status);
        }
    }

    /** One connected camera; its stream thread sends a frame and its sound every FRAME_MILLIS. */
    static class Session extends Thread {
        final String did;
        final File dir;
        volatile boolean streaming;
        volatile int width = 640;
        volatile int height = 480;

        Session(String did, File dir) {
            this.did = did;
            this.dir = dir;
        }

        synchronized void startStream() {
            streaming = true;
            if (!isAlive()) {
                start();
            }
        }

        public void run() {
            try {
                File[] frames = dir.listFiles((d, name) -> name.endsWith(".jpg"));
                Arrays.sort(frames);
                File audioFile = new File(dir, "audio.pcm");
                byte[] audio = audioFile.exists() ? Files.readAllBytes(audioFile.toPath()) : new byte[0];
                int chunk = 8000 * 2 * FRAME_MILLIS / 1000;
                for (int n = 0; sessions.get(did) == this; n++) {
                    if (new File(dir, "offline").exists()) {
                        sessions.remove(did);
                        notifyStatus(did, STATUS_DROPPED);
                        return;
                    }
                    BridgeService.PlayInterface play = BridgeService.playInterface;
                    if (streaming && play != null && frames.length > 0) {
                        byte[] jpeg = scaledJpeg(frames[n % frames.length], width, height);
                        play.callBackVideoData(jpeg, 2, jpeg.length, width, height);
                        if (audio.length >= chunk) {
                            int start = (n * chunk) % (audio.length - audio.length % chunk);
                            play.callBackAudioData(Arrays.copyOfRange(audio, start, start + chunk), chunk);
                        }
                    }
                    Thread.sleep(FRAME_MILLIS);
                }
            } catch (Exception e) {
                sessions.remove(did);
                notifyStatus(did, STATUS_DROPPED);
            }
        }

        private static byte[] scaledJpeg(File file, int width, int height) throws Exception {
            BufferedImage frame = new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB);
            frame.getGraphics().drawImage(ImageIO.read(file), 0, 0, width, height, null);
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            ImageIO.write(frame, "jpg", out);
            return out.toByteArray();
        }
    }
}
