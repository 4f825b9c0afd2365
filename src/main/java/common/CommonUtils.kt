package common

import android.app.Activity
import android.content.Context
import android.net.Uri

object CommonUtils {
    @JvmStatic
    fun encodeUriComponent(value: String): String = Uri.encode(value)

    /** A dialog can be shown unless its context is an activity that is finishing or gone. */
    @JvmStatic
    fun canShowDialog(context: Context): Boolean =
        context !is Activity || (!context.isFinishing && !context.isDestroyed)
}

/** An amount in cents as a Float of whole units (1500 gives 15.0), the form FormatFloat takes. */
fun toFloatValue(value: Int): Float = value / 100f
