/*
 * Plugs the Didomi consent module into the service lifecycle: init only requests diagnostic info
 * for DidomiDiagnostic and reports success, the name and version getters identify the module, and
 * each activity start is forwarded to the Didomi singleton.
 */
package games.my.mrgs.didomi.internal;

import android.app.Activity;

import androidx.annotation.NonNull;
import androidx.annotation.RestrictTo;

import games.my.mrgs.MRGSModuleParams;
import games.my.mrgs.MRGService;
import games.my.mrgs.MRGServiceParams;
import games.my.mrgs.didomi.MRGSDidomi;
import games.my.mrgs.internal.MRGSLifecycleModule;
import games.my.mrgs.internal.MRGSModules;
import games.my.mrgs.internal.integration.MRGSIntegrationCheck;

import java.util.Map;

import org.json.JSONObject;

@RestrictTo(RestrictTo.Scope.LIBRARY)
final class MRGSDidomiModule extends MRGSLifecycleModule {

    @Override
    public boolean init(@NonNull final MRGService service,
                        @NonNull final MRGServiceParams serviceParams,
                        @NonNull final Map<Class<? extends MRGSModuleParams>, MRGSModuleParams> params,
                        @NonNull final Map<String, JSONObject> partnerSettings) {
        // The returned info is discarded, and init reports success whatever the service params or
        // partner settings hold.
        MRGSIntegrationCheck.getDiagnosticInfo(DidomiDiagnostic.class);
        return true;
    }

    @Override
    public String getName() {
        return MRGSModules.DIDOMI.moduleName;
    }

    @Override
    public String getVersion() {
        return "6.33.0";
    }

    @Override
    public String getBuild() {
        return String.valueOf(11431);
    }

    @Override
    public String getVersionString() {
        // Joins version and build with a colon, giving "6.33.0:11431".
        return getVersion() + ":" + getBuild();
    }

    /**
     * Casts the public singleton to MRGSDidomiImpl, so getInstance must return that implementation
     * here or the cast throws.
     */
    @Override
    public void onStart(@NonNull Activity activity) {
        ((MRGSDidomiImpl) MRGSDidomi.getInstance()).onStart();
    }
}
