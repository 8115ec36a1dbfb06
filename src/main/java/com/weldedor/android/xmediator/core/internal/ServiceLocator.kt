/*
 * Builds and keeps single shared instances of the SDK's object graph: HTTP clients and Retrofit
 * services, DataStore-backed repositories, trackers, waterfall and circuit-breaker pieces, and the
 * debugging suite services. initialize stores the Application, app key and client version and
 * builds the shared OkHttpClient. Most fields are lazy, and each factory reads other lazies, so a
 * piece is built on its first read and reused after that. Factories that touch requireApplication,
 * appKey or okHttpClient throw until initialize has run, and because Kotlin's lazy does not cache
 * a thrown exception, a later read retries. The public create methods build per-ad objects from
 * the shared pieces.
 */
package com.weldedor.android.xmediator.core.internal

import android.app.Application
import android.os.Build
import com.drabenex.xmediator.core.api.Banner
import com.drabenex.xmediator.core.api.entities.InitSettings
import com.drabenex.xmediator.core.domain.mediation.MediationRegistry
import com.drabenex.xmediator.core.domain.segmentation.stats.repository.room.SessionStatsDatabase
import com.drabenex.xmediator.core.domain.waterfall.entities.request.AdType
import com.drabenex.xmediator.core.utils.HostSupplier
import com.drabenex.xmediator.core.utils.XMediatorToggles
import com.drabenex.xmediator.core.utils.logging.AdTypeLogger
import com.drabenex.xmediator.core.utils.logging.Category
import com.drabenex.xmediator.core.utils.logging.XMediatorLogger
import com.drabenex.xmediator.core.utils.logging.loggers.LogsApi
import com.drabenex.xmediator.core.utils.logging.service.LoggersFactory
import com.drabenex.xmediator.core.utils.short
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.weldedor.android.xmediator.core.debuggingsuite.eventviewer.domain.EventPayloadFactory
import com.weldedor.android.xmediator.core.debuggingsuite.eventviewer.domain.action.SaveViewerEvent
import com.weldedor.android.xmediator.core.debuggingsuite.eventviewer.infrastructure.repository.InMemoryEventViewerRepository
import com.weldedor.android.xmediator.core.debuggingsuite.inapp.domain.action.GetSelectedNetwork
import com.weldedor.android.xmediator.core.debuggingsuite.inapp.infrastructure.DataStoreSelectedNetworkRepository
import com.weldedor.android.xmediator.core.debuggingsuite.loomit.abtests.domain.ABTestService
import com.weldedor.android.xmediator.core.debuggingsuite.loomit.abtests.infrastructure.HybridABTestRepository
import com.weldedor.android.xmediator.core.debuggingsuite.loomit.report.infrastructure.InMemoryNetworkRepository
import com.weldedor.android.xmediator.core.debuggingsuite.loomit.report.infrastructure.InMemoryPlacementRepository
import com.weldedor.android.xmediator.core.debuggingsuite.loomit.testmode.creative.TestModeWaterfallRepository
import com.weldedor.android.xmediator.core.debuggingsuite.shared.domain.MediationService
import com.weldedor.android.xmediator.core.debuggingsuite.shared.domain.NetworkStatusService
import com.weldedor.android.xmediator.core.debuggingsuite.shared.infrastructure.DebuggingSuiteRepositoryDefault
import com.weldedor.android.xmediator.core.debuggingsuite.shared.infrastructure.InMemoryImagesRepository
import com.weldedor.android.xmediator.core.debuggingsuite.shared.infrastructure.InMemoryMediationRepository
import com.weldedor.android.xmediator.core.debuggingsuite.shared.infrastructure.OkHttpImageDownloader
import com.weldedor.android.xmediator.core.debuggingsuite.shared.infrastructure.OneShakeDetector
import com.weldedor.android.xmediator.core.debuggingsuite.shared.infrastructure.PackageManagerServiceDefault
import com.weldedor.android.xmediator.core.debuggingsuite.shared.infrastructure.api.DebuggingSuiteInitApi
import com.weldedor.android.xmediator.core.debuggingsuite.shared.infrastructure.networkstatus.CacheNetworkStatusMapperService
import com.weldedor.android.xmediator.core.debuggingsuite.shared.infrastructure.networkstatus.MetaViaAdMobNetworkStatusProvider
import com.weldedor.android.xmediator.core.debuggingsuite.shared.infrastructure.networkstatus.ReflectionAdapterStatusMapperService
import com.weldedor.android.xmediator.core.debuggingsuite.shared.infrastructure.networkstatus.ReflectionNetworkStatusMapperService
import com.weldedor.android.xmediator.core.debuggingsuite.testingtools.domain.TestingToolsService
import com.weldedor.android.xmediator.core.debuggingsuite.testingtools.infrastructure.DefaultTestingToolsRepository
import com.weldedor.android.xmediator.core.debuggingsuite.x3m.report.infrastructure.X3MInMemoryNetworkRepository
import com.weldedor.android.xmediator.core.domain.context.ToggleableActivityProvider
import java.net.CookieManager
import java.net.CookiePolicy
import java.util.UUID
import java.util.concurrent.atomic.AtomicBoolean
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.SupervisorJob
import kotlinx.serialization.ExperimentalSerializationApi
import kotlinx.serialization.json.Json
import okhttp3.Interceptor
import okhttp3.java.net.cookiejar.JavaNetCookieJar
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import retrofit2.converter.kotlinx.serialization.asConverterFactory

/**
 * Kotlin object, so a single instance holds every field. The lazy fields use the default
 * synchronized mode, so concurrent first reads build each dependency once.
 */
object ServiceLocator {

    // app globals
    var application: Application? = null
    /**
     * Lateinit: any read before initialize throws UninitializedPropertyAccessException.
     * isAppKeySet guards the factories that may run early, but createAppCredentials,
     * createKotlinRetrofit and createGsonRetrofitWithAdapters read it directly.
     */
    lateinit var appKey: String
    /**
     * Copied from InitSettings in initialize and passed into AppCredentials. appCredentials keeps
     * whatever value it saw at its first read, so that value is null if it is read before
     * initialize.
     */
    var clientVersion: String? = null
    /**
     * Built by initialize. gsonRetrofit, gsonRetrofitWithAdapters and hostApi capture the instance
     * that exists when they are first read, so a later initialize that rebuilds it does not reach
     * them.
     */
    lateinit var okHttpClient: OkHttpClient
    /**
     * This object never assigns it. createPresentationController reads it directly and throws
     * while it is unset, so callers can check isActivityProviderSet first.
     */
    lateinit var activityProvider: ToggleableActivityProvider
    val initialized = AtomicBoolean(false)

    /**
     * Created on first read with ACCEPT_ALL. The same instance backs the cookie jar of
     * okHttpClient and of the separate client inside kotlinRetrofit, and SessionHeadersInterceptor
     * receives it too, so clearCookies empties cookies for all of them.
     */
    val cookieManager: CookieManager by lazy { createCookieManager() }
    /**
     * Eager because it needs nothing from initialize. The reflection status mappers read this same
     * registry, and createAppCredentials reads its adapterVersions.
     */
    val mapperRegistry = MapperRegistry()
    val imageDownloader: OkHttpImageDownloader by lazy { createImageDownloader() }
    val httpFetcher: HttpFetcher by lazy { createHttpFetcher() }
    /**
     * One gate with its state, shared by every BannerAd that createBannerAd builds.
     */
    val requestGate = RequestGate(RequestGateState())
    /**
     * Eager and shared. mediationGateway wraps this very registry, and DefaultAppEventTracker and
     * BannerRequestFactory receive it as well.
     */
    val mediationRegistry = MediationRegistry()
    val mediationGateway = MediationGateway(mediationRegistry)
    val counter: DefaultCounter by lazy { createCounter() }
    val appCacheStore: AppCacheStore by lazy { createAppCacheStore() }
    val adRequestLimiter: AdRequestLimiter by lazy { createAdRequestLimiter() }
    val placementTracker: PlacementTracker by lazy { createPlacementTracker() }
    /**
     * Mutable and can be swapped. mediationSettingsRepository captures the value present at its
     * first read, so a later swap does not reach a repository that already exists.
     */
    var eventSink: EventSink = DefaultEventSink()
    val packageApi: PackageApiClient by lazy { createPackageApi() }
    val hostApi: HostApi by lazy { createHostApi() }
    /**
     * Not wrapped in try, so a read before initialize throws. appCredentials and appVersionName
     * both depend on it.
     */
    val appPackageName: String by lazy { readAppPackageName() }
    /**
     * Resolved once; see readAppVersionName for why an early read pins an empty string.
     */
    val appVersionName: String by lazy { readAppVersionName() }
    val appCredentials: AppCredentials by lazy { createAppCredentials() }
    val segmentationDataStore: SegmentationDataStore by lazy { createSegmentationDataStore() }
    val selectedNetworkRepository: DataStoreSelectedNetworkRepository by lazy { createSelectedNetworkRepository() }
    val dispatcherProvider: DispatcherProvider by lazy { createDispatcherProvider() }
    val adExpirationSource: AdExpirationSource by lazy { createAdExpirationSource() }
    val waterfallService: WaterfallService by lazy { createWaterfallService() }
    val timestampRepository: TimestampRepository by lazy { createTimestampRepository() }
    val adCappingTracker: AdCappingTracker by lazy { createAdCappingTracker() }
    val placementDeps: PlacementDependencies by lazy { createPlacementDeps() }
    val appDataStore: AppDataStore by lazy { createAppDataStore() }
    /**
     * Nullable lazy. On API levels below 30 the cached value is null, and bannerLoader receives
     * that null.
     */
    val apiComponent: Api30Component? by lazy { createApi30Component() }
    val statsReducer: StatsReducer by lazy { createStatsReducer() }
    val networkRepo: NetworkRepo by lazy { createNetworkRepo() }
    val deviceStore: DeviceStore by lazy { createDeviceStore() }
    val sessionInfo: SessionInfo by lazy { createSessionInfo() }
    /**
     * A scope on the io context of its own DispatcherProvider rather than the shared
     * dispatcherProvider. CoroutineScope adds a plain Job here, not a SupervisorJob.
     */
    val scope: CoroutineScope by lazy { createScope() }
    val storageBackedSettings: StorageBackedSettings by lazy { createStorageBackedSettings() }
    val settingsRegistry: SettingsRegistry by lazy { createSettingsRegistry() }
    val debugEventHandler: DebugEventHandler by lazy { createDebugEventHandler() }
    val eventTrackerSet: EventTrackerSet by lazy { createEventTrackerSet() }
    val adEventStore: AdEventStore by lazy { createAdEventStore() }
    val sessionRequester: SessionRequester by lazy { createSessionRequester() }
    val dataStoreSettings: DataStoreSettings by lazy { createDataStoreSettings() }
    val hostSource: HostSource by lazy { createHostSource() }
    /**
     * Either the host-switching interceptor or a pass-through, chosen once from
     * XMediatorToggles.hostSwitchingEnabled. createGsonRetrofitWithAdapters adds it to
     * InterceptorChain.
     */
    val hostInterceptor: Interceptor by lazy { createHostInterceptor() }
    /**
     * Three Retrofit instances take their base URL from HostSupplier.host at build time. This one
     * and gsonRetrofit run on okHttpClient and its InterceptorChain, while kotlinRetrofit has its
     * own OkHttpClient and a kotlinx Json converter.
     */
    val gsonRetrofitWithAdapters: Retrofit by lazy { createGsonRetrofitWithAdapters() }
    val gsonRetrofit: Retrofit by lazy { createGsonRetrofit() }
    val kotlinRetrofit: Retrofit by lazy { createKotlinRetrofit() }
    /**
     * mediationApi, waterfallApi, campaignApi, eventsApi and debuggingSuiteInitApi come from
     * gsonRetrofitWithAdapters, so whichever is read first triggers its InterceptorChain
     * registration. domainApi uses gsonRetrofit, and logsApi uses kotlinRetrofit.
     */
    val mediationApi: MediationApi by lazy { createMediationApi() }
    val waterfallApi: WaterfallApi by lazy { createWaterfallApi() }
    val campaignApi: CampaignApi by lazy { createCampaignApi() }
    val eventsApi: EventsApi by lazy { createEventsApi() }
    val domainApi: DomainApi by lazy { createDomainApi() }
    val debuggingSuiteInitApi: DebuggingSuiteInitApi by lazy { createDebuggingSuiteInitApi() }
    val logsApi: LogsApi by lazy { createLogsApi() }
    val appStorage: AppStorage by lazy { createAppStorage() }
    val placementInit: PlacementInit by lazy { createPlacementInit() }
    val mediationSettingsRepository: MediationSettingsRepository by lazy { createMediationSettingsRepository() }
    val waterfallCache: DataStoreWaterfallCache by lazy { createWaterfallCache() }
    val impressionStore: ImpressionStore by lazy { createImpressionStore() }
    /**
     * Loaded once from impressionStore. A null result is cached too, so settings stored later in
     * the process do not make nullableCappingUseCase non-null.
     */
    val impressionSettings: ImpressionSettings? by lazy { createImpressionSettings() }
    val retryEngine: RetryEngine by lazy { createRetryEngine() }
    val retryPolicy: RetryPolicy by lazy { createRetryPolicy() }
    val cappingUseCase: CappingUseCase by lazy { createCappingUseCase() }
    val nullableCappingUseCase: CappingUseCase? by lazy { createNullableCappingUseCase() }
    val expirationEvents: ExpirationEvents by lazy { createExpirationEvents() }
    /**
     * Holds expirationEvents behind a lambda; see createExpirationEventsSource.
     */
    val expirationEventsSource: LazyExpirationEventsSource by lazy { createExpirationEventsSource() }
    val retrieverRoot: RetrieverRoot by lazy { createRetrieverRoot() }
    val errorReporter: DefaultErrorReporter by lazy { createErrorReporter() }
    val errorReportRepository: ErrorReportRepository by lazy { createErrorReportRepository() }
    val testModeRepository: TestModeWaterfallRepository by lazy { createTestModeRepository() }
    val circuitBreakerWaterfall: CircuitBreakerWaterfall by lazy { createCircuitBreakerWaterfall() }
    val circuitBreaker: CircuitBreaker by lazy { createCircuitBreaker() }
    val mediaRequester: MediaRequester by lazy { createMediaRequester() }
    val metricsProvider: MetricsProvider by lazy { createMetricsProvider() }
    val waterfallPolicy: WaterfallPolicy by lazy { createWaterfallPolicy() }
    val bannerLoader: BannerLoader by lazy { createBannerLoader() }
    val settingsProvider: SettingsProvider by lazy { createSettingsProvider() }
    val adErrorParser: DefaultAdErrorParser by lazy { createAdErrorParser() }
    val adDispatcher: AdDispatcher by lazy { createAdDispatcher() }
    val timerDelegate: TimerDelegate by lazy { createTimerDelegate() }
    val sessionStatsDatabase: SessionStatsDatabase by lazy { createSessionStatsDatabase() }
    val statsQuery: StatsQuery by lazy { createStatsQuery() }
    val statsPreferences: DataStoreStatsPreferences by lazy { createStatsPreferences() }
    val behavioralStatsReporter: BehavioralStatsReporter by lazy { createBehavioralStatsReporter() }
    val sessionStatsTracking: SessionStatsTracking by lazy { createSessionStatsTracking() }
    val sessionStatsProbe: SessionStatsProbe by lazy { createSessionStatsProbe() }
    val requestTracker: RequestTracker by lazy { createRequestTracker() }
    val initializationState: InitializationStateHolder by lazy { createInitializationState() }
    val x3mNetworkRepository: X3MInMemoryNetworkRepository by lazy { createX3MNetworkRepository() }
    val inMemoryNetworkRepository: InMemoryNetworkRepository by lazy { createInMemoryNetworkRepository() }
    val abTestRepository: HybridABTestRepository by lazy { createABTestRepository() }

    // in memory repository for mediation settings
    val mediationRepository = InMemoryMediationRepository()

    val oneShakeDetector: OneShakeDetector by lazy { createOneShakeDetector() }
    val imageLoader: ImageLoader by lazy { createImageLoader() }
    val packageManagerService: PackageManagerServiceDefault by lazy { createPackageManagerService() }

    // in memory repository for placement settings
    val inMemoryPlacementRepository: InMemoryPlacementRepository by lazy { createInMemoryPlacementRepository() }

    val debuggingSuiteRepository: DebuggingSuiteRepositoryDefault by lazy { createDebuggingSuiteRepository() }
    val eventViewerRepository: InMemoryEventViewerRepository by lazy { createEventViewerRepository() }
    val testingToolsService: TestingToolsService by lazy { createTestingToolsService() }
    val selectedNetworkUseCase: GetSelectedNetwork by lazy { createSelectedNetworkUseCase() }
    val adapterStatusMapper: ReflectionAdapterStatusMapperService by lazy { createAdapterStatusMapper() }
    val networkStatusService: NetworkStatusService by lazy { createNetworkStatusService() }
    val mediationService: MediationService by lazy { createMediationService() }
    val abTestService: ABTestService by lazy { createABTestService() }
    val segmentationRepository: SegmentationRepository by lazy { createSegmentationRepository() }
    val retryStore: RetryStore by lazy { createRetryStore() }
    val loggersFactory: LoggersFactory by lazy { createLoggersFactory() }
    val circuitBreakerStore: CircuitBreakerStore by lazy { createCircuitBreakerStore() }
    val coroutineHelper: CoroutineHelper by lazy { createCoroutineHelper() }
    val cappingLimiter: CappingLimiter by lazy { createCappingLimiter() }
    val cappingDisabled: CappingPolicy by lazy { createCappingDisabled() }
    val adapterPlanner: AdapterPlanner by lazy { createAdapterPlanner() }
    val eventReporter: EventReporter by lazy { createEventReporter() }
    val sessionStatsTracker: SessionStatsTracker by lazy { createSessionStatsTracker() }
    val waterfallStatsStore: WaterfallStatsStore by lazy { createWaterfallStatsStore() }
    val settingsRepository: SettingsRepository by lazy { createSettingsRepository() }
    val testSessionSource: TestSessionSource by lazy { createTestSessionSource() }
    val segmentationStore: SegmentationStore by lazy { createSegmentationStore() }
    val placementStore: PlacementStore by lazy { createPlacementStore() }
    val adStatsWindow: AdStatsWindow by lazy { createAdStatsWindow() }
    val cachedNetworkStatusMapper: CacheNetworkStatusMapperService by lazy { createCachedNetworkStatusMapper() }
    val metricsCollector: MetricsCollector by lazy { createMetricsCollector() }
    val appEventTracker: AppEventTracker by lazy { createAppEventTracker() }
    val sessionStatsDao: SessionStatsStore by lazy { createSessionStatsDao() }
    val purchasesSegmentation: PurchasesSegmentation by lazy { createPurchasesSegmentation() }
    val segmentationApi: SegmentationApiClient by lazy { createSegmentationApi() }
    val sessionTracker: SessionTracker by lazy { createSessionTracker() }
    val adOpportunityTracker: AdOpportunityTracker by lazy { createAdOpportunityTracker() }
    val sessionStatsDaoProvider: ImpressionRecordStore by lazy { createSessionStatsDaoProvider() }
    val impressionDatabaseEvents: ImpressionDatabaseEvents by lazy { createImpressionDatabaseEvents() }
    val cappingStrategy: CappingStrategy by lazy { createCappingStrategy() }
    val segmentationScope: SegmentationScope by lazy { createSegmentationScope() }
    val noOpAdapter: NoOpAdapter by lazy { createNoOpAdapter() }
    val adStatsSource: AdStatsSource by lazy { createAdStatsSource() }

    /**
     * Chooses once, at first read, between the full reporter and NoOpBehavioralStatsReporter.
     * Inside the full reporter, the last-session source is statsQuery only when
     * isLastSessionStatsEnabled is also on; otherwise it is EmptyLastSessionStats.
     */
    private fun createBehavioralStatsReporter(): BehavioralStatsReporter {
        return if (XMediatorToggles.isBehavioralStatsReportEnabled) {
            DefaultBehavioralStatsReporter(
                sessionStatsTracking,
                purchasesSegmentation,
                statsPreferences,
                dispatcherProvider,
                waterfallService,
                requestTracker,
                if (XMediatorToggles.isLastSessionStatsEnabled) statsQuery else EmptyLastSessionStats
            )
        } else {
            NoOpBehavioralStatsReporter()
        }
    }

    /**
     * Reads settingsDataStore from the Application, so it throws before initialize. appStorage,
     * storageBackedSettings, impressionStore, dataStoreSettings, the segmentation store and the
     * A/B test repository read the same property.
     */
    private fun createSelectedNetworkRepository(): DataStoreSelectedNetworkRepository {
        val dataStore = requireApplication().settingsDataStore
        return DataStoreSelectedNetworkRepository(dataStore)
    }

    /**
     * The plain waterfall path. WaterfallFetcher wraps waterfallApi, gets the shared retryPolicy
     * as both its second and third argument plus requestTracker, and its results are mapped by
     * WaterfallMapper.
     */
    private fun createCappingUseCase(): CappingUseCase {
        return CappingUseCase(
            WaterfallFetcher(waterfallApi, retryPolicy, retryPolicy, requestTracker),
            WaterfallMapper()
        )
    }

    private fun readAppPackageName(): String {
        return requireApplication().packageName
    }

    /**
     * Gives the store a new PlacementMatcher of its own.
     */
    private fun createCircuitBreakerStore(): CircuitBreakerStore {
        return CircuitBreakerStore(PlacementMatcher())
    }

    // only available when impression settings are present
    private fun createNullableCappingUseCase(): CappingUseCase? {
        // Has the same shape as createCappingUseCase, except that waterfallApi is first wrapped by
        // CircuitBreakerWaterfallFetcher with waterfallCache and the loaded settings. It returns
        // null when impressionSettings is null, and the circuit-breaker factories rely on a
        // non-null value whenever the breaker is active.
        val settings = impressionSettings
        return if (settings != null) {
            CappingUseCase(
                WaterfallFetcher(
                    CircuitBreakerWaterfallFetcher(waterfallApi, waterfallCache, dispatcherProvider, settings, WaterfallMapper()),
                    retryPolicy,
                    retryPolicy,
                    requestTracker
                ),
                WaterfallMapper()
            )
        } else {
            null
        }
    }

    /**
     * One RetryPolicy instance is shared by both capping use cases, in both retry arguments of
     * each fetcher.
     */
    private fun createRetryPolicy(): RetryPolicy {
        return RetryPolicy(0)
    }

    private fun createLoggersFactory(): LoggersFactory {
        return LoggersFactory()
    }

    private fun createX3MNetworkRepository() = X3MInMemoryNetworkRepository()

    /**
     * Session request client that combines expiration, request limiting, timestamps and the
     * mediation gateway. BannerRequestFactory and PresentationController share this single
     * instance.
     */
    private fun createSessionRequester(): SessionRequester {
        return SessionRequester(
            RequestFactory(),
            NetworkClient(dispatcherProvider, adExpirationSource, adRequestLimiter, timestampRepository, mediationGateway)
        )
    }

    /**
     * Log calls go through kotlinRetrofit, so they use its separate OkHttpClient and never pass
     * through InterceptorChain.
     */
    private fun createLogsApi(): LogsApi {
        return kotlinRetrofit.create(LogsApi::class.java)
    }

    private fun createAppStorage(): AppStorage {
        val dataStore = requireApplication().settingsDataStore
        return AppStorage(dataStore)
    }

    /**
     * Chosen once from isCappingEnabled. The enabled strategy gets segmentationScope, the
     * CappingPolicy object held as cappingDisabled, and the impression database events.
     */
    private fun createCappingStrategy(): CappingStrategy {
        return if (XMediatorToggles.isCappingEnabled) {
            DefaultCappingStrategy(segmentationScope, cappingDisabled, impressionDatabaseEvents)
        } else {
            NoOpCappingStrategy()
        }
    }

    /**
     * Wraps the settings DataStore and a new plain Gson in StorageContent. BannerRequestFactory
     * reads stored settings through this object.
     */
    private fun createStorageBackedSettings(): StorageBackedSettings {
        val dataStore = requireApplication().settingsDataStore
        val gson = Gson()
        val storageContent = StorageContent(dataStore, gson)
        return StorageBackedSettings(storageContent)
    }

    /**
     * Returns the CappingPolicy object itself, so every holder of cappingDisabled shares that one
     * object.
     */
    private fun createCappingDisabled(): CappingPolicy {
        return CappingPolicy
    }

    /**
     * Gets a new DispatcherProvider instead of the shared dispatcherProvider. The other debugging
     * suite services here do the same.
     */
    private fun createMediationService(): MediationService {
        return MediationService(mediationRepository, adapterStatusMapper, DispatcherProvider())
    }

    /**
     * retryStore, httpFetcher and adRequestLimiter all share the one counter made by
     * createCounter.
     */
    private fun createRetryStore(): RetryStore {
        return RetryStore(counter)
    }

    /**
     * Sits under adapterPlanner and segmentationScope. Its waterfallStatsStore in turn reaches
     * sessionStatsTracking, the settings repository, and the segmentation and placement stores.
     */
    private fun createSessionStatsTracker(): SessionStatsTracker {
        return SessionStatsTracker(waterfallStatsStore, cappingDisabled, eventReporter)
    }

    private fun createImpressionSettings(): ImpressionSettings? {
        return impressionStore.load()
    }

    private fun createWaterfallStatsStore(): WaterfallStatsStore {
        return WaterfallStatsStore(testSessionSource, settingsRepository, segmentationStore, placementStore)
    }

    /**
     * Reads cookieManager, creating it if needed, and returns CookieStore.removeAll's result. That
     * result is true when the store changed, so it is false when the store was already empty.
     */
    fun clearCookies(): Boolean {
        return cookieManager.cookieStore.removeAll()
    }

    /**
     * Two scopes, each with its own SupervisorJob so that one failed child does not cancel the
     * others. One runs on the default context; ScopedLauncher launches into the other, which runs
     * on the serial context.
     */
    private fun createSegmentationScope(): SegmentationScope {
        return SegmentationScope(
            sessionStatsTracker,
            CoroutineScope(dispatcherProvider.defaultContext + SupervisorJob()),
            CoroutineErrorHandler(),
            ScopedLauncher(CoroutineScope(dispatcherProvider.serialContext + SupervisorJob()), dispatcherProvider),
            dispatcherProvider
        )
    }

    private fun createHttpFetcher(): HttpFetcher {
        return HttpFetcher(counter)
    }

    /**
     * Unlike the SupervisorJob scopes built here, this scope uses ioContext alone, so
     * CoroutineScope supplies a plain Job.
     */
    private fun createAdStatsSource(): AdStatsSource {
        return AdStatsSource(mediationGateway, CoroutineScope(dispatcherProvider.ioContext))
    }

    /**
     * Needs counter and appCacheStore, and appCacheStore needs the Application, so this throws
     * before initialize. placementTracker, sessionRequester, the banner path and presentation
     * controllers share it.
     */
    private fun createAdRequestLimiter(): AdRequestLimiter {
        return AdRequestLimiter(counter, appCacheStore)
    }

    private fun createAppDataStore(): AppDataStore {
        val context = requireApplication()
        val dataStore = requireApplication().settingsDataStore
        return AppDataStore(context, dataStore, sessionInfo)
    }

    private fun createCounter(): DefaultCounter {
        return DefaultCounter(0)
    }

    private fun createInMemoryNetworkRepository() = InMemoryNetworkRepository()

    private fun createAppCacheStore(): AppCacheStore {
        return AppCacheStore(requireApplication())
    }

    /**
     * Puts the reflection-based mapper and a list with a single MetaViaAdMobNetworkStatusProvider
     * inside a caching service. All three share one fresh DispatcherProvider.
     */
    private fun createCachedNetworkStatusMapper(): CacheNetworkStatusMapperService {
        val dispatchers = DispatcherProvider()
        val reflection = ReflectionNetworkStatusMapperService(mapperRegistry, dispatchers)
        val providers = listOf(MetaViaAdMobNetworkStatusProvider(dispatchers))
        return CacheNetworkStatusMapperService(reflection, providers, dispatchers)
    }

    private fun createPlacementTracker(): PlacementTracker {
        return PlacementTracker(appCacheStore, adRequestLimiter)
    }

    private fun createNetworkStatusService(): NetworkStatusService {
        return NetworkStatusService(x3mNetworkRepository, cachedNetworkStatusMapper, DispatcherProvider())
    }

    /**
     * ACCEPT_ALL stores cookies from any server, whereas a default CookieManager keeps only those
     * from the original server.
     */
    private fun createCookieManager(): CookieManager {
        val manager = CookieManager()
        manager.setCookiePolicy(CookiePolicy.ACCEPT_ALL)
        return manager
    }

    private fun createErrorReportRepository(): ErrorReportRepository {
        return ErrorReportRepository(errorReporter)
    }

    /**
     * This shared provider serves most factories, but several factories create their own
     * DispatcherProvider instead.
     */
    private fun createDispatcherProvider(): DispatcherProvider = DispatcherProvider()

    private fun createPackageManagerService(): PackageManagerServiceDefault {
        return PackageManagerServiceDefault()
    }

    /**
     * Debug payloads are mapped with sessionInfo and placementDeps, and both need
     * waterfallService. The handler then records through networkRepo.
     */
    private fun createDebugEventHandler(): DebugEventHandler {
        val payloadMapper = DebugPayloadMapper(sessionInfo, placementDeps)
        return DebugEventHandler(payloadMapper, networkRepo)
    }

    /**
     * Built on gsonRetrofit over okHttpClient. Once createGsonRetrofitWithAdapters has run, these
     * calls also pass through the interceptors it added to the shared chain.
     */
    private fun createDomainApi(): DomainApi {
        return gsonRetrofit.create(DomainApi::class.java)
    }

    private fun createDebuggingSuiteInitApi(): DebuggingSuiteInitApi {
        return gsonRetrofitWithAdapters.create(DebuggingSuiteInitApi::class.java)
    }

    private fun createInMemoryPlacementRepository() = InMemoryPlacementRepository()

    /**
     * Gathers the report repositories, A/B tests, mediation status, the init API and placement
     * data for the debugging suite. Reading it forces debuggingSuiteInitApi and therefore the
     * InterceptorChain registration.
     */
    private fun createDebuggingSuiteRepository(): DebuggingSuiteRepositoryDefault {
        return DebuggingSuiteRepositoryDefault(
            inMemoryNetworkRepository,
            x3mNetworkRepository,
            abTestService,
            mediationService,
            debuggingSuiteInitApi,
            mediationGateway,
            dispatcherProvider,
            packageManagerService,
            inMemoryPlacementRepository
        )
    }

    private fun createMetricsCollector(): MetricsCollector {
        return MetricsCollector()
    }

    private fun createCoroutineHelper(): CoroutineHelper {
        return CoroutineHelper()
    }

    private fun createPlacementInit(): PlacementInit {
        return PlacementInit()
    }

    /**
     * cappingLimiter becomes the CappingGuard of DefaultAdOpportunityTracker when capping is
     * enabled.
     */
    private fun createCappingLimiter(): CappingLimiter {
        return CappingLimiter(cappingDisabled, adapterPlanner)
    }

    private fun createPlacementStore(): PlacementStore {
        return PlacementStore(mediationGateway, segmentationRepository)
    }

    private fun createImageLoader(): ImageLoader =
        ImageLoader(requireApplication())

    /**
     * Public and not cached: each call builds a new AdapterLoader. Its lambdas run isAppKeySet and
     * createPurchaseEventHandler only when the loader invokes them, so each such invocation builds
     * a new handler with a new scope.
     */
    fun createAdapterLoader(): AdapterLoader {
        return AdapterLoader({ isAppKeySet() }, { createPurchaseEventHandler() })
    }

    private fun createWaterfallPolicy(): WaterfallPolicy {
        return WaterfallPolicy(appStorage, retryStore)
    }

    private fun createErrorReporter(): DefaultErrorReporter {
        return DefaultErrorReporter()
    }

    /**
     * Each call creates its own scope, with a SupervisorJob, on the io context of a fresh
     * DispatcherProvider, and shares the segmentation and tracker singletons.
     */
    private fun createPurchaseEventHandler(): PurchaseEventHandler {
        return DefaultPurchaseEventHandler(
            CoroutineScope(SupervisorJob() + DispatcherProvider().ioContext),
            purchasesSegmentation,
            adOpportunityTracker,
            appEventTracker
        )
    }

    private fun createNetworkRepo(): NetworkRepo {
        return NetworkRepo(statsReducer)
    }

    /**
     * Uses the real implementation only when the toggle is on and appKey is already set. A first
     * read before initialize caches NoOpPurchasesSegmentation for good, and that NoOp then flows
     * into segmentationStore, the behavioral reporter and sessionTracker's callers. A new
     * WaterfallService is passed here, not the shared one.
     */
    private fun createPurchasesSegmentation(): PurchasesSegmentation {
        return if (XMediatorToggles.isPurchasesSegmentationEnabled && isAppKeySet()) {
            DefaultPurchasesSegmentation(sessionStatsDao, sessionTracker, requestTracker, CurrentTimeProvider(), WaterfallService())
        } else {
            NoOpPurchasesSegmentation()
        }
    }

    private fun createScope(): CoroutineScope = CoroutineScope(DispatcherProvider().ioContext)

    /**
     * Builds session requests from credentials, policy, gateway, segmentation and the limiter.
     * Reading it forces appCredentials, so appKey must already be set.
     */
    private fun createSessionTracker(): SessionTracker {
        val requestBuilder = SessionRequestBuilder(
            appCredentials,
            waterfallPolicy,
            mediationGateway,
            segmentationRepository,
            adRequestLimiter
        )
        return SessionTracker(sessionStatsDao, segmentationApi, requestBuilder)
    }

    // prepare okhttp client with cookie manager
    fun initialize(application: Application, appKey: String, settings: InitSettings) {
        // Must run before any factory that reads the Application, appKey or okHttpClient. It only
        // assigns fields and builds none of the lazies, which read these values when they are
        // first created.
        this.application = application
        this.appKey = appKey
        this.clientVersion = settings.clientVersion
        // DefaultHeadersInterceptor joins InterceptorChain here. createGsonRetrofitWithAdapters
        // later adds four more to the same chain, and this client holds that chain as its only
        // interceptor.
        InterceptorChain.add(DefaultHeadersInterceptor)
        // The cookie jar bridges OkHttp to cookieManager. Reading cookieManager here creates it if
        // nothing has read it earlier.
        this.okHttpClient = OkHttpClient.Builder()
            .addInterceptor(InterceptorChain)
            .cookieJar(JavaNetCookieJar(cookieManager))
            .build()
    }

    private fun createDeviceStore(): DeviceStore {
        return DeviceStore(waterfallPolicy)
    }

    /**
     * Taken from sessionStatsDatabase, which needs the Application.
     */
    private fun createSessionStatsDao(): SessionStatsStore = sessionStatsDatabase.sessionDao()

    private fun createABTestService(): ABTestService {
        return ABTestService(abTestRepository, DispatcherProvider())
    }

    private fun createSessionInfo(): SessionInfo {
        return SessionInfo(waterfallService)
    }

    private fun createSegmentationStore(): SegmentationStore {
        return SegmentationStore(purchasesSegmentation)
    }

    /**
     * retrieverRoot reaches expirationEvents only through the lambda inside
     * expirationEventsSource; see createExpirationEventsSource.
     */
    private fun createRetrieverRoot(): RetrieverRoot {
        return RetrieverRoot(expirationEventsSource)
    }

    private fun createEventsApi(): EventsApi {
        return gsonRetrofitWithAdapters.create(EventsApi::class.java)
    }

    private fun createImpressionStore(): ImpressionStore {
        val dataStore = requireApplication().settingsDataStore
        return ImpressionStore(dataStore)
    }

    /**
     * With the toggle on, this needs adCappingTracker and adStatsWindow, and adStatsWindow needs
     * retrieverRoot. That is why retrieverRoot reaches this value only through a deferred lambda.
     */
    private fun createExpirationEvents(): ExpirationEvents {
        return if (XMediatorToggles.isAdExpirationEventEnabled) {
            DefaultExpirationEvents(adCappingTracker, adStatsWindow, adExpirationSource, dispatcherProvider)
        } else {
            NoOpExpirationEvents
        }
    }

    private fun createPlacementDeps(): PlacementDependencies {
        return PlacementDependencies(requireApplication(), waterfallService)
    }

    /**
     * Separate from okHttpClient: this Retrofit gets a new OkHttpClient whose interceptors run
     * host switching through HostProvider, then session headers, then ResponseInterceptor(0). It
     * has a cookie jar on the shared cookieManager, and InterceptorChain does not apply to it.
     */
    @OptIn(ExperimentalSerializationApi::class)
    private fun createKotlinRetrofit(): Retrofit {
        val builder = Retrofit
            .Builder()
            .baseUrl(HostSupplier.host)
            .addConverterFactory(Json.asConverterFactory("application/json; charset=utf-8".toMediaType()))
        // This HostSwitchingInterceptor is built from HostProvider, not from the HostSwitcher with
        // a fallback that hostInterceptor uses.
        val clientBuilder = OkHttpClient.Builder()
            .addInterceptor(HostSwitchingInterceptor(HostProvider(hostSource)))
        // Building the session headers reads appKey and throws until initialize sets it. Because
        // lazy does not cache the exception, a later read builds the whole client again.
        return builder
            .client(
                clientBuilder
                    .addInterceptor(
                        SessionHeadersInterceptor(appKey, appStorage, mediationGateway, waterfallPolicy, cookieManager)
                    )
                    .addInterceptor(ResponseInterceptor(0))
                    .cookieJar(JavaNetCookieJar(cookieManager))
                    .build()
            )
            .build()
    }

    private fun createRetryEngine(): RetryEngine {
        return RetryEngine(0)
    }

    private fun createEventReporter(): EventReporter {
        return EventReporter(waterfallService, requestTracker, cappingDisabled)
    }

    /**
     * Shares okHttpClient, so its calls run through InterceptorChain with whatever has been added
     * to it, including the session headers once gsonRetrofitWithAdapters is first read.
     */
    private fun createGsonRetrofit(): Retrofit {
        return Retrofit
            .Builder()
            .baseUrl(HostSupplier.host)
            .addConverterFactory(GsonConverterFactory.create())
            .client(okHttpClient)
            .build()
    }

    /**
     * Needs circuitBreaker, so the first read builds the whole waterfall graph behind it: capping
     * use case, test mode repository, banner loader, segmentation and the rest.
     */
    private fun createMediaRequester(): MediaRequester {
        return MediaRequester(requireApplication(), circuitBreaker, retryEngine, dispatcherProvider)
    }

    private fun createEventViewerRepository() = InMemoryEventViewerRepository()

    // registers the extra interceptors on the shared chain used by okHttpClient
    private fun createGsonRetrofitWithAdapters(): Retrofit {
        // PessayloadEntryAdapter is given this plain Gson, not adaptersGson, so anything it reads
        // or writes with it has neither of the registered adapters.
        val gson = Gson()
        val adaptersGson = GsonBuilder()
            .registerTypeAdapter(PayloadEntry::class.java, PayloadEntryAdapter(gson))
            .registerTypeAdapter(CapEntry::class.java, CapEntryAdapter())
            .create()
        // These go into the same InterceptorChain that okHttpClient was built with. From the first
        // read of this Retrofit on, they also apply to gsonRetrofit and hostApi, which share
        // okHttpClient. The session headers are built first, so when appKey is not set yet this
        // throws before any is added, and the lazy's next read adds each once.
        val sessionHeaders = SessionHeadersInterceptor(appKey, appStorage, mediationGateway, waterfallPolicy, cookieManager)
        // Reading hostInterceptor may build a HostSwitcher with HostFallbackProvider(domainApi).
        // domainApi is built on gsonRetrofit over the same okHttpClient, so its calls also pass
        // through this chain.
        InterceptorChain.add(hostInterceptor)
        InterceptorChain.add(ResponseInterceptor(null))
        InterceptorChain.add(RetryInterceptor(0))
        InterceptorChain.add(sessionHeaders)
        // Only the converter differs from gsonRetrofit; the base URL from HostSupplier.host and
        // okHttpClient are the same.
        return Retrofit
            .Builder()
            .baseUrl(HostSupplier.host)
            .addConverterFactory(GsonConverterFactory.create(adaptersGson))
            .client(okHttpClient)
            .build()
    }

    /**
     * Takes the circuit-breaker capping use case only when the toggle is on and impressionStore
     * reports the breaker active. In that case the !! requires impressionSettings to have loaded
     * non-null, or this throws NullPointerException. Both branches return shared lazy instances.
     */
    private fun createCircuitBreaker(): CircuitBreaker {
        val waterfallUseCase: WaterfallUseCase =
            if (XMediatorToggles.isCircuitBreakerEnabled && impressionStore.isCircuitBreakerActive()) {
                nullableCappingUseCase!!
            } else {
                cappingUseCase
            }
        // Gets the same fifteen collaborators as createCircuitBreakerWaterfall, but each factory
        // builds its own object.
        return CircuitBreaker(
            waterfallUseCase,
            testModeRepository,
            dispatcherProvider,
            timestampRepository,
            adExpirationSource,
            appCredentials,
            waterfallPolicy,
            mediationGateway,
            bannerLoader,
            adRequestLimiter,
            segmentationRepository,
            retrieverRoot,
            errorReporter,
            behavioralStatsReporter,
            abTestService
        )
    }

    /**
     * The lambda delays reading expirationEvents until the source calls it. Trace: retrieverRoot
     * needs this source; expirationEvents, with its toggle on, needs adStatsWindow; adStatsWindow
     * needs retrieverRoot. Reading expirationEvents directly here would re-enter retrieverRoot's
     * lazy while it is still being built, looping on the same thread.
     */
    private fun createExpirationEventsSource(): LazyExpirationEventsSource {
        return LazyExpirationEventsSource { expirationEvents }
    }

    private fun createAdapterPlanner(): AdapterPlanner {
        return AdapterPlanner(sessionStatsTracker)
    }

    /**
     * Builds the real tracker only with the toggle on and appKey set. Inside, capping uses
     * cappingLimiter when isCappingEnabled and NoOpCappingGuard otherwise. As with the other
     * toggled factories, the first read fixes the choice.
     */
    private fun createAdOpportunityTracker(): AdOpportunityTracker {
        return if (XMediatorToggles.isAdOpportunityEventTrackerEnabled && isAppKeySet()) {
            val cappingGuard: CappingGuard =
                if (XMediatorToggles.isCappingEnabled) cappingLimiter else NoOpCappingGuard
            DefaultAdOpportunityTracker(
                adStatsWindow,
                adCappingTracker,
                cappingGuard,
                retrieverRoot,
                circuitBreakerStore,
                adErrorParser
            )
        } else {
            NoOpAdOpportunityTracker()
        }
    }

    private fun createStatsReducer(): StatsReducer {
        return StatsReducer()
    }

    /**
     * Bundles adDispatcher and mediaRequester so that createFullscreenAd can pick a bidding or
     * waterfall loader from one object.
     */
    private fun createTimerDelegate(): TimerDelegate {
        return TimerDelegate(adDispatcher, mediaRequester, dispatcherProvider)
    }

    private fun createOneShakeDetector(): OneShakeDetector {
        return OneShakeDetector(requireApplication(), debuggingSuiteRepository)
    }

    private fun createAdEventStore() = AdEventStore(sessionInfo, placementDeps)

    private fun createNoOpAdapter(): NoOpAdapter {
        return NoOpAdapter()
    }

    /**
     * Every factory that needs a Context calls this, so reading any such lazy before initialize
     * throws IllegalStateException. The lazy stays unset, and a later read tries again.
     */
    fun requireApplication(): Application {
        return application
            ?: throw IllegalStateException("Application should not be null. Make sure to call XMediator.initialize() before requesting any ads.")
    }

    private fun createStatsPreferences(): DataStoreStatsPreferences {
        val dataStore = requireApplication().settingsDataStore
        val gson = Gson()
        return DataStoreStatsPreferences(dataStore, gson)
    }

    private fun createSettingsProvider(): SettingsProvider {
        return SettingsProvider(dispatcherProvider, retrieverRoot, metricsProvider)
    }

    private fun createTestSessionSource(): TestSessionSource {
        return TestSessionSource(sessionStatsTracking)
    }

    /**
     * Like circuitBreaker, circuitBreakerWaterfall pulls in the full waterfall graph on its first
     * read.
     */
    private fun createMetricsProvider(): MetricsProvider {
        return MetricsProvider(requireApplication(), circuitBreakerWaterfall, retryEngine, dispatcherProvider)
    }

    private fun createSelectedNetworkUseCase(): GetSelectedNetwork {
        return GetSelectedNetwork(debuggingSuiteRepository, selectedNetworkRepository, networkStatusService)
    }

    /**
     * With the toggle on, the launcher and the tracking share one trackingScope on the default
     * context with a SupervisorJob, so one failed task does not cancel the others.
     */
    private fun createSessionStatsTracking(): SessionStatsTracking {
        return if (XMediatorToggles.isSegmentationSessionStatsEnabled) {
            val trackingScope = CoroutineScope(SupervisorJob() + dispatcherProvider.defaultContext)
            DefaultSessionStatsTracking(
                trackingScope,
                CoroutineErrorHandler(),
                ScopedLauncher(trackingScope, dispatcherProvider),
                requestTracker,
                statsQuery,
                statsPreferences,
                dispatcherProvider
            )
        } else {
            NoOpSessionStatsTracking()
        }
    }

    private fun createCircuitBreakerWaterfall(): CircuitBreakerWaterfall {
        // Makes the same choice as createCircuitBreaker and has the same need for non-null
        // impressionSettings.
        val waterfallUseCase: WaterfallUseCase =
            if (XMediatorToggles.isCircuitBreakerEnabled && impressionStore.isCircuitBreakerActive()) {
                nullableCappingUseCase!!
            } else {
                cappingUseCase
            }
        return CircuitBreakerWaterfall(
            waterfallUseCase,
            testModeRepository,
            dispatcherProvider,
            timestampRepository,
            adExpirationSource,
            appCredentials,
            waterfallPolicy,
            mediationGateway,
            bannerLoader,
            adRequestLimiter,
            segmentationRepository,
            retrieverRoot,
            errorReporter,
            behavioralStatsReporter,
            abTestService
        )
    }

    private fun createSegmentationRepository(): SegmentationRepository {
        val dataStore = requireApplication().settingsDataStore
        return SegmentationRepository(waterfallService, dataStore, requestTracker, dispatcherProvider)
    }

    private fun createSessionStatsDatabase(): SessionStatsDatabase {
        return SessionStatsDatabase.getInstance(requireApplication())
    }

    private fun createAdDispatcher(): AdDispatcher {
        return AdDispatcher(dispatcherProvider, retrieverRoot, settingsProvider, adErrorParser, settingsRegistry)
    }

    private fun createHostSource(): HostSource {
        return HostSource(dataStoreSettings)
    }

    /**
     * Reads statsDao from the same sessionStatsDatabase that supplies sessionStatsDao and the
     * impression record store.
     */
    private fun createStatsQuery() = StatsQuery(sessionStatsDatabase.statsDao())

    private fun createAdapterStatusMapper(): ReflectionAdapterStatusMapperService {
        return ReflectionAdapterStatusMapperService(mapperRegistry, DispatcherProvider())
    }

    /**
     * Chosen once at first read. With switching enabled, it consults hostSource and falls back
     * through domainApi.
     */
    private fun createHostInterceptor(): Interceptor {
        return if (XMediatorToggles.hostSwitchingEnabled) {
            HostSwitchingInterceptor(
                HostSwitcher(hostSource, HostFallbackProvider(domainApi), dispatcherProvider)
            )
        } else {
            PassThroughInterceptor()
        }
    }

    private fun createRequestTracker(): RequestTracker {
        return RequestTracker(RequestSequence(CurrentTimeProvider()), dispatcherProvider)
    }

    /**
     * Its scope has a SupervisorJob but no dispatcher, so coroutines launched in it run on
     * Dispatchers.Default unless they name one.
     */
    private fun createSessionStatsProbe(): SessionStatsProbe {
        return SessionStatsProbe(
            sessionStatsTracking,
            segmentationRepository,
            CoroutineScope(SupervisorJob()),
            impressionDatabaseEvents
        )
    }

    private fun createDataStoreSettings(): DataStoreSettings {
        val dataStore = requireApplication().settingsDataStore
        return DataStoreSettings(dataStore)
    }

    /**
     * Builds a further Retrofit on okHttpClient with the plain Gson converter instead of reusing
     * gsonRetrofit; packageApi wraps the result.
     */
    private fun createHostApi(): HostApi {
        return Retrofit
            .Builder()
            .baseUrl(HostSupplier.host)
            .addConverterFactory(GsonConverterFactory.create())
            .client(okHttpClient)
            .build()
            .create(HostApi::class.java)
    }

    private fun createEventTrackerSet(): EventTrackerSet {
        val context = requireApplication()
        val payloadMapper = EventPayloadMapper(sessionInfo, placementDeps)
        return EventTrackerSet(context, networkRepo, payloadMapper)
    }

    /**
     * Uses a new bare OkHttpClient, so image downloads bypass InterceptorChain and the cookie jar.
     */
    private fun createImageDownloader(): OkHttpImageDownloader {
        return OkHttpImageDownloader(OkHttpClient(), InMemoryImagesRepository)
    }

    private fun createPackageApi(): PackageApiClient {
        return PackageApiClient(hostApi)
    }

    private fun createSegmentationApi(): SegmentationApiClient {
        return SegmentationApiClient(gsonRetrofitWithAdapters.create(SegmentationApi::class.java))
    }

    private fun createSessionStatsDaoProvider() =
        ImpressionRecordStore(sessionStatsDatabase.impressionDao())

    private fun createWaterfallService(): WaterfallService {
        return WaterfallService()
    }

    /**
     * A snapshot taken at first read. adapterVersions is called only once here, so the credentials
     * keep its result from that moment. It throws if appKey is unset.
     */
    private fun createAppCredentials(): AppCredentials {
        return AppCredentials(
            appKey,
            appPackageName,
            appVersionName,
            clientVersion,
            mapperRegistry.adapterVersions()
        )
    }

    /**
     * Chosen by toggle. The real one records through the impression record store with a fresh
     * WaterfallService and the shared requestTracker.
     */
    private fun createImpressionDatabaseEvents(): ImpressionDatabaseEvents {
        return if (XMediatorToggles.isImpressionDatabaseEventsEnabled) {
            DefaultImpressionDatabaseEvents(sessionStatsDaoProvider, WaterfallService(), requestTracker)
        } else {
            NoOpImpressionDatabaseEvents()
        }
    }

    private fun createAdExpirationSource(): AdExpirationSource {
        return AdExpirationSource(requestTracker)
    }

    /**
     * Follows the same pattern as purchasesSegmentation: the toggle plus isAppKeySet at first read
     * decide, and that decision sticks.
     */
    private fun createAppEventTracker(): AppEventTracker {
        return if (XMediatorToggles.isAppEventTrackerEnabled && isAppKeySet()) {
            DefaultAppEventTracker(mediationRegistry, adStatsWindow, adCappingTracker)
        } else {
            NoOpAppEventTracker()
        }
    }

    private fun createSettingsRepository(): SettingsRepository {
        return SettingsRepository(impressionDatabaseEvents)
    }

    private fun createSegmentationDataStore(): SegmentationDataStore {
        val dataStore = requireApplication().settingsDataStore
        return SegmentationDataStore(dataStore)
    }

    private fun createBannerLoader(): BannerLoader {
        return BannerLoader(adExpirationSource, apiComponent)
    }

    private fun createMediationApi(): MediationApi {
        return gsonRetrofitWithAdapters.create(MediationApi::class.java)
    }

    private fun createTestModeRepository(): TestModeWaterfallRepository {
        return TestModeWaterfallRepository()
    }

    /**
     * Every failure yields an empty string, including requireApplication's IllegalStateException
     * before initialize and a package lookup error; a null versionName does too. The lazy caches
     * that result, so an early read leaves appVersionName empty.
     */
    private fun readAppVersionName(): String {
        return try {
            val context = requireApplication()
            context.packageManager.getPackageInfo(appPackageName, 0).versionName ?: ""
        } catch (e: Exception) {
            ""
        }
    }

    private fun createMediationSettingsRepository(): MediationSettingsRepository {
        return MediationSettingsRepository(mediationApi, placementInit, eventSink)
    }

    private fun createTestingToolsService() =
        TestingToolsService(x3mNetworkRepository, DefaultTestingToolsRepository())

    /**
     * Build.VERSION_CODES.R is API 30. On older devices this returns null without touching the
     * Application.
     */
    private fun createApi30Component(): Api30Component? {
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            Api30Component(requireApplication())
        } else {
            null
        }
    }

    private fun createInitializationState(): InitializationStateHolder {
        return InitializationStateHolder()
    }

    private fun createTimestampRepository() = TimestampRepository()

    /**
     * Combines time, gateway, limiter, retriever stats, segmentation, policy and credentials. Its
     * need for retrieverRoot is one leg of the cycle broken in createExpirationEventsSource.
     */
    private fun createAdStatsWindow(): AdStatsWindow {
        return AdStatsWindow(
            CurrentTimeProvider(),
            mediationGateway,
            adRequestLimiter,
            RetrieverStatsMapper(retrieverRoot),
            segmentationRepository,
            waterfallPolicy,
            appCredentials
        )
    }

    private fun createAdErrorParser() = DefaultAdErrorParser()

    private fun createSettingsRegistry(): SettingsRegistry {
        return SettingsRegistry()
    }

    private fun createCampaignApi(): CampaignApi {
        return gsonRetrofitWithAdapters.create(CampaignApi::class.java)
    }

    /**
     * Kotlin's isInitialized on the lateinit reference checks without throwing. Several factories
     * use it to fall back to NoOp implementations.
     */
    fun isAppKeySet(): Boolean {
        return ::appKey.isInitialized
    }

    fun isActivityProviderSet(): Boolean {
        return ::activityProvider.isInitialized
    }

    private fun createWaterfallApi(): WaterfallApi {
        return gsonRetrofitWithAdapters.create(WaterfallApi::class.java)
    }

    /**
     * The daily cap is read from EventTypeMapper.cappingSettings once, at first read, and kept for
     * the tracker's lifetime.
     */
    private fun createAdCappingTracker(): AdCappingTracker {
        return DefaultAdCappingTracker(
            EventTypeMapper.cappingSettings.dailyCap,
            AdCapStore(campaignApi),
            AppCredentialsMapper(appCredentials),
            dispatcherProvider,
            behavioralStatsReporter
        )
    }

    /**
     * Reads initializationState, creating the holder on the first call, and logs the answer under
     * the initialization category on every call.
     */
    fun isInitialized(): Boolean {
        val result = initializationState.state() == InitializationState.INITIALIZED
        XMediatorLogger.debug(Category.initialization) { "isInitialized: $result" }
        return result
    }

    /**
     * Uses cacheDataStore, unlike the other DataStore-backed factories, which use
     * settingsDataStore.
     */
    private fun createWaterfallCache(): DataStoreWaterfallCache {
        val dataStore = requireApplication().cacheDataStore
        return DataStoreWaterfallCache(dataStore, placementInit)
    }

    private fun createABTestRepository(): HybridABTestRepository {
        val dataStore = requireApplication().settingsDataStore
        return HybridABTestRepository(dataStore)
    }

    /**
     * Builds a new fullscreen ad on each call, with its own short id, logger, notifier and
     * controller. When PlacementFilter matches the placement against the delegate's matcher, a
     * BiddingAdLoader runs a plan from the ad dispatcher; otherwise a WaterfallAdLoader wraps a
     * WaterfallAdRequest built from the media requester's parts. On the first call, reading
     * timerDelegate builds the whole dispatcher and circuit-breaker graph.
     */
    fun createFullscreenAd(adType: AdType, kind: AdFormat.FullscreenKind, placementId: String): FullscreenAd {
        val adId = UUID.randomUUID().short()
        val logger = AdTypeLogger(adType, adId, placementId)
        val eventNotifier = createAdEventNotifier(placementId, adType, adId)
        val delegate = timerDelegate
        val format = AdFormat.Fullscreen(kind)
        val placementMatcher = delegate.placementMatcher
        val adLoader: AdLoader
        // The branches read different parts of the delegate: only the bidding path uses
        // adDispatcher and its dispatchers, and only the waterfall path uses mediaRequester.
        if (PlacementFilter(format, placementMatcher).matches(placementId)) {
            val plan = delegate.adDispatcher.createPlan(format)
            val dispatchers = delegate.dispatchers
            adLoader = BiddingAdLoader(plan, format, dispatchers)
        } else {
            val requester = delegate.mediaRequester
            val request = WaterfallAdRequest(
                requester.application,
                requester.circuitBreaker,
                format,
                requester.retryEngine,
                requester.dispatchers
            )
            adLoader = WaterfallAdLoader(request, format)
        }
        // The controller gets the shared timestamps, session stats probe and circuit breaker
        // store. Only its breaker reporter is tied to this ad's id, placement and type.
        val dispatchers = dispatcherProvider
        val timestamps = timestampRepository
        val probe = sessionStatsProbe
        val breakerStore = circuitBreakerStore
        val breakerReporter = CircuitBreakerReporter(adId, placementId, adType, breakerStore)
        val controller = AdSessionController(adType, eventNotifier, timestamps, probe, breakerReporter)
        // Each ad gets its own AdStateHolder and controller. settingsRegistry, coroutineHelper and
        // expirationEventsSource are shared across all ads.
        return FullscreenAd(
            adId,
            placementId,
            adType,
            dispatchers,
            logger,
            controller,
            eventNotifier,
            AdStateHolder(),
            adLoader,
            settingsRegistry,
            coroutineHelper,
            expirationEventsSource
        )
    }

    /**
     * Uses a fresh PlacementMatcher rather than the one timerDelegate holds, along with the shared
     * requestGate and sessionRequester. adType comes from AdFormatMapper for the given format, and
     * the method throws before initialize.
     */
    fun createBannerAd(
        container: BannerContainer,
        placementId: String,
        format: AdFormat,
        size: Banner.Size?,
        lifecycle: BannerLifecycle,
        refreshPolicy: BannerRefreshPolicy
    ): BannerAd {
        val context = requireApplication()
        val adType = AdFormatMapper.toAdType(format)
        val requestFactory = BannerRequestFactory(
            placementId,
            context,
            adType,
            size,
            dispatcherProvider,
            sessionRequester,
            storageBackedSettings,
            mediationRegistry
        )
        val placementFilter = PlacementFilter(format, PlacementMatcher())
        return BannerAd(requestFactory, requestGate, container, placementFilter, placementId, format, lifecycle, refreshPolicy)
    }

    /**
     * Passes the caller's Application rather than the stored one. It reads activityProvider, which
     * throws while that is unset.
     */
    fun createPresentationController(
        placementId: String,
        callback: PresentationCallback,
        listener: PresentationListener,
        application: Application,
        adId: String
    ): PresentationController {
        return PresentationController(
            placementId,
            callback,
            listener,
            sessionRequester,
            adRequestLimiter,
            timestampRepository,
            application,
            adId,
            activityProvider
        )
    }

    /**
     * Builds one notifier per call, and adId may be null. A new SaveViewerEvent and
     * CurrentTimeProvider are made each time, while the capping tracker, stats window, error
     * reporter and dispatchers are shared singletons.
     */
    fun createAdEventNotifier(placementId: String, adType: AdType, adId: String?): AdEventNotifier {
        val expiration = AdTypeExpiration(adType, adExpirationSource)
        val eventAdType = EventTypeMapper.map(adType)
        val cappingTracker = adCappingTracker
        val payloadFactory = EventPayloadFactory(placementId, adType, EventTypeMapper)
        val saveViewerEvent = SaveViewerEvent(
            waterfallService,
            eventViewerRepository,
            segmentationDataStore,
            debuggingSuiteRepository
        )
        val reporter = errorReporter
        val dispatchers = dispatcherProvider
        val timeProvider = CurrentTimeProvider()
        val statsWindow = adStatsWindow
        return AdEventNotifier(
            expiration,
            eventAdType,
            cappingTracker,
            statsWindow,
            payloadFactory,
            saveViewerEvent,
            adId,
            reporter,
            timeProvider,
            dispatchers
        )
    }
}
