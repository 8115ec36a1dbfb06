package com.weldedor.android.xmediator.core.internal

/**
 * Test setup of an instance: the network whose test ads it serves.
 */
data class TestConfig private constructor(val network: String) {
    companion object {
        fun create(network: String) = TestConfig(network)
    }
}
