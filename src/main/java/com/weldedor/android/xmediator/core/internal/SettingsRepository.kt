/*
 * Takes impression database events as its only parameter, storing no property for it.
 */
package com.weldedor.android.xmediator.core.internal

class SettingsRepository(impressionEvents: ImpressionDatabaseEvents)
