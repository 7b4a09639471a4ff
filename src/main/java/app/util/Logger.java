/*
 * Logs debug, warn and error messages tagged with the caller's file name and prefixed with its
 * method, file and line, taken from a fresh stack trace. isEnabled returns false, so each call
 * returns before logging.
 */
package app.util;

import android.util.Log;

public class Logger {
    /**
     * These hold the last captured caller; buildMessage reads them, so captureCaller must run
     * first on each call.
     */
    static String fileName;
    static int lineNumber;
    static String methodName;

    private static String buildMessage(String message) {
        StringBuffer buffer = new StringBuffer();
        buffer.append("===")
                .append(methodName)
                .append("(")
                .append(fileName)
                .append(":")
                .append(lineNumber)
                .append(")===:").append(message);
        return buffer.toString();
    }

    public static void debug(String message) {
        if (!isEnabled()) {
            return;
        }
        StackTraceElement[] stacktrace = new Throwable().getStackTrace();
        captureCaller(stacktrace);
        Log.d(fileName, buildMessage(message));
    }

    public static void error(String message) {
        if (!isEnabled()) {
            return;
        }
        StackTraceElement[] stacktrace = new Throwable().getStackTrace();
        captureCaller(stacktrace);
        Log.e(fileName, buildMessage(message));
    }

    private static void captureCaller(StackTraceElement[] stacktrace) {
        // Element 0 is the logging method that created the Throwable, so element 1 is the code
        // that called it.
        StackTraceElement e = stacktrace[1];
        fileName = e.getFileName();
        methodName = e.getMethodName();
        lineNumber = e.getLineNumber();
    }

    public static boolean isEnabled() {
        return false;
    }

    public static void warn(String message) {
        if (!isEnabled()) {
            return;
        }
        StackTraceElement[] stacktrace = new Throwable().getStackTrace();
        captureCaller(stacktrace);
        Log.w(fileName, buildMessage(message));
    }

}
