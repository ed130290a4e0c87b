/*
 * Creates a Gson instance with custom deserializers for TimeData and NMessage, an adapter factory
 * for enums, and identity field naming.
 */
package com.synevik.library.modules

import com.google.gson.FieldNamingPolicy
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.synevik.library.repository.models.remote.messages.NMessage
import com.synevik.library.repository.models.time.TimeData
import com.synevik.library.repository.remote.deserializers.NMessageItemDeserializer
import com.synevik.library.repository.remote.deserializers.TimeDataDeserializer
import com.synevik.library.utils.gson.LowercaseEnumTypeAdapterFactory

internal object GsonDefinition : () -> Gson {
    override fun invoke(): Gson {
        // IDENTITY naming keeps JSON keys exactly as the field names, so there is no snake_case
        // mapping. registerTypeAdapter covers only the exact class given, not its subclasses.
        return GsonBuilder()
            .registerTypeAdapter(TimeData::class.java, TimeDataDeserializer())
            .registerTypeAdapter(NMessage::class.java, NMessageItemDeserializer())
            .registerTypeAdapterFactory(LowercaseEnumTypeAdapterFactory())
            .setFieldNamingPolicy(FieldNamingPolicy.IDENTITY)
            .create()
    }
}
