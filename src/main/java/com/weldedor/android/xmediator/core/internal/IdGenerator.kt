package com.weldedor.android.xmediator.core.internal

interface IdGenerator {
    fun newUuid(): String
    fun newShortUuid(): String
}
