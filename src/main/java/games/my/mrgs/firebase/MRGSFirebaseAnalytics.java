/*
 * Callers reach one FirebaseAnalyticsImpl through getInstance; it is made when this class is first
 * initialized, and every abstract method here is what that implementation supplies.
 */
package games.my.mrgs.firebase;

import android.os.Bundle;

import androidx.annotation.NonNull;

import com.google.firebase.analytics.FirebaseAnalytics;

import games.my.mrgs.firebase.internal.FirebaseAnalyticsImpl;
import games.my.mrgs.utils.optional.Consumer;

import java.util.Map;

/**
 * The service's Firebase Analytics calls, one per process.
 */
public abstract class MRGSFirebaseAnalytics {
    /**
     * Protected so subclasses log under the same tag.
     */
    protected static final String TAG = "MRGSFirebaseAnalytics";
    private static final MRGSFirebaseAnalytics instance = new FirebaseAnalyticsImpl();

    public static MRGSFirebaseAnalytics getInstance() {
        return instance;
    }

    public abstract void sendEvent(String action, Map<String, Object> parameters);

    public abstract void sendEvent(String action, Bundle params);

    public abstract void setUserProperty(String name, String value);

    /**
     * The instance id arrives later through the consumer rather than as a return value.
     */
    public abstract void getAppInstanceId(@NonNull Consumer<String> id);

    /**
     * Maps each Firebase consent type to the status to apply for it.
     */
    public abstract void setConsent(@NonNull Map<FirebaseAnalytics.ConsentType, FirebaseAnalytics.ConsentStatus> statusMap);

    /**
     * Switches Firebase's analytics data collection on or off as a whole.
     */
    public abstract void setAnalyticsCollectionEnabled(boolean enabled);
}
