// Stand-in for ironSource's AdapterErrorType (not the real SDK).
package com.ironsource.mediationsdk.adunit.adapter.utility

enum class AdapterErrorType {
    ADAPTER_ERROR_TYPE_NO_FILL,
    ADAPTER_ERROR_TYPE_INTERNAL
}
