// Stand-in for the LevelPlay SDK's init result (not the real SDK).
package com.unity3d.mediation

class LevelPlayConfiguration(val appKey: String?)
