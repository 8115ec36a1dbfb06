package games.my.mrgs.internal;

import games.my.mrgs.MRGSMap;

/**
 * Server transfers; their results go to the delegate registered for the request's action.
 */
public final class MRGSTransferManager {

    private MRGSTransferManager() {
    }

    public interface MRGSTransferManagerDelegate {
        void uploadFinished(String loadData, MRGSMap sendingParams);

        void uploadFailed(MRGSMap loadData, String err, MRGSMap sendingParams);
    }
}
