/*
 * A Gson deserializer that turns a JSON object into a CapEntry.
 */
package com.weldedor.android.xmediator.core.internal

import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import java.lang.reflect.Type

/**
 * Reads {"placement_id": ..., "cap": ...}.
 */
class CapEntryAdapter : JsonDeserializer<CapEntry> {
    override fun deserialize(json: JsonElement, typeOfT: Type, context: JsonDeserializationContext): CapEntry {
        val entry = json.asJsonObject
        // If a field is missing, get returns null and the access throws NullPointerException; a
        // non-numeric cap throws from asInt, and a non-object input throws from asJsonObject.
        return CapEntry(entry.get("placement_id").asString, entry.get("cap").asInt)
    }
}
