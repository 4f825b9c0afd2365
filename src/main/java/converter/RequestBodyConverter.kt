/*
 * Serialises a value to JSON text using the holder's json. The text is written into a
 * StringJsonWriter backed by a char buffer borrowed from the shared CharArrayPool, and the
 * resulting string becomes a RequestBody with the converter's fixed content type.
 */
package converter

import http.MediaType
import http.RequestBody
import json.CharArrayPool
import json.StringJsonWriter
import retrofit.Converter
import serial.KSerializer
import serial.SerializationStrategy
import serialization.JsonSerializerBase
import util.FileUtils
import kotlin.collections.ArrayDeque

/**
 * A [Converter] which uses a [SerializationHolder] to write request bodies.
 */
class RequestBodyConverter<in T : Any> constructor(
    private val contentType: MediaType,
    saver: KSerializer<T>,
    private val serializer: SerializationHolder
) : Converter<T, RequestBody> {

    /**
     * The KSerializer is kept only in its SerializationStrategy role, which is all
     * FileUtils.writeTo needs here.
     */
    private val saver: SerializationStrategy<T> = saver

    override fun convertBody(value: T): RequestBody {
        val json = serializer.json as JsonSerializerBase

        val writer = StringJsonWriter()
        // Reuse a pooled char buffer when one is available
        val pool = CharArrayPool.pool
        var array: CharArray? = null
        // Locking the pool keeps the deque and charsTotal in step, so the total drops by exactly
        // the size of the buffer taken from the end.
        synchronized(pool) {
            @Suppress("UNCHECKED_CAST")
            val arrays = pool.arrays as ArrayDeque<CharArray>
            val taken = if (arrays.isEmpty()) null else arrays.removeLast()
            if (taken != null) {
                pool.charsTotal -= taken.size
                array = taken
            }
        }
        // When the pool had nothing to give, a fresh 128-char buffer is used.
        writer.array = array ?: CharArray(128)

        val string: String
        try {
            FileUtils.writeTo(json, writer, saver, value)
            string = writer.toString()
        } finally {
            // release runs even if serialisation throws, so the writer is handled the same way on
            // failure.
            writer.release()
        }

        return RequestBody.create(contentType, string)
    }
}
