/*
 * Collects the dialog's content and button setup in mutable fields through setters and their many
 * alias names, then builds the whole view tree in code only when show is called. show creates a
 * platform Dialog, stacks the close mark, image, title, message, details, button row and footer
 * vertically, wires each button to run its action and then maybe dismiss, and sizes the window to
 * the screen's width. The companion's create fills title and message from resources, so callers
 * only add buttons and call show. The setters can run in any order before show, because the fields
 * are read only when the views are built.
 */
package com.google.firebase.messaging

import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.GradientDrawable
import android.graphics.drawable.InsetDrawable
import android.text.method.LinkMovementMethod
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import app.model.ButtonStyle

/**
 * The app's modal dialog: an optional image, a title, a text, optional details and footer lines,
 * and up to two buttons (negative on the left, positive on the right), each with a [ButtonStyle].
 * Nothing is shown until [show], which takes the action run when the dialog is dismissed.
 */
class AlertDialogBuilder(val context: Context) {
    /**
     * Each content field stays null until set, and show adds a view only for the ones that are
     * non-null, so an unset title, message, details or footer is simply left out.
     */
    private var title: CharSequence? = null
    private var message: CharSequence? = null
    private var details: CharSequence? = null
    private var footer: CharSequence? = null
    /**
     * A null width or height becomes WRAP_CONTENT in show; a set one is converted from dp to
     * pixels there.
     */
    private var imageRes: Int? = null
    private var animationRes: Int? = null
    private var imageWidth: Int? = null
    private var imageHeight: Int? = null
    /**
     * Both default to true: the close mark is shown, and back press or a touch outside closes the
     * dialog.
     */
    private var closeButtonVisible = true
    private var cancelable = true
    /**
     * A null label means no negative button; negativeDismisses false lets that button act while
     * the dialog stays open.
     */
    private var negativeText: CharSequence? = null
    private var negativeDismisses = true
    private var negativeAction: (() -> Unit)? = null
    private var negativeStyle = ButtonStyle.GREY_STROKE
    /**
     * A null label means no positive button; unlike the negative one, it has no flag and dismisses
     * after its action.
     */
    private var positiveText: CharSequence? = null
    private var positiveAction: (() -> Unit)? = null
    private var positiveStyle = ButtonStyle.NORMAL

    /** Identifies the dialog, for example the error code it reports. */
    var tag: Any? = null
        /**
         * Outside the class the tag can be read but is written only through setTag.
         */
        private set

    /**
     * The string is resolved now through the context, not at show, so the resource id must be
     * valid at this call.
     */
    fun setTitle(titleRes: Int) { title = context.getString(titleRes) }

    fun setTitle(text: CharSequence?) { title = text }

    fun setMessage(textRes: Int) { message = context.getString(textRes) }

    fun setMessage(text: CharSequence?) { message = text }

    fun setDetails(text: CharSequence?) { details = text }

    /**
     * The footer is placed below the button row, at 12sp, smaller than every other text.
     */
    fun setFooter(text: CharSequence?) { footer = text }

    /** Width and height are in dp; a null one keeps the image's own size on that side. */
    fun setImage(drawableRes: Int, width: Int?, height: Int?) {
        imageRes = drawableRes
        imageWidth = width
        imageHeight = height
    }

    /** A raw animation resource shown at the top of the dialog. */
    fun setAnimation(rawRes: Int) { animationRes = rawRes }

    /**
     * With the close mark hidden and cancelable false, only a dismissing button or code holding
     * the returned Dialog can close it.
     */
    fun hideCloseButton() { closeButtonVisible = false }

    /**
     * One flag drives both back-press cancelling and cancelling on a touch outside.
     */
    fun setCancelable(cancelable: Boolean) { this.cancelable = cancelable }

    fun setTag(tag: Any?) { this.tag = tag }

    fun setNegativeStyle(style: ButtonStyle) { negativeStyle = style }

    fun setPositiveStyle(style: ButtonStyle) { positiveStyle = style }

    /** dismiss false keeps the dialog open after the action runs. */
    fun setNegativeButton(textRes: Int, dismiss: Boolean = true, onClick: (() -> Unit)? = null) {
        // There is one negative slot: a second call replaces the earlier label, dismiss flag and
        // action.
        negativeText = context.getString(textRes)
        negativeDismisses = dismiss
        negativeAction = onClick
    }

    fun setPositiveButton(textRes: Int, onClick: (() -> Unit)? = null) {
        positiveText = context.getString(textRes)
        positiveAction = onClick
    }

    // The other names callers use for the setters above.

    fun setTitleRes(titleRes: Int) = setTitle(titleRes)
    fun setTitleText(text: CharSequence?) = setTitle(text)
    fun setText(textRes: Int) = setMessage(textRes)
    fun setMessageRes(textRes: Int) = setMessage(textRes)
    fun setMessageText(text: CharSequence?) = setMessage(text)
    fun setMessageSpannable(text: CharSequence?) = setMessage(text)
    fun setIcon(drawableRes: Int, width: Int?, height: Int?) = setImage(drawableRes, width, height)
    /**
     * The three negative aliases pass dismiss as true; only setNegativeButton can keep the dialog
     * open.
     */
    fun setCancelButton(textRes: Int, onClick: (() -> Unit)? = null) = setNegativeButton(textRes, true, onClick)
    fun setSecondaryButton(textRes: Int, onClick: (() -> Unit)? = null) = setNegativeButton(textRes, true, onClick)
    fun setLeftButton(textRes: Int, onClick: (() -> Unit)? = null) = setNegativeButton(textRes, true, onClick)
    fun setPrimaryButton(textRes: Int, onClick: (() -> Unit)?) = setPositiveButton(textRes, onClick)
    fun setRightButton(textRes: Int, onClick: (() -> Unit)?) = setPositiveButton(textRes, onClick)
    fun positiveButton(textRes: Int, onClick: (() -> Unit)? = null) = setPositiveButton(textRes, onClick)
    /**
     * setButtonStyle styles the negative button only, not both.
     */
    fun setButtonStyle(style: ButtonStyle) = setNegativeStyle(style)
    fun setSecondaryButtonStyle(style: ButtonStyle) = setNegativeStyle(style)
    fun setLeftButtonStyle(style: ButtonStyle) = setNegativeStyle(style)
    fun setPrimaryButtonStyle(style: ButtonStyle) = setPositiveStyle(style)
    fun setRightButtonStyle(style: ButtonStyle) = setPositiveStyle(style)

    // The short names of the same members.

    fun v(text: CharSequence?) = setMessage(text)
    fun w(text: CharSequence?) = setMessage(text)
    fun n(style: ButtonStyle) = setNegativeStyle(style)
    /**
     * p sets the negative (left) button and t the positive (right) one.
     */
    fun p(textRes: Int, onClick: (() -> Unit)? = null) = setNegativeButton(textRes, true, onClick)
    fun t(textRes: Int, onClick: (() -> Unit)?) = setPositiveButton(textRes, onClick)
    fun l() = hideCloseButton()
    fun i(cancelable: Boolean) = setCancelable(cancelable)
    fun q(rawRes: Int) = setAnimation(rawRes)
    fun a(onDismiss: (() -> Unit)?) = show(onDismiss)

    /** Shows the dialog; onDismiss runs whenever it closes, after a button's own action. */
    fun show(onDismiss: (() -> Unit)?): Dialog {
        // A new Dialog is built on each call, so calling show twice shows two dialogs from the
        // same settings.
        val dialog = Dialog(context)
        dialog.setCancelable(cancelable)
        dialog.setCanceledOnTouchOutside(cancelable)
        // A cancel by back press or outside touch also ends in a dismiss, so this runs for every
        // way the dialog closes, the close mark included.
        dialog.setOnDismissListener { onDismiss?.invoke() }

        val content = LinearLayout(context)
        content.orientation = LinearLayout.VERTICAL
        content.gravity = Gravity.CENTER_HORIZONTAL
        // The top padding is 16dp, less than the 24dp of the sides and bottom.
        val padding = dp(24)
        content.setPadding(padding, dp(16), padding, padding)
        content.background = GradientDrawable().apply {
            setColor(Color.WHITE)
            cornerRadius = dp(16).toFloat()
        }

        if (closeButtonVisible) {
            val close = TextView(context)
            close.text = "\u00D7"
            close.setTextSize(TypedValue.COMPLEX_UNIT_SP, 22f)
            // The close mark dismisses without running any button action; onDismiss still runs.
            close.setOnClickListener { dialog.dismiss() }
            content.addView(close, LinearLayout.LayoutParams(WRAP, WRAP).apply { gravity = Gravity.END })
        }
        imageRes?.let { res ->
            val image = ImageView(context)
            image.setImageResource(res)
            // With width 48 at density 3 the image is 144 pixels wide; null keeps WRAP_CONTENT.
            val width = imageWidth?.let { dp(it) } ?: WRAP
            val height = imageHeight?.let { dp(it) } ?: WRAP
            content.addView(image, LinearLayout.LayoutParams(width, height).apply { bottomMargin = dp(16) })
        }
        // Title is 18sp bold, message and details 14sp, added in that order below the image.
        title?.let { content.addView(text(it, 18f, true)) }
        message?.let { content.addView(text(it, 14f, false)) }
        details?.let { content.addView(text(it, 14f, false)) }

        val buttons = LinearLayout(context)
        buttons.orientation = LinearLayout.HORIZONTAL
        // Negative is added first so it sits on the left; each button has width 0 and weight 1, so
        // two buttons split the row equally and one alone fills it.
        negativeText?.let { label ->
            buttons.addView(button(label, negativeStyle) {
                negativeAction?.invoke()
                if (negativeDismisses) dialog.dismiss()
            }, LinearLayout.LayoutParams(0, WRAP, 1f))
        }
        positiveText?.let { label ->
            buttons.addView(button(label, positiveStyle) {
                positiveAction?.invoke()
                // The action runs before the dismiss, so onDismiss follows it.
                dialog.dismiss()
            }, LinearLayout.LayoutParams(0, WRAP, 1f))
        }
        // The row is added only when at least one button label was set, so a dialog without
        // buttons has no empty 24dp gap.
        if (buttons.childCount > 0) {
            content.addView(buttons, LinearLayout.LayoutParams(MATCH, WRAP).apply { topMargin = dp(24) })
        }
        footer?.let { content.addView(text(it, 12f, false)) }

        dialog.setContentView(content)
        // As a platform alert: the screen's width less the background's 16dp margins.
        dialog.window?.setBackgroundDrawable(InsetDrawable(ColorDrawable(Color.TRANSPARENT), dp(16)))
        // setLayout comes after setContentView so the window takes the full width with its
        // content's height.
        dialog.window?.setLayout(MATCH, WRAP)
        dialog.show()
        return dialog
    }

    /**
     * Every text view is centred, with 8dp above it to space it from the view before.
     */
    private fun text(value: CharSequence, sizeSp: Float, bold: Boolean): TextView {
        val view = TextView(context)
        view.text = value
        view.gravity = Gravity.CENTER
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, sizeSp)
        if (bold) view.setTypeface(view.typeface, android.graphics.Typeface.BOLD)
        // Spans made clickable by TextStyler need a movement method to receive taps.
        view.movementMethod = LinkMovementMethod.getInstance()
        view.setPadding(0, dp(8), 0, 0)
        return view
    }

    /**
     * Filled styles get a background in the style's colour and white text; every other style gets
     * a white background, a 1dp stroke and text in the style's colour. NEGATIVE_EMPTY, for
     * example, shares NEGATIVE's colour but is outlined; the else branch gives NORMAL, NAVY,
     * CLIENT, PROFESSIONAL and any other style one shared colour.
     */
    private fun button(label: CharSequence, style: ButtonStyle, onClick: () -> Unit): Button {
        val view = Button(context)
        view.text = label
        // Keeps the label's own letter case instead of the Button default of capitals.
        view.isAllCaps = false
        val filled = style == ButtonStyle.NORMAL || style == ButtonStyle.NEGATIVE || style == ButtonStyle.ALERT ||
            style == ButtonStyle.NAVY || style == ButtonStyle.CLIENT || style == ButtonStyle.PROFESSIONAL
        val color = when (style) {
            ButtonStyle.NEGATIVE, ButtonStyle.NEGATIVE_EMPTY, ButtonStyle.ALERT -> Color.rgb(0xD3, 0x2F, 0x2F)
            ButtonStyle.GREY_STROKE -> Color.GRAY
            ButtonStyle.BLACK_STROKE -> Color.BLACK
            else -> Color.rgb(0x1E, 0x3A, 0x5F)
        }
        view.background = GradientDrawable().apply {
            cornerRadius = dp(24).toFloat()
            if (filled) setColor(color) else {
                setColor(Color.WHITE)
                setStroke(dp(1), color)
            }
        }
        view.setTextColor(if (filled) Color.WHITE else color)
        view.setOnClickListener { onClick() }
        return view
    }

    /**
     * Scales by the display density and truncates: dp(24) at density 2.75 is 66.0, giving 66
     * pixels.
     */
    private fun dp(value: Int): Int =
        TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value.toFloat(), context.resources.displayMetrics).toInt()

    companion object {
        private const val WRAP = ViewGroup.LayoutParams.WRAP_CONTENT
        private const val MATCH = ViewGroup.LayoutParams.MATCH_PARENT

        /** A dialog with the given title and text, to which the caller adds buttons. */
        @JvmStatic
        fun create(context: Context, titleRes: Int, textRes: Int): AlertDialogBuilder =
            AlertDialogBuilder(context).apply {
                // Both strings are resolved here, at creation, through the given context.
                setTitle(titleRes)
                setMessage(textRes)
            }
    }
}
