/*
 * Two-valued app visibility, declared as Foreground then Background.
 */
package com.weldedor.android.xmediator.core.internal

enum class AppVisibility { Foreground, Background }
