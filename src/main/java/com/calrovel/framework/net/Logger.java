package com.calrovel.framework.net;

import android.util.Log;

/**
 * Static logging facade. Every level goes through log(msg, tr), which writes to Android's log
 * under TAG, with the calling method in front of the message.
 */
public class Logger {

	protected static final String TAG = "crt";

	private Logger() {
	}

	public static void v(String msg) {
		log(msg);
	}

	public static void v(String msg, Throwable tr) {
		log(msg, tr);
	}

	public static void d(String msg) {
		log(msg);
	}

	public static void d(String msg, Throwable tr) {
		log(msg, tr);
	}

	public static void i(String msg) {
		log(msg);
	}

	public static void i(String msg, Throwable tr) {
		log(msg, tr);
	}

	public static void e(String msg) {
		log(msg);
	}

	public static void w(String msg) {
		log(msg);
	}

	public static void w(String msg, Throwable tr) {
		log(msg, tr);
	}

	public static void w(Throwable tr) {
		// The empty message keeps only the throwable.
		log("", tr);
	}

	public static void e(String msg, Throwable tr) {
		log(msg, tr);
	}

	/**
	 * Building Message
	 */
	protected static String buildMessage(String msg) {
		// The caller is the first frame outside Logger, however many of its levels were passed.
		StackTraceElement caller = null;
		for (StackTraceElement frame : new Throwable().fillInStackTrace().getStackTrace()) {
			caller = frame;
			if (!Logger.class.getName().equals(frame.getClassName())) {
				break;
			}
		}
		return caller.getClassName() + "." + caller.getMethodName() + "(): "
				+ msg;
	}

	public static void log(String msg) {
		log(msg, null);
	}

	public static void log(String msg, Throwable e) {
		Log.d(TAG, buildMessage(msg), e);
	}

}
