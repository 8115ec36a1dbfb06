/*
 * Saves each reported ANR as a text file in an "anr" folder under the app's files directory,
 * finding the application context by reflection on ActivityThread. trackError writes the message
 * to a ".tmp" file, syncs it to disk, then renames it to a ".txt" name keyed by the current time
 * in milliseconds. getAnrDirPath exposes the same folder so other code can locate the reports.
 * Failures are logged and swallowed, so trackError does not throw to its caller.
 */
package games.my.hc.anrreporter;

import android.content.Context;
import android.util.Log;

import games.my.heart.anrwatchdog.IANRReporter;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Method;

public class AnrFileReporter implements IANRReporter {

    private static final String TAG = "AnrFileReporter";
    private static final String ANR_DIR = "anr";

    @Override
    public Boolean isReady() {
        // Needs no setup, since the folder is resolved again on each trackError call.
        return true;
    }

    @Override
    public void trackError(Exception exception) {
        try {
            File anrDir = getAnrDir();
            if (anrDir == null) {
                Log.e(TAG, "no app context, ANR report skipped");
                return;
            }
            if (!anrDir.exists() && !anrDir.mkdirs()) {
                Log.e(TAG, "failed to create dir " + anrDir.getAbsolutePath());
                return;
            }

            // The message falls back to String.valueOf(exception): a null exception is stored as
            // the text "null", and an exception without a message is stored as its toString, such
            // as its class name.
            String message;
            if (exception != null) {
                message = exception.getMessage();
            } else {
                message = null;
            }
            if (message == null) {
                message = String.valueOf(exception);
            }

            // Write to a temporary file first, then rename so readers never see a partial report
            long timestamp = System.currentTimeMillis();
            // Both names share the same timestamp, so the rename only drops the ".tmp" suffix.
            File tmpFile = new File(anrDir, "anr_" + timestamp + ".txt.tmp");
            File targetFile = new File(anrDir, "anr_" + timestamp + ".txt");

            FileOutputStream fos = new FileOutputStream(tmpFile);
            try {
                fos.write(message.getBytes("UTF-8"));
                fos.flush();
                // Syncing before the rename ensures a ".txt" file that becomes visible already has
                // its bytes on storage.
                fos.getFD().sync();
            } finally {
                fos.close();
            }

            // When the rename fails, the temp file is deleted so no half-named report is left in
            // the folder.
            if (!tmpFile.renameTo(targetFile)) {
                tmpFile.delete();
                Log.e(TAG, "failed to rename ANR report into place");
            }
        } catch (Throwable e) {
            Log.e(TAG, "failed to save ANR report", e);
        }
    }

    @Override
    public void sendCachedErrors() {
    }

    /**
     * Returns null when no application context could be obtained.
     */
    public static String getAnrDirPath() {
        File anrDir = getAnrDir();
        if (anrDir != null) {
            return anrDir.getAbsolutePath();
        }
        return null;
    }

    private static File getAnrDir() {
        Context context = getAppContext();
        if (context != null) {
            return new File(context.getFilesDir(), ANR_DIR);
        }
        return null;
    }

    // Obtains the application context through the hidden ActivityThread API
    private static Context getAppContext() {
        try {
            Class<?> activityThreadClass = Class.forName("android.app.ActivityThread");
            Method method = activityThreadClass.getDeclaredMethod("currentApplication");
            // The receiver is null because currentApplication is a static method; any reflective
            // failure yields null.
            return (Context) method.invoke(null);
        } catch (Throwable e) {
            return null;
        }
    }
}
