/*
 * MultiAdapter packs many single-method callbacks into one class, and the integer kind fixed at
 * construction picks the branch each method runs. No method reads any state but kind, so the
 * methods are independent of each other and can be called in any order. It turns payloads into
 * bytes for messaging, JSON reports and protobuf, and reads report pieces from JSON. It also
 * answers Sentry scope, Play services task, Intercom store and activity-result callbacks. Passing
 * an input whose type does not match the kind makes the cast in that branch throw
 * ClassCastException.
 */
package app.integrations

import android.os.SystemClock
import android.util.Base64
import android.util.JsonReader
import com.google.android.gms.tasks.Continuation
import com.google.android.gms.tasks.SuccessContinuation
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import com.cyvazo.android.core.video.util.CodecUtil
import com.cyvazo.e8_2
import encoding.EncoderBuilder
import es.zalvivo.webel.domain.chat.chat.ChatActivity
import es.zalvivo.webel.domain.payments.payment.balance.myProfessionalBalance.MyProfessionalBalanceActivity
import es.zalvivo.webel.domain.platform.guide.guideStep.GuideStepActivity
import es.zalvivo.webel.domain.professionals.professional.professionalGallery.ProfessionalGalleryActivity
import es.zalvivo.webel.domain.user.profile.professional.ProfileProfessionalFragment
import events.ListenerEvent
import functions.ValueFunction
import io.intercom.android.sdk.state.State
import io.intercom.android.sdk.store.Store
import io.intercom.android.sdk.utilities.commons.TimeProvider
import io.sentry.android.core.SentryAndroidOptions
import io.sentry.android.core.q0
import io.sentry.c2_2
import io.sentry.d2_2
import io.sentry.i2_2
import io.sentry.l0_2
import io.sentry.q3_2
import io.sentry.z0_2
import models.ImageBuilder
import payload.MessagePayload
import proto.StoredMessage
import report.LibraryBuildInfo
import report.ReportModel
import reportconfig.ReportTransform
import reportjson.JsonObjectParser
import reportjson.JsonReportCodec
import results.ResultHandler
import results.ResultPayload
import scopes.ScopeAction
import shared.SharedController
import state.AppState
import text.StringConcat
import tokens.ResultToken
import java.io.ByteArrayOutputStream
import java.io.IOException
import java.nio.charset.Charset

class MultiAdapter(val kind: Int): ListenerEvent, JsonObjectParser, ValueFunction, Continuation<Any?, Any?>,
    SuccessContinuation<Any?, Any?>, e8_2.b_2, ResultHandler, Store.Selector<Any?>, TimeProvider, d2_2, z0_2,
    io.sentry.util.a_2, io.sentry.util.c_2, io.sentry.transport.h_2, i2_2 {

    /**
     * The host argument is dropped, and only kind is kept.
     */
    constructor(host: ComponentHost, kind: Int) : this(kind)

    /**
     * Kinds 15, 16 and 17 each pick their own CodecUtil accessor, and every other kind gets
     * CodecUtil.m().
     */
    override fun a(): String {
        return when (kind) {
            15 -> CodecUtil.s()
            16 -> CodecUtil.g()
            17 -> CodecUtil.t()
            else -> CodecUtil.m()
        }
    }

    /**
     * Kind 11 encodes a MessagePayload, kind 8 encodes a ReportModel as JSON, and every other kind
     * serializes a StoredMessage through the protobuf writer.
     */
    override fun apply(input: Any?): ByteArray {
        when (kind) {
            11 -> {
                input as MessagePayload
                val serializer = com.google.firebase.messaging.p_2.a
                val baos = ByteArrayOutputStream()
                // An IOException from the encoder is caught, so the caller gets whatever bytes
                // were written before the failure, and that may be an empty array.
                try {
                    serializer.encode(input, baos)
                } catch (ignored: IOException) {
                }
                return baos.toByteArray()
            }
            8 -> {
                input as ReportModel
                val settings = ReportTransform.instance
                settings.javaClass
                val jsonString = JsonReportCodec.encoder.encode(input)
                // The JSON text is returned as its UTF-8 bytes.
                return jsonString.toByteArray(Charset.forName("UTF-8"))
            }
            else -> {
                val message: com.google.protobuf.y_2 = input as StoredMessage
                try {
                    // The array is sized from h(null), and the result is returned only if output.f
                    // ends equal to that size; for example, with a size of 40, an f of 40 returns
                    // the array and an f of 38 throws.
                    val serializedSize = message.h(null)
                    val result = ByteArray(serializedSize)
                    val output = com.google.protobuf.j_2(result, serializedSize)
                    message.i(output)
                    if (serializedSize - output.f != 0) {
                        throw IllegalStateException("Did not write as much data as expected.")
                    }
                    return result
                } catch (e: IOException) {
                    throw RuntimeException("Serializing " + StoredMessage::class.java.name + " to a byte array threw an IOException (should never happen).", e)
                }
            }
        }
    }

    /**
     * Any q3_2 that is not SentryAndroidOptions fails the cast, and a matching input is left
     * unchanged.
     */
    override fun b(input: q3_2) {
        val options = input as SentryAndroidOptions
        // Read only; the value is not used.
        val flag = q0.b
    }

    override fun c(): Any {
        return io.sentry.metrics.b_2()
    }

    /**
     * This is wall-clock time, so it can jump when the device clock is changed, unlike the uptime
     * clock that g() returns.
     */
    override fun currentTimeMillis(): Long {
        return System.currentTimeMillis()
    }

    override fun f(): Any? {
        return null
    }

    // The static reads below touch the owning classes; their values are not used.
    override fun onActivityResult(input: Any?) {
        // Every branch casts input to ResultPayload first, so a wrong type throws. Only kind 27
        // acts: it refreshes the SharedController when resultCode is -1, which is Android's
        // RESULT_OK. Kind 25 and any unlisted kind fall to the last branch.
        when (kind) {
            19, 20 -> {
                val result = input as ResultPayload
                val flags = ChatActivity.classFlags
            }
            21 -> {
                input as ResultPayload
                val flags = MyProfessionalBalanceActivity.classFlags
            }
            22, 23 -> {
                input as ResultPayload
                val flags = GuideStepActivity.classFlags
            }
            24 -> {
                input as ResultPayload
            }
            27 -> {
                val result2 = input as ResultPayload
                if (result2.resultCode == -1) {
                    val entry = AppState.current
                    SharedController.getInstance().refresh()
                }
            }
            26 -> {
                val result3 = input as ResultPayload
                val flags = ProfessionalGalleryActivity.classFlags
            }
            else -> {
                input as ResultPayload
                val flags = ProfileProfessionalFragment.classFlags
            }
        }
    }

    /**
     * Kinds 0, 1 and 2 and the default delegate to JsonReportCodec. Kinds 3, 4 and 5 read one
     * object field by field and pass unknown names to skipValue, so extra fields do not stop the
     * parse.
     */
    override fun readJson(input: JsonReader): Any? {
        when (kind) {
            5 -> {
                val builder = ImageBuilder(7)
                input.beginObject()
                while (input.hasNext()) {
                    when (input.nextName()) {
                        "baseAddress" -> builder.baseAddress = input.nextLong()
                        "size" -> builder.size = input.nextLong()
                        "name" -> builder.name = input.nextString() ?: throw NullPointerException("Null name")
                        "uuid" -> {
                            // Flag 2 is Base64.NO_WRAP, and the decoded bytes are read back as
                            // text in ReportModel.charset.
                            val decoded = Base64.decode(input.nextString(), 2)
                            builder.uuid = String(decoded, ReportModel.charset)
                        }
                        else -> input.skipValue()
                    }
                }
                input.endObject()
                // Fields absent from the object stay unset on the builder when build() runs.
                return builder.build()
            }
            0, 1 -> return JsonReportCodec.readEntry(input)
            4 -> {
                // Frames are read with a fresh MultiAdapter(6), which falls to readJson's default
                // branch, so JsonReportCodec.readFrame reads each element of the array.
                val builder = EncoderBuilder(9)
                input.beginObject()
                while (input.hasNext()) {
                    when (input.nextName()) {
                        "frames" -> builder.frames = JsonReportCodec.readArray(input, MultiAdapter(6)) ?: throw NullPointerException("Null frames")
                        "importance" -> builder.importance = input.nextInt()
                        "name" -> builder.name = input.nextString() ?: throw NullPointerException("Null name")
                        else -> input.skipValue()
                    }
                }
                input.endObject()
                return builder.build()
            }
            2 -> return JsonReportCodec.readRecord(input)
            3 -> {
                input.beginObject()
                var arch: String? = null
                var lib: String? = null
                var buildId: String? = null
                while (input.hasNext()) {
                    when (input.nextName()) {
                        "libraryName" -> lib = input.nextString() ?: throw NullPointerException("Null libraryName")
                        "arch" -> arch = input.nextString() ?: throw NullPointerException("Null arch")
                        "buildId" -> buildId = input.nextString() ?: throw NullPointerException("Null buildId")
                        else -> input.skipValue()
                    }
                }
                input.endObject()
                // The names of all absent fields are gathered so that one exception reports them
                // together. With only libraryName present, the message becomes "Missing required
                // properties: arch buildId".
                var missing = if (arch == null) " arch" else ""
                if (lib == null) {
                    missing = missing + " libraryName"
                }
                if (buildId == null) {
                    missing = StringConcat.append(missing, " buildId")
                }
                if (missing.isEmpty()) {
                    // This is reached only when missing is empty, so all three values are non-null
                    // here.
                    return LibraryBuildInfo(arch!!, lib!!, buildId!!)
                }
                throw IllegalStateException("Missing required properties:$missing")
            }
            else -> return JsonReportCodec.readFrame(input)
        }
    }

    /**
     * Kind 1 sets a, d and e on the c2_2 to null and clears f, g, h, i, j and q. Every other kind
     * passes a ScopeAction to the scope's c method instead.
     */
    override fun n(input: l0_2) {
        when (kind) {
            1 -> {
                input as c2_2
                input.a = null
                input.d = null
                input.e = null
                input.f.clear()
                val observers = input.g
                // The list g is cleared before the loop, so each observer's x_2 wrapper gets the
                // list already empty.
                observers.clear()
                for (observer in input.k.scopeObservers) {
                    // Each scope observer must be an io.sentry.cache.e_2, or the cast throws
                    // partway through the loop.
                    val cacheObserver = observer as io.sentry.cache.e_2
                    cacheObserver.b(io.sentry.android.core.x_2(5, cacheObserver, observers))
                }
                input.h.clear()
                input.i.clear()
                input.j.clear()
                input.a()
                input.q.clear()
            }
            else -> {
                // The ScopeAction wraps the same input with code 21, and the cast requires input
                // to be a c2_2.
                val defaultScope = ScopeAction(input, 21)
                (input as c2_2).c(defaultScope)
            }
        }
    }

    override fun g(): Long {
        // Read only; the value is not used.
        val marker = io.sentry.android.core.a_2.o
        // uptimeMillis counts from boot and leaves out deep sleep, so wall-clock changes do not
        // move it.
        return android.os.SystemClock.uptimeMillis()
    }

    override fun invoke(input: Any?) {
        input as ListenerTarget
    }

    /**
     * The task is not inspected: kind 9 yields 403 and every other kind yields -1.
     */
    override fun then(task: Task<Any?>): Any? {
        when (kind) {
            9 -> {
                val lock = com.google.firebase.messaging.j_2.c
                return 403
            }
            else -> {
                val lock = com.google.firebase.messaging.j_2.c
                return -1
            }
        }
    }

    override fun transform(state: State): Any? {
        // This Intercom selector picks the programmatic carousel state out of the whole store
        // state.
        return state.programmaticCarouselState()
    }

    override fun a(input: Any?) {
    }

    override fun then(result: Any?): Task<Any?> {
        // The cast requires a ResultToken, and the already-completed task with a null result lets
        // the chain go on at once.
        result as ResultToken
        return Tasks.forResult(null)
    }
}
