package app.json

import com.google.gson.JsonPrimitive
import com.google.gson.TypeAdapter
import com.google.gson.TypeAdapterFactory
import com.google.gson.Gson
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.JsonNull
import com.google.gson.JsonObject
import com.google.gson.JsonParseException
import com.google.gson.JsonSerializer
import jsonstream.JsonInput
import jsonstream.JsonOutput
import reflection.ClassReferenceHelper
import serialization.AdapterContext
import streams.JsonStreams

/**
 * Writes a value as an object holding its runtime class name under "CLASSNAME" and its
 * serialized form under "DATA", and reads such objects back into that class when it is the
 * adapter's type or a subtype of it.
 */
class PolymorphicTypeAdapter<T>(
        @JvmField val serializer: JsonSerializer<T>?,
        @JvmField val deserializer: JsonDeserializer<T>?,
        @JvmField val gson: Gson,
        @JvmField val typeToken: ClassReferenceHelper<T>,
        @JvmField val typeAdapterFactory: TypeAdapterFactory,
        @JvmField val nullSafe: Boolean
    ) :
    DelegatingTypeAdapter<T>() {
    @JvmField val contextHolder : AdapterContext = AdapterContext(this)
    @Volatile @JvmField var cachedDelegate: TypeAdapter<T>? = null

    override fun delegate() : TypeAdapter<T> {
        return if(this.serializer != null) {
            this
        } else {
            this.resolveDelegate()
        }
    }

    fun resolveDelegate(): TypeAdapter<T> {
        var h = this.cachedDelegate

        if (h == null) {
            h = this.gson.getDelegateAdapter(this.typeAdapterFactory, this.typeToken)
            this.cachedDelegate = h
        }

        return h
    }

    override fun read(`in`: JsonInput): T? {
        if(this.deserializer == null) {
            return this.resolveDelegate().read(`in`)
        }
        val jsonElement: JsonElement = JsonStreams.parse(`in`)
        if(this.nullSafe && jsonElement is JsonNull) {
            return null
        }
        val jsonObject = jsonElement.asJsonObject
        val classNameElement = jsonObject.get("CLASSNAME")
        val className = (classNameElement as JsonPrimitive).asString!!
        val aClass: Class<*>
        try {
            // Loaded without running its static initializers, so nothing of a class refused below
            // runs.
            aClass = Class.forName(className, false, this.javaClass.classLoader)
        } catch (e: ClassNotFoundException) {
            throw JsonParseException(e.message)
        }
        // write() names only the runtime class of a value of the adapter's type, so any other
        // class is refused rather than filled from the data.
        if (!this.typeToken.rawType.isAssignableFrom(aClass)) {
            throw JsonParseException("$className is not a ${this.typeToken.rawType.name}")
        }

        val dataElement = jsonObject.get("DATA")
        val contextGson = (this.contextHolder.adapter as PolymorphicTypeAdapter<*>).gson
        @Suppress("UNCHECKED_CAST")
        val typeOfData = ClassReferenceHelper<Any>(aClass as Class<Any>)
        val result: Any? = if (dataElement != null) {
            contextGson.fromJson<Any?>(JsonElementReader(dataElement), typeOfData)
        } else {
            null
        }
        @Suppress("UNCHECKED_CAST")
        return result as T?
    }

    override fun write(out: JsonOutput, value: T?) {
        if(serializer == null) {
            this.resolveDelegate().write(out, value)
            return
        }
        if(this.nullSafe && value == null) {
            out.nullValue()
            return
        }
        val jsonObject = JsonObject()

        jsonObject.addProperty("CLASSNAME", value!!.javaClass.name)
        jsonObject.add("DATA", (this.contextHolder.adapter as PolymorphicTypeAdapter<*>).gson.toJsonTree(value))
        JsonStreams.write(jsonObject, out)
    }
}
