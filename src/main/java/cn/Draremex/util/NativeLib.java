/*
 * Loading the class loads the native library "game", after which each static native method runs in
 * the engine; init and step drive rendering, KeyDown feeds keys, and the rest return login
 * results, pay results and IME text, each login and pay method taking luaFun first.
 */
package cn.Draremex.util;

// 与原生游戏引擎之间的桥, 全部在GL线程上调用
public class NativeLib {
	static {
		// Runs once, on first use of the class; if the library is missing, System.loadLibrary
		// throws UnsatisfiedLinkError and class initialization fails.
		System.loadLibrary("game");
	}

	/**
	 * May arrive several times, since GL2JNIView calls it on every surface change.
	 */
	public static native void init(int width, int height);
	public static native void step();
	public static native void KeyDown(int keyCode);

	public static native void JNICall(String func, String argt);
	/**
	 * QD is a long here, so values past the int range, such as 5000000000 in GameAppTest, pass
	 * unchanged.
	 */
	public static native void CommonSendLoginState(String luaFun, String usid, String token, long QD);
	public static native void SendWXLoginState(String luaFun, String uid, String s, int QD);
	public static native void SendDWLoginState(String luaFun, String uid, int sessionid, int QD);
	public static native void SendUCLoginState(String luaFun, String uid, int sessionid);
	public static native void SendJYLoginState(String luaFun, String uid, String sessionid, long QD);
	public static native void SendKSLoginState(String luaFun, String uid, String s, long QD);
	public static native void SendDLLoginState(String luaFun, String uid, String s, int QD);
	public static native void SendCCLoginState(String luaFun, String s, int QD);
	public static native void SendXMLoginState(String luaFun, String uid, String s, long QD);
	public static native void SendDJLoginState(String luaFun, String uid, String s, long QD);
	public static native void Send360LoginState(String luaFun, String uid, long QD);
	public static native void Send91LoginState(String luaFun, String uid, String s, int QD);
	public static native void SendBDDKLoginState(String luaFun, String uid, String s, int QD);
	public static native void SendSMLoginState(String luaFun, String s, long QD);
	public static native void Send5GWanLoginState(String luaFun, String uid, String s, long QD);
	public static native void Send51LoginState(String luaFun, String uid, long QD);
	public static native void Send49AppLoginState(String luaFun, String s1, String s2, long QD);
	public static native void SendImeText(String str);
	public static native void SendAlixPayState(String luaFun, String l);
	public static native void SendTenpayState(String luaFun, String l);
}
