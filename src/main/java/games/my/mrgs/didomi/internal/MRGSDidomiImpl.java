package games.my.mrgs.didomi.internal;

import games.my.mrgs.MRGSLog;
import games.my.mrgs.didomi.MRGSDidomi;

public final class MRGSDidomiImpl extends MRGSDidomi {
    /**
     * Set once an activity of the app has started, so a consent notice has a screen to show on.
     */
    volatile boolean started;

    void onStart() {
        started = true;
        MRGSLog.d("MRGSDidomi: activity started");
    }
}
