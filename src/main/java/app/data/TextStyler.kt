package app.data

import android.content.Context
import android.graphics.Typeface
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.text.style.StyleSpan
import android.text.style.TextAppearanceSpan
import android.text.style.UnderlineSpan
import android.util.TypedValue
import android.view.View
import android.widget.TextView

/**
 * Styles parts of a text: each call names a part (a string resource, or the text itself) and gives
 * it a text appearance, bold, underline, a colour or a click action. build() (or apply, render,
 * commit) puts the result in the TextView given, if any, and returns it. A part that the text does
 * not hold is left alone.
 */
class TextStyler(private val context: Context, private val textView: TextView?, value: CharSequence) {
    constructor(context: Context, textView: TextView?, stringId: Int) : this(context, textView, context.getString(stringId))
    constructor(context: Context, stringId: Int) : this(context, null, context.getString(stringId))
    constructor(context: Context, textToStyle: CharSequence) : this(context, null, textToStyle)

    private val text = SpannableStringBuilder(value)
    private var clickable = false

    private fun span(part: CharSequence, what: Any): TextStyler {
        val start = text.indexOf(part.toString())
        if (part.isNotEmpty() && start >= 0) {
            text.setSpan(what, start, start + part.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        }
        return this
    }

    /** The text being styled. */
    val spannable: SpannableStringBuilder get() = text

    /** Where [part] starts in the text (-1 when it is not there). */
    fun indexOfStart(part: CharSequence): Int = text.indexOf(part.toString())

    /** Where [part] ends in the text. */
    fun indexOfEnd(part: CharSequence): Int = indexOfStart(part) + part.length

    /** Marks the part [stringId] of the text as a link (underlined); the text stays whole. */
    fun setText(stringId: Int) = underline(stringId)

    /**
     * Adds [part] at the end of the text, unstyled. A part the text already holds is not added again
     * (the service address card names the street it was made with before styling it).
     */
    fun append(part: CharSequence): TextStyler {
        if (!text.contains(part)) text.append(part)
        return this
    }

    /** Adds the text of [partRes] at the end of the text, unstyled. */
    fun append(partRes: Int) = append(context.getString(partRes))

    /** Starts the text over as [value], with no styles. */
    fun setText(value: CharSequence): TextStyler {
        text.clear()
        text.append(value)
        return this
    }

    // Text appearance (a style resource) for a part: (part, style) or (style, part text).

    fun applyStyle(partRes: Int, styleRes: Int) = span(context.getString(partRes), TextAppearanceSpan(context, styleRes))
    fun applyStyle(appearance: Int, target: CharSequence?) = span(target ?: "", TextAppearanceSpan(context, appearance))
    fun addStyle(partRes: Int, styleRes: Int) = applyStyle(partRes, styleRes)
    fun addStyle(styleRes: Int, part: CharSequence?) = applyStyle(styleRes, part)
    fun setStyle(partRes: Int, styleRes: Int) = applyStyle(partRes, styleRes)
    fun setStyle(styleRes: Int, part: CharSequence?) = applyStyle(styleRes, part)
    fun style(partRes: Int, styleRes: Int) = applyStyle(partRes, styleRes)
    fun style(styleRes: Int, part: CharSequence?) = applyStyle(styleRes, part)
    fun styleText(partRes: Int, styleRes: Int) = applyStyle(partRes, styleRes)
    fun styleText(styleRes: Int, part: CharSequence?) = applyStyle(styleRes, part)
    fun highlight(partRes: Int, styleRes: Int) = applyStyle(partRes, styleRes)
    fun highlight(styleRes: Int, part: CharSequence?) = applyStyle(styleRes, part)
    fun appendStyled(partRes: Int, styleRes: Int) = applyStyle(partRes, styleRes)
    fun appendStyled(styleRes: Int, part: CharSequence?) = applyStyle(styleRes, part)
    fun setStyleSpan(styleRes: Int, part: CharSequence?) = applyStyle(styleRes, part)
    fun applyBoldStyle(partRes: Int, styleRes: Int) = applyStyle(partRes, styleRes)
    fun setBoldSubstring(partRes: Int, styleRes: Int) = applyStyle(partRes, styleRes)
    fun addStyledSpan(partRes: Int, styleRes: Int) = applyStyle(partRes, styleRes)
    fun setSpanStyle(partRes: Int, styleRes: Int) = applyStyle(partRes, styleRes)
    fun setTextStyle(partRes: Int, styleRes: Int) = applyStyle(partRes, styleRes)
    fun setStyleRes(partRes: Int, styleRes: Int) = applyStyle(partRes, styleRes)
    fun addStyledSubstring(partRes: Int, styleRes: Int) = applyStyle(partRes, styleRes)
    fun addStyledPart(partRes: Int, styleRes: Int) = applyStyle(partRes, styleRes)
    fun appendStringResource(partRes: Int, styleRes: Int) = applyStyle(partRes, styleRes)
    fun styleSpan(partRes: Int, styleRes: Int) = applyStyle(partRes, styleRes)
    fun setTextAndStyle(partRes: Int, styleRes: Int) = applyStyle(partRes, styleRes)
    fun applyStyleText(styleRes: Int, text: CharSequence?) = applyStyle(styleRes, text)
    fun applyStyleAt(stringId: Int, styleId: Int) = applyStyle(stringId, styleId)
    fun setBoldText(partRes: Int, styleRes: Int) = applyStyle(partRes, styleRes)
    fun setAppearance(styleRes: Int, part: CharSequence?) = applyStyle(styleRes, part)
    fun setSpanAppearance(styleRes: Int, part: CharSequence?) = applyStyle(styleRes, part)
    fun setResAppearance(partRes: Int, styleRes: Int) = applyStyle(partRes, styleRes)
    fun styleSubstring(partRes: Int, styleRes: Int) = applyStyle(partRes, styleRes)

    // Bold, or the theme's accent colour, for a part.

    fun setBold(partRes: Int) = span(context.getString(partRes), StyleSpan(Typeface.BOLD))
    fun highlight(partRes: Int) = setBold(partRes)
    fun setPrefix(partRes: Int) = setBold(partRes)
    fun highlightText(part: CharSequence?) = span(part ?: "", StyleSpan(Typeface.BOLD))
    fun applyBold(partRes: Int) = setBold(partRes)
    fun highlight(part: CharSequence) = span(part, StyleSpan(Typeface.BOLD))

    fun applyColor(partRes: Int): TextStyler {
        val value = TypedValue()
        context.theme.resolveAttribute(android.R.attr.colorAccent, value, true)
        return span(context.getString(partRes), ForegroundColorSpan(value.data))
    }
    fun addColor(partRes: Int) = applyColor(partRes)
    fun textIsTypeUnderline(part: CharSequence) = span(part, UnderlineSpan())

    // Underline for a part.

    fun underline(partRes: Int) = span(context.getString(partRes), UnderlineSpan())
    fun underlineText(part: CharSequence) = span(part, UnderlineSpan())
    fun applyUnderline(partRes: Int) = underline(partRes)
    fun addUnderline(partRes: Int) = underline(partRes)
    fun setUnderline(partRes: Int) = underline(partRes)
    fun underlineSpan(partRes: Int) = underline(partRes)
    fun setSpanUnderline(partRes: Int) = underline(partRes)
    fun setLinkText(partRes: Int) = underline(partRes)
    fun appendResource(partRes: Int) = underline(partRes)
    fun setLink(partRes: Int) = underline(partRes)
    fun emphasize(partRes: Int) = underline(partRes)
    fun markString(partRes: Int) = underline(partRes)
    fun markSubstring(partRes: Int) = underline(partRes)

    // A click action for a part; it keeps the part's look.

    fun clickText(part: CharSequence, action: () -> Any?): TextStyler {
        clickable = true
        return span(part, object : ClickableSpan() {
            override fun onClick(widget: View) { action() }
            override fun updateDrawState(ds: TextPaint) {}
        })
    }
    fun setClickAction(partRes: Int, action: () -> Any?) = clickText(context.getString(partRes), action)
    fun setClickableSubstring(partRes: Int, action: () -> Any?) = setClickAction(partRes, action)
    fun addClick(partRes: Int, action: () -> Any?) = setClickAction(partRes, action)
    fun click(partRes: Int, action: () -> Any?) = setClickAction(partRes, action)
    fun setClickable(partRes: Int, action: () -> Any?) = setClickAction(partRes, action)
    fun setClickListener(partRes: Int, action: () -> Any?) = setClickAction(partRes, action)
    fun appendClickable(partRes: Int, action: () -> Any?) = setClickAction(partRes, action)
    fun addLink(partRes: Int, action: () -> Any?) = setClickAction(partRes, action)
    fun setClickableText(partRes: Int, action: () -> Any?) = setClickAction(partRes, action)
    fun setOnClick(partRes: Int, action: () -> Any?) = setClickAction(partRes, action)
    fun addAction(partRes: Int, action: () -> Any?) = setClickAction(partRes, action)
    fun setSpanClickAction(partRes: Int, action: () -> Any?) = setClickAction(partRes, action)
    fun setTextClick(partRes: Int, action: () -> Any?) = setClickAction(partRes, action)
    fun setClickSpan(partRes: Int, action: () -> Any?) = setClickAction(partRes, action)
    fun applyClick(partRes: Int, action: () -> Any?) = setClickAction(partRes, action)
    fun setSpanClick(partRes: Int, action: () -> Any?) = setClickAction(partRes, action)
    fun setLinkAction(partRes: Int, action: () -> Any?) = setClickAction(partRes, action)
    fun setSpanClickListener(partRes: Int, action: () -> Any?) = setClickAction(partRes, action)
    fun setClickMarkedString(partRes: Int, action: () -> Any?) = setClickAction(partRes, action)
    fun setClickableSpan(partRes: Int, action: () -> Any?) = setClickAction(partRes, action)
    fun clickSpan(partRes: Int, action: () -> Any?) = setClickAction(partRes, action)

    /** The styled text; shown in the TextView, if one was given, which then takes the clicks. */
    fun build(): SpannableStringBuilder {
        textView?.let {
            it.text = text
            if (clickable) it.movementMethod = LinkMovementMethod.getInstance()
        }
        return text
    }
    fun apply() = build()
    fun create() = build()
    fun render() = build()
    fun commit() = build()
    fun applyStyles() = build()
    fun applyStyle() = build()
    fun show() = build()
}
