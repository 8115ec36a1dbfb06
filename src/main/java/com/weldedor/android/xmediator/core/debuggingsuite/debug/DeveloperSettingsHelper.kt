/*
 * Keeps debugging-suite developer settings (test mode, a test-mode override, a fake country code
 * and a set of test ad timings and error values) in memory and persists them to a Preferences
 * DataStore. Setters update memory at once and write to the store in a fresh IO coroutine, but
 * only after setDataStore has supplied a store. The suspend init functions take a store directly,
 * read its first snapshot and load the saved values back into memory. The remaining methods open
 * third-party debugging screens by looking up adapter classes by name via reflection, and log a
 * warning when a class or method is absent or the call throws.
 */
package com.weldedor.android.xmediator.core.debuggingsuite.debug

import android.app.Activity
import android.content.Context
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.booleanPreferencesKey
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.intPreferencesKey
import androidx.datastore.preferences.core.stringPreferencesKey
import com.drabenex.xmediator.core.utils.logging.Category
import com.drabenex.xmediator.core.utils.logging.XMediatorLogger
import com.google.android.gms.ads.OnAdInspectorClosedListener
import com.weldedor.android.xmediator.core.debuggingsuite.shared.infrastructure.debuggingSuite
import java.lang.reflect.InvocationHandler
import java.lang.reflect.Method
import java.lang.reflect.Proxy
import java.util.concurrent.ConcurrentHashMap
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch

/**
 * A singleton, so every caller in the process shares one copy of this state and the one DataStore
 * reference.
 */
object DeveloperSettingsHelper {
    /**
     * Values are held as strings under snake_case keys, and the same strings are persisted, so
     * initTestMode can copy them back unchanged.
     */
    private val loadParams = ConcurrentHashMap<String, String>()
    /**
     * toMap returns a snapshot, so later saves or clears do not change a map a caller already
     * holds.
     */
    val testLoadParams: Map<String, String> get() = loadParams.toMap()

    /**
     * Volatile so a value written on an IO thread by initTestMode, or from the main thread by the
     * setter, is seen by other threads.
     */
    @Volatile
    private var testModeEnabledValue: Boolean = false

    var testModeEnabled: Boolean
        get() = testModeEnabledValue
        set(value) {
            testModeEnabledValue = value
            // The in-memory value changes at once. Persisting it is fire-and-forget on IO, and if
            // no DataStore has been set yet, nothing is written. Each edit stores the value current
            // when it runs, so the edit that runs last stores the value set last.
            CoroutineScope(Dispatchers.IO).launch {
                // The safe call means nothing is persisted while dataStore is still null.
                dataStore?.edit { preferences ->
                    val current = testModeEnabledValue
                    XMediatorLogger.debug(Category.debuggingSuite) { "Test mode enabled saved to DataStore: $current" }
                    preferences[testModeEnabledKey] = current
                }
            }
        }

    /**
     * Filled asynchronously by setDataStore from the stored fake country code; setFakeCountryCode
     * writes only the store and leaves this field as it is.
     */
    var customCountryCode: String? = null
    /**
     * Only initOverrideTestMode assigns this. setOverrideTestMode changes the stored entry but not
     * this field.
     */
    var overrideTestMode: Boolean? = null
        private set

    private val fakeCountryCodeKey = stringPreferencesKey("x3m_fake_country_code")
    /**
     * Internal rather than private, so other code in the module can read the same stored entry.
     */
    internal val X3M_OVERRIDE_TEST_MODE_KEY = intPreferencesKey("x3m_override_test_mode")
    private val testModeEnabledKey = booleanPreferencesKey("x3m_test_mode_enabled")
    private val testLoadTimeKey = stringPreferencesKey("x3m_test_load_time")
    private val testOpenTimeKey = stringPreferencesKey("x3m_test_open_time")
    private val testShowTimeKey = stringPreferencesKey("x3m_test_show_time")
    private val testImpressionTimeKey = stringPreferencesKey("x3m_test_impression_time")
    private val testClickTimeKey = stringPreferencesKey("x3m_test_click_time")
    private val testCloseTimeKey = stringPreferencesKey("x3m_test_close_time")
    private val testRewardTimeKey = stringPreferencesKey("x3m_test_reward_time")
    private val testExceptionTimeKey = stringPreferencesKey("x3m_test_exception_time")
    private val testLoadErrorCodeKey = stringPreferencesKey("x3m_test_load_error_code")
    private val testLoadErrorNameKey = stringPreferencesKey("x3m_test_load_error_name")
    private val testPresentErrorCodeKey = stringPreferencesKey("x3m_test_present_error_code")
    private val testPresentErrorNameKey = stringPreferencesKey("x3m_test_present_error_name")
    private val developModeKey = stringPreferencesKey("x3m_test_develop_mode_v2")
    private val testPresentErrorAdFormatKey = stringPreferencesKey("x3m_test_present_error_ad_format")

    /**
     * Null until setDataStore runs; every persisting method uses a safe call on it, so writes made
     * earlier are dropped, not queued.
     */
    private var dataStore: DataStore<Preferences>? = null

    /**
     * Trims nothing but normalises case: "es" is stored as "ES", while null or "" removes the
     * entry, so a later read gets null.
     */
    fun setFakeCountryCode(countryCode: String?) {
        CoroutineScope(Dispatchers.IO).launch {
            dataStore?.edit { p ->
                XMediatorLogger.debug(Category.debuggingSuite) { "Fake country code set: $countryCode" }
                if (countryCode.isNullOrEmpty()) p.remove(fakeCountryCodeKey)
                else p[fakeCountryCodeKey] = countryCode.uppercase()
            }
        }
    }

    // Stored as 1 (true) or 0 (false); no entry means no override.
    internal fun setOverrideTestMode(value: Boolean?) {
        // Launched on IO and not awaited, so the new value is on disk only some time after this
        // returns.
        CoroutineScope(Dispatchers.IO).launch {
            dataStore?.edit { p ->
                XMediatorLogger.debug(Category.debuggingSuite) { "Override test device set: $value" }
                // The when covers true, false and null, which are all the values a Boolean? can
                // take, so every call either writes 1, writes 0 or removes the entry.
                when (value) {
                    true -> p[X3M_OVERRIDE_TEST_MODE_KEY] = 1
                    false -> p[X3M_OVERRIDE_TEST_MODE_KEY] = 0
                    null -> p.remove(X3M_OVERRIDE_TEST_MODE_KEY)
                }
            }
        }
    }

    /**
     * Replaces the whole test parameter set, both in memory and in the store, with the arguments
     * given; a null argument means that value is absent afterwards.
     */
    fun saveTestLoadParams(
        loadTime: Long?,
        openTime: Long?,
        showTime: Long?,
        impressionTime: Long?,
        clickTime: Long?,
        closeTime: Long?,
        rewardTime: Long?,
        exceptionTime: Long?,
        loadErrorCode: Int?,
        loadErrorName: String?,
        presentErrorCode: Int?,
        presentErrorName: String?,
        developMode: Boolean,
        presentErrorAdFormat: String?
    ) {
        XMediatorLogger.debug(Category.debuggingSuite) { "Saving test load params" }

        // The map is cleared before the puts, so a value from an earlier save does not survive
        // when the new argument is null.
        loadParams.clear()
        // Example: loadTime = 1500 with every other nullable argument null and developMode = false
        // leaves {"load_time": "1500", "develop_mode": "false"}.
        loadTime?.let { loadParams["load_time"] = it.toString() }
        openTime?.let { loadParams["open_time"] = it.toString() }
        showTime?.let { loadParams["show_time"] = it.toString() }
        impressionTime?.let { loadParams["impression_time"] = it.toString() }
        clickTime?.let { loadParams["click_time"] = it.toString() }
        closeTime?.let { loadParams["close_time"] = it.toString() }
        rewardTime?.let { loadParams["reward_time"] = it.toString() }
        exceptionTime?.let { loadParams["exception_time"] = it.toString() }
        loadErrorCode?.let { loadParams["load_error_code"] = it.toString() }
        loadErrorName?.let { loadParams["load_error_name"] = it }
        presentErrorCode?.let { loadParams["present_error_code"] = it.toString() }
        presentErrorName?.let { loadParams["present_error_name"] = it }
        // develop_mode is the one entry written on every save, since developMode is not nullable.
        loadParams["develop_mode"] = developMode.toString()
        presentErrorAdFormat?.let { loadParams["present_error_ad_format"] = it }

        CoroutineScope(Dispatchers.IO).launch {
            dataStore?.edit { p ->
                p.remove(testLoadTimeKey)
                p.remove(testOpenTimeKey)
                p.remove(testShowTimeKey)
                p.remove(testImpressionTimeKey)
                p.remove(testClickTimeKey)
                p.remove(testCloseTimeKey)
                p.remove(testRewardTimeKey)
                p.remove(testExceptionTimeKey)
                p.remove(testLoadErrorCodeKey)
                p.remove(testLoadErrorNameKey)
                p.remove(testPresentErrorCodeKey)
                p.remove(testPresentErrorNameKey)
                p.remove(developModeKey)
                p.remove(testPresentErrorAdFormatKey)

                // Numbers are stored as strings, with the same text as the in-memory map, so the
                // reload in initTestMode needs no conversion.
                loadTime?.let { p[testLoadTimeKey] = it.toString() }
                openTime?.let { p[testOpenTimeKey] = it.toString() }
                showTime?.let { p[testShowTimeKey] = it.toString() }
                impressionTime?.let { p[testImpressionTimeKey] = it.toString() }
                clickTime?.let { p[testClickTimeKey] = it.toString() }
                closeTime?.let { p[testCloseTimeKey] = it.toString() }
                rewardTime?.let { p[testRewardTimeKey] = it.toString() }
                exceptionTime?.let { p[testExceptionTimeKey] = it.toString() }
                loadErrorCode?.let { p[testLoadErrorCodeKey] = it.toString() }
                loadErrorName?.let { p[testLoadErrorNameKey] = it }
                presentErrorCode?.let { p[testPresentErrorCodeKey] = it.toString() }
                presentErrorName?.let { p[testPresentErrorNameKey] = it }
                p[developModeKey] = developMode.toString()
                presentErrorAdFormat?.let { p[testPresentErrorAdFormatKey] = it }
                XMediatorLogger.debug(Category.debuggingSuite) { "Test load params persisted to DataStore" }
            }
        }
    }

    /**
     * The memory clear happens at once, and the store clear happens later on IO. It removes the
     * same fourteen keys that saveTestLoadParams writes.
     */
    fun clearTestLoadParams() {
        XMediatorLogger.debug(Category.debuggingSuite) { "Clearing test load params" }

        loadParams.clear()
        CoroutineScope(Dispatchers.IO).launch {
            dataStore?.edit { p ->
                p.remove(testLoadTimeKey)
                p.remove(testOpenTimeKey)
                p.remove(testShowTimeKey)
                p.remove(testImpressionTimeKey)
                p.remove(testClickTimeKey)
                p.remove(testCloseTimeKey)
                p.remove(testRewardTimeKey)
                p.remove(testExceptionTimeKey)
                p.remove(testLoadErrorCodeKey)
                p.remove(testLoadErrorNameKey)
                p.remove(testPresentErrorCodeKey)
                p.remove(testPresentErrorNameKey)
                p.remove(developModeKey)
                p.remove(testPresentErrorAdFormatKey)
                XMediatorLogger.debug(Category.debuggingSuite) { "Test load params cleared from DataStore" }
            }
        }
    }

    /**
     * The store is assigned before the read is launched, so setters called right after this
     * already persist.
     */
    fun setDataStore(store: DataStore<Preferences>) {
        dataStore = store
        CoroutineScope(Dispatchers.IO).launch {
            // first() suspends until the store emits its current snapshot. The result is null if
            // no fake country code is stored, and because it is assigned in the background,
            // readers right after setDataStore may still see the earlier value.
            customCountryCode = dataStore?.data?.first()?.get(fakeCountryCodeKey)
        }
    }

    /**
     * Reads from the given store rather than dataStore, so it does not depend on setDataStore
     * having been called.
     */
    internal suspend fun initOverrideTestMode(store: DataStore<Preferences>) {
        val prefs = store.data.first()
        // Decodes the 1/0 encoding written by setOverrideTestMode: 1 → true, 0 → false, and
        // anything else, including a missing entry, → null.
        overrideTestMode = when (prefs[X3M_OVERRIDE_TEST_MODE_KEY]) {
            1 -> true
            0 -> false
            else -> null
        }

    }

    internal suspend fun initTestMode(store: DataStore<Preferences>) {
        val prefs = store.data.first()
        // Writes the backing field directly, bypassing the setter, so loading does not launch a
        // write of the same value back to the store; a missing key means false.
        testModeEnabledValue = prefs[testModeEnabledKey] ?: false
        XMediatorLogger.debug(Category.debuggingSuite) { "Test mode initialized: $testModeEnabled" }

        // Cleared first so entries not present in the stored snapshot do not linger from an
        // earlier save in this process.
        loadParams.clear()
        prefs[testLoadTimeKey]?.let { loadParams["load_time"] = it }
        prefs[testOpenTimeKey]?.let { loadParams["open_time"] = it }
        prefs[testShowTimeKey]?.let { loadParams["show_time"] = it }
        prefs[testImpressionTimeKey]?.let { loadParams["impression_time"] = it }
        prefs[testClickTimeKey]?.let { loadParams["click_time"] = it }
        prefs[testCloseTimeKey]?.let { loadParams["close_time"] = it }
        prefs[testRewardTimeKey]?.let { loadParams["reward_time"] = it }
        prefs[testExceptionTimeKey]?.let { loadParams["exception_time"] = it }
        prefs[testLoadErrorCodeKey]?.let { loadParams["load_error_code"] = it }
        prefs[testLoadErrorNameKey]?.let { loadParams["load_error_name"] = it }
        prefs[testPresentErrorCodeKey]?.let { loadParams["present_error_code"] = it }
        prefs[testPresentErrorNameKey]?.let { loadParams["present_error_name"] = it }
        // develop_mode is loaded only if stored, so after a clear it is absent here even though
        // every save writes it.
        prefs[developModeKey]?.let { loadParams["develop_mode"] = it }
        prefs[testPresentErrorAdFormatKey]?.let { loadParams["present_error_ad_format"] = it }
        XMediatorLogger.debug(Category.debuggingSuite) { "Test mode params initialized: ${loadParams.size} params" }
    }

    /**
     * Each open* method follows the same pattern: load the adapter's Kotlin file facade class by
     * name, look up a top-level function, and invoke it with a null receiver because such
     * functions compile to static methods.
     */
    fun openFairbidTestSuite(activity: Activity) {
        try {
            // ClassNotFoundException here, when the adapter is not bundled, is caught below along
            // with lookup and invocation failures, so the call never throws.
            val c = Class.forName("com.drabenex.xmediator.mediation.fairbid.utils.TestSuiteUtilsKt")
            val m: Method = c.getMethod("openTestSuite", Activity::class.java)
            // Exceptions thrown inside the invoked function arrive wrapped in
            // InvocationTargetException, which the catch below also handles.
            m.invoke(null, activity)
        } catch (e: Exception) {
            XMediatorLogger.warning(Category.debuggingSuite) { "Couldn't open Fairbid Test Suite through adapter: ${e.message}, stacktrace: ${buildExceptionDetails(e)}" }
        }
    }

    fun openMaxMediationDebugger(context: Context) {
        try {
            val c = Class.forName("com.drabenex.xmediator.mediation.applovin.max.MaxDebuggerUtilsKt")
            val m: Method = c.getMethod("openMediationDebugger", Context::class.java)
            m.invoke(null, context)
        } catch (e: Exception) {
            XMediatorLogger.warning(Category.debuggingSuite) { "Couldn't open Max's Mediation Debugger through adapter: ${e.message}, stacktrace: ${buildExceptionDetails(e)}" }
        }
    }

    fun openCreativeDebugger(context: Context) {
        try {
            // Uses the same class as openMaxMediationDebugger, looking up a different function in
            // it.
            val c = Class.forName("com.drabenex.xmediator.mediation.applovin.max.MaxDebuggerUtilsKt")
            val m: Method = c.getMethod("openCreativeDebugger", Context::class.java)
            m.invoke(null, context)
        } catch (e: Exception) {
            XMediatorLogger.warning(Category.debuggingSuite) { "Couldn't open Max's Creative Debugger through adapter: ${e.message}, stacktrace: ${buildExceptionDetails(e)}" }
        }
    }

    fun openLevelPlayIntegrationHelper(context: Context) {
        try {
            val c = Class.forName("com.drabenex.xmediator.mediation.levelplay.LevelPlayExtensionsKt")
            val m: Method = c.getMethod("validateIntegration", Context::class.java)
            m.invoke(null, context)
        } catch (e: Exception) {
            XMediatorLogger.warning(Category.debuggingSuite) { "Couldn't open LevelPlay's Integration Helper through adapter: ${e.message}, stacktrace: ${buildExceptionDetails(e)}" }
        }
    }

    fun openLevelPlayTestSuite(context: Context) {
        try {
            val c = Class.forName("com.drabenex.xmediator.mediation.levelplay.LevelPlayExtensionsKt")
            val m: Method = c.getMethod("openIntegrationTestSuite", Context::class.java)
            m.invoke(null, context)
        } catch (e: Exception) {
            XMediatorLogger.warning(Category.debuggingSuite) { "Couldn't open LevelPlay's Test Suite through adapter: ${e.message}, stacktrace: ${buildExceptionDetails(e)}" }
        }
    }

    fun openAppHarbrIntegrationDashboard(adSdk: String?) {
        // A null adSdk is rejected before any reflection, since the looked-up function takes a
        // String argument.
        if(adSdk == null) {
            XMediatorLogger.warning(Category.debuggingSuite) { "Couldn't open AppHarbr's Integration Dashboard through adapter: adSdk is null" }
            return
        }
        try {
            val c = Class.forName("com.weldedor.xmediator.tools.appharbr.utils.AppHarbrUtilsKt")
            val m: Method = c.getMethod("openIntegrationDashboard", String::class.java)
            m.invoke(null, adSdk)
        } catch (e: Exception) {
            XMediatorLogger.warning(Category.debuggingSuite) { "Couldn't open AppHarbr's Integration Dashboard through adapter: ${e.message}, stacktrace: ${buildExceptionDetails(e)}" }
        }
    }
    /**
     * Unlike the other openers, a failure here is not only logged: the catch tries a second route,
     * calling the ads SDK directly.
     */
    fun openGoogleAdInspector(context: Context) {
        try {
            val c = Class.forName("com.drabenex.xmediator.mediation.google_ads.utils.AdInspectorUtilsKt")
            val m: Method = c.getMethod("openAdInspector", Context::class.java, Runnable::class.java)
            // The Runnable is handed to the adapter function, which matches the lookup signature
            // (Context, Runnable), so its closing can be logged.
            m.invoke(null, context, adInspectorClosedCallback())
        } catch (e: Exception) {
            XMediatorLogger.warning(Category.debuggingSuite) { "Couldn't open Google's AdInspector through adapter: ${e.message}, stacktrace: ${buildExceptionDetails(e)}" }
            // Reached on any exception, including when the adapter class is simply missing.
            openAdInspectorFallback(context)
        }
    }

    /**
     * Builds a new Runnable on each call; all of them do the same thing, so identity does not
     * matter.
     */
    private fun adInspectorClosedCallback() = Runnable { logAdInspectorClosed() }

    private fun openAdInspectorFallback(context: Context) {
        try {
            XMediatorLogger.debug(Category.debuggingSuite) { "Attempting to open Google's AdInspector using fallback" }
            val admobClass = Class.forName("com.google.android.gms.ads.MobileAds")
            // The method is looked up by reflection on the SDK class, and any failure lands in the
            // catch below.
            val openAdInspectorMethod: Method = admobClass.getMethod("openAdInspector", Context::class.java, OnAdInspectorClosedListener::class.java)

            // The listener interface's own class loader is used so the proxy is defined where that
            // interface is visible.
            val cl = OnAdInspectorClosedListener::class.java.classLoader
            // The handler returns null for every call; only a call named onAdInspectorClosed runs
            // the closing log, and its arguments are ignored.
            val ih = InvocationHandler { _, method, _ ->
                if (method.name == "onAdInspectorClosed") adInspectorClosedCallback().run()
                null
            }
            // A dynamic proxy implementing the SDK's listener interface, which routes each call to
            // the handler above.
            val adInspectorClosedListener = Proxy.newProxyInstance(cl, arrayOf(OnAdInspectorClosedListener::class.java), ih)

            openAdInspectorMethod.invoke(null, context, adInspectorClosedListener)
        } catch (e: Exception) {
            XMediatorLogger.warning(Category.debuggingSuite) { "Couldn't open Google's AdInspector using fallback: ${e.message}, , stacktrace: ${buildExceptionDetails(e)}" }
        }
    }

    private fun logAdInspectorClosed() {
        XMediatorLogger.debug(Category.debuggingSuite) { "Google's AdInspector closed." }
    }

    /**
     * Formats the exception like a printed stack trace, with the class name and message on one
     * line and then one "\tat" line per frame. The cause chain is not added.
     */
    private fun buildExceptionDetails(e: Exception): String = buildString {
        append(e.javaClass.name).append(": ").append(e.message).append("\n")
        e.stackTrace.forEach { element -> append("\tat ").append(element).append("\n") }
    }
}
