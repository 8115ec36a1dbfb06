/*
 * The service calls init with itself and its settings; only the service's context is used, handed
 * to the analytics singleton, after which the Firebase diagnostic is switched on and init reports
 * true. getVersion and getBuild give the identity that getVersionString joins, and onAppStart
 * forwards app start to the analytics without passing the activity.
 */
package games.my.mrgs.firebase.internal;

import android.app.Activity;

import androidx.annotation.NonNull;
import androidx.annotation.RestrictTo;

import games.my.mrgs.MRGSModuleParams;
import games.my.mrgs.MRGService;
import games.my.mrgs.MRGServiceParams;
import games.my.mrgs.firebase.MRGSFirebaseAnalytics;
import games.my.mrgs.internal.MRGSLifecycleModule;
import games.my.mrgs.internal.MRGSModules;
import games.my.mrgs.internal.MRGServiceImpl;
import games.my.mrgs.internal.integration.MRGSIntegrationCheck;

import java.util.Map;

import org.json.JSONObject;

/**
 * Module entry point for Firebase: it initializes the analytics singleton on the service's
 * context, registers diagnostics on init and forwards app start to the analytics.
 */
@RestrictTo(RestrictTo.Scope.LIBRARY)
final class MRGSFirebaseModule extends MRGSLifecycleModule {

    @Override
    public boolean init(@NonNull final MRGService service,
                        @NonNull final MRGServiceParams serviceParams,
                        @NonNull final Map<Class<? extends MRGSModuleParams>, MRGSModuleParams> params,
                        @NonNull final Map<String, JSONObject> partnerSettings) {
        ((FirebaseAnalyticsImpl) MRGSFirebaseAnalytics.getInstance()).init(((MRGServiceImpl) service).getContext());
        // Enabled only after the analytics init returns, so an init that throws leaves the
        // diagnostic off.
        MRGSIntegrationCheck.getDiagnosticInfo(FirebaseDiagnostic.class).setEnabled(true);
        // The module reports ready whenever the call above returns.
        return true;
    }

    @Override
    public String getName() {
        // The name comes from the shared module constant, so it matches what MRGSModules lists.
        return MRGSModules.FIREBASE.moduleName;
    }

    @Override
    public String getVersion() {
        return "6.33.0";
    }

    @Override
    public String getBuild() {
        // The build number as text, "11431".
        return String.valueOf(11431);
    }

    @Override
    public String getVersionString() {
        // Produces, for example, "6.33.0:11431".
        return getVersion() + ":" + getBuild();
    }

    /**
     * Only app start is forwarded; onStart and onAppStop keep the base class's empty bodies.
     */
    @Override
    public void onAppStart(@NonNull Activity activity) {
        ((FirebaseAnalyticsImpl) MRGSFirebaseAnalytics.getInstance()).onAppStart();
    }
}
