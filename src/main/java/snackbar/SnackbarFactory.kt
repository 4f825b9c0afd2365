/*
 * Builds the snackbar by hand rather than inflating one. make picks a host through suitableParent,
 * lays out a horizontal row of optional icon, weighted message and optional action text, wraps the
 * row in a SlidingViewHolder with a ViewFader, then clears the bar's own background and padding
 * and sets the duration. Every size goes through dp, so the layout scales with the host's display
 * density. create, createSnackbar and showSnackbar only forward to make.
 */
package snackbar

import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.coordinatorlayout.widget.CoordinatorLayout
import app.ui2.SlidingViewHolder
import app.ui2.ViewFader
import com.google.android.material.snackbar.BaseTransientBottomBar

/**
 * Makes the app's snackbar ([SlidingViewHolder]): an icon, a text and an optional clickable text
 * that runs the snackbar's callback, on a rounded background, shown over the screen that holds
 * [make]'s view.
 */
object SnackbarFactory {

    /**
     * [messageRes] and [textId] are other names callers give the text; [backgroundColor] is a
     * colour value (navy when null). Nothing is shown until the snackbar's show().
     */
    @JvmStatic
    fun make(
        parent: View,
        icon: Int? = null,
        text: Int? = null,
        clickableText: CharSequence? = null,
        backgroundColor: Int? = null,
        duration: Int = BaseTransientBottomBar.LENGTH_LONG,
        messageRes: Int? = null,
        textId: Int? = null,
    ): SlidingViewHolder {
        // Found first because its context builds every view and its resources give every dp size.
        val container = suitableParent(parent)
        val context = container.context
        val content = LinearLayout(context)
        content.orientation = LinearLayout.HORIZONTAL
        content.gravity = Gravity.CENTER_VERTICAL
        content.setPadding(dp(container, 16), dp(container, 12), dp(container, 16), dp(container, 12))
        content.background = GradientDrawable().apply {
            cornerRadius = dp(container, 8).toFloat()
            setColor(backgroundColor ?: Color.rgb(0x1E, 0x3A, 0x5F))
        }
        icon?.let {
            val image = ImageView(context)
            image.setImageResource(it)
            content.addView(image, LinearLayout.LayoutParams(dp(container, 24), dp(container, 24)).apply {
                marginEnd = dp(container, 12)
            })
        }
        val message = TextView(context)
        message.setTextColor(Color.WHITE)
        message.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14f)
        (text ?: messageRes ?: textId)?.let { message.setText(it) }
        // Width 0 with weight 1 gives the message whatever the icon and action leave, so a long
        // text wraps instead of pushing the action off the row.
        content.addView(message, LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f))

        // Created before the action view so the click listener below can reach it.
        val snackbar = SlidingViewHolder(container, content, ViewFader(content))
        clickableText?.let {
            val action = TextView(context)
            action.setTextColor(Color.WHITE)
            action.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14f)
            action.text = it
            action.setOnClickListener {
                // Read at click time, so a callback set after make returns still runs; with none
                // set the tap only dismisses.
                snackbar.callback?.invoke()
                snackbar.dismiss()
            }
            content.addView(action, LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT).apply {
                marginStart = dp(container, 12)
            })
        }
        // The bar's own background stays clear so the rounded content shows.
        snackbar.view.setBackgroundColor(Color.TRANSPARENT)
        // With no padding the rounded content is the bar's visible edge.
        snackbar.view.setPadding(0, 0, 0, 0)
        snackbar.setDuration(duration)
        return snackbar
    }

    /**
     * These wrappers cannot pass messageRes or textId, so their text comes only from text.
     */
    @JvmStatic
    fun create(parent: View, icon: Int? = null, text: Int? = null, clickableText: CharSequence? = null,
        backgroundColor: Int? = null, duration: Int = BaseTransientBottomBar.LENGTH_LONG) =
        make(parent, icon, text, clickableText, backgroundColor, duration)

    @JvmStatic
    fun createSnackbar(parent: View, icon: Int? = null, text: Int? = null, clickableText: CharSequence? = null,
        backgroundColor: Int? = null, duration: Int = BaseTransientBottomBar.LENGTH_LONG) =
        make(parent, icon, text, clickableText, backgroundColor, duration)

    @JvmStatic
    fun showSnackbar(parent: View, icon: Int? = null, text: Int? = null, clickableText: CharSequence? = null,
        backgroundColor: Int? = null, duration: Int = BaseTransientBottomBar.LENGTH_LONG) =
        make(parent, icon, text, clickableText, backgroundColor, duration)

    /** As Material's snackbar does: the nearest CoordinatorLayout, else the window's content view. */
    private fun suitableParent(view: View): ViewGroup {
        var current: View? = view
        var fallback: ViewGroup? = null
        while (current != null) {
            if (current is CoordinatorLayout) return current
            // Any other FrameLayout is remembered and the walk goes on, so the outermost one seen
            // becomes the fallback.
            if (current is FrameLayout) {
                if (current.id == android.R.id.content) return current
                fallback = current
            }
            // A parent that is not a View, at the top of the hierarchy, ends the loop.
            current = current.parent as? View
        }
        // With no CoordinatorLayout or FrameLayout above, the view itself hosts the bar if it is a
        // ViewGroup, else its root view.
        return fallback ?: (view as? ViewGroup) ?: (view.rootView as ViewGroup)
    }

    /**
     * Truncates the pixel value: 12 dp at density 1.5 is 18 px, while 3 dp at 1.5 gives 4.5, kept
     * as 4.
     */
    private fun dp(view: View, value: Int): Int =
        TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value.toFloat(), view.resources.displayMetrics).toInt()
}
