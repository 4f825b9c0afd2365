/*
 * Collects small standalone helpers in one object: concatenation, integer flag masks and hashes,
 * JSON field lookup, preference access and bottom sheet display. Most are one-line wrappers that
 * take every piece explicitly, and the object itself holds no fields.
 */
package app.util

import android.content.Context
import android.content.SharedPreferences
import android.view.View
import android.widget.FrameLayout
import app.async.AsyncSource
import app.async.AsyncSourceImpl
import app.callbacks.TripleCallback
import app.data.AvailabilityBinding
import app.data.TextStyler
import app.events.ActualAmountItemBinding
import app.events.EventChannel
import com.google.android.material.bottomsheet.BottomSheetDialog as BaseModalDialog
import android.widget.TextView
import app.runtime.Container
import app.runtime.ViewScope
import app.state.StateHolder
import app.state.StateHolderImpl
import app.store.KeyValueStore
import app.tags.ContactUsTag
import app.ui.dispatch.ErrorActionLambda
import com.google.android.material.bottomsheet.BottomSheetBehavior
import es.zalvivo.webel.models.internal.RequestApiResult
import io.intercom.android.sdk.survey.SurveyUiColors
import io.intercom.android.sdk.survey.SurveyViewModelKt
import io.intercom.android.sdk.survey.model.SurveyCustomization
import io.sentry.ILogger
import java.io.IOException
import java.util.regex.Pattern
import kotlin.jvm.internal.DefaultConstructorMarker
import kotlin.jvm.internal.Intrinsics
import kotlin.jvm.internal.MutablePropertyReference1Impl
import kotlin.jvm.internal.ReflectionFactory
import kotlin.reflect.KMutableProperty1
import com.google.gson.JsonElement

/** Small helpers that callers reach as Helpers.name. */
object Helpers {

/**
 * Runs the callback with index first and finishes the container with parentIndex afterwards. If
 * the callback throws, finish is skipped.
 */
fun invokeWithIndex(index: Int, callback: TripleCallback, view: ViewScope, container: Container, parentIndex: Int) {
    callback.invoke(view, container, index)
    container.finish(parentIndex)
}

fun sendWithPriority(channel: EventChannel, value: ActualAmountItemBinding) {
    // Every send made through this helper passes 1 as the second argument.
    channel.send(value, 1)
}

// Java split semantics: trailing empty entries are dropped
fun getCommaSeparatedList(config: io.sentry.config.e_2, key: String): List<String> =
    config.a(key)?.let { Pattern.compile(",").split(it).asList() } ?: emptyList()

/**
 * Casts to AsyncSourceImpl, so any other AsyncSource type throws ClassCastException; load receives
 * a null argument.
 */
suspend fun invokeWithContinuation(source: AsyncSource): Any? {
    return (source as AsyncSourceImpl).load(null)
}

fun joinStrings(first: String, second: String): String = first + second

/**
 * Appends value, text, value, text in that order; for example, 1.5, "x", 2.0, "" adds "1.5x2.0".
 */
fun appendFloats(builder: StringBuilder, value1: Float, text1: String, value2: Float, text2: String) {
    builder.append(value1).append(text1).append(value2).append(text2)
}

fun appendInts(builder: StringBuilder, value1: Int, text1: String, value2: Int, text2: String) {
    builder.append(value1).append(text1).append(value2).append(text2)
}

/**
 * asJsonObject throws IllegalStateException when data is not a JSON object. A missing key gives
 * null.
 */
fun getJsonElement(result: RequestApiResult, key: String): JsonElement? =
    result.data.asJsonObject.get(key)

/** The same as getJsonElement(result, key), called on the result. */
fun RequestApiResult.getJsonElement(key: String): JsonElement? = getJsonElement(this, key)

/**
 * The two name arguments go only to the Intrinsics calls; prefsName and mode select the
 * preferences file.
 */
fun getPreferences(context: Context, contextName: String, prefsName: String, mode: Int, preferencesName: String): SharedPreferences {
    Intrinsics.f(context, contextName)
    val preferences = context.getSharedPreferences(prefsName, mode)
    Intrinsics.e(preferences, preferencesName)
    return preferences
}

/**
 * Applies the style before constructing the returned ErrorActionLambda from context and index.
 */
fun createProgressIndicator(textStyler: TextStyler, arg1: Int, arg2: Int, context: Context, index: Int): ErrorActionLambda {
    textStyler.applyStyle(arg1, arg2)
    return ErrorActionLambda(context, index)
}

/**
 * For example, "ab", "cd" and key k stores "abcd" under k.
 */
fun putConcatenated(first: String, second: String, key: String) {
    val result = StringBuilder(first).append(second).toString()
    KeyValueStore.put(key, result)
}

fun applyDefaults(holder: StateHolder) {
    (holder as StateHolderImpl).update(false, true)
}

/**
 * Throws ClassCastException whenever view is non-null; a null view returns normally.
 */
fun throwIfNotNull(view: View?) {
    view?.let { throw ClassCastException() }
}

fun createMutableProperty(text: String, text2: String, factory: ReflectionFactory): KMutableProperty1<Any, Any?> =
    factory.mutableProperty1(MutablePropertyReference1Impl(text, text2))

/**
 * append(Int) writes decimal digits, so ("n=", 5) gives "n=5".
 */
fun concatInt(text: String, value: Int): String = StringBuilder(text).append(value).toString()

fun concatIntPair(text: String, value: Int, text2: String, value2: Int): String =
    StringBuilder(text).append(value).append(text2).append(value2).toString()

/**
 * Counts from the end with index 1 as the last item: size 5 and index 1 give list[4]. Index 0 or
 * above size throws IndexOutOfBoundsException.
 */
fun <T> getFromEnd(list: ArrayList<T>, index: Int): T? =
    list[list.size - index]

/**
 * Keeps only the 0x80 and 0x100 bits; for example, 0x1C0 becomes 0x180.
 */
fun maskHighFlags(flags: Int): Int = flags and 0x180

/**
 * Returns the whole builder contents, including anything appended before this call.
 */
fun appendKotlinClassName(factory: ReflectionFactory, klass: Class<*>, builder: StringBuilder): String {
    builder.append(factory.c(klass))
    return builder.toString()
}

fun concatMixed(text: String, value: Int, text2: String, value2: Int, text3: String): String =
    StringBuilder(text).append(value).append(text2).append(value2).append(text3).toString()

/**
 * A null value appends the text "null".
 */
fun concatObject(text: String, value: Any?): String =
    StringBuilder(text).append(value).toString()

/**
 * Always sets 0x80 on top of the four flags; for example, 1, 2, 4, 0 gives 0x87.
 */
fun combineFlags(flag1: Int, flag2: Int, flag3: Int, flag4: Int): Int =
    flag1 or flag2 or flag3 or 0x80 or flag4

/**
 * Nonzero only when bit 0x40 is set.
 */
fun maskFlag(flags: Int): Int = flags and 0x40

/**
 * Int arithmetic wraps on overflow instead of failing.
 */
fun hashString(value: String, seed: Int, multiplier: Int): Int =
    (value.hashCode() + seed) * multiplier

fun hashObject(tag: ContactUsTag, seed: Int, multiplier: Int): Int =
    (tag.hashCode() + seed) * multiplier

/**
 * Builds the customization from the three values and converts it in one call, passing marker
 * through unchanged.
 */
fun createSurveyUiColors(arg1: String, arg2: String, arg3: Int, marker: DefaultConstructorMarker?): SurveyUiColors =
    SurveyViewModelKt.toSurveyUiColors(SurveyCustomization(arg1, arg2, arg3, marker))

fun appendString(text: String, text2: String): String =
    StringBuilder(text).append(text2).toString()

/**
 * ULong keeps the same bits, so the hash matches that of the Long value itself.
 */
fun hashLong(value: Long, seed: Int, multiplier: Int): Int =
    (value.toULong().hashCode() + seed) * multiplier

/**
 * The state is set before show(), so the sheet opens in the requested state.
 * BottomSheetBehavior.from throws IllegalArgumentException when layout lacks that behavior in a
 * CoordinatorLayout.
 */
fun showBottomSheet(layout: FrameLayout, behaviorName: String, state: Int, dialog: BaseModalDialog) {
    val behavior = BottomSheetBehavior.from(layout)
    Intrinsics.checkNotNullExpressionValue(behavior, behaviorName)
    behavior.state = state
    dialog.show()
}

/**
 * This and the next three functions behave exactly like showBottomSheet.
 */
fun setupBottomSheet(layout: FrameLayout, behaviorName: String, state: Int, dialog: BaseModalDialog) = showBottomSheet(layout, behaviorName, state, dialog)
fun expandAndShow(layout: FrameLayout, behaviorName: String, state: Int, dialog: BaseModalDialog) = showBottomSheet(layout, behaviorName, state, dialog)
fun setBottomSheetState(layout: FrameLayout, behaviorName: String, state: Int, dialog: BaseModalDialog) = showBottomSheet(layout, behaviorName, state, dialog)
fun expandBottomSheet(layout: FrameLayout, behaviorName: String, state: Int, dialog: BaseModalDialog) = showBottomSheet(layout, behaviorName, state, dialog)

/**
 * Gives the same result as createProgressIndicator with identical arguments.
 */
fun createLinkSpan(textStyler: TextStyler, arg1: Int, arg2: Int, context: Context, index: Int): ErrorActionLambda =
    createProgressIndicator(textStyler, arg1, arg2, context, index)

/** Shows the string [stringRes] in [textView]. */
fun setTextResource(stringRes: Int, textView: TextView) {
    // Resolves the string through the text view's own context.
    textView.text = textView.context.getString(stringRes)
}

@Throws(IOException::class)
fun writeEntry(map: Map<String, Any?>, key: String, availability: AvailabilityBinding, text: String, logger: ILogger) {
    // A missing key yields null, which is still written; the name is written before the value.
    val value = map[key]
    availability.writeName(text)
    availability.writeValue(logger, value)
}
}
