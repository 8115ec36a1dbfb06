/*
 * Static file helpers for cached DSP ads under the app's files directory.
 */
package games.my.mrgs.advertising.internal;

import android.content.Context;

import java.io.File;

final class MRGSAdvertisingUtils {
    private static final String DSP_ADS_DIR = "mrgs_dsp_ads";

    private MRGSAdvertisingUtils() {
    }

    /**
     * Deletes the cached DSP ad files.
     */
    static void removeAllDspAds(Context context) {
        File[] files = new File(context.getFilesDir(), DSP_ADS_DIR).listFiles();
        // listFiles returns null when the directory is missing, leaving nothing to delete.
        if (files != null) {
            for (File file : files) {
                // Only direct entries; a failed delete is ignored and a non-empty subdirectory
                // stays.
                file.delete();
            }
        }
    }
}
