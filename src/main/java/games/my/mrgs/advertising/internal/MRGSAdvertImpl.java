package games.my.mrgs.advertising.internal;

import games.my.mrgs.MRGSLog;
import games.my.mrgs.MRGSMap;

/**
 * One cross-promo advert. It joins the advertising module's list when made after the module
 * started; its index there is the "advertisingid" of its campaign requests.
 */
public class MRGSAdvertImpl {

    public interface Listener {
        void onAdvertisingLoaded(MRGSMap content);

        void onAdvertisingLoadingError();
    }

    private final boolean testCampaign;
    private volatile Listener listener;

    public MRGSAdvertImpl(boolean testCampaign) {
        this.testCampaign = testCampaign;
        if (MRGSAdvertisingModule.isInitialized()) {
            MRGSAdvertisingModule.getInstance().addAdvertising(this);
        }
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    void processContentCheck(MRGSMap response) {
        MRGSLog.d("MRGSAdvert(test=" + testCampaign + ") content: " + response);
        Listener l = listener;
        if (l != null) {
            l.onAdvertisingLoaded(response);
        }
    }

    void onLoadingError() {
        Listener l = listener;
        if (l != null) {
            l.onAdvertisingLoadingError();
        }
    }
}
