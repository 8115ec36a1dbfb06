/*
 * A single shared ExpirationEvents instance whose empty body overrides no members.
 */
package com.weldedor.android.xmediator.core.internal

object NoOpExpirationEvents : ExpirationEvents
