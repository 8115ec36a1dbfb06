/*
 * Wraps Firebase Analytics for the service, and init must run first because every other call uses
 * the FirebaseAnalytics instance it creates. Generic events come in as maps or bundles; a map is
 * turned into a Bundle before logging. Purchases are logged as a valid-purchase event, then as USD
 * threshold events, then as cohort events picked by how long ago the app was registered. That
 * registration time is read from stored, encoded app info. On the first app start it reports
 * cumulative session-time milestones, and it persists the total last reported so that each
 * milestone fires once.
 */
package games.my.mrgs.firebase.internal;

import android.content.Context;
import android.os.Bundle;
import android.util.Base64;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RestrictTo;

import com.google.firebase.FirebaseApp;
import com.google.firebase.analytics.FirebaseAnalytics;

import games.my.mrgs.MRGS;
import games.my.mrgs.MRGSArchive;
import games.my.mrgs.MRGSLog;
import games.my.mrgs.MRGSMap;
import games.my.mrgs.firebase.MRGSFirebaseAnalytics;
import games.my.mrgs.internal.MRGSDefine;
import games.my.mrgs.internal.config.MRGSConfig;
import games.my.mrgs.internal.config.MRGSRemoteConfig;
import games.my.mrgs.utils.MRGSJson;
import games.my.mrgs.utils.MRGSStringUtils;
import games.my.mrgs.utils.optional.Consumer;

import java.util.Locale;
import java.util.Map;
import java.util.concurrent.TimeUnit;

@RestrictTo(RestrictTo.Scope.LIBRARY)
public final class FirebaseAnalyticsImpl extends MRGSFirebaseAnalytics {

    /**
     * Cohort event names: the Purchases* events fire for any purchase inside the window, and the
     * UniquePurchases* events fire only when the purchase is the first payment.
     */
    private static final String UNIQUE_DAY_PURCHASE = "UniquePurchases1d";
    private static final String UNIQUE_WEEK_PURCHASE = "UniquePurchases7d";
    private static final String UNIQUE_TWO_WEEKS_PURCHASE = "UniquePurchases14d";
    private static final String UNIQUE_MONTH_PURCHASE = "UniquePurchases28d";
    private static final String UNIQUE_THREE_MONTH_PURCHASE = "UniquePurchases90d";
    private static final String FIRST_DAY_PURCHASE = "Purchases1D";
    private static final String FIRST_WEEK_PURCHASE = "Purchases7D";
    private static final String FIRST_TWO_WEEKS_PURCHASE = "Purchases14D";
    private static final String FIRST_MONTH_PURCHASE = "Purchases28D";
    private static final String THREE_MONTH_PURCHASE = "Purchases90D";

    /**
     * Event names and bundle keys for validated purchases; VALID_PURCHASE_CURRENCY_DEFAULT is the
     * fixed currency of the reported value.
     */
    private static final String VALID_PURCHASE = "mrgs_valid_inapp_purchase";
    private static final String VALID_PURCHASE_5_DOLLARS_PLUS = "mrgs_valid_inapp_5_dollars_plus";
    private static final String VALID_PURCHASE_10_DOLLARS_PLUS = "mrgs_valid_inapp_10_dollars_plus";
    private static final String VALID_PURCHASE_50_DOLLARS_PLUS = "mrgs_valid_inapp_50_dollars_plus";
    private static final String VALID_PURCHASE_100_DOLLARS_PLUS = "mrgs_valid_inapp_100_dollars_plus";
    private static final String VALID_PURCHASE_FIRST_PAYMENT = "is_first_payment";
    private static final String VALID_PURCHASE_CURRENCY_LOCAL = "currency_local";
    private static final String VALID_PURCHASE_CURRENCY_DEFAULT = "USD";
    private static final String VALID_PURCHASE_PRICE_LOCAL = "price_local";

    /**
     * Milestone events for the total session time across all launches.
     */
    private static final String EVENT_SESSIONS_TOTAL_TIME_30_MIN = "mrgs_cumulative_session_time_30min";
    private static final String EVENT_SESSIONS_TOTAL_TIME_60_MIN = "mrgs_cumulative_session_time_60min";
    private static final String EVENT_SESSIONS_TOTAL_TIME_120_MIN = "mrgs_cumulative_session_time_120min";
    private static final String EVENT_SESSIONS_TOTAL_TIME_180_MIN = "mrgs_cumulative_session_time_180min";

    /**
     * Windows and thresholds in seconds, for example DAY = 86400 and HALF_HOUR = 1800, so they
     * compare directly with Unix-second intervals.
     */
    private static final long DAY = TimeUnit.DAYS.toSeconds(1);
    private static final long WEEK = TimeUnit.DAYS.toSeconds(7);
    private static final long TWO_WEEKS = TimeUnit.DAYS.toSeconds(14);
    private static final long MONTH = TimeUnit.DAYS.toSeconds(28);
    private static final long THREE_MONTHS = TimeUnit.DAYS.toSeconds(90);
    private static final long HALF_HOUR = TimeUnit.MINUTES.toSeconds(30);
    private static final long ONE_HOURS = TimeUnit.HOURS.toSeconds(1);
    private static final long TWO_HOURS = TimeUnit.HOURS.toSeconds(2);
    private static final long THREE_HOURS = TimeUnit.HOURS.toSeconds(3);

    /**
     * User-defaults keys for the stored app info blob, the registration time inside it, and the
     * cumulative session time.
     */
    private static final String RegisterTimeKey = "applicationRegisterTime";
    private static final String ServiceAppKey = "MRGServiceApplication";
    private static final String allSessionKey = "allSessionKey";

    /**
     * Holds the cumulative session seconds as of the last milestone check, so milestones already
     * crossed are not sent again.
     */
    private static final String LAST_REPORTED_TOTAL_SESSION_TIME_KEY = "games.my.mrgs.firebase:last_reported_total_session_time";

    /**
     * Null until init runs.
     */
    private FirebaseAnalytics firebaseAnalytics;
    /**
     * Per-instance guard, so trackTotalSession runs only on the first onAppStart of this object.
     */
    private boolean isEventSessionsSent = false;

    /**
     * The default FirebaseApp is initialized before the analytics instance is requested from it.
     */
    void init(Context context) {
        FirebaseApp.initializeApp(context);
        firebaseAnalytics = FirebaseAnalytics.getInstance(context);
    }

    void onAppStart() {
        if (!isEventSessionsSent) {
            isEventSessionsSent = true;
            trackTotalSession();
        }
    }

    @Override
    public void sendEvent(final String action, Map<String, Object> parameters) {
        MRGSLog.function();

        if (!MRGSStringUtils.isEmpty(action) && parameters != null) {
            final Bundle bundle = new Bundle();
            for (Map.Entry<String, Object> entry : parameters.entrySet()) {
                if (entry.getValue() instanceof String) {
                    bundle.putString(entry.getKey(), (String) entry.getValue());
                }
                if (entry.getValue() instanceof Integer) {
                    bundle.putInt(entry.getKey(), (Integer) entry.getValue());
                }
                if (entry.getValue() instanceof Boolean) {
                    bundle.putBoolean(entry.getKey(), (Boolean) entry.getValue());
                }
                if (entry.getValue() instanceof Float) {
                    bundle.putFloat(entry.getKey(), (Float) entry.getValue());
                }
            }
            sendEvent(action, bundle);
        }
    }

    @Override
    public void sendEvent(String action, Bundle params) {
        MRGSLog.function();

        // An empty action or a null bundle logs nothing.
        if (!MRGSStringUtils.isEmpty(action) && params != null) {
            firebaseAnalytics.logEvent(action, params);
        }
    }

    @Override
    public void setUserProperty(String name, String value) {
        firebaseAnalytics.setUserProperty(name, value);
    }

    @Override
    public void getAppInstanceId(@NonNull final Consumer<String> id) {
        firebaseAnalytics.getAppInstanceId()
                .addOnCompleteListener(task -> {
                    String appInstanceId = "";
                    if (task.isSuccessful()) {
                        appInstanceId = task.getResult();
                    } else {
                        MRGSLog.d(task.getException().getMessage());
                    }
                    id.accept(appInstanceId);
                });
    }

    @Override
    public void setConsent(@NonNull final Map<FirebaseAnalytics.ConsentType, FirebaseAnalytics.ConsentStatus> statusMap) {
        MRGSLog.d(TAG + "#setConsent: " + statusMap);
        firebaseAnalytics.setConsent(statusMap);
    }

    @Override
    public void setAnalyticsCollectionEnabled(boolean enabled) {
        MRGSLog.d(TAG + "#setAnalyticsCollectionEnabled: " + enabled);
        firebaseAnalytics.setAnalyticsCollectionEnabled(enabled);
    }

    /**
     * Sends an ad_impression event only when remote config enables ad revenue reporting. Extra
     * values cannot override the four standard keys: an extra "currency" entry is skipped because
     * that key is already set.
     */
    void logAdRevenue(
            @NonNull String adSource,
            @NonNull String adPlatform,
            @NonNull String currencyCode,
            double adRevenue,
            @Nullable Map<String, String> extraValues
    ) {
        if (!isSendAdRevenueEnabled()) {
            return;
        }

        final Bundle bundle = new Bundle();
        bundle.putString("ad_source", adSource);
        bundle.putString("ad_platform", adPlatform);
        bundle.putString("currency", currencyCode);
        bundle.putDouble("value", adRevenue);
        if (extraValues != null && !extraValues.isEmpty()) {
            for (Map.Entry<String, String> entry : extraValues.entrySet()) {
                if (!bundle.containsKey(entry.getKey())) {
                    bundle.putString(entry.getKey(), entry.getValue());
                }
            }
        }
        sendEvent("ad_impression", bundle);
        MRGSLog.d(TAG + " send event: ad_impression with params: " + bundle);
    }

    /**
     * Reads the product, price and type fields from a purchase JSON and converts micros to units,
     * so 4990000 becomes 4.99. If the JSON fails to parse, or any of the four fields is missing,
     * nothing is sent. The type field is only checked for presence.
     */
    void trackPurchase(String json, double amountUsd, int quantity, boolean isFirstPayment, boolean embedded) {
        MRGSMap purchase = MRGSJson.mapWithString(json);
        if (purchase != null) {
            Object productId = purchase.get("productId");
            Object priceAmountMicros = purchase.get("price_amount_micros");
            Object priceCurrencyCode = purchase.get("price_currency_code");
            Object purchaseType = purchase.get("type");
            if (productId != null && priceAmountMicros != null && priceCurrencyCode != null && purchaseType != null) {
                double amountLocal = Double.parseDouble(priceAmountMicros.toString()) * 0.000001;
                String currencyCode = priceCurrencyCode.toString();
                sendPurchase((String) productId, amountLocal, currencyCode, amountUsd, quantity, isFirstPayment, embedded);
            }
        }
    }

    /**
     * Same as the JSON variant with the local price already known; a null product or currency
     * sends nothing.
     */
    void trackPurchase(String productId, double amountLocal, String currencyLocal, double amountUsd, int quantity, boolean isFirstPayment, boolean embedded) {
        if (productId != null && currencyLocal != null) {
            sendPurchase(productId, amountLocal, currencyLocal, amountUsd, quantity, isFirstPayment, embedded);
        }
    }

    /**
     * Builds a single bundle that is reused for every event this purchase triggers. The value is
     * amountUsd × quantity in USD, for example 1.99 × 3 = 5.97, or 0 when embedded. The local
     * price and currency travel under separate keys.
     */
    private void sendPurchase(String productId, double amountLocal, String currencyLocal, double amountUsd, int quantity, boolean isFirstPayment, boolean embedded) {
        MRGSLog.function();

        Bundle payment = new Bundle();
        payment.putString("sku", productId);
        payment.putDouble(VALID_PURCHASE_PRICE_LOCAL, amountLocal);
        payment.putString(VALID_PURCHASE_CURRENCY_LOCAL, currencyLocal);
        payment.putInt(VALID_PURCHASE_FIRST_PAYMENT, (isFirstPayment ? 1 : 0));
        payment.putLong(FirebaseAnalytics.Param.QUANTITY, quantity);
        payment.putDouble(FirebaseAnalytics.Param.VALUE, embedded ? 0 : amountUsd * quantity);
        payment.putString(FirebaseAnalytics.Param.CURRENCY, VALID_PURCHASE_CURRENCY_DEFAULT);

        MRGSLog.d(String.format(
                "MRGSFirebase: Sending event - %s with parameters - %s",
                VALID_PURCHASE,
                payment.toString()
        ));

        firebaseAnalytics.logEvent(VALID_PURCHASE, payment);
        // Thresholds use the unit amountUsd, not the quantity total.
        sendValidPurchaseEvent(amountUsd);
        int registerTime = getRegisterTime();
        // A register time of -1 means no stored app info or registration key. The windows are
        // nested, so a purchase three days after registration misses the 1-day window but sends
        // the 7, 14, 28 and 90-day events, plus their unique variants for a first payment.
        if (registerTime >= 0) {
            if (isFirstDayAfterRegistration(registerTime)) {
                MRGSLog.d("MRGSFirebase " + FIRST_DAY_PURCHASE);
                firebaseAnalytics.logEvent(FIRST_DAY_PURCHASE, payment);
                if (isFirstPayment) {
                    MRGSLog.d("MRGSFirebase " + UNIQUE_DAY_PURCHASE);
                    firebaseAnalytics.logEvent(UNIQUE_DAY_PURCHASE, payment);
                }
            }

            if (isFirstWeekAfterRegistration(registerTime)) {
                firebaseAnalytics.logEvent(FIRST_WEEK_PURCHASE, payment);
                MRGSLog.d("MRGSFirebase " + FIRST_WEEK_PURCHASE);
                if (isFirstPayment) {
                    MRGSLog.d("MRGSFirebase " + UNIQUE_WEEK_PURCHASE);
                    firebaseAnalytics.logEvent(UNIQUE_WEEK_PURCHASE, payment);
                }
            }

            if (isTwoWeeksAfterRegistration(registerTime)) {
                firebaseAnalytics.logEvent(FIRST_TWO_WEEKS_PURCHASE, payment);
                MRGSLog.d("MRGSFirebase " + FIRST_TWO_WEEKS_PURCHASE);
                if (isFirstPayment) {
                    MRGSLog.d("MRGSFirebase " + UNIQUE_TWO_WEEKS_PURCHASE);
                    firebaseAnalytics.logEvent(UNIQUE_TWO_WEEKS_PURCHASE, payment);
                }
            }

            if (isFirstMonthAfterRegistration(registerTime)) {
                firebaseAnalytics.logEvent(FIRST_MONTH_PURCHASE, payment);
                MRGSLog.d("MRGSFirebase " + FIRST_MONTH_PURCHASE);
                if (isFirstPayment) {
                    MRGSLog.d("MRGSFirebase " + UNIQUE_MONTH_PURCHASE);
                    firebaseAnalytics.logEvent(UNIQUE_MONTH_PURCHASE, payment);
                }
            }

            if (isThreeMonthAfterRegistration(registerTime)) {
                firebaseAnalytics.logEvent(THREE_MONTH_PURCHASE, payment);
                MRGSLog.d("MRGSFirebase " + THREE_MONTH_PURCHASE);
                if (isFirstPayment) {
                    MRGSLog.d("MRGSFirebase " + UNIQUE_THREE_MONTH_PURCHASE);
                    firebaseAnalytics.logEvent(UNIQUE_THREE_MONTH_PURCHASE, payment);
                }
            }
        } else {
            MRGSLog.d("MRGSFirebase no register time");
        }
    }

    /**
     * Thresholds sit just below the round figures, so a price of 4.99 counts as 5+. The checks are
     * cumulative: 55.0 sends the 5+, 10+ and 50+ events.
     */
    private void sendValidPurchaseEvent(double amount) {
        if (amount > 4.8) {
            firebaseAnalytics.logEvent(VALID_PURCHASE_5_DOLLARS_PLUS, null);
            MRGSLog.d("Sending action - " + VALID_PURCHASE_5_DOLLARS_PLUS);
        }
        if (amount > 9.8) {
            firebaseAnalytics.logEvent(VALID_PURCHASE_10_DOLLARS_PLUS, null);
            MRGSLog.d("Sending action - " + VALID_PURCHASE_10_DOLLARS_PLUS);
        }
        if (amount > 49.8) {
            firebaseAnalytics.logEvent(VALID_PURCHASE_50_DOLLARS_PLUS, null);
            MRGSLog.d("Sending action - " + VALID_PURCHASE_50_DOLLARS_PLUS);
        }
        if (amount > 99.8) {
            firebaseAnalytics.logEvent(VALID_PURCHASE_100_DOLLARS_PLUS, null);
            MRGSLog.d("Sending action - " + VALID_PURCHASE_100_DOLLARS_PLUS);
        }
    }

    /**
     * Decodes the stored app info and reads the registration time in Unix seconds; it returns -1
     * when the info cannot be loaded or lacks the key.
     */
    int getRegisterTime() {
        String res = MRGS.getUserDefaults(ServiceAppKey, "");
        MRGSMap info = loadAppInfo(res);
        if (info == null) {
            return -1;
        }
        return (Integer) info.get(RegisterTimeKey, Integer.valueOf(-1));
    }

    /**
     * The interval is in seconds and both ends are inclusive. A registration time in the future
     * gives a negative interval and is excluded; the same rule applies to the wider windows below.
     */
    boolean isFirstDayAfterRegistration(int registerTime) {
        int interval = MRGS.timeUnix() - registerTime;
        return interval >= 0 && interval <= DAY;
    }

    boolean isFirstWeekAfterRegistration(int registerTime) {
        int interval = MRGS.timeUnix() - registerTime;
        return interval >= 0 && interval <= WEEK;
    }

    boolean isTwoWeeksAfterRegistration(int registerTime) {
        int interval = MRGS.timeUnix() - registerTime;
        return interval >= 0 && interval <= TWO_WEEKS;
    }

    boolean isFirstMonthAfterRegistration(int registerTime) {
        int interval = MRGS.timeUnix() - registerTime;
        return interval >= 0 && interval <= MONTH;
    }

    boolean isThreeMonthAfterRegistration(int registerTime) {
        int interval = MRGS.timeUnix() - registerTime;
        return interval >= 0 && interval <= THREE_MONTHS;
    }

    /**
     * Fires each milestone crossed since the last report. For example, last reported 2400 s (40
     * min) and total 7800 s (130 min) sends the 60 and 120-minute events. The 30-minute event was
     * already covered, and 180 minutes is not reached.
     */
    private void trackTotalSession() {
        long totalSessionTime = loadTotalSessionTime();
        long lastReportedTotalSessionTime = MRGS.getUserDefaults(LAST_REPORTED_TOTAL_SESSION_TIME_KEY, 0L);
        MRGSLog.vp(String.format(Locale.ENGLISH, "Received cumulative session time - %d min. Last reported - %d min.",
                totalSessionTime / 60, lastReportedTotalSessionTime / 60));
        if (totalSessionTime >= HALF_HOUR && lastReportedTotalSessionTime < HALF_HOUR) {
            firebaseAnalytics.logEvent(EVENT_SESSIONS_TOTAL_TIME_30_MIN, null);
        }
        if (totalSessionTime >= ONE_HOURS && lastReportedTotalSessionTime < ONE_HOURS) {
            firebaseAnalytics.logEvent(EVENT_SESSIONS_TOTAL_TIME_60_MIN, null);
        }
        if (totalSessionTime >= TWO_HOURS && lastReportedTotalSessionTime < TWO_HOURS) {
            firebaseAnalytics.logEvent(EVENT_SESSIONS_TOTAL_TIME_120_MIN, null);
        }
        if (totalSessionTime >= THREE_HOURS && lastReportedTotalSessionTime < THREE_HOURS) {
            firebaseAnalytics.logEvent(EVENT_SESSIONS_TOTAL_TIME_180_MIN, null);
        }
        // The total is stored even when no milestone fired, which moves the baseline for the next
        // check.
        MRGS.setUserDefaults(LAST_REPORTED_TOTAL_SESSION_TIME_KEY, totalSessionTime);
    }

    /**
     * Base64-decodes the stored string, decrypts it with the key derived from MRGSDefine, and
     * unarchives the result. Anything other than an MRGSMap yields null.
     */
    private MRGSMap loadAppInfo(String res) {
        byte[] data = Base64.decode(res, Base64.DEFAULT);
        String key = MRGSDefine.show_encript_string(MRGSDefine.PASTEBOARD_ENCRYPT_APPLICATIONS);
        Object unarch = MRGSArchive.unarchiveObjectWithData(MRGS.decode(data, key.getBytes()));
        if (unarch instanceof MRGSMap) {
            return   (MRGSMap)unarch;
        }
        return null;
    }

    /**
     * The total is in seconds and defaults to 0, so a fresh install crosses no milestone.
     */
    private long loadTotalSessionTime() {
        return MRGS.getUserDefaults(allSessionKey, 0);
    }

    /**
     * Returns false until a remote config is available.
     */
    private boolean isSendAdRevenueEnabled() {
        MRGSConfig config = MRGSRemoteConfig.getInstance().getLatestConfig();
        return config != null && config.isFbAdRevenueReportingEnabled();
    }
}
