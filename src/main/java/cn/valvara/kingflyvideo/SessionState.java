package cn.valvara.kingflyvideo;

public class SessionState {
	public static String sessionId = null;
	public static String sessionName = null;
	public static String sessionKey = null;
}
