/*
 * Runs three parts of a game services stack in one test. First, an ANR supervisor's reports are
 * read from disk after the main thread is kept blocked. Next, an advertising module is initialised
 * on an MRGServiceImpl and fed a finished transfer. Last, a Firebase module's events are read back
 * from FirebaseAnalytics before its integration diagnostic is printed.
 */
package examples

import com.google.firebase.analytics.FirebaseAnalytics
import games.my.hc.anrreporter.AnrFileReporter
import games.my.heart.anrwatchdog.ANRSupervisor
import games.my.mrgs.MRGSMap
import games.my.mrgs.MRGServiceParams
import games.my.mrgs.advertising.MRGSAdvertisingFactory
import games.my.mrgs.advertising.internal.MRGSAdvertImpl
import games.my.mrgs.firebase.MRGSFirebaseAnalytics
import games.my.mrgs.internal.MRGSLifecycleModule
import games.my.mrgs.internal.MRGServiceImpl
import games.my.mrgs.internal.integration.DiagnosticInfo
import games.my.mrgs.internal.integration.MRGSIntegrationCheck
import games.my.mrgs.utils.MRGSJson
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import java.io.File

@RunWith(RobolectricTestRunner::class)
class GamesExample {
    @Test fun run() {
        // The supervisor is created, labelled and started in that order, then stopped after the
        // wait.
        ANRSupervisor.Create(100, 3, 2000)
        ANRSupervisor.SetContext("main menu")
        ANRSupervisor.Start()
        Thread.sleep(2000) // the main looper is never idled here: it hangs
        ANRSupervisor.Stop()
        // listFiles gives null for a missing directory, which the safe call skips; each report
        // prints only its first line.
        File(AnrFileReporter.getAnrDirPath()).listFiles()?.forEach { println(it.readText().lines()[0]) }

        // This one service is shared: both modules init against it, and its context reaches
        // FirebaseAnalytics.
        val service = MRGServiceImpl(RuntimeEnvironment.getApplication())
        // Modules are library-internal: the service core makes them by class name.
        val module = Class.forName("games.my.mrgs.advertising.internal.MRGSAdvertisingModule")
            .getDeclaredConstructor().apply { isAccessible = true }.newInstance() as MRGSLifecycleModule
        println("${module.name} ${module.versionString} init: " + module.init(service, MRGServiceParams(), emptyMap(), emptyMap()))
        MRGSAdvertisingFactory.createMRGSAdvertising(false).setListener(object : MRGSAdvertImpl.Listener {
            override fun onAdvertisingLoaded(content: MRGSMap) = println("advert loaded: $content")
            override fun onAdvertisingLoadingError() = println("advert failed")
        })
        // The parsed sending params go with a hand-written response body, as if the
        // iuas_check_campaign transfer had just returned.
        val params = MRGSJson.mapWithString("""{"SENDING_PARAMS":{"cross_promo":1,"advertisingid":1}}""")
        service.onTransferFinished("iuas_check_campaign", """{"response":{"campaign":"spring"}}""", params)

        val firebase = Class.forName("games.my.mrgs.firebase.internal.MRGSFirebaseModule")
            .getDeclaredConstructor().apply { isAccessible = true }.newInstance() as MRGSLifecycleModule
        println("${firebase.name} ${firebase.versionString} init: " + firebase.init(service, MRGServiceParams(), emptyMap(), emptyMap()))
        MRGSFirebaseAnalytics.getInstance().sendEvent("level_up", mapOf<String, Any>("level" to 4))
        MRGSFirebaseAnalytics.getInstance().sendEvent("purchase", mapOf<String, Any>("sku" to "gems", "value" to 4.99f, "currency" to "USD"))
        FirebaseAnalytics.getInstance(service.context).events.forEach { println("firebase event: ${it.name} ${it.params}") }
        // asSubclass throws ClassCastException if the loaded class is not a DiagnosticInfo.
        val diagnostic = Class.forName("games.my.mrgs.firebase.internal.FirebaseDiagnostic").asSubclass(DiagnosticInfo::class.java)
        println(MRGSIntegrationCheck.getDiagnosticInfo(diagnostic).integrationResult)
    }
}
