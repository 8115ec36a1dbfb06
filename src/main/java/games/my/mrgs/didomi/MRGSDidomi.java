package games.my.mrgs.didomi;

import games.my.mrgs.didomi.internal.MRGSDidomiImpl;

/**
 * The service's Didomi consent entry point, one per process.
 */
public abstract class MRGSDidomi {
    private static final MRGSDidomi instance = new MRGSDidomiImpl();

    public static MRGSDidomi getInstance() {
        return instance;
    }
}
