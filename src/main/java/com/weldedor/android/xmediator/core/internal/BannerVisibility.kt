/*
 * Two-valued banner visibility, declared as Shown then Hidden.
 */
package com.weldedor.android.xmediator.core.internal

enum class BannerVisibility { Shown, Hidden }
