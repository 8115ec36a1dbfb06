/*
 * Advertising module plugged into the MRGS service lifecycle. init stores the module as the static
 * instance, prepares the price keeper and the tracking link manager, clears stored DSP ads and
 * creates the advertising object. It then registers the module as transfer delegate for the two
 * campaign request names, plus an "online" handler that reruns the tracking link executor.
 * Cross-promo upload results are routed to one ad in _mrgsAdverts, chosen by the "advertisingid"
 * sending parameter or defaulting to the first. Ad load and open events add and remove the stored
 * price for a placement.
 */
package games.my.mrgs.advertising.internal;

import android.app.Activity;
import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RestrictTo;

import games.my.mrgs.MRGSLog;
import games.my.mrgs.MRGSMap;
import games.my.mrgs.MRGSModuleParams;
import games.my.mrgs.MRGService;
import games.my.mrgs.MRGServiceParams;
import games.my.mrgs.advertising.MRGSAdvertisingFactory;
import games.my.mrgs.internal.MRGSLifecycleModule;
import games.my.mrgs.internal.MRGSModules;
import games.my.mrgs.internal.MRGSTransferManager;
import games.my.mrgs.internal.MRGServiceImpl;
import games.my.mrgs.internal.advertising.MRGSAdvertisingProvider;
import games.my.mrgs.internal.integration.MRGSIntegrationCheck;
import games.my.mrgs.utils.MRGSJson;

import java.util.ArrayList;
import java.util.Map;

import org.json.JSONObject;

@RestrictTo(RestrictTo.Scope.LIBRARY)
class MRGSAdvertisingModule extends MRGSLifecycleModule implements MRGSTransferManager.MRGSTransferManagerDelegate,
        MRGSAdvertisingProvider {

    /**
     * Assigned in init, so isInitialized reports whether init has run.
     */
    private static MRGSAdvertisingModule self;

    /**
     * Accessed only through the synchronized methods below; positions in this list are what
     * "advertisingid" refers to.
     */
    private final ArrayList<MRGSAdvertImpl> _mrgsAdverts = new ArrayList<>();

    static boolean isInitialized() {
        return self != null;
    }

    static MRGSAdvertisingModule getInstance() {
        return self;
    }

    synchronized void addAdvertising(MRGSAdvertImpl mrgsAdvert) {
        _mrgsAdverts.add(mrgsAdvert);
    }

    /**
     * An index outside the list throws, so callers compare against getAdvertisingCount first.
     */
    synchronized MRGSAdvertImpl getAdvertising(int index) {
        return _mrgsAdverts.get(index);
    }

    synchronized int getAdvertisingCount() {
        return _mrgsAdverts.size();
    }

    @Override
    public boolean init(@NonNull MRGService service,
                        @NonNull MRGServiceParams serviceParams,
                        @NonNull Map<Class<? extends MRGSModuleParams>, MRGSModuleParams> moduleParams,
                        @NonNull Map<String, JSONObject> bodies) {
        // The instance is published before the remaining setup runs.
        self = this;
        MRGSIntegrationCheck.getDiagnosticInfo(AdsDiagnostic.class);
        // The cast requires service to be an MRGServiceImpl; any other implementation throws
        // ClassCastException here.
        MRGServiceImpl serviceImpl = (MRGServiceImpl) service;
        Context context = serviceImpl.getContext();

        MRGSPriceKeeper.getInstance().prepare(context);
        AdTrackingLinkManager.getInstance().prepare(context);
        MRGSAdvertisingUtils.removeAllDspAds(context);

        MRGSAdvertisingFactory.createMRGSAdvertising(false);

        serviceImpl.registerTransferManagerDelegate("iuas_check_campaign", this);
        serviceImpl.registerTransferManagerDelegate("iuas_test_campaign", this);
        serviceImpl.registerTransferManagerDelegate("online", new OnlineActionHandler(sender -> AdTrackingLinkManager.getInstance().runExecutor(context)));
        return true;
    }

    @Override
    public void onAppStart(@NonNull Activity activity) {
        // Checked for null even though the parameter is annotated NonNull.
        if (activity != null) {
            AdTrackingLinkManager.getInstance().onStart(activity);
        }
    }

    @Override
    public void onAppStop(@NonNull Activity activity) {
        if (activity != null) {
            AdTrackingLinkManager.getInstance().onStop(activity);
        }
    }

    @Override
    public String getName() {
        return MRGSModules.ADVERTISING.moduleName;
    }

    @Override
    public String getVersion() {
        return "6.33.0";
    }

    @Override
    public String getBuild() {
        // Together with getVersion this yields "6.33.0:11431" from getVersionString.
        return String.valueOf(11431);
    }

    @Override
    public String getVersionString() {
        return getVersion() + ":" + getBuild();
    }

    @Override
    public void uploadFinished(String loadData, MRGSMap sendingParams) {
        // Results for requests without the cross_promo marker are ignored.
        if (isCrossPromoRequest(sendingParams)) {
            final MRGSMap root = MRGSJson.mapWithString(loadData);
            if (root == null) {
                // Data that does not parse into a map is treated as a failed upload, which
                // notifies the selected ad.
                uploadFailed(null, "invalid loadData: " + (loadData == null ? "null" : loadData), sendingParams);
                return;
            }
            if (!root.containsKey("response")) {
                uploadFailed(root, "response is null", sendingParams);
                return;
            }

            // With no registered ads, the response is dropped.
            if (getAdvertisingCount() > 0) {
                MRGSAdvertImpl ad = getAdvertising(0);
                Object indexObj = sendingParams.getFromPath("SENDING_PARAMS", "advertisingid");
                // Example: an advertisingid of 2 with three ads selects the third ad, while a
                // missing or non-Integer id keeps the first.
                if (indexObj instanceof Integer) {
                    final int i = (int) indexObj;
                    if (i < getAdvertisingCount()) {
                        ad = getAdvertising(i);
                    }
                }
                if (root.containsKey("response_type")) {
                    // A "roller" response type is rejected as a failure instead of being
                    // processed.
                    if ("roller".equals(root.get("response_type"))) {
                        uploadFailed(root, "roller not supported anymore", sendingParams);
                        return;
                    }
                }
                final Object response = root.get("response");
                // A response that is not a map is ignored without reporting a failure.
                if (response instanceof MRGSMap) {
                    ad.processContentCheck((MRGSMap) response);
                }
            }
        }
    }

    @Override
    public void uploadFailed(MRGSMap loadData, String err, MRGSMap sendingParams) {
        if (!isCrossPromoRequest(sendingParams)) {
            return;
        }
        MRGSLog.d("MRGSAdvertisingModule: " + err);
        // Picks the target ad the same way uploadFinished does, then signals it a loading error.
        if (getAdvertisingCount() > 0) {
            MRGSAdvertImpl ad = getAdvertising(0);
            Object indexObj = sendingParams.getFromPath("SENDING_PARAMS", "advertisingid");
            if (indexObj instanceof Integer) {
                final int i = (int) indexObj;
                if (i < getAdvertisingCount()) {
                    ad = getAdvertising(i);
                }
            }
            if (ad != null) {
                ad.onLoadingError();
            }
        }
    }

    /**
     * Only the presence of the cross_promo key matters, not its value.
     */
    private boolean isCrossPromoRequest(@Nullable MRGSMap sendingParams) {
        return sendingParams != null && sendingParams.getFromPath("SENDING_PARAMS", "cross_promo") != null;
    }

    @Override
    public void onAdLoaded(double price, @NonNull String currency, @NonNull String placement) {
        // Keeps the price per placement from the moment the ad loads until it is opened.
        MRGSPriceKeeper.getInstance().addPrice(price, currency, placement);
    }

    @Override
    public void onAdOpen(@NonNull String placement) {
        MRGSPriceKeeper.getInstance().removePrice(placement);
    }
}
