/*
 * Static front end that configures and controls one watchdog for the main looper. Create sets all
 * three Unity synchronization timeouts to a single value, then either builds the singleton (a
 * single-thread executor plus an ANRSupervisorRunnable) or passes new check settings to the
 * existing one. Start must come after Create, because it uses instance without a null check: a
 * stopped runnable is resumed and resubmitted to the executor, while a running one is only
 * resumed. The other setters forward to the runnable and do nothing before Create. Reporters are
 * found once through ServiceLoader, and LogError and PushCachedErrors send to each of them.
 */
package games.my.heart.anrwatchdog;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.unity3d.player.UnityPlayerForActivityOrService;

import java.util.ArrayList;
import java.util.List;
import java.util.ServiceLoader;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class ANRSupervisor {
    /**
     * The singleton created by Create; it stays null until then.
     */
    static ANRSupervisor instance;

    static String logTag = "[ANR_Supervisor_Log]";
    static String cachedLogTag = "[Cached]";

    public static void Log(String data) {
        Log.v(logTag, data);
    }

    public static void LogError(String error) {
        List<IANRReporter> reporters = GetReporters();
        for (IANRReporter reporter : reporters) {
            // Each reporter gets its own Exception whose message is the tag directly followed by
            // the text, e.g. "[ANR_Supervisor_Log]timeout".
            reporter.trackError(new Exception(logTag + error));
        }
    }

    private static List<IANRReporter> _reporters = null;

    /**
     * Builds the list on the first call and reuses it afterwards, skipping null entries; providers
     * become visible only if they are present at that first call.
     */
    private static List<IANRReporter> GetReporters() {
        if (_reporters == null) {
            ServiceLoader<IANRReporter> reporters = ServiceLoader.load(IANRReporter.class);

            _reporters = new ArrayList<>();
            for (IANRReporter reporter : reporters) {
                if (reporter != null) {
                    _reporters.add(reporter);
                }
            }
        }
        return _reporters;
    }

    public final ANRSupervisorRunnable mSupervisorRunnable;
    private ExecutorService mExecutor;

    public ANRSupervisor(Looper looper, int refreshFrequencyMs, int refreshRetries) {
        // A single worker thread means submitted supervision loops run one at a time.
        mExecutor = Executors.newSingleThreadExecutor();
        mSupervisorRunnable = new ANRSupervisorRunnable(looper, refreshFrequencyMs, refreshRetries);
    }

    //it should always be initialized first
    public static void Create(int refreshFrequencyMs, int refreshRetries, int unityTimeout) {
        Log("Initializing unity timeout for all, timeout = " + unityTimeout);
        // The timeouts are applied on every call, even when the supervisor already exists.
        SetUnityTimeout(unityTimeout, unityTimeout, unityTimeout);

        if (instance == null) {
            Log("Creating Main Thread Supervisor");
            instance = new ANRSupervisor(Looper.getMainLooper(), refreshFrequencyMs, refreshRetries);
        } else {
            SetCheckSettings(refreshFrequencyMs, refreshRetries);
        }
    }

    public static synchronized void Start() {
        // Holding the runnable's monitor keeps the stopped check, the resume and the resubmission
        // together as one step under that lock.
        synchronized (instance.mSupervisorRunnable) {
            Log("Starting Supervisor");
            // Only a stopped runnable is resubmitted, so calling Start twice does not queue a
            // second copy of the loop.
            if (instance.mSupervisorRunnable.IsStopped()) {
                instance.mSupervisorRunnable.Resume();
                instance.mExecutor.execute(instance.mSupervisorRunnable);
            } else {
                instance.mSupervisorRunnable.Resume();
            }
        }
    }

    public static synchronized void SetUnityTimeout(int pauseTimeout, int surfaceDetachTimeout, int destroyTimeout) {
        UnityPlayerForActivityOrService.SynchronizationTimeout.Pause.setTimeout(pauseTimeout);
        UnityPlayerForActivityOrService.SynchronizationTimeout.SurfaceDetach.setTimeout(surfaceDetachTimeout);
        UnityPlayerForActivityOrService.SynchronizationTimeout.Destroy.setTimeout(destroyTimeout);
    }

    public static synchronized void SetContext(String context) {
        if (instance != null && instance.mSupervisorRunnable != null) {
            instance.mSupervisorRunnable.SetContext(context);
        }
    }

    public static synchronized void PushCachedErrors() {
        if (instance != null) {
            List<IANRReporter> reporters = GetReporters();
            for (IANRReporter reporter : reporters) {
                reporter.sendCachedErrors();
            }
        }
    }

    public static synchronized void SetQuitGameOnGmsAnr(boolean quitGameOnGmsAnr) {
        if (instance != null && instance.mSupervisorRunnable != null) {
            instance.mSupervisorRunnable.SetQuitGameOnGmsAnr(quitGameOnGmsAnr);
        }
    }

    public static synchronized void SetForceTerminateOnAnr(boolean forceTerminate) {
        if (instance != null && instance.mSupervisorRunnable != null) {
            instance.mSupervisorRunnable.SetForceTerminateOnAnr(forceTerminate);
        }
    }

    public static synchronized void SetCheckSettings(int frequency, int retries) {
        if (instance != null && instance.mSupervisorRunnable != null) {
            instance.mSupervisorRunnable.SetCheckSettings(frequency, retries);
        }
    }

    public static synchronized void SetLogWaitDelay(int delay) {
        if (instance != null && instance.mSupervisorRunnable != null) {
            instance.mSupervisorRunnable.SetLogWaitDelay(delay);
        }
    }

    public static synchronized void SetLogOnAnr(boolean log) {
        if (instance != null && instance.mSupervisorRunnable != null) {
            instance.mSupervisorRunnable.SetLogOnAnr(log);
        }
    }

    public static synchronized void SetCollectStackTrace(boolean collect) {
        if (instance != null && instance.mSupervisorRunnable != null) {
            instance.mSupervisorRunnable.SetCollectStackTrace(collect);
        }
    }

    /**
     * After Stop, a later Start can resubmit the runnable once IsStopped reports true.
     */
    public static synchronized void Stop() {
        if (instance != null && instance.mSupervisorRunnable != null) {
            instance.mSupervisorRunnable.Stop();
        }
    }

    /**
     * Test helper: a background thread holds the instance monitor for 60 seconds, while a
     * main-thread callback posted one second later blocks on the same monitor. This freezes the
     * main thread for roughly 59 seconds. The static synchronized methods lock the class rather
     * than the instance, so they stay callable during the freeze.
     */
    public static synchronized void GenerateANROnMainThreadTEST() {
        Log("Creating mutext locked infinite thread");
        new Thread(() -> {
            synchronized (instance) {
                Log("Sleeping for 60 seconds");
                try {
                    Thread.sleep(60000);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }).start();
        Log("Running a callback on the main thread that tries to lock the mutex (but can't)");
        Handler mainHandler = new Handler(Looper.getMainLooper());
        // The 1000 ms delay lets the background thread take the lock first.
        mainHandler.postDelayed(() -> {
            Log("Trying to lock the mutex");
            synchronized (instance) {
                Log("Mutex locked!");
            }
        }, 1000);
        Log("End of generateANROnMainThreadTEST");
    }
}
