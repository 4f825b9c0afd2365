package app.dimens

import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.content.res.Resources
import android.os.Bundle
import android.os.Parcelable
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import android.view.animation.TranslateAnimation
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.core.widget.TextViewCompat
import com.facebook.shimmer.Shimmer
import com.google.firebase.messaging.AlertDialogBuilder
import com.skydoves.androidveil.VeilLayout
import es.zalvivo.webel.R
import reporting.CrashReport
import reporting.LogType

/**
 * View helpers that screens share: showing and hiding views, clicks that ignore double taps, a
 * pressed look, dp/px conversion, extras read safely, the status bar and small animations.
 * The same helpers are also extensions (ViewExtensions.kt).
 */
object UiUtils {
    /** A second click sooner than this after the first is ignored. */
    const val SAFE_CLICK_INTERVAL_MS = 1000L

    /** Alpha of a view while it is pressed, when the caller gives none. */
    const val DEFAULT_PRESSED_ALPHA = 0.5f

    @JvmStatic
    fun hideView(view: View) {
        view.visibility = View.GONE
    }

    @JvmStatic
    fun showView(view: View) {
        view.visibility = View.VISIBLE
    }

    @JvmStatic
    fun hide(view: View) = hideView(view)

    @JvmStatic
    fun show(view: View) = showView(view)

    @JvmStatic
    fun makeInvisible(view: View) {
        view.visibility = View.INVISIBLE
    }

    /** Calls [listener] on click, unless the view was clicked less than a second before. */
    @JvmStatic
    fun setOnSafeClickListener(view: View, listener: (View) -> Any?) {
        var lastClick = 0L
        view.setOnClickListener {
            val now = SystemClock.elapsedRealtime()
            if (now - lastClick >= SAFE_CLICK_INTERVAL_MS) {
                lastClick = now
                listener(it)
            }
        }
    }

    @JvmStatic
    fun setSafeClickListener(view: View, listener: (View) -> Any?) = setOnSafeClickListener(view, listener)

    @JvmStatic
    fun setSafeOnClickListener(view: View, listener: (View) -> Any?) = setOnSafeClickListener(view, listener)

    @JvmStatic
    fun setOnSafeClick(view: View, listener: (View) -> Any?) = setOnSafeClickListener(view, listener)

    @JvmStatic
    fun setClickListener(view: View, listener: (View) -> Any?) = setOnSafeClickListener(view, listener)

    @JvmStatic
    fun setClickAction(view: View, listener: (View) -> Any?) = setOnSafeClickListener(view, listener)

    /**
     * Gives [view] a pressed look: its alpha drops to [pressedAlpha] while touched. The touch is
     * not consumed, so clicks still arrive. [defaults] is a bit mask of the arguments to take as
     * their default (bit 0: [pressedAlpha]).
     */
    @SuppressLint("ClickableViewAccessibility")
    @JvmStatic
    @JvmOverloads
    fun setDefaultTouchListener(view: View, pressedAlpha: Float = DEFAULT_PRESSED_ALPHA, defaults: Int = 0) {
        val alpha = if (defaults and 1 != 0) DEFAULT_PRESSED_ALPHA else pressedAlpha
        view.setOnTouchListener { v, event ->
            when (event.actionMasked) {
                MotionEvent.ACTION_DOWN -> v.alpha = alpha
                MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> v.alpha = 1f
            }
            false
        }
    }

    @JvmStatic
    @JvmOverloads
    fun addPressEffect(view: View, pressedAlpha: Float = DEFAULT_PRESSED_ALPHA) = setDefaultTouchListener(view, pressedAlpha)

    @JvmStatic
    fun addClickEffect(view: View) = setDefaultTouchListener(view)

    @JvmStatic
    fun dpToPx(dp: Int): Int = Math.round(dp * Resources.getSystem().displayMetrics.density)

    @JvmStatic
    fun pxToDp(px: Int): Int = Math.round(px / Resources.getSystem().displayMetrics.density)

    /** Sets the margins given; a null one keeps its value. */
    @JvmStatic
    @JvmOverloads
    fun setMarginsOptional(view: View, start: Int? = null, top: Int? = null, end: Int? = null, bottom: Int? = null) {
        val params = view.layoutParams as? ViewGroup.MarginLayoutParams ?: return
        start?.let { params.marginStart = it }
        top?.let { params.topMargin = it }
        end?.let { params.marginEnd = it }
        bottom?.let { params.bottomMargin = it }
        view.layoutParams = params
    }

    @JvmStatic
    fun setTextStyle(textView: TextView, styleRes: Int) = TextViewCompat.setTextAppearance(textView, styleRes)

    @JvmStatic
    fun setTextStyleSingle(textView: TextView, styleRes: Int) = setTextStyle(textView, styleRes)

    /** The Serializable extra [key] of [intent] if it is a [clazz], else null. */
    @JvmStatic
    fun <T : Any> getSerializableExtraSafe(intent: Intent, key: String, clazz: Class<T>): T? {
        @Suppress("DEPRECATION")
        return ofClass(intent.getSerializableExtra(key), clazz)
    }

    @JvmStatic
    fun <T : Any> getExtra(intent: Intent, key: String, clazz: Class<T>): T? = getSerializableExtraSafe(intent, key, clazz)

    @JvmStatic
    fun <T : Any> getTypedExtra(intent: Intent, key: String, clazz: Class<T>): T? = getSerializableExtraSafe(intent, key, clazz)

    /** The Serializable [key] of [bundle] if it is a [clazz], else null. */
    @JvmStatic
    fun <T : Any> getSerializableSafe(bundle: Bundle, key: String, clazz: Class<T>): T? {
        @Suppress("DEPRECATION")
        return ofClass(bundle.getSerializable(key), clazz)
    }

    /** The Parcelable extra [key] of [intent] if it is a [clazz], else null. */
    @JvmStatic
    fun <T : Any> getParcelableExtraCompat(intent: Intent, key: String, clazz: Class<T>): T? {
        @Suppress("DEPRECATION")
        return ofClass(intent.getParcelableExtra<Parcelable>(key), clazz)
    }

    private fun <T : Any> ofClass(value: Any?, clazz: Class<T>): T? {
        @Suppress("UNCHECKED_CAST")
        return if (clazz.kotlin.javaObjectType.isInstance(value)) value as T else null
    }

    /** Draws the status bar in [colorRes] behind the window's content. */
    @JvmStatic
    fun applyTransparentStatusBar(context: Context, window: Window, colorRes: Int) {
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
        window.statusBarColor = ContextCompat.getColor(context, colorRes)
    }

    @JvmStatic
    fun setStatusBarColor(context: Context, window: Window, colorRes: Int) = applyTransparentStatusBar(context, window, colorRes)

    /** The expand or collapse running on a view, which the next one on that view takes over from. */
    private val resizing = java.util.WeakHashMap<View, ValueAnimator>()

    /** Shows [view] growing from no height to its own. */
    @JvmStatic
    @JvmOverloads
    fun expand(view: View, durationMs: Long = 300L) {
        resizing.remove(view)?.cancel()
        val parent = view.parent as? View
        val widthSpec = View.MeasureSpec.makeMeasureSpec(parent?.width ?: 0, if (parent != null) View.MeasureSpec.EXACTLY else View.MeasureSpec.UNSPECIFIED)
        view.measure(widthSpec, View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED))
        val target = view.measuredHeight
        view.layoutParams.height = 0
        view.visibility = View.VISIBLE
        resizing[view] = ValueAnimator.ofInt(0, target).apply {
            duration = durationMs
            addUpdateListener {
                view.layoutParams.height = if (it.animatedFraction == 1f) ViewGroup.LayoutParams.WRAP_CONTENT else it.animatedValue as Int
                if (it.animatedFraction == 1f) resizing.remove(view)
                view.requestLayout()
            }
            start()
        }
    }

    @JvmStatic
    fun animateExpand(view: View) = expand(view)

    /** Shrinks [view] to no height, then hides it. */
    @JvmStatic
    @JvmOverloads
    fun collapse(view: View, durationMs: Long = 300L) {
        resizing.remove(view)?.cancel()
        val initial = view.measuredHeight
        resizing[view] = ValueAnimator.ofInt(initial, 0).apply {
            duration = durationMs
            addUpdateListener {
                if (it.animatedFraction == 1f) {
                    view.visibility = View.GONE
                    view.layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT
                    resizing.remove(view)
                } else {
                    view.layoutParams.height = it.animatedValue as Int
                }
                view.requestLayout()
            }
            start()
        }
    }

    /** Shows [view] sliding in from the right edge. */
    @JvmStatic
    fun slideInFromRight(view: View) {
        view.visibility = View.VISIBLE
        val from = ((view.parent as? View)?.width ?: view.width).toFloat()
        view.startAnimation(TranslateAnimation(from, 0f, 0f, 0f).apply { duration = 300L })
    }

    /** Shakes [view] sideways, as for a wrong input. */
    @JvmStatic
    fun shakeView(context: Context, view: View) {
        val offset = dpToPx(8).toFloat()
        ObjectAnimator.ofFloat(view, View.TRANSLATION_X, 0f, offset, -offset, offset, -offset, offset / 2, -offset / 2, 0f)
            .setDuration(400L)
            .start()
    }

    /** As [initVeil]. */
    @JvmStatic
    fun setupVeil(veilLayout: VeilLayout) = initVeil(veilLayout)

    /** As [initVeil]. */
    @JvmStatic
    fun prepareVeil(veilLayout: VeilLayout) = initVeil(veilLayout)

    /** The grey shimmer that loading placeholders (veils) show. */
    @JvmStatic
    fun initVeil(veilLayout: VeilLayout) {
        val grey = ContextCompat.getColor(veilLayout.context, R.color.greyscale_60)
        veilLayout.shimmer = Shimmer.ColorHighlightBuilder()
            .setBaseColor(grey)
            .setHighlightColor(grey)
            .setHighlightAlpha(1f)
            .setDropoff(0.6f)
            .build()
    }

    /** The pressed look every tappable view gets. */
    @JvmStatic
    fun applyDefaultStyle(view: View) = setDefaultTouchListener(view)

    /** The crash report of [error] as the Facebook SDK's crash guard files it (a stand-in). */
    @JvmStatic
    fun createCrashReport(error: Throwable?, type: LogType): CrashReport = CrashReport(error, type)

    /**
     * Shows how the photo of the identity document's front ([front]) or back must look, for the
     * document chosen on the verify screen: a DNI, a NIE or a passport.
     */
    @JvmStatic
    fun showVerifyPhotoExample(context: Context, front: Boolean, dni: Boolean, nie: Boolean, passport: Boolean) {
        AlertDialogBuilder(context).run {
            setTitle(if (front) R.string.auth_verify_obverse else R.string.auth_verify_reverse)
            setMessage(
                when {
                    dni -> if (front) R.string.auth_verify_example_dni_front else R.string.auth_verify_example_dni_back
                    nie -> if (front) R.string.auth_verify_example_nie_front else R.string.auth_verify_example_nie_back
                    else -> if (front) R.string.auth_verify_example_passport_front else R.string.auth_verify_example_passport_back
                }
            )
            setNegativeButton(R.string.understood)
            show(null)
        }
    }
}
