/*
 * Groups stateless helpers: an arithmetic rescale, a dialog builder given a title, a three-string
 * join, a StringBuilder finisher and two TextStyler factories. The later functions forward to
 * these unchanged under other names. The object holds no fields, so calls may come in any order.
 * Each builder or styler is created fresh per call and left for the caller to finish and show.
 */
package app.ui.helpers

import android.content.Context
import app.data.TextStyler
import com.google.firebase.messaging.AlertDialogBuilder

/**
 * The app's own helpers of ui.util.AlertDialogFactory, which stays out of the build (its other
 * helpers are Compose runtime, text, unit and system-bar internals and ExoPlayer's cue parser):
 * the titled dialog builder, the styled text, and the string and number helpers callers reach.
 */
object AlertDialogFactory {

    /**
     * The subtraction happens before scaling, so subtracted shifts the input, not the output; with
     * factor 0 the result is always added.
     */
    fun scaleAndOffset(value: Float, subtracted: Float, factor: Float, added: Float): Float {
        // For example, (5 - 1) * 2 + 3 = 11.
        return (value - subtracted) * factor + added
    }

    /**
     * Builds a new builder on appContext and hands the second argument to setTitle; the message
     * and buttons are left for the caller.
     */
    fun createConfiguredMessaging(appContext: Context, color: Int): AlertDialogBuilder {
        val messaging = AlertDialogBuilder(appContext)
        messaging.setTitle(color)
        return messaging
    }

    fun concat(first: String, second: String, third: String): String {
        return first + second + third
    }

    /**
     * Appends to the caller's builder, which keeps the value and suffix afterwards; a builder
     * holding "Every " with 3 and " h" gives "Every 3 h".
     */
    fun finishWithInt(builder: StringBuilder, value: Int, suffix: String): String {
        builder.append(value)
        builder.append(suffix)
        return builder.toString()
    }

    fun createStyler(context: Context, theme: Int, first: Int, second: Int): TextStyler {
        val styler = TextStyler(context, theme)
        styler.applyStyle(first, second)
        return styler
    }

    /**
     * Same as the four-argument version, with applyColor called after applyStyle on the same
     * styler.
     */
    fun createStyler(context: Context, theme: Int, first: Int, second: Int, color: Int): TextStyler {
        val styler = TextStyler(context, theme)
        styler.applyStyle(first, second)
        styler.applyColor(color)
        return styler
    }

    // The names callers use for the helpers above.

    fun create(context: Context, titleRes: Int) = createConfiguredMessaging(context, titleRes)
    /**
     * Like create, this and the next four forward to createConfiguredMessaging, with titleRes as
     * its second argument.
     */
    fun createDialog(context: Context, titleRes: Int) = createConfiguredMessaging(context, titleRes)
    fun createTitledDialog(context: Context, titleRes: Int) = createConfiguredMessaging(context, titleRes)
    fun createWithTitle(context: Context, titleRes: Int) = createConfiguredMessaging(context, titleRes)
    fun createTitle(context: Context, titleRes: Int) = createConfiguredMessaging(context, titleRes)
    fun createBuilder(context: Context, titleRes: Int) = createConfiguredMessaging(context, titleRes)

    /**
     * textRes becomes the styler's theme argument, while partRes and styleRes go to applyStyle.
     */
    fun createStyledText(context: Context, textRes: Int, partRes: Int, styleRes: Int) = createStyler(context, textRes, partRes, styleRes)
    fun createStyledText(context: Context, textRes: Int, partRes: Int, styleRes: Int, colorRes: Int) =
        createStyler(context, textRes, partRes, styleRes, colorRes)
    fun createText(context: Context, textRes: Int, partRes: Int, styleRes: Int, colorRes: Int) =
        createStyler(context, textRes, partRes, styleRes, colorRes)

    fun join(first: String, second: String, third: String) = concat(first, second, third)
    fun joinWith(first: String, second: String, third: String) = concat(first, second, third)
    fun concatenate(first: String, second: String, third: String) = concat(first, second, third)
    fun buildHourLabel(builder: StringBuilder, value: Int, suffix: String) = finishWithInt(builder, value, suffix)
    /**
     * Computes (value - subtracted) * factor + added through scaleAndOffset, so lerp(5f, 1f, 2f,
     * 3f) is 11.
     */
    fun lerp(value: Float, subtracted: Float, factor: Float, added: Float) = scaleAndOffset(value, subtracted, factor, added)
}
