/*
 * Holds the timings and error settings for a simulated test ad, built from a map of string
 * settings. createFrom reads the develop-mode flag first, because that flag decides the default
 * for each lifecycle time. It then replaces each default with the map's value whenever that value
 * parses. Every path ends in success, so no setting can make parsing fail.
 */
package com.weldedor.android.xmediator.core.debuggingsuite.loomit.testmode.creative

import com.drabenex.xmediator.core.domain.core.Either
import com.drabenex.xmediator.core.domain.core.success
import com.drabenex.xmediator.core.domain.mediation.errors.AdapterLoadError

/**
 * Nullable fields are null when the setting map gave no usable value and develop mode supplied no
 * default.
 */
data class TestLoadParams(
    val loadTime: Long,
    val openTime: Long?,
    val showTime: Long?,
    val impressionTime: Long?,
    val clickTime: Long?,
    val closeTime: Long?,
    val rewardTime: Long?,
    val exceptionTime: Long?,
    val loadErrorCode: Int?,
    val loadErrorName: String?,
    val presentErrorCode: Int?,
    val presentErrorName: String?,
    val developMode: Boolean = false,
    val presentErrorAdFormat: String? = null,
) {

    /**
     * Keys looked up in the configuration map by createFrom.
     */
    companion object {
        const val KEY_LOAD_TIME = "load_time"
        const val KEY_OPEN_TIME = "open_time"
        const val KEY_SHOW_TIME = "show_time"
        const val KEY_IMPRESSION_TIME = "impression_time"
        const val KEY_CLICK_TIME = "click_time"
        const val KEY_CLOSE_TIME = "close_time"
        const val KEY_REWARD_TIME = "reward_time"
        const val KEY_EXCEPTION_TIME = "exception_time"
        const val KEY_LOAD_ERROR_CODE = "load_error_code"
        const val KEY_LOAD_ERROR_NAME = "load_error_name"
        const val KEY_PRESENT_ERROR_CODE = "present_error_code"
        const val KEY_PRESENT_ERROR_NAME = "present_error_name"
        const val KEY_DEVELOP_MODE = "develop_mode"
        const val KEY_PRESENT_ERROR_AD_FORMAT = "present_error_ad_format"

        fun createFrom(
            configuration: Map<String, String>
        ): Either<AdapterLoadError.InvalidConfiguration, TestLoadParams> {
            // String.toBoolean is true only for "true" in any letter case, so a missing or other
            // value turns develop mode off.
            val developMode = configuration[KEY_DEVELOP_MODE]?.toBoolean() ?: false

            // Load time falls back to 50ms whether or not develop mode is on
            var loadTime: Long = 50L
            // Develop mode fills the lifecycle times with defaults. For example, with develop_mode
            // "true" and no other keys, open and show are 100, impression 500, click 750, reward
            // 1500 and close 2000. Without develop mode all of them stay null.
            var openTime: Long? = if (developMode) 100L else null
            var showTime: Long? = if (developMode) 100L else null
            var impressionTime: Long? = if (developMode) 500L else null
            var clickTime: Long? = if (developMode) 750L else null
            var closeTime: Long? = if (developMode) 2000L else null
            var rewardTime: Long? = if (developMode) 1500L else null
            // The exception time and the error fields have no default in either mode, so they stay
            // null unless the map sets them.
            var exceptionTime: Long? = null
            var loadErrorCode: Int? = null
            var loadErrorName: String? = null
            var presentErrorCode: Int? = null
            var presentErrorName: String? = null
            var presentErrorAdFormat: String? = null

            // A value that does not parse keeps the default instead of raising an error. For
            // example, load_time "abc" leaves 50, while "200" gives 200.
            loadTime = configuration[KEY_LOAD_TIME]?.toLongOrNull() ?: loadTime
            openTime = configuration[KEY_OPEN_TIME]?.toLongOrNull() ?: openTime
            showTime = configuration[KEY_SHOW_TIME]?.toLongOrNull() ?: showTime
            impressionTime = configuration[KEY_IMPRESSION_TIME]?.toLongOrNull() ?: impressionTime
            clickTime = configuration[KEY_CLICK_TIME]?.toLongOrNull() ?: clickTime
            closeTime = configuration[KEY_CLOSE_TIME]?.toLongOrNull() ?: closeTime
            rewardTime = configuration[KEY_REWARD_TIME]?.toLongOrNull() ?: rewardTime

            exceptionTime   = configuration[KEY_EXCEPTION_TIME]?.toLongOrNull() ?: exceptionTime
            loadErrorCode   = configuration[KEY_LOAD_ERROR_CODE]?.toIntOrNull() ?: loadErrorCode
            // Names and the ad format are copied as given, with no parsing or checks.
            loadErrorName   = configuration[KEY_LOAD_ERROR_NAME] ?: loadErrorName
            presentErrorCode= configuration[KEY_PRESENT_ERROR_CODE]?.toIntOrNull() ?: presentErrorCode
            presentErrorName= configuration[KEY_PRESENT_ERROR_NAME] ?: presentErrorName
            presentErrorAdFormat = configuration[KEY_PRESENT_ERROR_AD_FORMAT] ?: presentErrorAdFormat

            return success(
                TestLoadParams(
                    loadTime = loadTime,
                    openTime = openTime,
                    showTime = showTime,
                    impressionTime = impressionTime,
                    clickTime = clickTime,
                    closeTime = closeTime,
                    rewardTime = rewardTime,
                    exceptionTime = exceptionTime,
                    loadErrorCode = loadErrorCode,
                    loadErrorName = loadErrorName,
                    presentErrorCode = presentErrorCode,
                    presentErrorName = presentErrorName,
                    developMode = developMode,
                    presentErrorAdFormat = presentErrorAdFormat
                )
            )
        }
    }
}
