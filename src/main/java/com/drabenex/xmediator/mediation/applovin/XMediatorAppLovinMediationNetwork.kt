/*
 * Connects the mediation core to one ad network by checking and starting the network's SDK and by
 * building banner, interstitial and rewarded adapters. Both initialize and isInitialized validate
 * params, then build an SDK object through SdkInitializer.create, and return any Either.Error
 * unchanged at the first step that fails. The three create methods share one path: setup
 * validation, then reading "zone_id" into a ZoneId that the chosen adapter receives. The class
 * keeps no fields, so each call works only from its arguments.
 */
package com.drabenex.xmediator.mediation.applovin

import android.app.Application
import android.content.Context
import com.drabenex.xmediator.core.domain.banner.BannerSize
import com.drabenex.xmediator.core.domain.banner.BannerAdapter as IBannerAdapter
import com.drabenex.xmediator.core.domain.mediation.adapters.InterstitialAdapter as IInterstitialAdapter
import com.drabenex.xmediator.core.domain.rewarded.RewardedAdapter as IRewardedAdapter
import com.drabenex.xmediator.core.domain.core.Either
import com.drabenex.xmediator.core.domain.core.error
import com.drabenex.xmediator.core.domain.core.success
import com.drabenex.xmediator.core.domain.mediation.MediationNetwork
import com.drabenex.xmediator.core.domain.mediation.errors.AdapterLoadError
import com.drabenex.xmediator.mediation.applovin.internal.AdapterValidator
import com.drabenex.xmediator.mediation.applovin.internal.BannerAdapter
import com.drabenex.xmediator.mediation.applovin.internal.InterstitialAdapter
import com.drabenex.xmediator.mediation.applovin.internal.LogTags
import com.drabenex.xmediator.mediation.applovin.internal.RewardedAdapter
import com.drabenex.xmediator.mediation.applovin.internal.ZoneId
import java.lang.ref.WeakReference

class XMediatorAppLovinMediationNetwork : MediationNetwork {

    /**
     * Validation runs first, so SdkInitializer.create is never reached with params that
     * AdapterValidator.validate rejected, and the SDK is started only after creation succeeds.
     */
    override suspend fun initialize(params: Map<String, Any?>, context: Context, tag: WeakReference<Any?>): Either<AdapterLoadError, Unit> {
        val validation = AdapterValidator.validate(params)
        if (validation is Either.Error) {
            return error(validation.error)
        }
        // If "mediation_name" is absent or null, Kotlin's Any?.toString() gives the text "null",
        // and that text is passed on as the name.
        val mediationName = params["mediation_name"].toString()
        // The when returns from the whole method on Either.Error, so sdk is bound only to a
        // successfully created value.
        val sdk = when (val created = SdkInitializer.create(params, mediationName, "13.6.3.0", LogTags.TAG)) {
            is Either.Error -> return error(created.error)
            is Either.Success -> created.value
        }
        AdapterValidator.initializeSdk(context, sdk)
        return success(Unit)
    }

    /**
     * Follows the same steps as initialize, but adds a validateSetup call and, instead of starting
     * the SDK, ends with whatever AdapterValidator.isReady reports.
     */
    override suspend fun isInitialized(params: Map<String, Any?>, context: Context): Either<AdapterLoadError, Unit> {
        val validation = AdapterValidator.validate(params)
        if (validation is Either.Error) {
            return error(validation.error)
        }
        AdapterValidator.validateSetup(params, context, LogTags.TAG)
        val mediationName = params["mediation_name"].toString()
        val sdk = when (val created = SdkInitializer.create(params, mediationName, "13.6.3.0", LogTags.TAG)) {
            is Either.Error -> return error(created.error)
            is Either.Success -> created.value
        }
        return AdapterValidator.isReady(context, sdk)
    }

    override suspend fun createBannerAdapter(size: BannerSize, params: Map<String, Any?>, application: Application, tag: WeakReference<Any?>): Either<AdapterLoadError, IBannerAdapter> {
        AdapterValidator.validateSetup(params, application, LogTags.TAG)
        // A missing or null "zone_id" becomes null here, while a present value of any non-String
        // type makes the cast throw ClassCastException instead of returning an error. An empty
        // string is accepted.
        val zoneId = params["zone_id"] as String?
        val zoneIdResult: Either<AdapterLoadError, ZoneId> =
            if (zoneId == null) error(AdapterLoadError.InvalidConfiguration) else success(ZoneId(zoneId))
        // For example, "zone_id" = "abc" yields success(BannerAdapter(ZoneId("abc"), size)), and
        // without the key the result is error(InvalidConfiguration).
        return when (zoneIdResult) {
            is Either.Error -> error(zoneIdResult.error)
            is Either.Success -> success(BannerAdapter(zoneIdResult.value, size))
        }
    }

    override suspend fun createInterstitialAdapter(params: Map<String, Any?>, application: Application, tag: WeakReference<Any?>): Either<AdapterLoadError, IInterstitialAdapter> {
        AdapterValidator.validateSetup(params, application, LogTags.TAG)
        // Applies the same zone id rule as the banner factory, and the interstitial adapter also
        // receives the application.
        val zoneId = params["zone_id"] as String?
        val zoneIdResult: Either<AdapterLoadError, ZoneId> =
            if (zoneId == null) error(AdapterLoadError.InvalidConfiguration) else success(ZoneId(zoneId))
        return when (zoneIdResult) {
            is Either.Error -> error(zoneIdResult.error)
            is Either.Success -> success(InterstitialAdapter(application, zoneIdResult.value))
        }
    }

    override suspend fun createRewardedAdapter(params: Map<String, Any?>, application: Application, tag: WeakReference<Any?>): Either<AdapterLoadError, IRewardedAdapter> {
        AdapterValidator.validateSetup(params, application, LogTags.TAG)
        // Applies the same zone id rule, but unlike the banner factory, the rewarded adapter needs
        // no size.
        val zoneId = params["zone_id"] as String?
        val zoneIdResult: Either<AdapterLoadError, ZoneId> =
            if (zoneId == null) error(AdapterLoadError.InvalidConfiguration) else success(ZoneId(zoneId))
        return when (zoneIdResult) {
            is Either.Error -> error(zoneIdResult.error)
            is Either.Success -> success(RewardedAdapter(zoneIdResult.value))
        }
    }
}
