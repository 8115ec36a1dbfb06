package games.my.mrgs.internal;

import android.content.Context;
import android.util.Base64;

import androidx.annotation.NonNull;

import games.my.mrgs.MRGS;
import games.my.mrgs.MRGSArchive;
import games.my.mrgs.MRGSMap;
import games.my.mrgs.MRGService;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The service on one application context. At its first start it stores the application info
 * (the registration time), archived, coded with the applications key and Base64 encoded.
 */
public final class MRGServiceImpl extends MRGService {
    private static final String SERVICE_APP_KEY = "MRGServiceApplication";
    private static final String REGISTER_TIME_KEY = "applicationRegisterTime";

    private final Context context;
    private final Map<String, MRGSTransferManager.MRGSTransferManagerDelegate> delegates = new ConcurrentHashMap<>();

    public MRGServiceImpl(@NonNull Context context) {
        this.context = context.getApplicationContext();
        if (MRGS.getUserDefaults(SERVICE_APP_KEY, null) == null) {
            MRGSMap info = new MRGSMap();
            info.put(REGISTER_TIME_KEY, MRGS.timeUnix());
            String key = MRGSDefine.show_encript_string(MRGSDefine.PASTEBOARD_ENCRYPT_APPLICATIONS);
            byte[] data = MRGS.encode(MRGSArchive.archivedDataWithRootObject(info), key.getBytes());
            MRGS.setUserDefaults(SERVICE_APP_KEY, Base64.encodeToString(data, Base64.DEFAULT));
        }
    }

    public Context getContext() {
        return context;
    }

    /**
     * A later registration for the same action replaces the earlier one.
     */
    public void registerTransferManagerDelegate(String action, MRGSTransferManager.MRGSTransferManagerDelegate delegate) {
        delegates.put(action, delegate);
    }

    /**
     * Hands the server's answer to a request to the delegate of its action; none registered, it
     * is dropped.
     */
    public void onTransferFinished(String action, String loadData, MRGSMap sendingParams) {
        MRGSTransferManager.MRGSTransferManagerDelegate delegate = delegates.get(action);
        if (delegate != null) {
            delegate.uploadFinished(loadData, sendingParams);
        }
    }
}
