/*
 * Shared helpers for timing a block, reading network details from mediation configs, reverse enum
 * lookup, and wrappers that turn thrown errors into logged defaults or HttpError results. The
 * safeCall variants and handleRequest catch failures, log them through XMediatorLogger and return
 * a fallback instead of propagating, except that handleRequest rethrows cancellation.
 */
package com.drabenex.xmediator.core.utils

import com.drabenex.xmediator.core.api.entities.HttpError
import com.drabenex.xmediator.core.domain.core.Either
import com.drabenex.xmediator.core.domain.core.error
import com.drabenex.xmediator.core.domain.core.success
import com.drabenex.xmediator.core.utils.logging.Category
import com.drabenex.xmediator.core.utils.logging.XMediatorLogger
import com.weldedor.android.xmediator.core.internal.BannerConfig
import com.weldedor.android.xmediator.core.internal.MediationKey
import com.weldedor.android.xmediator.core.internal.MediationRequest
import com.weldedor.android.xmediator.core.internal.TimeSource

import java.net.SocketTimeoutException
import java.util.UUID

import kotlin.coroutines.cancellation.CancellationException
import kotlin.time.Duration
import kotlin.time.DurationUnit
import kotlin.time.toDuration

/**
 * Elapsed time is the difference of two timeProvider readings in milliseconds, e.g. 1000 then 1250
 * gives 250 ms; if block throws, no pair is produced.
 */
internal inline fun <reified T> measureTimeAndReturn(
    timeProvider: TimeSource,
    block: () -> T
): Pair<Duration, T> {
    val startTime = timeProvider.nowInMilliseconds()
    val result = block()
    return Pair((timeProvider.nowInMilliseconds() - startTime).toDuration(DurationUnit.MILLISECONDS), result)
}

internal fun MediationRequest.Network.getMediationKey(): MediationKey {
    return network.mediationKey
}
internal fun MediationRequest.Network.getNetworkName(): String {
    return network.name
}

/**
 * Only the first MediationRequest.Network dependency counts; null when there is none.
 */
internal fun BannerConfig.getNetworkName(): String? {
    return dependencies.filterIsInstance<MediationRequest.Network>().firstOrNull()?.network?.name
}

internal fun BannerConfig.getAdNetwork(): String? {
    return getNetworkResult()?.getInstanceName()
}

internal fun BannerConfig.getSubNetworkName(): String? {
    return dependencies.filterIsInstance<MediationRequest.Network>().firstOrNull()?.contentId
}

internal fun BannerConfig.getMediationKey(): MediationKey? {
    return getNetworkResult()?.network?.mediationKey
}

internal inline fun <reified T> Any.asTypeOrNull() = this as? T
internal inline fun <reified T> Any.asTypeOrDefault(default: T) = this as? T ?: default

/**
 * Reverse lookup: applies this selector to each enum constant and returns the first whose result
 * equals value, or null.
 */
internal inline fun <reified T : Enum<T>, V> ((T) -> V).find(value: V): T? {
    return enumValues<T>().firstOrNull { this(it) == value }
}

/**
 * Keeps the last dash-separated group of the UUID string, its final 12 hex characters.
 */
@JvmName("short_")
internal fun UUID.short(): String = toString().split("-").last()

/**
 * Empty string when there is no network result.
 */
internal fun BannerConfig.successLogInfo(): String {
    return getNetworkResult()?.let {
        "mediation: ${it.mediation.mediation} - ad network: ${it.getInstanceName()} - iid: ${it.network.iid}"
    } ?: ""
}

// Returns the block's result, or Unit when it throws.
internal fun <T> safeCall(
    error: (Throwable) -> Unit = ErrorIgnorer.instance,
    func: () -> T
): Any? {
    return try {
        func()
    } catch (throwable: Throwable) {
        // The caller's handler runs before logging; by default it ignores the error.
        error(throwable)
        XMediatorLogger.warning { throwable.stackTraceToString() }
        XMediatorLogger.debug { throwable.stackTraceToString() }
        Unit
    }
}

/**
 * Unlike the variant above, returns defaultValue on failure and takes no error handler.
 */
internal fun <T> safeCall(
    defaultValue: T,
    func: () -> T
): T {
    return try {
        func()
    } catch (throwable: Throwable) {
        XMediatorLogger.warning { throwable.stackTraceToString() }
        XMediatorLogger.debug { throwable.stackTraceToString() }
        defaultValue
    }
}

internal suspend fun <T> handleRequest(request: suspend () -> T): Either<HttpError, T> {
    var result: Either<HttpError, T>
    try {
        result = success(
            request()
        )
    } catch (e: NullPointerException) {
        // A NullPointerException from the request is logged as a DTO parse failure and becomes
        // HttpError.Unexpected with its message, or an empty message when it has none.
        XMediatorLogger.error(Category.getDtoParse()) { "Parsing error: ${e.message}" }
        XMediatorLogger.debug(Category.getDtoParse()) { "Parsing error: ${e.message}. Stacktrace ${e.stackTrace.joinToString("|")}" }
        result = error(HttpError.Unexpected(e.message ?: ""))
    } catch (e: CancellationException) {
        // Cancellation is rethrown so the calling coroutine still cancels instead of receiving an
        // error result.
        throw e
    } catch (t: Throwable) {
        XMediatorLogger.error(Category.getApiRequest()) { "Request failed: ${t::class.java.simpleName} - ${t.message}\n${t.stackTraceToString()}" }
        // A socket timeout maps to SocketTimeout; any other throwable maps to Unexpected with its
        // message.
        result = error(
            when (t) {
                is SocketTimeoutException -> HttpError.SocketTimeout
                else -> HttpError.Unexpected(t.message ?: "")
            }
        )
    }
    return result
}

/**
 * Created once at file level so each getter returns the same Category instance.
 */
private val apiRequestCategory = Category("API-REQUEST")
private val dtoParseCategory = Category("DTO-PARSE")
internal fun Category.Companion.getApiRequest() = apiRequestCategory
internal fun Category.Companion.getDtoParse() = dtoParseCategory
