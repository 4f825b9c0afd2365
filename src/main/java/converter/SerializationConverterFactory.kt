/*
 * Builds Retrofit request and response converters for a Java type. It looks up a serializer for
 * that type in the holder's json module and passes the same holder on, so both directions use one
 * json configuration.
 */
package converter

import http.MediaType
import http.RequestBody
import http.ResponseBody
import retrofit.Converter
import retrofit.ConverterFactory
import retrofit.Retrofit
import serialization.JsonSerializerBase
import util.FileUtils
import java.lang.annotation.Annotation
import java.lang.reflect.Type

/** Converter factory for the specified [contentType] and [serializer]. */
class SerializationConverterFactory(
    private val contentType: MediaType?,
    private val serializer: SerializationHolder
) : ConverterFactory() {

    override fun requestBodyConverter(
        type: Type,
        parameterAnnotations: Array<Annotation>,
        methodAnnotations: Array<Annotation>,
        retrofit: Retrofit
    ): Converter<*, RequestBody> {
        val json = serializer.json as JsonSerializerBase
        val loader = FileUtils.serializerFor(json.module, type)
        // The factory must have a non-null contentType before any request converter is requested;
        // otherwise this throws a NullPointerException.
        return RequestBodyConverter(contentType!!, loader, serializer)
    }

    override fun responseBodyConverter(
        type: Type,
        annotations: Array<Annotation>,
        retrofit: Retrofit
    ): Converter<ResponseBody, *> {
        val json = serializer.json as JsonSerializerBase
        val loader = FileUtils.serializerFor(json.module, type)
        return BodyConverter(loader, serializer)
    }
}
