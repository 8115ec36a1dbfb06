package games.my.heart.anrwatchdog;

import android.os.Handler;
import android.os.Looper;
import android.os.Process;

import java.util.concurrent.CountDownLatch;

/**
 * Runs on the supervisor's worker thread. Every refreshFrequencyMs it looks whether the check it
 * posted to the watched looper has run; after refreshRetries unanswered periods it reports one ANR,
 * and the next report needs the looper to answer first.
 */
public class ANRSupervisorRunnable implements Runnable {
    private final Looper mLooper;
    private final Handler mHandler;
    private volatile int mFrequencyMs;
    private volatile int mRetries;
    private volatile String mContext = "";
    private volatile boolean mQuitGameOnGmsAnr;
    private volatile boolean mForceTerminate;
    private volatile int mLogWaitDelay;
    private volatile boolean mLogOnAnr;
    private volatile boolean mCollectStackTrace = true;
    private boolean mStopped = true;
    private boolean mStopRequested;

    public ANRSupervisorRunnable(Looper looper, int refreshFrequencyMs, int refreshRetries) {
        mLooper = looper;
        mHandler = new Handler(looper);
        mFrequencyMs = refreshFrequencyMs;
        mRetries = refreshRetries;
    }

    @Override
    public void run() {
        CountDownLatch check = null;
        int unanswered = 0;
        boolean reported = false;
        while (true) {
            synchronized (this) {
                if (mStopRequested) {
                    mStopped = true;
                    return;
                }
            }
            if (check == null || check.getCount() == 0) {
                // The looper answered (or this is the first round): post the next check.
                check = new CountDownLatch(1);
                mHandler.post(check::countDown);
                unanswered = 0;
                reported = false;
            }
            pause(mFrequencyMs);
            if (check.getCount() > 0 && ++unanswered >= mRetries && !reported) {
                reported = true;
                reportAnr(unanswered);
            }
        }
    }

    private void reportAnr(int periods) {
        StringBuilder message = new StringBuilder("ANR detected: main thread did not answer for ")
                .append((long) periods * mFrequencyMs).append(" ms, context: ").append(mContext);
        StackTraceElement[] stack = mLooper.getThread().getStackTrace();
        boolean inGms = false;
        for (StackTraceElement element : stack) {
            inGms |= element.getClassName().startsWith("com.google.android.gms");
            if (mCollectStackTrace) {
                message.append("\n\tat ").append(element);
            }
        }
        String text = message.toString();
        if (mLogOnAnr) {
            ANRSupervisor.Log(text);
        }
        ANRSupervisor.LogError(text);
        if (mForceTerminate || (mQuitGameOnGmsAnr && inGms)) {
            // The wait gives the reporters time to finish before the process ends.
            pause(mLogWaitDelay);
            Process.killProcess(Process.myPid());
        }
    }

    private synchronized void pause(int ms) {
        try {
            if (!mStopRequested && ms > 0) {
                wait(ms);
            }
        } catch (InterruptedException e) {
            mStopRequested = true;
        }
    }

    public synchronized boolean IsStopped() {
        return mStopped;
    }

    /**
     * Cancels a Stop that the loop has not acted on yet and marks the runnable as started, so a
     * Stop made before the worker picks it up still ends it.
     */
    public synchronized void Resume() {
        mStopped = false;
        mStopRequested = false;
    }

    public synchronized void Stop() {
        mStopRequested = true;
        notifyAll();
    }

    public void SetContext(String context) {
        mContext = context;
    }

    public void SetQuitGameOnGmsAnr(boolean quitGameOnGmsAnr) {
        mQuitGameOnGmsAnr = quitGameOnGmsAnr;
    }

    public void SetForceTerminateOnAnr(boolean forceTerminate) {
        mForceTerminate = forceTerminate;
    }

    public void SetCheckSettings(int frequency, int retries) {
        mFrequencyMs = frequency;
        mRetries = retries;
    }

    public void SetLogWaitDelay(int delay) {
        mLogWaitDelay = delay;
    }

    public void SetLogOnAnr(boolean log) {
        mLogOnAnr = log;
    }

    public void SetCollectStackTrace(boolean collect) {
        mCollectStackTrace = collect;
    }
}
