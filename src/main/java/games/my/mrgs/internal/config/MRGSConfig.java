/*
 * Holds one server setting, fbAdRevenueReportingEnabled, fixed when the object is built and read
 * back only through its getter.
 */
package games.my.mrgs.internal.config;

/**
 * Settings the server sends to the service.
 */
public final class MRGSConfig {
    private final boolean fbAdRevenueReportingEnabled;

    public MRGSConfig(boolean fbAdRevenueReportingEnabled) {
        this.fbAdRevenueReportingEnabled = fbAdRevenueReportingEnabled;
    }

    public boolean isFbAdRevenueReportingEnabled() {
        return fbAdRevenueReportingEnabled;
    }
}
