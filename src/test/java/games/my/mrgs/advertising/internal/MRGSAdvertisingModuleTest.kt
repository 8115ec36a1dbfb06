/*
 * Checks two parts of the advertising module under Robolectric. The first test passes campaign
 * answers and ad prices through an initialized MRGSAdvertisingModule. It feeds transfer results
 * straight into MRGServiceImpl.onTransferFinished and records what the advert's listener receives.
 * The second test checks that AdTrackingLinkManager sends a stored tracking link once. It uses a
 * MockWebServer whose slow first answer keeps a request in flight while the manager runs again.
 */
package games.my.mrgs.advertising.internal

import android.content.Context
import games.my.mrgs.MRGSMap
import games.my.mrgs.MRGServiceParams
import games.my.mrgs.advertising.MRGSAdvertisingFactory
import games.my.mrgs.internal.MRGServiceImpl
import games.my.mrgs.utils.MRGSJson
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import java.util.concurrent.TimeUnit.MILLISECONDS
import java.util.concurrent.TimeUnit.SECONDS

@RunWith(RobolectricTestRunner::class)
class MRGSAdvertisingModuleTest {
    @Test fun campaignAnswersReachTheAdvertOfTheirIndex() {
        val app = RuntimeEnvironment.getApplication()
        val service = MRGServiceImpl(app)
        val module = MRGSAdvertisingModule()
        assertTrue(module.init(service, MRGServiceParams(), emptyMap(), emptyMap()))
        val got = mutableListOf<String>()
        MRGSAdvertisingFactory.createMRGSAdvertising(false).setListener(object : MRGSAdvertImpl.Listener {
            override fun onAdvertisingLoaded(content: MRGSMap) { got += "loaded ${content["campaign"]}" }
            override fun onAdvertisingLoadingError() { got += "error" }
        })
        // These sending params go with every answer but the last. Of the five answers below, four
        // reach the listener, and only the first, with a campaign inside response, counts as
        // loaded.
        val second = MRGSJson.mapWithString("""{"SENDING_PARAMS":{"cross_promo":1,"advertisingid":1}}""")
        service.onTransferFinished("iuas_check_campaign", """{"response":{"campaign":7}}""", second)
        service.onTransferFinished("iuas_test_campaign", """{"response":{},"response_type":"roller"}""", second)
        service.onTransferFinished("iuas_check_campaign", """{"answer":1}""", second)
        service.onTransferFinished("iuas_check_campaign", "not json", second)
        service.onTransferFinished("iuas_check_campaign", """{"response":{"campaign":8}}""", MRGSMap())
        assertEquals(listOf("loaded 7", "error", "error", "error"), got)

        val prices = app.getSharedPreferences("MRGSPriceKeeper", Context.MODE_PRIVATE)
        // The price is kept as amount and currency under the ad's key and removed once that ad
        // opens.
        module.onAdLoaded(1.5, "USD", "main")
        assertEquals("1.5 USD", prices.getString("main", null))
        module.onAdOpen("main")
        assertTrue(!prices.contains("main"))
    }

    @Test fun pendingLinkStartedTwiceIsRequestedOnce() {
        val app = RuntimeEnvironment.getApplication()
        // The 300 ms header delay keeps the first request in flight during the second run. The
        // second response is queued so that a duplicate request would be answered and seen.
        val server = MockWebServer().apply { enqueue(MockResponse().setHeadersDelay(300, MILLISECONDS)); enqueue(MockResponse()) }
        val link = server.url("/click").toString()
        // The link is stored as pending before the manager is prepared.
        app.getSharedPreferences("MRGSAdTrackingLinks", Context.MODE_PRIVATE).edit().putString(link, "").commit()
        val manager = AdTrackingLinkManager.getInstance().apply { prepare(app) }
        manager.runExecutor(app) // app start
        manager.runExecutor(app) // the server's "online" answer, while the link is still being requested
        assertNotNull(server.takeRequest(5, SECONDS))
        assertNull(server.takeRequest(2, SECONDS))
        server.shutdown()
    }
}
