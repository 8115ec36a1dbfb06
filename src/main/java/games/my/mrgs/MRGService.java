package games.my.mrgs;

/**
 * The game service. The last one made is the one the static helpers (MRGS user defaults) use.
 */
public abstract class MRGService {
    private static volatile MRGService instance;

    protected MRGService() {
        instance = this;
    }

    public static MRGService getInstance() {
        return instance;
    }
}
