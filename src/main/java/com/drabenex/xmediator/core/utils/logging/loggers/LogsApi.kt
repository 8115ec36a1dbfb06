package com.drabenex.xmediator.core.utils.logging.loggers

/**
 * The SDK's logs endpoint, built by ServiceLocator on its Retrofit.
 */
interface LogsApi
