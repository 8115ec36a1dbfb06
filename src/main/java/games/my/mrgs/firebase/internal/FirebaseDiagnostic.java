/*
 * Reports the Firebase integration's enabled flag for diagnostics, rendering it as a tagged block
 * such as "MRGSFirebaseAnalytics{ isEnabled: true }".
 */
package games.my.mrgs.firebase.internal;

import androidx.annotation.NonNull;
import androidx.annotation.RestrictTo;

import games.my.mrgs.internal.integration.DiagnosticInfo;

@RestrictTo(RestrictTo.Scope.LIBRARY)
final class FirebaseDiagnostic extends DiagnosticInfo {

    private static final String TAG = "MRGSFirebaseAnalytics";

    /**
     * Stays false until setEnabled is called.
     */
    private boolean isEnabled;

    public void setEnabled(boolean enabled) {
        isEnabled = enabled;
    }

    @Override
    @NonNull
    public String getIntegrationResult() {
        return TAG + "{\n" +
                "\tisEnabled: " + isEnabled + "\n}";
    }
}
