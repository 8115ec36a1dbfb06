/*
 * Gives the integration check a text block with the advertising module's initialized flag and
 * advert count, reading the count as 0 before initialization.
 */
package games.my.mrgs.advertising.internal;

import androidx.annotation.NonNull;

import games.my.mrgs.internal.integration.DiagnosticInfo;

final class AdsDiagnostic extends DiagnosticInfo {

    @Override
    @NonNull
    public String getIntegrationResult() {
        int adverts = MRGSAdvertisingModule.isInitialized() ? MRGSAdvertisingModule.getInstance().getAdvertisingCount() : 0;
        return "MRGSAdvertising{\n\tinitialized: " + MRGSAdvertisingModule.isInitialized() + "\n\tadverts: " + adverts + "\n}";
    }
}
