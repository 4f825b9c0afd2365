package app.json

import com.google.gson.JsonPrimitive
import com.google.gson.j0_2
import com.google.gson.k0_2
import com.google.gson.n_2
import com.google.gson.q_2
import com.google.gson.r_2
import com.google.gson.t_2
import com.google.gson.u_2
import com.google.gson.v_2
import com.google.gson.x_2
import jsonstream.JsonInput
import jsonstream.JsonOutput
import reflection.ClassReferenceHelper
import serialization.AdapterContext
import streams.JsonStreams

/**
 * Writes a value as an object holding its runtime class name under "CLASSNAME" and its
 * serialized form under "DATA", and reads such objects back into that class.
 */
class PolymorphicTypeAdapter<T>(
        @JvmField val serializer: x_2<T>?,
        @JvmField val deserializer: q_2<T>?,
        @JvmField val gson: n_2,
        @JvmField val typeToken: ClassReferenceHelper<T>,
        @JvmField val typeAdapterFactory: k0_2,
        @JvmField val nullSafe: Boolean
    ) :
    DelegatingTypeAdapter<T>() {
    @JvmField val contextHolder : AdapterContext = AdapterContext(this)
    @Volatile @JvmField var cachedDelegate: j0_2<T>? = null

    override fun delegate() : j0_2<T> {
        return if(this.serializer != null) {
            this
        } else {
            this.resolveDelegate()
        }
    }

    fun resolveDelegate(): j0_2<T> {
        var h = this.cachedDelegate

        if (h == null) {
            h = this.gson.h(this.typeAdapterFactory, this.typeToken)
            this.cachedDelegate = h
        }

        return h
    }

    override fun read(`in`: JsonInput): T? {
        if(this.deserializer == null) {
            return this.resolveDelegate().read(`in`)
        }
        val jsonElement: r_2 = JsonStreams.parse(`in`)
        if(this.nullSafe && jsonElement is t_2) {
            return null
        }
        val jsonObject = jsonElement.m()
        val classNameElement = jsonObject.w("CLASSNAME")
        val className = (classNameElement as JsonPrimitive).p()!!
        val aClass: Class<*>
        try {
            aClass = Class.forName(className)
        } catch (e: ClassNotFoundException) {
            throw v_2(e.message)
        }

        val dataElement = jsonObject.w("DATA")
        val contextGson = (this.contextHolder.adapter as PolymorphicTypeAdapter<*>).gson
        @Suppress("UNCHECKED_CAST")
        val typeOfData = ClassReferenceHelper<Any>(aClass as Class<Any>)
        val result: Any? = if (dataElement != null) {
            contextGson.f(JsonElementReader(dataElement), typeOfData)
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
        val jsonObject = u_2()

        jsonObject.t("CLASSNAME", value!!.javaClass.name)
        jsonObject.q("DATA", (this.contextHolder.adapter as PolymorphicTypeAdapter<*>).gson.m(value))
        JsonStreams.write(jsonObject, out)
    }
}
