/*
 * prepare must run before runExecutor, which reads pendingLinks. Each stored preference key is a
 * link: runExecutor queues every key not already in sending onto a single-thread executor,
 * creating one when needed. send deletes the key only on a 2xx answer and then frees it in
 * sending, so an unsent link is tried again on a later start. onStop shuts the executor down.
 */
package games.my.mrgs.advertising.internal;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;

import games.my.mrgs.MRGSLog;

import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Sends the pending ad tracking links (kept in preferences until a server accepts them) on a
 * worker that runs while the app is in the foreground and online.
 */
final class AdTrackingLinkManager {
    private static final AdTrackingLinkManager instance = new AdTrackingLinkManager();

    private SharedPreferences pendingLinks;
    private ExecutorService executor;
    /**
     * Links queued or in flight; concurrent because worker sends remove entries while runExecutor
     * adds them.
     */
    private final Set<String> sending = ConcurrentHashMap.newKeySet();

    static AdTrackingLinkManager getInstance() {
        return instance;
    }

    synchronized void prepare(Context context) {
        pendingLinks = context.getSharedPreferences("MRGSAdTrackingLinks", Context.MODE_PRIVATE);
    }

    synchronized void runExecutor(Context context) {
        if (executor == null) {
            executor = Executors.newSingleThreadExecutor();
        }
        for (String link : pendingLinks.getAll().keySet()) {
            // add returns false for a link already queued, so a repeated start does not send it
            // twice.
            if (sending.add(link)) {
                executor.execute(() -> send(link));
            }
        }
    }

    void onStart(Activity activity) {
        runExecutor(activity);
    }

    synchronized void onStop(Activity activity) {
        if (executor != null) {
            // Shutdown still lets queued sends run; the next start makes a new executor.
            executor.shutdown();
            executor = null;
        }
    }

    private void send(String link) {
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(link).openConnection();
            int code = connection.getResponseCode();
            connection.disconnect();
            // Example: 204 removes the link, while 404 or 500 keeps it stored.
            if (code >= 200 && code < 300) {
                pendingLinks.edit().remove(link).apply();
            }
        } catch (Exception e) {
            MRGSLog.d("AdTrackingLinkManager: " + link + " not sent, " + e.getMessage());
        }
        // Runs after success, a non-2xx answer or an exception, so the link can be queued again.
        sending.remove(link);
    }
}
