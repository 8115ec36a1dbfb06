/*
 * Lists the service's modules, each constant holding its module's name string in moduleName.
 */
package games.my.mrgs.internal;

public enum MRGSModules {
    DIDOMI("MRGSDidomi"),
    ADVERTISING("MRGSAdvertising"),
    FIREBASE("MRGSFirebaseAnalytics");

    public final String moduleName;

    MRGSModules(String moduleName) {
        this.moduleName = moduleName;
    }
}
