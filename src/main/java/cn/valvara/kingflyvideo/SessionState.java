/*
 * Process-wide mutable camera login fields, null until some caller assigns them.
 */
package cn.valvara.kingflyvideo;

public class SessionState {
	public static String cameraUser = null;
	public static String cameraPwd = null;
	public static String cameraId = null;
}
