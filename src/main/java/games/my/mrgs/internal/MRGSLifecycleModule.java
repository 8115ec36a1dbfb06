/*
 * Subclasses must supply init and the four identity getters; the three activity hooks take the
 * triggering activity, and MRGSFirebaseModule shows one overriding only onAppStart.
 */
package games.my.mrgs.internal;

import android.app.Activity;

import androidx.annotation.NonNull;

import games.my.mrgs.MRGSModuleParams;
import games.my.mrgs.MRGService;
import games.my.mrgs.MRGServiceParams;

import java.util.Map;

import org.json.JSONObject;

/**
 * A service module. init returns whether the module is ready; the lifecycle hooks do nothing
 * unless the module overrides them.
 */
public abstract class MRGSLifecycleModule {

    /**
     * params maps each params class to its settings, so a module looks its own up by class;
     * partnerSettings holds JSON objects under string keys.
     */
    public abstract boolean init(@NonNull MRGService service,
                                 @NonNull MRGServiceParams serviceParams,
                                 @NonNull Map<Class<? extends MRGSModuleParams>, MRGSModuleParams> params,
                                 @NonNull Map<String, JSONObject> partnerSettings);

    public abstract String getName();

    public abstract String getVersion();

    public abstract String getBuild();

    /**
     * MRGSFirebaseModule builds this as version, colon, build, such as "6.33.0:11431".
     */
    public abstract String getVersionString();

    public void onStart(@NonNull Activity activity) {
    }

    /**
     * Separate from onStart, so a module can react to app start without handling every activity
     * start.
     */
    public void onAppStart(@NonNull Activity activity) {
    }

    public void onAppStop(@NonNull Activity activity) {
    }
}
