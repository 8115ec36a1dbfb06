package games.my.mrgs.internal.integration;

import androidx.annotation.NonNull;

/**
 * One module's integration state, registered through MRGSIntegrationCheck.
 */
public abstract class DiagnosticInfo {

    @NonNull
    public abstract String getIntegrationResult();
}
