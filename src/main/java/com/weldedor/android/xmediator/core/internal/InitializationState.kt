package com.weldedor.android.xmediator.core.internal

enum class InitializationState { NOT_INITIALIZED, INITIALIZING, INITIALIZED }
