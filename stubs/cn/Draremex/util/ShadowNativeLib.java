/*
 * Tests read engine calls from here: call() appends to one shared list under its lock and wakes
 * waiters, await() rescans it until the name appears or five seconds pass, and the Resetter clears
 * it between tests.
 */
package cn.Draremex.util;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.Resetter;

/**
 * Stand-in for the native game engine behind NativeLib, which is not rebuilt here.
 * A Robolectric shadow, registered for every run in robolectric.properties: it loads no
 * library, and records and logs each call the engine receives, in order, with its
 * arguments and the thread it came on. It answers nothing.
 */
@Implements(NativeLib.class)
public class ShadowNativeLib {

	public static class Call {
		public final String name;
		public final List<Object> args;
		public final String thread;

		Call(String name, Object[] args) {
			this.name = name;
			this.args = Arrays.asList(args);
			this.thread = Thread.currentThread().getName();
		}

		@Override
		public String toString() {
			return name + args + " on " + thread;
		}
	}

	private static final List<Call> calls = new ArrayList<Call>();

	private static void call(String name, Object... args) {
		Call c = new Call(name, args);
		System.out.println("engine <- " + c);
		synchronized (calls) {
			calls.add(c);
			calls.notifyAll();
		}
	}

	public static List<Call> calls() {
		synchronized (calls) {
			return new ArrayList<Call>(calls);
		}
	}

	/** The first call named so, waiting up to five seconds for it to arrive. */
	public static Call await(String name) throws InterruptedException {
		long end = System.currentTimeMillis() + 5000;
		synchronized (calls) {
			for (long left = 5000; left > 0; left = end - System.currentTimeMillis()) {
				for (Call c : calls)
					if (c.name.equals(name)) return c;
				calls.wait(left);
			}
		}
		return null;
	}

	@Resetter
	public static void reset() {
		synchronized (calls) {
			calls.clear();
		}
	}

	/**
	 * Replaces NativeLib's static block, so System.loadLibrary("game") never runs.
	 */
	@Implementation protected static void __staticInitializer__() {}

	@Implementation protected static void init(int width, int height) { call("init", width, height); }
	@Implementation protected static void step() { call("step"); }
	@Implementation protected static void KeyDown(int keyCode) { call("KeyDown", keyCode); }
	@Implementation protected static void JNICall(String func, String argt) { call("JNICall", func, argt); }
	@Implementation protected static void CommonSendLoginState(String luaFun, String usid, String token, long QD) { call("CommonSendLoginState", luaFun, usid, token, QD); }
	@Implementation protected static void SendWXLoginState(String luaFun, String uid, String s, int QD) { call("SendWXLoginState", luaFun, uid, s, QD); }
	@Implementation protected static void SendDWLoginState(String luaFun, String uid, int sessionid, int QD) { call("SendDWLoginState", luaFun, uid, sessionid, QD); }
	@Implementation protected static void SendUCLoginState(String luaFun, String uid, int sessionid) { call("SendUCLoginState", luaFun, uid, sessionid); }
	@Implementation protected static void SendJYLoginState(String luaFun, String uid, String sessionid, long QD) { call("SendJYLoginState", luaFun, uid, sessionid, QD); }
	@Implementation protected static void SendKSLoginState(String luaFun, String uid, String s, long QD) { call("SendKSLoginState", luaFun, uid, s, QD); }
	@Implementation protected static void SendDLLoginState(String luaFun, String uid, String s, int QD) { call("SendDLLoginState", luaFun, uid, s, QD); }
	@Implementation protected static void SendCCLoginState(String luaFun, String s, int QD) { call("SendCCLoginState", luaFun, s, QD); }
	@Implementation protected static void SendXMLoginState(String luaFun, String uid, String s, long QD) { call("SendXMLoginState", luaFun, uid, s, QD); }
	@Implementation protected static void SendDJLoginState(String luaFun, String uid, String s, long QD) { call("SendDJLoginState", luaFun, uid, s, QD); }
	@Implementation protected static void Send360LoginState(String luaFun, String uid, long QD) { call("Send360LoginState", luaFun, uid, QD); }
	@Implementation protected static void Send91LoginState(String luaFun, String uid, String s, int QD) { call("Send91LoginState", luaFun, uid, s, QD); }
	@Implementation protected static void SendBDDKLoginState(String luaFun, String uid, String s, int QD) { call("SendBDDKLoginState", luaFun, uid, s, QD); }
	@Implementation protected static void SendSMLoginState(String luaFun, String s, long QD) { call("SendSMLoginState", luaFun, s, QD); }
	@Implementation protected static void Send5GWanLoginState(String luaFun, String uid, String s, long QD) { call("Send5GWanLoginState", luaFun, uid, s, QD); }
	@Implementation protected static void Send51LoginState(String luaFun, String uid, long QD) { call("Send51LoginState", luaFun, uid, QD); }
	@Implementation protected static void Send49AppLoginState(String luaFun, String s1, String s2, long QD) { call("Send49AppLoginState", luaFun, s1, s2, QD); }
	@Implementation protected static void SendImeText(String str) { call("SendImeText", str); }
	@Implementation protected static void SendAlixPayState(String luaFun, String l) { call("SendAlixPayState", luaFun, l); }
	@Implementation protected static void SendTenpayState(String luaFun, String l) { call("SendTenpayState", luaFun, l); }
}
