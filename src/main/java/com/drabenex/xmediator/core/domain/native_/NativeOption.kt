package com.drabenex.xmediator.core.domain.native_

/**
 * A rendering option for native ads.
 */
interface NativeOption {
    /** What to do with component when the ad does not provide it. */
    data class Unavailable(val component: NativeComponent, val action: NativeComponentAction) : NativeOption
}
