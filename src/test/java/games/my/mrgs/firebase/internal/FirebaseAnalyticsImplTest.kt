/*
 * Checks how FirebaseAnalyticsImpl passes events, purchases, ad revenue and cumulative session
 * milestones to FirebaseAnalytics, whose instance keeps logged events in a list that the tests
 * clear first. The registration time, which decides the purchase period events, comes from
 * MRGServiceImpl's first start. The tests share the process-wide analytics instance and the MRGS
 * user defaults, so each one resets what it relies on.
 */
package games.my.mrgs.firebase.internal

import android.os.Looper
import com.google.firebase.analytics.FirebaseAnalytics
import games.my.mrgs.MRGS
import games.my.mrgs.MRGServiceParams
import games.my.mrgs.firebase.MRGSFirebaseAnalytics
import games.my.mrgs.internal.MRGSLifecycleModule
import games.my.mrgs.internal.MRGServiceImpl
import games.my.mrgs.internal.config.MRGSConfig
import games.my.mrgs.internal.config.MRGSRemoteConfig
import games.my.mrgs.internal.integration.MRGSIntegrationCheck
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class FirebaseAnalyticsImplTest {
    @Test fun eventsPurchasesRevenueAndSessionMilestonesReachFirebase() {
        val app = RuntimeEnvironment.getApplication()
        MRGServiceImpl(app) // first start: registration time is now
        val impl = FirebaseAnalyticsImpl().apply { init(app) }
        val fa = FirebaseAnalytics.getInstance(app).apply { events.clear() }

        // The Long under big is expected to be left out of the logged params.
        impl.sendEvent("level", mapOf<String, Any>("n" to 3, "big" to 5L))
        // Worked numbers: 4990000 micros gives a price_local of 4.99, and value is 5.0 × 2 = 10.0.
        // With registration just now, each period from 1 to 90 days adds a Purchases event and a
        // UniquePurchases event.
        impl.trackPurchase("""{"productId":"gems","price_amount_micros":4990000,"price_currency_code":"EUR","type":"inapp"}""", 5.0, 2, true, false)
        // Before the remote config is set, ad revenue logs nothing. After it, the same call logs
        // ad_impression with value 0.1 and a unit taken from the extra map.
        impl.logAdRevenue("admob", "applovin", "USD", 0.1, mapOf("value" to "x"))
        MRGSRemoteConfig.getInstance().setLatestConfig(MRGSConfig(true))
        impl.logAdRevenue("admob", "applovin", "USD", 0.1, mapOf("value" to "x", "unit" to "b"))
        // Two app starts with this stored session total give the 30 and 60 minute milestones, one
        // event each.
        MRGS.setUserDefaults("allSessionKey", 4000L)
        impl.onAppStart()
        impl.onAppStart()

        val periods = listOf("1D", "1d", "7D", "7d", "14D", "14d", "28D", "28d", "90D", "90d")
            .map { if (it.endsWith("D")) "Purchases$it" else "UniquePurchases$it" }
        assertEquals(listOf("level", "mrgs_valid_inapp_purchase", "mrgs_valid_inapp_5_dollars_plus") + periods +
            listOf("ad_impression", "mrgs_cumulative_session_time_30min", "mrgs_cumulative_session_time_60min"),
            fa.events.map { it.name })
        assertFalse(fa.events[0].params.containsKey("big"))
        val purchase = fa.events[1].params
        assertEquals(4.99, purchase.getDouble("price_local"), 1e-9)
        assertEquals(10.0, purchase.getDouble("value"), 0.0)
        val revenue = fa.events.first { it.name == "ad_impression" }.params
        assertEquals(0.1, revenue.getDouble("value"), 0.0)
        assertEquals("b", revenue.getString("unit"))

        var id: String? = null
        // With collection off, the instance id callback gets an empty string, which is delivered
        // on the main looper and so arrives only after idling.
        impl.setAnalyticsCollectionEnabled(false)
        impl.getAppInstanceId { id = it }
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals("", id)
    }

    @Test fun purchaseWithNoStoredAppInfoSkipsOnlyThePeriodEvents() {
        val app = RuntimeEnvironment.getApplication()
        MRGServiceImpl(app)
        // Clearing the stored app info leaves no registration time. getRegisterTime then gives -1
        // and the period events are skipped.
        MRGS.setUserDefaults("MRGServiceApplication", null as String?)
        val impl = FirebaseAnalyticsImpl().apply { init(app) }
        val fa = FirebaseAnalytics.getInstance(app).apply { events.clear(); collectionEnabled = true }

        impl.trackPurchase("gems", 4.99, "EUR", 5.0, 1, true, false)
        assertEquals(-1, impl.getRegisterTime())
        assertEquals(listOf("mrgs_valid_inapp_purchase", "mrgs_valid_inapp_5_dollars_plus"), fa.events.map { it.name })
    }

    @Test fun moduleMadeByNameStartsTheAnalyticsAndItsDiagnostic() {
        val app = RuntimeEnvironment.getApplication()
        // The module is made by class name, with its constructor made accessible before the call.
        val module = Class.forName("games.my.mrgs.firebase.internal.MRGSFirebaseModule")
            .getDeclaredConstructor().apply { isAccessible = true }.newInstance() as MRGSLifecycleModule
        assertTrue(module.init(MRGServiceImpl(app), MRGServiceParams(), emptyMap(), emptyMap()))
        // Another test may have turned collection off in the process-wide stand-in.
        val fa = FirebaseAnalytics.getInstance(app).apply { events.clear(); collectionEnabled = true }
        MRGSFirebaseAnalytics.getInstance().sendEvent("level", mapOf<String, Any>("n" to 3))
        assertEquals(listOf("level"), fa.events.map { it.name })
        // init registered MRGSFirebaseAnalytics and its diagnostic, which reports collection as
        // enabled.
        assertEquals("MRGSFirebaseAnalytics{\n\tisEnabled: true\n}",
            MRGSIntegrationCheck.getDiagnosticInfo(FirebaseDiagnostic::class.java).integrationResult)
    }
}
