package games.my.heart.anrwatchdog;

/**
 * A destination for ANR reports. Implementations are found through ServiceLoader, so each needs a
 * public no-argument constructor and an entry under META-INF/services.
 */
public interface IANRReporter {
    Boolean isReady();

    void trackError(Exception exception);

    /**
     * Sends the reports kept while they could not be sent.
     */
    void sendCachedErrors();
}
