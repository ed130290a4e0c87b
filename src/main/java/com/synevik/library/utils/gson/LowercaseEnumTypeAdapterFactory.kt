package com.synevik.library.utils.gson

import com.google.gson.Gson
import com.google.gson.TypeAdapter
import com.google.gson.TypeAdapterFactory
import com.google.gson.annotations.SerializedName
import com.google.gson.reflect.TypeToken
import com.google.gson.stream.JsonReader
import com.google.gson.stream.JsonToken
import com.google.gson.stream.JsonWriter

/**
 * Writes enums by their lower-case name (or their SerializedName) and reads them case-blind; an
 * unknown name reads as null.
 */
internal class LowercaseEnumTypeAdapterFactory : TypeAdapterFactory {
    override fun <T> create(gson: Gson, type: TypeToken<T>): TypeAdapter<T>? {
        val rawType = type.rawType
        if (!rawType.isEnum) return null
        val byName = HashMap<String, T>()
        val toName = HashMap<T, String>()
        @Suppress("UNCHECKED_CAST")
        for (constant in rawType.enumConstants as Array<T>) {
            val enumName = (constant as Enum<*>).name
            val name = rawType.getField(enumName).getAnnotation(SerializedName::class.java)?.value ?: enumName.lowercase()
            byName[name.lowercase()] = constant
            toName[constant] = name
        }
        return object : TypeAdapter<T>() {
            override fun write(out: JsonWriter, value: T?) {
                if (value == null) out.nullValue() else out.value(toName[value])
            }

            override fun read(reader: JsonReader): T? {
                if (reader.peek() == JsonToken.NULL) {
                    reader.nextNull()
                    return null
                }
                return byName[reader.nextString().lowercase()]
            }
        }
    }
}
