package app.helpers

import android.content.Context
import android.widget.FrameLayout
import android.widget.TextView
import app.data.TextStyler
import app.ui.dispatch.ErrorActionLambda
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog as BaseModalDialog
import com.google.gson.JsonElement
import es.zalvivo.webel.models.internal.RequestApiResult
import kotlin.jvm.internal.Intrinsics

/**
 * The app's own helpers of app.util.Helpers, which stays out of the build (its other helpers reach
 * Sentry, Intercom survey and Kotlin reflection internals); callers reach them as Helpers.name.
 */
object Helpers {

    fun joinStrings(first: String, second: String): String = first + second

    @JvmName("getJsonElementOf")
    fun getJsonElement(result: RequestApiResult, key: String): JsonElement? =
        result.data.asJsonObject.get(key)

    /** The element under [key] in the result's data, called on the result; null when it has none. */
    fun RequestApiResult.getJsonElement(key: String): JsonElement? = data.asJsonObject.get(key)

    /**
     * The style is applied to the styler before the lambda is built; the styler is not passed to the
     * lambda.
     */
    fun createProgressIndicator(textStyler: TextStyler, arg1: Int, arg2: Int, context: Context, index: Int): ErrorActionLambda {
        textStyler.applyStyle(arg1, arg2)
        return ErrorActionLambda(context, index)
    }

    fun appendString(text: String, text2: String): String =
        StringBuilder(text).append(text2).toString()

    /**
     * The sheet state is set before the dialog is shown.
     */
    fun showBottomSheet(layout: FrameLayout, behaviorName: String, state: Int, dialog: BaseModalDialog) {
        val behavior = BottomSheetBehavior.from(layout)
        Intrinsics.checkNotNullExpressionValue(behavior, behaviorName)
        behavior.state = state
        dialog.show()
    }

    fun setupBottomSheet(layout: FrameLayout, behaviorName: String, state: Int, dialog: BaseModalDialog) = showBottomSheet(layout, behaviorName, state, dialog)
    fun expandAndShow(layout: FrameLayout, behaviorName: String, state: Int, dialog: BaseModalDialog) = showBottomSheet(layout, behaviorName, state, dialog)
    fun setBottomSheetState(layout: FrameLayout, behaviorName: String, state: Int, dialog: BaseModalDialog) = showBottomSheet(layout, behaviorName, state, dialog)
    fun expandBottomSheet(layout: FrameLayout, behaviorName: String, state: Int, dialog: BaseModalDialog) = showBottomSheet(layout, behaviorName, state, dialog)

    fun createLinkSpan(textStyler: TextStyler, arg1: Int, arg2: Int, context: Context, index: Int): ErrorActionLambda =
        createProgressIndicator(textStyler, arg1, arg2, context, index)

    /** Shows the string [stringRes] in [textView]. */
    fun setTextResource(stringRes: Int, textView: TextView) {
        textView.text = textView.context.getString(stringRes)
    }
}
