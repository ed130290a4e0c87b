/*
 * Gson deserializers for server data. TimeDataDeserializer turns a number or a date string into
 * epoch milliseconds. NMessageItemDeserializer reads a message with a private Gson that uses the
 * time deserializer, then stores eventData as raw JSON text, so a payload of any shape survives.
 */
package com.synevik.library.repository.remote.deserializers

import com.google.gson.GsonBuilder
import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.synevik.library.repository.models.remote.messages.NMessage
import com.synevik.library.repository.models.time.TimeData
import java.lang.reflect.Type
import java.text.SimpleDateFormat
import java.util.Locale
import java.util.TimeZone

/** Reads a time given as epoch seconds, epoch milliseconds or an ISO-8601 UTC string. */
internal class TimeDataDeserializer : JsonDeserializer<TimeData> {
    override fun deserialize(json: JsonElement, typeOfT: Type?, context: JsonDeserializationContext?): TimeData? {
        val value = json.asJsonPrimitive
        if (value.isNumber) {
            // Example: 1700000000 is below 1e11 and becomes 1700000000000 ms, while any value of
            // 1e11 or more is kept as milliseconds.
            val number = value.asLong
            // Ten-digit values are seconds.
            return TimeData(if (number < 100_000_000_000L) number * 1000 else number)
        }
        val text = value.asString
        // Patterns are tried in order, each with a fresh UTC formatter; a failed parse moves on to
        // the next pattern, and a string that matches none yields null.
        for (pattern in PATTERNS) {
            try {
                val format = SimpleDateFormat(pattern, Locale.US).apply { timeZone = TimeZone.getTimeZone("UTC") }
                return TimeData(format.parse(text)!!.time)
            } catch (_: Exception) {
            }
        }
        return null
    }

    private companion object {
        val PATTERNS = listOf("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", "yyyy-MM-dd'T'HH:mm:ss'Z'", "yyyy-MM-dd HH:mm:ss")
    }
}

/** Reads a message, keeping its event payload ("eventData", any JSON shape) as raw JSON text. */
internal class NMessageItemDeserializer : JsonDeserializer<NMessage> {
    private val gson = GsonBuilder().registerTypeAdapter(TimeData::class.java, TimeDataDeserializer()).create()

    override fun deserialize(json: JsonElement, typeOfT: Type?, context: JsonDeserializationContext?): NMessage {
        val message = gson.fromJson(json, NMessage::class.java)
        // Read from the raw JSON after Gson and overwrites its result: a primitive keeps its
        // unquoted text, an object or array keeps its JSON text, and absent or null leaves Gson's
        // value.
        val eventData = json.asJsonObject.get("eventData")
        if (eventData != null && !eventData.isJsonNull) {
            message.eventData = if (eventData.isJsonPrimitive) eventData.asString else eventData.toString()
        }
        return message
    }
}
