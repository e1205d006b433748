package com.calrovel.framework.net;

/**
 * Static logging facade. Every level goes through log(msg, tr), which currently discards
 * everything.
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
		// Frame 0 is buildMessage and frame 1 is its caller, so frame 2 is two calls up. Adding or
		// removing a wrapper level changes which method is named.
		StackTraceElement caller = new Throwable().fillInStackTrace()
				.getStackTrace()[2];
		return caller.getClassName() + "." + caller.getMethodName() + "(): "
				+ msg;
	}

	public static void log(String msg) {
		log(msg, null);
	}

	// Logging is disabled: messages are discarded.
	public static void log(String msg, Throwable e) {
	}

}
