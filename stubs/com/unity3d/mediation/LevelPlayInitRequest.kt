// Stand-in for the LevelPlay SDK's init request (not the real SDK).
package com.unity3d.mediation

class LevelPlayInitRequest private constructor(val appKey: String, val userId: String?) {
    class Builder(private val appKey: String) {
        private var userId: String? = null
        fun withUserId(userId: String) = apply { this.userId = userId }
        fun build() = LevelPlayInitRequest(appKey, userId)
    }
}
