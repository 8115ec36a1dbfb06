package games.my.mrgs.advertising.internal;

import games.my.mrgs.MRGSMap;
import games.my.mrgs.internal.MRGSTransferManager;
import games.my.mrgs.utils.optional.Consumer;

/**
 * Delegate of the "online" action: an answer means the server is reachable, and the callback
 * gets the request's sending params. A failed request means offline, and nothing is done.
 */
final class OnlineActionHandler implements MRGSTransferManager.MRGSTransferManagerDelegate {
    private final Consumer<MRGSMap> onOnline;

    OnlineActionHandler(Consumer<MRGSMap> onOnline) {
        this.onOnline = onOnline;
    }

    @Override
    public void uploadFinished(String loadData, MRGSMap sendingParams) {
        onOnline.accept(sendingParams);
    }

    @Override
    public void uploadFailed(MRGSMap loadData, String err, MRGSMap sendingParams) {
    }
}
