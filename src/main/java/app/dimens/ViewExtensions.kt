@file:JvmName("ViewExtensions")

package app.dimens

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.Window
import android.widget.TextView

// The UiUtils helpers as extensions, and as plain functions for callers that import them by name.

fun View.hideView() = UiUtils.hideView(this)

fun View.showView() = UiUtils.showView(this)

fun View.hide() = UiUtils.hide(this)

fun View.show() = UiUtils.show(this)

fun View.visible() = UiUtils.showView(this)

fun View.gone() = UiUtils.hideView(this)

fun View.makeInvisible() = UiUtils.makeInvisible(this)

fun View.setOnSafeClickListener(listener: (View) -> Any?) = UiUtils.setOnSafeClickListener(this, listener)

fun View.setDefaultTouchListener(pressedAlpha: Float = UiUtils.DEFAULT_PRESSED_ALPHA) =
    UiUtils.setDefaultTouchListener(this, pressedAlpha)

fun TextView.setTextStyle(styleRes: Int) = UiUtils.setTextStyle(this, styleRes)

fun Int.dpToPx(): Int = UiUtils.dpToPx(this)

val Int.dpToPx: Int get() = UiUtils.dpToPx(this)

fun <T : Any> Intent.getSerializableExtraSafe(key: String, clazz: Class<T>): T? = UiUtils.getSerializableExtraSafe(this, key, clazz)

inline fun <reified T : Any> Intent.getSerializableExtraSafe(key: String): T? = UiUtils.getSerializableExtraSafe(this, key, T::class.java)

fun <T : Any> Bundle.getSerializableSafe(key: String, clazz: Class<T>): T? = UiUtils.getSerializableSafe(this, key, clazz)

fun Context.applyTransparentStatusBar(window: Window, colorRes: Int) = UiUtils.applyTransparentStatusBar(this, window, colorRes)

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
