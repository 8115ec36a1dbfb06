package com.drabenex.xmediator.mediation.levelplay

import com.drabenex.xmediator.core.utils.logging.Category

// The LevelPlay adapter's log category, under each name its callers use.
internal val debugCategory: Category get() = Category.levelPlay

internal val Category.Companion.LevelPlay: Category get() = levelPlay

@JvmName("levelPlayCategory")
internal fun Category.Companion.getLevelPlay(): Category = levelPlay

@JvmName("levelPlayDebugCategory")
internal fun getDebugCategory(): Category = debugCategory
