/*
 * Stand-in for the P2P camera SDK's BridgeService (vstc2.nativecaller), whose native library no
 * registry serves. The stand-in cameras in NativeCaller report through the interfaces set here.
 */
package vstc2.nativecaller;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class BridgeService extends Service {
    static AddCameraInterface addCameraInterface;
    static IpcamClientInterface ipcamClientInterface;
    static PlayInterface playInterface;

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    public static void setAddCameraInterface(AddCameraInterface callback) {
        addCameraInterface = callback;
    }

    public static void setIpcamClientInterface(IpcamClientInterface callback) {
        ipcamClientInterface = callback;
    }

    public static void setPlayInterface(PlayInterface callback) {
        playInterface = callback;
    }

    /** Cameras found on the local network (the stand-in searches none). */
    public interface AddCameraInterface {
        void callBackSearchResultData(int cameraType, String mac, String name, String did,
                                      String ip, int port);
    }

    /** Session status: BSMsgNotifyData(did, 0, status), status 2 connected, 4 dropped, 5 unknown
     * id, 6 offline, 8 wrong password. */
    public interface IpcamClientInterface {
        void BSMsgNotifyData(String did, int type, int param);

        void BSSnapshotNotify(String did, byte[] image, int length);

        void callBackUserParams(String did, String user1, String pwd1, String user2, String pwd2,
                                String user3, String pwd3);

        void CameraStatus(String did, int status);
    }

    /** The live stream: video frames (type 1 raw I420, type 2 JPEG) and 8 kHz 16-bit PCM sound. */
    public interface PlayInterface {
        void callBackVideoData(byte[] data, int type, int length, int width, int height);

        void callBackAudioData(byte[] pcm, int length);
    }
}
