/*
 * Gives the integration check a text block saying found or missing, decided only by whether the
 * Didomi main class can be loaded.
 */
package games.my.mrgs.didomi.internal;

import androidx.annotation.NonNull;

import games.my.mrgs.internal.integration.DiagnosticInfo;

/**
 * Tells whether the Didomi SDK is on the class path.
 */
final class DidomiDiagnostic extends DiagnosticInfo {

    @Override
    @NonNull
    public String getIntegrationResult() {
        boolean sdkFound;
        try {
            // Class.forName also initializes the class when found, but no SDK method is called.
            Class.forName("io.didomi.sdk.Didomi");
            sdkFound = true;
        } catch (ClassNotFoundException e) {
            // A missing class is reported as text, not thrown to the caller.
            sdkFound = false;
        }
        return "MRGSDidomi{\n\tdidomiSdk: " + (sdkFound ? "found" : "missing") + "\n}";
    }
}
