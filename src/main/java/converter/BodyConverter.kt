/*
 * Decodes a response body by one of two paths, chosen by the private kind tag. The KSerializer
 * constructor sets kind 0 and the Gson constructor sets kind 1. The untyped loader and serializer
 * fields hold different types for each kind and are cast back inside convertBody, so the tag and
 * the field contents must always stay paired as the constructors set them.
 */
package converter

import com.google.gson.Gson
import com.google.gson.JsonIOException
import com.google.gson.TypeAdapter
import com.google.gson.stream.JsonToken
import http.BomAwareReader
import http.MediaType
import http.ResponseBody
import retrofit.Converter
import serial.DeserializationStrategy
import serial.KSerializer
import serialization.JsonSerializerBase

/**
 * A [Converter] which parses response bodies, either with a [SerializationHolder]
 * or with a Gson [TypeAdapter].
 */
class BodyConverter<T : Any> private constructor(
    private val kind: Int,
    private val loader: Any,
    private val serializer: Any
) : Converter<ResponseBody, T?> {

    constructor(loader: KSerializer<T>, serializer: SerializationHolder) : this(0, loader, serializer)

    constructor(gson: Gson, adapter: TypeAdapter<T>) : this(1, gson, adapter)

    @Suppress("UNCHECKED_CAST")
    override fun convertBody(value: ResponseBody): T? {
        when (kind) {
            0 -> {
                val holder = serializer as SerializationHolder
                // Kind 0 reads the whole body into one string and hands it to the holder's json
                // together with the KSerializer.
                val string = value.string()

                val json = holder.json as JsonSerializerBase
                return json.deserialize(loader as DeserializationStrategy<T>, string)
            }
            else -> {
                val gson = loader as Gson
                // A reader already cached on the body is reused. Otherwise one is built using the
                // content type's charset, falling back to UTF-8, and stored back on the body.
                var reader = value.reader
                if (reader == null) {
                    val source = value.source()
                    val charset = value.contentType()?.let { MediaType.charset(it) } ?: Charsets.UTF_8
                    reader = BomAwareReader(source, charset)
                    value.reader = reader
                }
                val jsonReader = gson.newJsonReader(reader)
                try {
                    val result = (serializer as TypeAdapter<T>).read(jsonReader)
                    // Rejects trailing content: for a body of "{}{}", the adapter reads the first
                    // object, peek then sees BEGIN_OBJECT, and the call throws.
                    if (jsonReader.peek() != JsonToken.END_DOCUMENT) {
                        throw JsonIOException("JSON document was not fully consumed.")
                    }
                    return result
                } finally {
                    // The body is closed whether reading succeeds or throws.
                    value.close()
                }
            }
        }
    }
}
