/*
 * Declares an ad network's contract: initialize its SDK, check whether it is initialized, and
 * create banner, interstitial and rewarded adapters. All five calls suspend and return Either,
 * with an AdapterLoadError on failure.
 */
package com.drabenex.xmediator.core.domain.mediation

import android.app.Application
import android.content.Context
import com.drabenex.xmediator.core.domain.banner.BannerAdapter
import com.drabenex.xmediator.core.domain.banner.BannerSize
import com.drabenex.xmediator.core.domain.core.Either
import com.drabenex.xmediator.core.domain.mediation.adapters.InterstitialAdapter
import com.drabenex.xmediator.core.domain.mediation.errors.AdapterLoadError
import com.drabenex.xmediator.core.domain.rewarded.RewardedAdapter
import java.lang.ref.WeakReference

/**
 * One ad network's entry point: initializes its SDK and creates its adapters.
 */
interface MediationNetwork {
    /**
     * params is an untyped key-value map; tag is held through a WeakReference, so that reference
     * does not keep it alive.
     */
    suspend fun initialize(params: Map<String, Any?>, context: Context, tag: WeakReference<Any?>): Either<AdapterLoadError, Unit>
    suspend fun isInitialized(params: Map<String, Any?>, context: Context): Either<AdapterLoadError, Unit>
    /**
     * Adapter creators take an Application, while initialize and isInitialized take a Context.
     */
    suspend fun createBannerAdapter(size: BannerSize, params: Map<String, Any?>, application: Application, tag: WeakReference<Any?>): Either<AdapterLoadError, BannerAdapter>
    suspend fun createInterstitialAdapter(params: Map<String, Any?>, application: Application, tag: WeakReference<Any?>): Either<AdapterLoadError, InterstitialAdapter>
    suspend fun createRewardedAdapter(params: Map<String, Any?>, application: Application, tag: WeakReference<Any?>): Either<AdapterLoadError, RewardedAdapter>
}
