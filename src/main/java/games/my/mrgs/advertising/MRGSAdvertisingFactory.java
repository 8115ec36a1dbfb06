package games.my.mrgs.advertising;

import games.my.mrgs.advertising.internal.MRGSAdvertImpl;

public final class MRGSAdvertisingFactory {

    private MRGSAdvertisingFactory() {
    }

    /**
     * Makes an advert; once the advertising module has started it receives the campaigns chosen
     * for it by its index.
     */
    public static MRGSAdvertImpl createMRGSAdvertising(boolean testCampaign) {
        return new MRGSAdvertImpl(testCampaign);
    }
}
