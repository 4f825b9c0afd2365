/*
 * Top-level helper and extension functions used across the app. They cover string and JSON work
 * (deep-link detection, Base64, accent-insensitive matching, localized JSON values), money
 * formatting from integer cents, lookups through nested question lists, schedule matching by date
 * or weekday, and keyboard, vibration, window-size and task checks. Most functions stand alone,
 * but some build on others: formatCentsTrimmed uses formatCents and trimTrailingZeros,
 * containsIgnoreAccents uses removeAccents, and hideKeyboardFromActivity uses hideKeyboard.
 * Resource strings come from the StringManagerProvider singleton, and the current activity is read
 * from WebelApp.
 */
package app.model

import android.app.Activity
import android.app.ActivityManager
import android.content.Context
import android.content.Intent
import android.content.ContextWrapper
import android.os.Build
import android.os.VibrationEffect
import android.os.Vibrator
import android.util.Base64
import android.util.DisplayMetrics
import android.view.View
import android.view.WindowInsets
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import androidx.fragment.app.FragmentManager

import com.google.android.gms.common.ConnectionResult
import com.google.android.gms.common.GoogleApiAvailability
import com.google.gson.JsonArray
import com.google.gson.JsonObject

import app.analytics.AppLogger
import androidx.core.content.ContextCompat as ColorCompat
import com.google.gson.JsonParser
import androidx.activity.result.ActivityResultLauncher as ResultLauncher
import app.ui.dialogs.BaseFragment
import app.util.StringManagerProvider
import app.util.AppUtils.isSameDayAsDate
import es.zalvivo.webel.R
import es.zalvivo.webel.WebelApp
import es.zalvivo.webel.core.bases.activities.BaseActivity
import es.zalvivo.webel.models.ProfessionalQuestion
import es.zalvivo.webel.models.internal.availability.Schedule
import es.zalvivo.webel.models.internal.category.Category
import es.zalvivo.webel.models.internal.filter.QuestionQuery
import es.zalvivo.webel.models.internal.form.MainQuestion
import es.zalvivo.webel.models.internal.form.MainToggleQuestion

import java.text.Normalizer
import java.util.Calendar
import java.util.Locale
import java.util.regex.Pattern
import kotlin.math.roundToInt

/**
 * True when any of the five configured link strings appears anywhere in the text. This is a
 * substring match, not a prefix match. The scheme string is checked with "://" appended, so the
 * scheme name alone elsewhere in the text does not count.
 */
fun String.isDeepLink(): Boolean {
    return this.contains(StringManagerProvider.getInstance().getString(R.string.deepLinkLong)) ||
            this.contains(StringManagerProvider.getInstance().getString(R.string.deepLinkShortOld)) ||
            this.contains(StringManagerProvider.getInstance().getString(R.string.deepLinkShort)) ||
            this.contains(StringManagerProvider.getInstance().getString(R.string.deepLinkMarketing)) ||
            this.contains(StringManagerProvider.getInstance().getString(R.string.deepLinkAdjustSchema) + "://")
}

/**
 * Copies every element through Gson's asString into a new list in the same order. No element is
 * skipped, so each one must be readable as a string.
 */
fun JsonArray.jsonArrayToStrings(): ArrayList<String> {
    val array = ArrayList<String>()
    this.forEach {
        array.add(it.asString)
    }
    return array
}

/** The same adding, called with the fragment manager as its first argument. */
@JvmName("addFragmentOf")
fun addFragment(fragmentManager: FragmentManager, baseFragment: BaseFragment?, tag: String? = null, container: Int = android.R.id.content) =
    fragmentManager.addFragment(baseFragment, tag, container)

/**
 * A null fragment makes this a no-op. The tag names both the fragment and its back-stack entry, so
 * popping by that tag removes it. commitAllowingStateLoss commits even after the activity saved
 * its state instead of throwing, at the cost of the transaction being lost if that state is
 * restored. The default container is the activity's whole content view.
 */
fun FragmentManager.addFragment(baseFragment: BaseFragment?, tag: String? = null, container: Int = android.R.id.content) {

    if (baseFragment != null) {
        val ft = beginTransaction()
        ft.add(container, baseFragment, tag)
        ft.addToBackStack(tag)
        ft.commitAllowingStateLoss()
    }
}

/**
 * Shows the keyboard if it is hidden and hides it if it is shown. HIDE_IMPLICIT_ONLY limits hiding
 * to a keyboard that was not opened explicitly.
 */
fun Context.toggleKeyboard() {
    val imm = this.getSystemService(Activity.INPUT_METHOD_SERVICE) as InputMethodManager
    imm.toggleSoftInput(0, InputMethodManager.HIDE_IMPLICIT_ONLY)
}

/**
 * Passes every argument to ActivityNavigator's contactUsIntent, using the optional launcher when
 * one is given.
 */
fun Context.showDialog(launcher: ResultLauncher<Intent>? = null, topic: SupportTopic = SupportTopic.Other, buttonMessage: String? = null, title: String? = null, subtitle: String? = null) {
    ActivityNavigator(this, launcher).contactUsIntent(topic, buttonMessage, subtitle, title)
}

/**
 * Rounds to one decimal as text, then scales to an integer count of tenths. For example, 3.46f
 * becomes "3.5", then 3.5, then 35. Locale.ENGLISH already gives a dot, so the comma replacement
 * only guards the parse.
 */
fun Float.toRoundedTenths(): Int {
    return String.format(Locale.ENGLISH,"%.1f",this).replace(",",".").toFloat().times(10).roundToInt()
}

/**
 * Rounds through text formatting rather than arithmetic. For example, 1.23456 with decimals 2
 * becomes "1.23" and then 1.23.
 */
fun Double.formatDecimal(decimals: Int): Double {
    return String.format(Locale.ENGLISH,"%.${decimals}f", this).replace(",",".").toDouble()
}

/**
 * Returns the first question in the list whose id equals the given id, or null. Nested children
 * are not searched.
 */
fun ArrayList<MainQuestion>.findMainQuestionById(id: String): MainQuestion? {
    return this.find { it.id == id }
}

/**
 * Matches on questionId, not id. Only the top level is checked, and the result is null when
 * nothing matches.
 */
fun ArrayList<ProfessionalQuestion>.findProfessionalQuestionById(id: String): ProfessionalQuestion? {
    return this.find { it.questionId == id }
}

/**
 * Depth-first search in list order. Each question's own id is checked before descending into
 * MainToggleQuestion children, so the first hit in that order is returned.
 */
fun ArrayList<MainQuestion>.findMainQuestionDeep(id: String): MainQuestion? {
    for (question in this) {
        if (question.id == id) return question
        if (question is MainToggleQuestion) {
            if (question.children.findMainQuestionDeep(id) != null) return question.children.findMainQuestionDeep(id)
        }
    }
    return null
}

/**
 * The whole top level is checked before any children. A top-level match therefore wins over a
 * nested one, even when the nested one sits under an earlier question. Children are then searched
 * question by question, recursively.
 */
fun ArrayList<ProfessionalQuestion>.findProfessionalQuestionDeep(id: String): ProfessionalQuestion? {
    this.find { it.questionId == id }?.let {
        return it
    }

    for (question in this) {
        question.children.findProfessionalQuestionDeep(id)?.let {
            return it
        }
    }
    return null
}

/**
 * Requests the keyboard for the given field with SHOW_IMPLICIT, so a later implicit hide can close
 * it again.
 */
fun Context.showKeyboard(view : EditText) {
    val imm = this.getSystemService(Activity.INPUT_METHOD_SERVICE) as InputMethodManager
    imm.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT)
}

/** The same call with the context as its argument. */
@JvmName("showKeyboardOf")
fun showKeyboard(context: Context, view: EditText) = context.showKeyboard(view)

/**
 * Serializes the array to JSON text, then Base64-encodes its UTF-8 bytes. NO_WRAP keeps the output
 * on a single line with no line breaks.
 */
fun JsonArray.encodeJsonBase64(): String = Base64.encodeToString(this.toString().toByteArray(Charsets.UTF_8), Base64.NO_WRAP)

/**
 * UTF-8 bytes, Base64 with NO_WRAP, giving a single line of output.
 */
fun String.encodeToBase64(): String = Base64.encodeToString(this.toByteArray(Charsets.UTF_8), Base64.NO_WRAP)

/**
 * A malformed string, or valid JSON that is not an object (such as an array), yields an empty
 * JsonObject. Callers therefore cannot tell bad input apart from "{}".
 */
fun String.parseJsonOrEmpty(): JsonObject = try {
    JsonParser.parseString(this).asJsonObject
} catch (e: Exception) {
    JsonObject()
}

/**
 * Non-extension form for callers that pass the string. JvmName gives it a JVM name distinct from
 * the extension, which would otherwise have the same static signature in this file class.
 */
@JvmName("parseJsonOrEmptyOf")
fun parseJsonOrEmpty(json: String): JsonObject = json.parseJsonOrEmpty()

fun String.removeAccents(): String {
    // NFD splits accented letters into a base letter plus combining marks, and the regex then
    // deletes those marks. For example, "Niño" becomes "Nino".
    return "\\p{InCombiningDiacriticalMarks}+".toRegex().replace(Normalizer.normalize(this, Normalizer.Form.NFD), "")
}

/**
 * A 5 ms pulse. API 26 and above build a one-shot VibrationEffect at the default amplitude, while
 * older versions use the millisecond overload.
 */
fun Context.vibrate() {
    val v = getSystemService(Context.VIBRATOR_SERVICE) as Vibrator
    if (Build.VERSION.SDK_INT >= 26) {
        v.vibrate(VibrationEffect.createOneShot(5, VibrationEffect.DEFAULT_AMPLITUDE))
    } else {
        v.vibrate( 5)
    }
}

/**
 * Divides by 100 as a float, so 1250 becomes 12.5.
 */
fun Int.centsToAmount(): Float {
    val amount = (this / 100f)
    return amount
}

fun Int.formatCents(decimals: Int = 2): String {
    // Uses the device locale, so the separator can be a comma. For example, 1250 with 2 decimals
    // gives "12.50" or "12,50".
    return String.format(Locale.getDefault(), "%.${decimals}f", (this.toFloat() / 100))
}

fun Int.formatCentsTrimmed(decimals: Int = 2): String {
    // Strips the zero decimals left by formatCents. For example, 1250 gives "12.5" and 1200 gives
    // "12".
    return formatCents(decimals).trimTrailingZeros()
}

/**
 * Builds a new list holding each item's cloneCategory() result, in the original order.
 */
fun List<Category>.cloneCategories(): ArrayList<Category> {
    val categories = ArrayList<Category>()
    this.forEach {
        categories.add(it.cloneCategory())
    }
    return categories
}

fun CharSequence.isValidAmountInput(totalDigits: Int, decimalDigits: Int): Boolean {
    // The currency string is removed wherever it occurs before the pattern is checked.
    val numberWithoutCurrency = this.toString().replace(StringManagerProvider.getInstance().getString(R.string.webel_generic_currency), "")
    // Up to totalDigits integer digits, optionally followed by a separator and up to decimalDigits decimals
    val regex = Pattern.compile("[0-9]{0,$totalDigits}+(([\\.,][0-9]{0,$decimalDigits})?)||(\\.)?")
    // matches() must cover the whole string. The empty alternative and the lone "." alternative
    // let partial input pass while the user is typing. With totalDigits 5 and decimalDigits 2,
    // "12345,67" and "12," pass, while "123456" and "1.234" fail.
    return regex.matcher(numberWithoutCurrency).matches()
}

fun String.trimTrailingZeros(): String {
    // Only text containing a separator is trimmed, so "100" stays "100". Trailing zeros go first,
    // then a dangling separator. For example, "12.50" becomes "12.5" and "12.00" becomes "12".
    var result = this
    if (result.contains(".")) {
        result = result.replace("0*$".toRegex(), "")
        result = result.replace("\\.$".toRegex(), "")
    }
    if (result.contains(",")) {
        result = result.replace("0*$".toRegex(), "")
        result = result.replace(",$".toRegex(), "")
    }
    return result
}

fun Float.formatFloat(decimalDigits: Int): String {
    // Zero digits truncates toward zero through toInt, so 2.9 gives "2". Other counts round in the
    // device locale, so 2.96 with 1 digit gives "3.0" or "3,0".
    return if (decimalDigits == 0) {
        this.toInt().toString()
    } else {
        String.format(Locale.getDefault(), "%.${decimalDigits}f", this)
    }
}

fun Context.getThemeColor100(): Int {
    // Chooses the client palette when isClientUser() is true, and the professional palette
    // otherwise.
    return if (this.isClientUser()) {
        ColorCompat.getColor(this, R.color.client_100)
    } else {
        ColorCompat.getColor(this, R.color.professional_100)
    }
}

fun Context.getThemeColor20(): Int {
    // Same choice as getThemeColor100, but for the 20 shade.
    return if (this.isClientUser()) {
        ColorCompat.getColor(this, R.color.client_20)
    } else {
        ColorCompat.getColor(this, R.color.professional_20)
    }
}

fun Context.getFragmentManager(): FragmentManager? {
    // Returns the fragment manager of the app's current activity, not of this context. The result
    // is null unless the application is a WebelApp whose current activity is a BaseActivity.
    return ((this.applicationContext as? WebelApp)?.currentActivity as? BaseActivity<*>)?.supportFragmentManager
}

// A schedule with a specific date matches only that date; otherwise it matches by weekday
fun ArrayList<Schedule>.findScheduleForDate(day: Int, date: Calendar) : Schedule? {
    // The first schedule in list order wins. If a weekday entry comes before a dated entry that
    // also fits, the weekday entry is returned.
    return this.find {
        it.date?.let { str ->
            date.isSameDayAsDate(str)
        } ?: (it.day == day)
    }
}

fun getDisplayMetrics(activity: Activity, cWrapper: ContextWrapper): DisplayMetrics {
    // Fields stay at their zero defaults if the wrapper has no display on API 30+.
    val displayMetrics = DisplayMetrics()

    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
        // getRealMetrics reports the full display size, system decoration areas included.
        cWrapper.display?.getRealMetrics(displayMetrics)
    } else {
        @Suppress("DEPRECATION")
        activity.windowManager.defaultDisplay.getMetrics(displayMetrics)
    }

    return displayMetrics
}

/**
 * On API 30+ the result is the window height minus the top and bottom system-bar insets. Insets
 * are taken ignoring visibility, so hidden bars still count. For example, bounds of 2400 with
 * insets of 80 and 48 give 2272. Older versions return the default display's heightPixels.
 */
fun Activity.getUsableHeight(): Int {
    return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
        val metrics = windowManager.currentWindowMetrics
        val windowInsets = metrics.windowInsets
        val insets = windowInsets.getInsetsIgnoringVisibility(
            WindowInsets.Type.systemBars()
        )
        val insetsHeight = insets.top + insets.bottom
        val bounds = metrics.bounds
        bounds.height() - insetsHeight
    } else {
        val displayMetrics = DisplayMetrics()
        @Suppress("DEPRECATION")
        windowManager.defaultDisplay.getMetrics(displayMetrics)
        displayMetrics.heightPixels
    }
}

fun JsonObject.getLocalizedString(context: Context): String {
    // Reads the language of the first configured locale, or the single legacy locale before API
    // 24.
    val lang = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
        context.resources.configuration.locales[0].language
    } else {
        @Suppress("DEPRECATION")
        context.resources.configuration.locale.language
    }

    // Falls back to the "es" entry when the device language has no key. For example,
    // {"es":"Hola","en":"Hello"} gives "Hello" on an English device and "Hola" on a French one. If
    // neither key exists, result is null and asString throws NullPointerException.
    val result = this[lang] ?: this["es"]

    return result.asString
}

/**
 * Shows the error dialog for a failed request's [result]; [onAcceptWithNoAction] runs when the
 * generic error is accepted.
 */
fun Context.getErrorMessage(
    result: es.zalvivo.webel.models.internal.RequestApiResult?,
    onAcceptWithNoAction: (() -> Unit)? = null
) = api.ErrorDialogs.showRequestError(this, result, onAcceptWithNoAction = onAcceptWithNoAction)

/**
 * Only the listed payment codes map to a resource message. Any other code yields null.
 */
fun ApiErrorCode.getErrorMessage(): String? = when(this) {
    ApiErrorCode.InvalidCardNumber -> StringManagerProvider.getInstance().getString(R.string.error_300000)
    ApiErrorCode.InvalidCardCVV -> StringManagerProvider.getInstance().getString(R.string.error_300001)
    ApiErrorCode.ErrorProcessingPaymentYouHaveNotBeenCharged -> StringManagerProvider.getInstance().getString(R.string.error_300002)
    ApiErrorCode.CreditCardDisabled -> StringManagerProvider.getInstance().getString(R.string.error_300003)
    ApiErrorCode.CreditCardExpired -> StringManagerProvider.getInstance().getString(R.string.error_300004)
    ApiErrorCode.BankConnectionError -> StringManagerProvider.getInstance().getString(R.string.error_300005)
    ApiErrorCode.TransactionCancelledByYou -> StringManagerProvider.getInstance().getString(R.string.error_300006)
    ApiErrorCode.PaymentNotBeenMadeInTime -> StringManagerProvider.getInstance().getString(R.string.error_300007)
    ApiErrorCode.RequiredInformationNotCompletedCorrectly -> StringManagerProvider.getInstance().getString(R.string.error_300008)
    ApiErrorCode.LackOfFoundsMaximumCardLimitReached -> StringManagerProvider.getInstance().getString(R.string.error_300009)
    ApiErrorCode.MaximumCardLimitReached -> StringManagerProvider.getInstance().getString(R.string.error_300011)
    ApiErrorCode.MaximumNumberAttemptsExceeded -> StringManagerProvider.getInstance().getString(R.string.error_300012)
    ApiErrorCode.TransactionPendingAcceptance -> StringManagerProvider.getInstance().getString(R.string.error_300013)
    ApiErrorCode.PaymentCouldNotBeValidated -> StringManagerProvider.getInstance().getString(R.string.error_300014)
    ApiErrorCode.IncorrectCardholder -> StringManagerProvider.getInstance().getString(R.string.error_300015)
    ApiErrorCode.InvalidCardExpirationDate -> StringManagerProvider.getInstance().getString(R.string.error_300016)
    ApiErrorCode.CardNotAccepted -> StringManagerProvider.getInstance().getString(R.string.error_300017)
    ApiErrorCode.PaymentRejected -> StringManagerProvider.getInstance().getString(R.string.error_300022)
    ApiErrorCode.PaymentValidationNotBeenCompletedCorrectly -> StringManagerProvider.getInstance().getString(R.string.error_300024)
else -> null
}

/**
 * The width counterpart of getUsableHeight, subtracting the left and right system-bar insets on
 * API 30+. For example, 1080 with insets of 0 and 0 gives 1080. Older versions return widthPixels.
 */
fun BaseActivity<*>.getUsableWidth(): Int {
    return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
        val metrics = windowManager.currentWindowMetrics
        val windowInsets = metrics.windowInsets
        val insets = windowInsets.getInsetsIgnoringVisibility(
            WindowInsets.Type.systemBars()
        )

        val insetsWidth = insets.right + insets.left
        val bounds = metrics.bounds
        bounds.width() - insetsWidth
    } else {
        val displayMetrics = DisplayMetrics()
        @Suppress("DEPRECATION")
        windowManager.defaultDisplay.getMetrics(displayMetrics)
        displayMetrics.widthPixels
    }
}

/**
 * True when any question, or any descendant of a MainToggleQuestion, has an id found among the
 * questionIds in the query. Recursion runs only while no match has been found, so the flag can
 * only move from false to true. For example, a match inside a toggle's children makes the whole
 * list match.
 */
fun ArrayList<MainQuestion>.hasMatchingQuestion(questionQuery: ArrayList<ProfessionalQuestion>): Boolean {
    var hasQuestionMatch = false
    this.forEach { question ->
        val hasMatch = questionQuery.find { it.questionId == question.id } != null
        if (hasMatch) hasQuestionMatch = true
        if (!hasMatch && !hasQuestionMatch && question is MainToggleQuestion) {
            hasQuestionMatch = question.children.hasMatchingQuestion(questionQuery)
        }
    }
    return hasQuestionMatch
}

/**
 * Same walk as hasMatchingQuestion, but against QuestionQuery entries keyed by questionID.
 */
fun ArrayList<MainQuestion>.hasMatchingQueryQuestion(questionQuery: ArrayList<QuestionQuery>): Boolean {
    var hasQuestionMatch = false
    this.forEach { question ->
        val hasMatch = questionQuery.find { it.questionID == question.id } != null
        if (hasMatch) hasQuestionMatch = true
        if (!hasMatch && !hasQuestionMatch && question is MainToggleQuestion) {
            hasQuestionMatch = question.children.hasMatchingQueryQuestion(questionQuery)
        }
    }
    return hasQuestionMatch
}

fun String.containsIgnoreAccents(text: String): Boolean {
    // Lowercases with Locale.ROOT to avoid locale-specific case rules, then strips accents from
    // both sides. For example, "Peluquería" contains "PELUQUERIA".
    return this.lowercase(Locale.ROOT).removeAccents()
        .contains(text.lowercase(Locale.ROOT).removeAccents())
}

fun Context.hideKeyboard(view: View) {
    val imm = this.getSystemService(Activity.INPUT_METHOD_SERVICE) as InputMethodManager
    // Hides the keyboard from the window the view belongs to, found through its window token.
    imm.hideSoftInputFromWindow(view.windowToken, 0)
}

fun BaseActivity<*>.hideKeyboardFromActivity() {
    // Uses the focused view. When nothing has focus, it passes a new View so that a view is still
    // supplied.
    hideKeyboard(this.currentFocus ?: View(this))
}

/** The same hiding called with the activity as its argument. */
@JvmName("hideKeyboardFromActivityOf")
fun hideKeyboardFromActivity(activity: BaseActivity<*>) = activity.hideKeyboardFromActivity()

/** [Context.hideKeyboard] called with the context as its first argument. */
@JvmName("hideKeyboardOf")
fun hideKeyboard(context: Context, view: View) = context.hideKeyboard(view)

fun Context.isActivityAlive(): Boolean {
    // Only a real Activity instance can pass. Application contexts and other non-Activity contexts
    // always give false.
    return (this as? Activity)?.let {
            !it.isDestroyed && !it.isFinishing
    } ?: run {
        false
    }
}

fun ArrayList<Schedule>.hasScheduleForDate(day: Int, date: Calendar) : Boolean {
    // Uses the same predicate as findScheduleForDate and reports only whether some schedule fits.
    return this.find {
        it.date?.let { str ->
            date.isSameDayAsDate(str)
        } ?: (it.day == day)
    } != null
}

/**
 * Any status other than SUCCESS is logged with its code and returns false, including states the
 * user could resolve. No dialog is shown.
 */
fun Context.checkGooglePlayServices(): Boolean {
    val googleAPI = GoogleApiAvailability.getInstance()
    val result = googleAPI.isGooglePlayServicesAvailable(this)
    if (result != ConnectionResult.SUCCESS) {
        AppLogger.getInstance().logError("NoGoogleServicesInstall: Status = $result", "NoGoogleServicesInstall")
        return false
    }
    return true
}

fun Activity.isTopActivity(): Boolean {
    val manager = getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
    // Compares the base activity of the app's first task with this class's qualified name. The
    // base is the task's root, which may differ from the activity on screen. With no tasks, the
    // result is false.
    if (manager.appTasks.isNotEmpty()) {
        if (manager.appTasks[0].taskInfo.baseActivity?.className == this::class.qualifiedName) {
            return true
        }
    }

    return false
}

/** [activity].isTopActivity(), for callers that pass the activity. */
@JvmName("isTopActivityOf")
fun isTopActivity(activity: Activity): Boolean = activity.isTopActivity()

/** [activity].isTopActivityNamed([name]), for callers that pass the activity. */
@JvmName("isTopActivityNamedOf")
fun isTopActivityNamed(activity: Activity, name: String): Boolean = activity.isTopActivityNamed(name)

/**
 * Same task check against a given class name. The safe calls turn a missing task or missing base
 * activity into false.
 */
fun Activity.isTopActivityNamed(name: String): Boolean {
    val manager = getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
    if (manager.appTasks.isNotEmpty()) {
        if (manager.appTasks.getOrNull(0)?.taskInfo?.baseActivity?.className == name) {
            return true
        }
    }

    return false
}

/** [questions].findProfessionalQuestionById([id]), for callers that pass the list. */
fun findProfessionalQuestionById(id: String, questions: ArrayList<ProfessionalQuestion>): ProfessionalQuestion? = questions.findProfessionalQuestionById(id)

/** [questions].findProfessionalQuestionDeep([id]), for callers that pass the list. */
fun findProfessionalQuestionDeep(id: String, questions: ArrayList<ProfessionalQuestion>): ProfessionalQuestion? = questions.findProfessionalQuestionDeep(id)

/** [cents].formatCents([decimals]), for callers that pass the amount. */
@JvmName("formatCentsOf")
fun formatCents(cents: Int, decimals: Int): String = cents.formatCents(decimals)

/** [cents].formatCentsTrimmed([decimals]), for callers that pass the amount. */
@JvmName("formatCentsTrimmedOf")
fun formatCentsTrimmed(cents: Int, decimals: Int): String = cents.formatCentsTrimmed(decimals)

/** [jsonObject].getLocalizedString([context]), for callers that pass the object. */
@JvmName("getLocalizedStringOf")
fun getLocalizedString(jsonObject: JsonObject, context: Context): String = jsonObject.getLocalizedString(context)

/** [code].getErrorMessage(), for callers that pass the code. */
@JvmName("getErrorMessageOf")
fun getErrorMessage(code: ApiErrorCode): String? = code.getErrorMessage()

/** [questions].findMainQuestionDeep([id]), for callers that pass the list. */
fun findMainQuestionDeep(id: String, questions: ArrayList<MainQuestion>): MainQuestion? = questions.findMainQuestionDeep(id)
