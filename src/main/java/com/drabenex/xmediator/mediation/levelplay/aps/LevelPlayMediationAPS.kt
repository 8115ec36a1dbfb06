package com.drabenex.xmediator.mediation.levelplay.aps

import com.unity3d.mediation.LevelPlay
import org.json.JSONObject

/** Tells LevelPlay which Amazon APS slot the next ad's bid data belong to. */
internal object LevelPlayMediationAPS {
    fun setLevelPlayAPSNetworkDataFor(apsSlotId: String?) {
        if (apsSlotId == null) return
        LevelPlay.setNetworkData("APS", JSONObject().put("uuid", apsSlotId))
    }
}
