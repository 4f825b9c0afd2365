/*
 * Forwards visibility changes, click and touch handling, dp and pixel conversion, typed extra
 * reads from Intents and Bundles, status bar styling, veil setup and expand or collapse to
 * UiUtils, so each call behaves as its UiUtils target does. Several names share one target:
 * visible, gone, makeVisible and makeGone reuse showView and hideView, and initVeil and setupVeil
 * both call initVeil. A few functions (applyAttributes, the conditional visibility checks,
 * setMargins and setSize) set view state here instead of delegating. The file-level JvmName makes
 * Java reach every top-level function as a static member of ViewExtensions.
 */
@file:JvmName("ViewExtensions")

package app.dimens

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.Window
import android.widget.TextView
import com.skydoves.androidveil.VeilLayout
import com.google.android.material.card.MaterialCardView

// The UiUtils helpers as extensions, and as plain functions for callers that import them by name.

fun View.hideView() = UiUtils.hideView(this)

fun View.showView() = UiUtils.showView(this)

fun View.hide() = UiUtils.hide(this)

fun View.show() = UiUtils.show(this)

fun View.visible() = UiUtils.showView(this)

fun View.gone() = UiUtils.hideView(this)

fun View.makeVisible() = UiUtils.showView(this)

fun View.makeGone() = UiUtils.hideView(this)

fun View.makeInvisible() = UiUtils.makeInvisible(this)

fun View.setOnSafeClickListener(listener: (View) -> Any?) = UiUtils.setOnSafeClickListener(this, listener)

/**
 * Leaving out pressedAlpha uses UiUtils.DEFAULT_PRESSED_ALPHA, the same value the plain
 * setDefaultTouchListener relies on when it passes only the view.
 */
fun View.setDefaultTouchListener(pressedAlpha: Float = UiUtils.DEFAULT_PRESSED_ALPHA) =
    UiUtils.setDefaultTouchListener(this, pressedAlpha)

fun TextView.setTextStyle(styleRes: Int) = UiUtils.setTextStyle(this, styleRes)

fun Int.dpToPx(): Int = UiUtils.dpToPx(this)


fun TextView.setTextAppearanceCompat(styleRes: Int) = UiUtils.setTextStyle(this, styleRes)

/** The flat look of the chat's image cards: rounded 8dp corners, no shadow. */
fun MaterialCardView.applyAttributes() {
    // The card radius is in pixels, so the 8dp is converted first.
    radius = UiUtils.dpToPx(8).toFloat()
    cardElevation = 0f
}

/**
 * A property and a function may share the name, so both 8.dpToPx and 8.dpToPx() reach
 * UiUtils.dpToPx.
 */
val Int.dpToPx: Int get() = UiUtils.dpToPx(this)

fun <T : Any> Intent.getSerializableExtraSafe(key: String, clazz: Class<T>): T? = UiUtils.getSerializableExtraSafe(this, key, clazz)

inline fun <reified T : Any> Intent.getSerializableExtraSafe(key: String): T? = UiUtils.getSerializableExtraSafe(this, key, T::class.java)

fun <T : Any> Bundle.getSerializableSafe(key: String, clazz: Class<T>): T? = UiUtils.getSerializableSafe(this, key, clazz)

fun Context.applyTransparentStatusBar(window: Window, colorRes: Int) = UiUtils.applyTransparentStatusBar(this, window, colorRes)

/**
 * Without these JvmName annotations, the plain functions would compile to the same JVM signatures
 * as the matching extensions, for example hideView(View), and clash in the ViewExtensions class.
 */
@JvmName("hideViewOf")
fun hideView(view: View) = UiUtils.hideView(view)

@JvmName("showViewOf")
fun showView(view: View) = UiUtils.showView(view)

@JvmName("hideOf")
fun hide(view: View) = UiUtils.hide(view)

@JvmName("showOf")
fun show(view: View) = UiUtils.show(view)

@JvmName("visibleOf")
fun visible(view: View) = UiUtils.showView(view)

@JvmName("makeInvisibleOf")
fun makeInvisible(view: View) = UiUtils.makeInvisible(view)

@JvmName("setOnSafeClickListenerOf")
fun setOnSafeClickListener(view: View, listener: (View) -> Any?) = UiUtils.setOnSafeClickListener(view, listener)

@JvmName("setDefaultTouchListenerOf")
fun setDefaultTouchListener(view: View) = UiUtils.setDefaultTouchListener(view)

@JvmName("dpToPxOf")
fun dpToPx(dp: Int): Int = UiUtils.dpToPx(dp)

@JvmName("getSerializableExtraSafeOf")
fun <T : Any> getSerializableExtraSafe(intent: Intent, key: String, clazz: Class<T>): T? = UiUtils.getSerializableExtraSafe(intent, key, clazz)

@JvmName("getSerializableSafeOf")
fun <T : Any> getSerializableSafe(bundle: Bundle, key: String, clazz: Class<T>): T? = UiUtils.getSerializableSafe(bundle, key, clazz)

@JvmName("applyTransparentStatusBarOf")
fun applyTransparentStatusBar(context: Context, window: Window, colorRes: Int) = UiUtils.applyTransparentStatusBar(context, window, colorRes)

fun VeilLayout.initVeil() = UiUtils.initVeil(this)

fun VeilLayout.setupVeil() = UiUtils.initVeil(this)


fun View.hideViewIfVisible() {
    // Only a VISIBLE view is passed on; INVISIBLE and GONE views are left as they are.
    if (visibility == View.VISIBLE) UiUtils.hideView(this)
}

fun View.showViewIfNotVisible() {
    // Both INVISIBLE and GONE views go to showView, and a view that is already VISIBLE is skipped.
    if (visibility != View.VISIBLE) UiUtils.showView(this)
}

/**
 * Expands at once, while the overload below lets the runner decide when the expansion happens.
 */
fun View.animateExpand() = UiUtils.expand(this)

/** Expands the view when [runner] runs the expansion it is handed (at once, or later). */
fun View.animateExpand(runner: (() -> Unit) -> Unit) = runner { UiUtils.expand(this) }

fun View.collapse() = UiUtils.collapse(this)

fun View.defaultTouchListener() = UiUtils.setDefaultTouchListener(this)

fun View.setMarginsOptional(start: Int? = null, top: Int? = null, end: Int? = null, bottom: Int? = null) =
    UiUtils.setMarginsOptional(this, start, top, end, bottom)

/** Sets the given margins, in pixels, of a view whose layout params hold margins; a null one keeps its value. */
fun View.setMargins(
    leftMargin: Int? = null,
    topMargin: Int? = null,
    rightMargin: Int? = null,
    bottomMargin: Int? = null,
    startMargin: Int? = null,
    endMargin: Int? = null,
) {
    // A view with no layout params, or with params that hold no margins, returns here unchanged.
    val params = layoutParams as? android.view.ViewGroup.MarginLayoutParams ?: return
    leftMargin?.let { params.leftMargin = it }
    topMargin?.let { params.topMargin = it }
    rightMargin?.let { params.rightMargin = it }
    bottomMargin?.let { params.bottomMargin = it }
    startMargin?.let { params.marginStart = it }
    endMargin?.let { params.marginEnd = it }
    // Passing the params back through the setter makes the view request a new layout, which
    // applies the changed margins.
    layoutParams = params
}

/** Sets the view's layout width and height, in pixels. */
fun View.setSize(width: Int, height: Int) {
    // Width and height also accept the MATCH_PARENT (-1) and WRAP_CONTENT (-2) constants; setting
    // them back on the view makes it lay out again.
    layoutParams = layoutParams.also {
        it.width = width
        it.height = height
    }
}

/** dp in pixels. */
val Int.dp: Int
    get() = UiUtils.dpToPx(this)

/**
 * Unlike dpToPx, the reverse conversion exists only as a plain function.
 */
@JvmName("pxToDpOf")
fun pxToDp(px: Int): Int = UiUtils.pxToDp(px)

/**
 * This calls UiUtils.setOnSafeClick, which is a separate target from
 * UiUtils.setOnSafeClickListener used by setOnSafeClickListener.
 */
fun View.setOnSafeClick(listener: (View) -> Any?) = UiUtils.setOnSafeClick(this, listener)

/** The pressed feedback of setDefaultTouchListener, with the given alpha while pressed. */
fun View.setPressedAlpha(pressedAlpha: Float) = UiUtils.setDefaultTouchListener(this, pressedAlpha)

/** The Parcelable extra [key] if it is a [clazz], else null. */
fun <T : Any> Intent.getParcelableExtraSafe(key: String, clazz: Class<T>): T? = UiUtils.getParcelableExtraCompat(this, key, clazz)
