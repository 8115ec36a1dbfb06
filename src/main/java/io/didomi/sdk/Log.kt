package io.didomi.sdk

/** The consent SDK's log, written to the Android log under the tag "Didomi". */
object Log {
    private const val TAG = "Didomi"

    fun w(message: String) {
        android.util.Log.w(TAG, message)
    }
}
