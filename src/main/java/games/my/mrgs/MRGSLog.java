/*
 * Static helpers writing to Android's log under one fixed tag; String.valueOf logs a null message
 * as the text "null" instead of throwing.
 */
package games.my.mrgs;

import android.util.Log;

public final class MRGSLog {
    private static final String TAG = "MRGService";

    private MRGSLog() {
    }

    public static void d(String message) {
        Log.d(TAG, String.valueOf(message));
    }

    public static void vp(String message) {
        Log.v(TAG, String.valueOf(message));
    }

    /**
     * Logs the class and name of the calling method.
     */
    public static void function() {
        // Frame 0 is function() itself, so index 1 is the method that called it.
        StackTraceElement caller = new Throwable().getStackTrace()[1];
        Log.v(TAG, caller.getClassName() + "#" + caller.getMethodName());
    }
}
