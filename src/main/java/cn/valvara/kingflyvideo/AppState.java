/*
 * Process-wide static state that the activities and worker threads share: the chosen camera, a
 * persistent device id, the server's version reply and a toast switch.
 */
package cn.valvara.kingflyvideo;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.UUID;

public class AppState {
    private static DeviceInfo camera;
    private static String uuid;
    private static String scanResult = null;
    /**
     * Stays null until ServerCheckThread finishes. After that it holds the server's version text,
     * or version itself when the reply is unusable.
     */
    private static String status = null;
    public static String version = "1.001";
    /**
     * CameraMessageHandler reads this before showing its connection-failure toast.
     */
    private static boolean toastEnabled = true;

    public static String getStatus() {
        return status;
    }

    /**
     * The id is created once: a random UUID with its four dashes removed, giving 32 hex
     * characters. It is stored under "myuuid" in the "KFVideo" preferences and cached after the
     * first call. commit writes synchronously, so reading the value back returns the new id.
     */
    public static String getUuid(Context context) {
        if (uuid == null) {
            SharedPreferences preferences = context.getSharedPreferences("KFVideo", Context.MODE_PRIVATE);
            String stored = preferences.getString("myuuid", "");
            if (stored.length() > 0) {
                uuid = stored;
            } else {
                SharedPreferences.Editor editor = preferences.edit();
                editor.putString("myuuid", UUID.randomUUID().toString().replaceAll("-", ""));
                editor.commit();
                uuid = preferences.getString("myuuid", "");
            }
        }

        return uuid;
    }

    public static void setCamera(DeviceInfo _camera) {
        camera = _camera;
    }

    public static void setStatus(String _status) {
        status = _status;
    }

    public static void setToastEnabled(boolean enabled) {
        toastEnabled = enabled;
    }

    public static void setScanResult(String _scanResult) {
        scanResult = _scanResult;
    }

    public static boolean isToastEnabled() {
        return toastEnabled;
    }

    public static String getScanResult() {
        return scanResult;
    }

    public static DeviceInfo getCamera() {
        return camera;
    }
}
