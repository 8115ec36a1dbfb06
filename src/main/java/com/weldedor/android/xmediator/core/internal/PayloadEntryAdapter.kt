package com.weldedor.android.xmediator.core.internal

import com.google.gson.Gson
import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import java.lang.reflect.Type

/**
 * Reads {"key": ..., "value": ...}; the value, of any JSON type, is read by gson.
 */
class PayloadEntryAdapter(private val gson: Gson) : JsonDeserializer<PayloadEntry> {
    override fun deserialize(json: JsonElement, typeOfT: Type, context: JsonDeserializationContext): PayloadEntry {
        val entry = json.asJsonObject
        return PayloadEntry(entry.get("key").asString, gson.fromJson(entry.get("value"), Any::class.java))
    }
}
