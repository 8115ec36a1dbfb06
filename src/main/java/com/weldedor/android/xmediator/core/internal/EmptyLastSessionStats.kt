package com.weldedor.android.xmediator.core.internal

object EmptyLastSessionStats : LastSessionStats
