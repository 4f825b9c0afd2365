/*
 * Collects stateless helpers in one object: date parsing and formatting with fixed patterns in the
 * default zone or UTC, minute-of-day arithmetic for schedules, reflection helpers for generic
 * java.lang.reflect types, two counting routines, bottom-sheet and alert dialogs, and suspend
 * wrappers around API calls. Each date helper builds its own SimpleDateFormat or Calendar per
 * call, so no formatter instance is shared between calls. The minute helpers treat an Int as
 * minutes past today's local midnight: dateAfterMinutes turns it into a Date, and the template
 * formatters hand that Date to the StringManager. The type helpers cooperate: resolve asks
 * getGenericSupertype for the parameterized supertype that declares a type variable, and records
 * its results in a map the caller supplies. The six suspend functions that call the API service
 * directly all follow one order: get ApiCallManager, build the service, await the call, run
 * processResponse, then fill ApiResult.data only when hasError is false.
 */
package app.util

import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.content.pm.PackageManager
import android.view.LayoutInflater
import android.widget.FrameLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import api.ApiFactory
import app.analytics.AppLogger
import app.analytics.CacheBoxHolder
import app.badges.ApiCallManager
import app.badges.ApiResult
import es.zalvivo.webel.core.manager.StringManager as TemplateFormatter
import androidx.appcompat.app.AlertDialog.Builder as AlertDialogBuilder
import androidx.appcompat.app.AlertDialog as AlertDialogWrapper
import app.changelog.FillMode
import api.sync.CityDataLoader
import compat.ColorUtils
import app.data.TextStyler
import com.google.android.material.bottomsheet.BottomSheetDialog as BaseModalDialog
import app.dimens.setOnSafeClickListener
import app.model.AppPreferences
import app.model.SupportTopic
import app.model.isActivityAlive
import app.model.showDialog
import androidx.activity.result.ActivityResultLauncher as ResultLauncher
import presenter.BasePresenter
import app.webel.util.ProfileRepository
import com.google.zxing.qrcode.encoder.ByteMatrix
import app.ui.helpers.BaseListActivity
import app.ui.screen.ScreenController
import app.model.ActivityNavigator
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.gson.JsonObject
import es.zalvivo.webel.R
import es.zalvivo.webel.WebelApp
import es.zalvivo.webel.components.WebelMainButton
import es.zalvivo.webel.core.bases.activities.BaseActivity
import es.zalvivo.webel.core.manager.StringManager.StringManagerVariables
import es.zalvivo.webel.databinding.DialogCameraPermissionBinding
import es.zalvivo.webel.databinding.DialogLocationPermissionBinding
import es.zalvivo.webel.databinding.DialogSynchronizingCalendarErrorBinding
import es.zalvivo.webel.domain.auth.phoneVerification.phoneCodeVerification.PhoneCodeVerificationActivity
import es.zalvivo.webel.domain.platform.address.addressMap.AddressMapActivity
import es.zalvivo.webel.domain.service.reviews.reviewFlow.ReviewFlowActivity
import es.zalvivo.webel.models.CellPhone
import es.zalvivo.webel.models.internal.city.Address
import es.zalvivo.webel.models.internal.messaging.chat.Message
import es.zalvivo.webel.models.internal.reviews.ExistRatingData
import es.zalvivo.webel.models.internal.reviews.NotExistRatingData
import es.zalvivo.webel.models.internal.reviews.UserRatings
import io.objectbox.Box
import io.sentry.vendor.gson.internal.bind.util.ISO8601Utils
import java.lang.reflect.GenericArrayType
import java.lang.reflect.ParameterizedType
import java.lang.reflect.Type
import java.lang.reflect.TypeVariable
import java.lang.reflect.WildcardType
import java.lang.reflect.Array as ReflectArray
import java.math.BigDecimal
import java.math.RoundingMode
import java.text.ParseException
import java.text.ParsePosition
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.GregorianCalendar
import java.util.HashMap
import java.util.Locale
import java.util.NoSuchElementException
import java.util.Objects
import java.util.TimeZone
import java.util.concurrent.TimeUnit
import kotlin.math.abs
import kotlin.math.ceil
import kotlin.math.sqrt
import androidx.core.util.Preconditions

object AppUtils {

    /**
     * Shared zero-length array that resolve passes as the lower bounds when it rebuilds an
     * upper-bounded wildcard.
     */
    val EMPTY_TYPES: Array<Type> = arrayOf()

    /**
     * Formats in the device locale, then drops every '.', such as those some locales add after
     * abbreviated day or month names, and uppercases the first character through capitalizeFirst.
     */
    fun formatShortDate(date: Date): String {
        val formatter = SimpleDateFormat("EEE, dd MMM, yyyy", Locale.getDefault())
        val formatted = formatter.format(date)
        val clean = formatted.replace(".", "")
        return clean.capitalizeFirst()
    }
    /**
     * Returns local midnight of the same day, computed in the device's default zone; the Date
     * passed in is not changed.
     */
    fun startOfDay(date: Date): Date = Calendar.getInstance().apply {
        time = date
        clearTime()
    }.time
    /**
     * Same steps as formatShortDate; the only difference is the line break placed before the year.
     */
    fun formatShortDateWrapped(date: Date): String {
        val formatter = SimpleDateFormat("EEE, dd MMM,\nyyyy", Locale.getDefault())
        val formatted = formatter.format(date)
        val clean = formatted.replace(".", "")
        return clean.capitalizeFirst()
    }

    /**
     * Mutates the receiver in place: hour, minute, second and millisecond become zero, leaving
     * local midnight of the day it already holds.
     */
    fun Calendar.clearTime() {
        set(Calendar.MILLISECOND, 0)
        set(Calendar.SECOND, 0)
        set(Calendar.MINUTE, 0)
        set(Calendar.HOUR_OF_DAY, 0)
    }

    /**
     * Fills the startTimeDate slot of the start-time template resource with the given date.
     */
    fun formatStartTimeDate(date: Date): String {
        val stringManager = TemplateFormatter.instance
        val params = StringManagerVariables(
            startTimeDate = date
        )
        return stringManager.formatTemplate(stringManager.getText(R.string.internal_start_time_format), params)
    }

    /**
     * Both ends are minutes past today's midnight, so 540 and 600 give the Dates for 9:00 and
     * 10:00 today before they are passed into the from-to template.
     */
    fun formatFromToRange(start: Int, end: Int): String {
        val stringManager = TemplateFormatter.instance
        return stringManager.formatTemplate(stringManager.getText(R.string.from_to_lowercase),
            StringManagerVariables(
                startTimeDate = dateAfterMinutes(start),
                endTimeDate = dateAfterMinutes(end)
            ))
    }

    fun formatActionDateDay(date: Date): String {
        val stringManager = TemplateFormatter.instance
        return stringManager.formatTemplate(stringManager.getText(R.string.internal_action_date_simple_day_format),
            StringManagerVariables(
                actionDateDay = date
            ))
    }

    /**
     * Uses the same template as formatStartTimeDate, but the Date comes from a minute offset: 90
     * becomes 01:30 of today.
     */
    fun formatStartTimeOffset(startTimeOffset: Int): String {
        val stringManager = TemplateFormatter.instance
        val startTimeDate = dateAfterMinutes(startTimeOffset)
        return stringManager.formatTemplate(stringManager.getText(R.string.internal_start_time_format),
            StringManagerVariables(
                startTimeDate = startTimeDate,
            ))
    }

    fun formatDayMonthYear(date: Date): String {
        val formatter = SimpleDateFormat("dd, MMM yyyy", Locale.getDefault())
        return formatter.format(date)
    }


    /**
     * Splits on ':' and reads only the first two parts, so "9:30" and "9:30:00" both give 9 * 60 +
     * 30 = 570. A string without a colon, or with a non-numeric part, gives -1.
     */
    fun parseTimeToMinutes(time: String): Int {
        if (!time.contains(":")) return -1
        return time.split(":").first().toDoubleOrNull()?.let {
            time.split(":")[1].toDoubleOrNull()?.let {
                time.split(":").first().toInt() * 60 + time.split(":")[1].toInt()
            } ?: -1
        } ?: -1
    }

    fun formatDateTime(date: Date): String {
        val formatter = SimpleDateFormat("dd/MM/yy \u00b7 H:mm", Locale.getDefault())
        return formatter.format(date)
    }

    /**
     * Null in gives null out. The string is parsed as yyyy-MM-dd in the default zone, then the
     * time fields are cleared, so the result is local midnight of that day.
     */
    fun parseDateOnly(date: String?): Date? {
        if (date == null) return null

        val formatter = SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH)
        val calendar = Calendar.getInstance()
        calendar.time = formatter.parse(date) ?: Date()
        calendar.set(Calendar.MILLISECOND, 0)
        calendar.set(Calendar.SECOND, 0)
        calendar.set(Calendar.MINUTE, 0)
        calendar.set(Calendar.HOUR_OF_DAY, 0)
        return calendar.time
    }

    /**
     * The UTC zone affects only the calendar's fields; the returned Date is the current instant,
     * the same as new Date().
     */
    fun currentDate(): Date {
        return Calendar.getInstance(ISO8601Utils.TIMEZONE_UTC).time
    }

    /**
     * Plain sum of the elements; an empty array gives 0.
     */
    fun IntArray.sumArray(): Int = fold(0) { sum, n -> sum + n }
    /**
     * The zone of the Calendar has no effect on the returned Date, which holds exactly millis
     * since the epoch.
     */
    fun dateFromMillis(millis: Long): Date = Calendar.getInstance(ISO8601Utils.TIMEZONE_UTC).apply { setTimeInMillis(millis) }.time

    /**
     * Shows a bottom sheet whose title depends on synchronizationError, with a styled, clickable
     * contact link. Any close by cancel (the button, back or a tap outside) runs onDialogClosed.
     */
    fun showCalendarSyncErrorDialog(context: Context, synchronizationError: Boolean, onDialogClosed: () -> Unit) {
        val dialog = BaseModalDialog(context)
        val binding = LayoutInflater.from(context)
            .inflate(R.layout.dialog_synchronizing_calendar_error, null, false).let { DialogSynchronizingCalendarErrorBinding.bind(it) }
        with (binding) {
            // cancel() rather than dismiss() is used so the cancel listener below also runs
            // onDialogClosed when this button closes the sheet.
            wbtnGotIt.setSafeOnClickListener { dialog.cancel() }
            txtTitle.text = TemplateFormatter.instance.getText(
                if (synchronizationError) R.string.error_linking_calendar
                else R.string.error_stop_linking_calendar)

            val formatter = TextStyler(context, txtContactUs, R.string.if_error_persist_contact_us)
            // The contact link style follows the user kind stored in AppPreferences: client users
            // get the client style, everyone else the professional style.
            formatter.setStyleRes(R.string.contact_us, if (AppPreferences.isClientUser(context)) R.style.RobotoSemiBold14Client
            else R.style.RobotoSemiBold14Professional)
            // Tapping the contact text opens the support dialog over the same context; the error
            // sheet stays open.
            formatter.setClickableText(R.string.contact_us) {
                context.showDialog()
            }
            formatter.apply()
        }

        dialog.setOnCancelListener {
            onDialogClosed.invoke()
        }
        dialog.setCancelable(true)
        dialog.setContentView(binding.root)
        // The bottom sheet container only exists after setContentView, so this lookup must come
        // after it; the !! throws if the layout lacks that id.
        val bottomSheet = dialog.findViewById<FrameLayout>(R.id.design_bottom_sheet)!!
        // Forcing STATE_EXPANDED opens the sheet at full height instead of the default peek
        // height.
        BottomSheetBehavior.from(bottomSheet).state = BottomSheetBehavior.STATE_EXPANDED
        dialog.show()
    }

    /**
     * Parses from position 0 with Gson's ISO 8601 parser; a ParseException is rethrown as
     * IllegalArgumentException carrying the input text.
     */
    fun parseIsoDate(timestamp: String): Date {
        try {
            val pos = ParsePosition(0)
            return ISO8601Utils.parse(timestamp, pos)
        } catch (e: ParseException) {
            throw IllegalArgumentException("timestamp is not ISO format $timestamp")
        }
    }

    // Class names are used as they are; other types use their own description
    fun typeToString(type: Type): String {
        return if (type is Class<*>) type.getName() else type.toString()
    }

    fun parseMillisDate(timestamp: String): Date {
        try {
            // The timestamp is in seconds; keep millisecond precision.
            val rawValue = BigDecimal(timestamp).setScale(3, RoundingMode.DOWN)
            // Example: "1.2345" is cut to 1.234 by the DOWN rounding, then shifted to 1234
            // milliseconds; "12" gives 12000. Text that is not a number raises
            // NumberFormatException, rethrown below as IllegalArgumentException.
            val millis = rawValue.movePointRight(3).toLong()
            return dateFromMillis(millis)
        } catch (e: NumberFormatException) {
            throw IllegalArgumentException("timestamp is not millis format $timestamp")
        }
    }

    /**
     * The trailing 'Z' is matched as a literal letter, so no zone is read from the text and the
     * time is taken in the device's default zone, unlike parseUtcDate.
     */
    fun parseDateTimeLocal(timestamp: String): Date {
        val formatter = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.ENGLISH)
        return formatter.parse(timestamp) ?: Date()
    }

    /**
     * Example: 14:30 gives 14 * 60 + 30 = 870.
     */
    fun Calendar.minutesOfDay(): Int = (this.get(Calendar.HOUR_OF_DAY) * 60 + this.get(Calendar.MINUTE))

    @JvmName("minutesOfDayOf")
    fun minutesOfDay(calendar: Calendar): Int = calendar.minutesOfDay()
    /**
     * Same pattern as parseDateTimeLocal, but the formatter's zone is set to UTC, so the fields
     * are read as UTC. Input that does not match makes parse throw ParseException.
     */
    fun parseUtcDate(input: String): Date? {
        val sdf = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.ENGLISH)
        sdf.timeZone = TimeZone.getTimeZone("UTC")
        return sdf.parse(input)
    }
    /**
     * Example: Sunday is 1, 1 - 2 = -1, mapped to 6; Monday is 2 and gives 0; Saturday is 7 and
     * gives 5.
     */
    fun Calendar.dayOfWeekMondayFirst(): Int {
        val calendarIndex = get(Calendar.DAY_OF_WEEK) // 1=Dom ... 7=Sáb
        // Convertimos: Monday=0, Tuesday=1, ..., Sunday=6
        val monFirstIndex = calendarIndex - 2
        return if (monFirstIndex == -1) 6 else monFirstIndex
    }

    @JvmName("dayOfWeekMondayFirstOf")
    fun dayOfWeekMondayFirst(calendar: Calendar): Int = calendar.dayOfWeekMondayFirst()
    /**
     * Parses like parseUtcDate, but the declared result is non-null; on a null parse result it
     * falls back to the current time.
     */
    fun parseUtcDateChecked(input: String): Date {
        val sdf = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.ENGLISH)
        sdf.timeZone = TimeZone.getTimeZone("UTC")
        return sdf.parse(input) ?: Date()
    }
    /**
     * Same Monday-first mapping as dayOfWeekMondayFirst, read from a Date in the default zone.
     */
    fun getDayOfWeekIndex(date: Date): Int {
        val calendar = Calendar.getInstance()
        calendar.time = date
        // En Calendar.DAY_OF_WEEK: Sunday = 1, Monday = 2, ..., Saturday = 7
        val calendarDay = calendar.get(Calendar.DAY_OF_WEEK).minus(2)
        // Queremos: Monday = 0, Tuesday = 1, ..., Sunday = 6
        return if (calendarDay == -1) 6 else calendarDay
    }

    /**
     * On success data becomes a Pair of whether verification is still needed and a CellPhone built
     * from the response's cellPhone object.
     */
    suspend fun fetchPhoneVerification(activity: BaseActivity<*>, cellPhoneData: JsonObject, language: String?, execute: Boolean): ApiResult {
        val apiCallManager = ApiCallManager.getInstance()
        val apiService = ApiFactory.apiService(activity, 0, language)
        val response = apiService.verifyCellPhone(cellPhoneData)
        val result = apiCallManager.processResponse(response, execute)
        if (!result.hasError) {
            val data = result.response
            // A missing needVerification key counts as true, so verification is assumed needed
            // unless the server says otherwise.
            val paramData1 = data.data.asJsonObject.get("needVerification").let { it == null || it.asBoolean }
            // A missing cellPhone object hydrates an empty CellPhone instead of failing.
            val newCellPhone = data.data.asJsonObject.get("cellPhone")?.asJsonObject ?: JsonObject()
            result.data = Pair(paramData1, CellPhone().hydratePhone(newCellPhone))
        }
        return result
    }

    /**
     * Finds how rawType, seen through context, extends toResolve. Example: for a class StringList
     * : ArrayList<String>, asking for ArrayList returns the type ArrayList<String>. If no path is
     * found, the raw toResolve itself is returned.
     */
    fun getGenericSupertype(context: Type, rawType: Class<*>, toResolve: Class<*>): Type {
        if (toResolve == rawType) {
            return context
        }
        // Interfaces only need to be searched when the target is an interface.
        if (toResolve.isInterface) {
            val interfaces = rawType.interfaces
            for (i in interfaces.indices) {
                if (interfaces[i] == toResolve) {
                    // getInterfaces and getGenericInterfaces list the same interfaces in the same
                    // order, so index i gives the generic form of the matched interface.
                    return rawType.genericInterfaces.get(i)
                } else if (toResolve.isAssignableFrom(interfaces[i])) {
                    // The target is reached only through this interface, so the search continues
                    // from it with its generic form as the new context.
                    return getGenericSupertype(rawType.getGenericInterfaces().get(i), interfaces[i], toResolve)
                }
            }
        }
        // Check our supertypes
        if (!rawType.isInterface) {
            var current = rawType
            // Walks up the class chain until Object; a superclass equal to the target returns the
            // current class's generic superclass, and an ancestor that reaches the target recurses
            // from there.
            while (current != Any::class.java) {
                val superclass = current.getSuperclass()
                if (superclass == toResolve) {
                    return current.getGenericSuperclass()
                } else if (toResolve.isAssignableFrom(superclass)) {
                    return getGenericSupertype(
                        current.getGenericSuperclass(), superclass,
                        toResolve
                    )
                }
                current = superclass
            }
        }
        return toResolve
    }

    /**
     * Maps each primitive class, including void, to its boxed class; Int::class.java is the
     * primitive int here, so int becomes Integer. Any other class is returned as it is.
     */
    fun wrapPrimitive(c: Class<*>): Class<*> =
        if (c == Int::class.java) Int::class.javaObjectType
        else if (c == Float::class.java) Float::class.javaObjectType
        else if (c == Byte::class.java) Byte::class.javaObjectType
        else if (c == Double::class.java) Double::class.javaObjectType
        else if (c == Long::class.java) Long::class.javaObjectType
        else if (c == Char::class.java) Char::class.javaObjectType
        else if (c == Boolean::class.java) Boolean::class.javaObjectType
        else if (c == Short::class.java) Short::class.javaObjectType
        else if (c == Void.TYPE) Void::class.java
        else c

    /**
     * Returns null when CacheBoxHolder has no box store yet; otherwise the ObjectBox box for
     * Message.
     */
    fun getMessageBox(): Box<Message>? =
        CacheBoxHolder.instance.boxStore?.boxFor(Message::class.java)

    /**
     * Counts, for each position but the last, the sequences with the same total that keep the
     * earlier values and hold a smaller width at that position. Sequences where an element exceeds
     * desired are taken out, and with hasInitialRun, sequences without a width of 1 up to the
     * current position also are.
     */
    fun IntArray.countSequences(desired: Int, hasInitialRun: Boolean): Int {
        var total = this.sumArray()
        val size = this.size
        var result = 0
        // One bit per position: it stays set for an earlier position whose final width is 1, and
        // for the current position only while width is 1. bits == 0 therefore means no position so
        // far has width 1.
        var bits = 0
        for (j in 0 until size - 1) {
            val bit = 1 shl j
            bits = bits or bit
            var width = 1
            while (width < this[j]) {
                val remaining = total - width
                val elementsLeft = size - j
                // Number of ways to split the remaining total among the positions still to fill,
                // each taking at least 1.
                var count = binomialCoefficient(remaining - 1, elementsLeft - 2)
                if (hasInitialRun && bits == 0) {
                    // Subtracts the ways in which every remaining position is at least 2, which
                    // exist only when enough total is left for that.
                    if (remaining - (elementsLeft - 1) >= elementsLeft - 1) {
                        count -= binomialCoefficient(remaining - elementsLeft, elementsLeft - 2)
                    }
                }
                // With three or more positions left, sums the splits in which one position is
                // larger than desired, then multiplies by the number of positions that could hold
                // that value.
                if (elementsLeft - 1 > 1) {
                    // Remove the combinations in which one element exceeds the allowed width
                    var lessCount = 0
                    var maxElement = remaining - (elementsLeft - 2)
                    while (maxElement > desired) {
                        lessCount += binomialCoefficient(remaining - maxElement - 1, elementsLeft - 3)
                        maxElement--
                    }
                    count -= (size - 1 - j) * lessCount
                } else if (remaining > desired) {
                    count--
                }
                result += count
                width++
                bits = bits and bit.inv()
            }
            // After the loop width equals this[j] for positive entries, so the total left for
            // later positions drops by this position's value.
            total -= width
        }
        return result
    }

    /**
     * Only non-null ids are put in the query map. On success the response is hydrated as rating
     * data or as no-rating data, chosen by the presence of rates.
     */
    suspend fun fetchRating(context: Context, contractId: String?, ratingId: String?, execute: Boolean): ApiResult {
        val map = HashMap<String, String>()
        contractId?.let {
            map.put("contractId", it)
        }
        ratingId?.let {
            map.put("ratingId", it)
        }

        val apiCallManager = ApiCallManager.getInstance()
        val apiService = ApiFactory.apiService(context, 2)
        val response = apiService.getRatingItem(map)
        val result = apiCallManager.processResponse(response, execute)
        if (!result.hasError) {
            val data = result.response.data.asJsonObject
            result.data = if (data.has("rates"))
                ExistRatingData().hydrateExistRatingData(data)
            else
                NotExistRatingData().hydrateNotExistRatingData(data)
        }
        return result
    }

    /**
     * Reduces a Type to its Class: a class is itself, a parameterized type its raw class, a type
     * variable Object, a wildcard its first upper bound. Null or another Type kind throws
     * IllegalArgumentException.
     */
    fun rawClassOf(type: Type?): Class<*> {
        return if (type is Class<*>) {
            type
        } else if (type is ParameterizedType) {
            val rawType = type.getRawType()
            Preconditions.checkArgument(rawType is Class<*>)
            rawType as Class<*>
        } else if (type is GenericArrayType) {
            val componentType: Type = type.getGenericComponentType()
            // A zero-length array of the component's raw class is created only to obtain the
            // matching array class, so List<String>[] gives the class of List[].
            ReflectArray.newInstance(rawClassOf(componentType), 0).javaClass
        } else if (type is TypeVariable<*>) {
            Any::class.java
        } else if (type is WildcardType) {
            // Java wildcards always report at least one upper bound, with Object when none is
            // written, so index 0 exists.
            rawClassOf(type.getUpperBounds()[0])
        } else {
            val className = if (type == null) "null" else type.javaClass.name
            throw IllegalArgumentException("Expected a Class, ParameterizedType, or " +
                    "GenericArrayType, but <$type> is of type $className")
        }
    }

    /**
     * Takes the Monday-first index from dayOfWeekMondayFirst: 1 is Tuesday through 6 is Sunday; 0
     * and any value outside 1 to 6 give Monday.
     */
    fun getDayName(dayOfWeek: Int): String {
        return when (dayOfWeek) {
            1 -> TemplateFormatter.instance.getText(R.string.tuesday)
            2 -> TemplateFormatter.instance.getText(R.string.wednesday)
            3 -> TemplateFormatter.instance.getText(R.string.thursday)
            4 -> TemplateFormatter.instance.getText(R.string.friday)
            5 -> TemplateFormatter.instance.getText(R.string.saturday)
            6 -> TemplateFormatter.instance.getText(R.string.sunday)
            else -> TemplateFormatter.instance.getText(R.string.monday)
        }
    }

    /**
     * Gives the current offset of the default zone in whole minutes with a sign, including
     * daylight saving: UTC+1 gives "+60", UTC-5 gives "-300", UTC gives "+0".
     */
    fun getUtcOffsetString(): String {
        val timeZone = TimeZone.getDefault()
        val offsetMinutes = timeZone.getOffset(Calendar.getInstance(timeZone).timeInMillis) / 60000
        return (if (offsetMinutes >= 0) "+" else "-") + Math.abs(offsetMinutes)
    }

    /** Appends [value] to [buffer], left-padded with zeros to [length] digits. */
    private fun padInt(buffer: StringBuilder, value: Int, length: Int) {
        // Example: value 7 with length 4 appends "0007"; a value with more digits than length,
        // such as 123 with length 2, is appended unpadded because the loop runs zero times.
        val strValue = value.toString()
        for (i in length - strValue.length downTo 1) buffer.append('0')
        buffer.append(strValue)
    }

    /**
     * Builds an ISO 8601 text with milliseconds from the calendar fields of the date read in UTC.
     * The UTC zone has offset zero at every instant, so the text always ends in 'Z'.
     */
    fun formatIso8601(date: Date): String {
        val tz = ISO8601Utils.TIMEZONE_UTC
        val calendar = GregorianCalendar(tz, Locale.US)
        calendar.time = date

        // estimate capacity of buffer as close as we can (yeah, that's pedantic ;)
        var capacity = "yyyy-MM-ddThh:mm:ss".length
        capacity += ".sss".length
        capacity += if (tz.rawOffset == 0) 1 else "+hh:mm".length // sep (± hh:mm) or Z
        val formatted = StringBuilder(capacity)

        padInt(formatted, calendar[Calendar.YEAR], "yyyy".length)
        formatted.append('-')
        // Calendar months count from 0, so one is added to print January as 01.
        padInt(formatted, calendar[Calendar.MONTH] + 1, "MM".length)
        formatted.append('-')
        padInt(formatted, calendar[Calendar.DAY_OF_MONTH], "dd".length)
        formatted.append('T')
        padInt(formatted, calendar[Calendar.HOUR_OF_DAY], "hh".length)
        formatted.append(':')
        padInt(formatted, calendar[Calendar.MINUTE], "mm".length)
        formatted.append(':')
        padInt(formatted, calendar[Calendar.SECOND], "ss".length)
        formatted.append('.')
        padInt(formatted, calendar[Calendar.MILLISECOND], "SSS".length)
        // The offset is read for this instant, so a zone with daylight saving would yield its
        // summer or winter offset.
        val offset = tz.getOffset(calendar.timeInMillis)
        if (offset != 0) {
            val hours = Math.abs(offset / (60 * 1000) / 60)
            val minutes = Math.abs(offset / (60 * 1000) % 60)
            formatted.append(if (offset >= 0) '+' else '-')
            padInt(formatted, hours, "hh".length)
            formatted.append(':')
            padInt(formatted, minutes, "mm".length)
        } else {
            formatted.append('Z')
        }

        return formatted.toString()
    }

    /**
     * Each non-null argument becomes one query parameter; on success data holds the ratings
     * hydrated from the response object.
     */
    suspend fun fetchUserRatings(context: Context, professionalId: String?, userId: String?, nextPageToken: String?, execute: Boolean) : ApiResult {
        val params = HashMap<String, String>()
        nextPageToken?.let {
            params.put("nextPageToken",it)
        }
        professionalId?.let {
            // The professional id is sent under the key listingId, not professionalId.
            params.put("listingId",it)
        }
        userId?.let {
            params.put("userId",it)
        }
        val apiCallManager = ApiCallManager.getInstance()
        val apiService = ApiFactory.apiService(context, 2)
        val response = apiService.getRatings(params)
        val result = apiCallManager.processResponse(response, execute)
        if (!result.hasError) {
            result.data = UserRatings().hydrateRates(result.response.data.asJsonObject)
        }
        return result
    }

    // Determines whether the given permission is granted to this process
    fun Context.hasPermission(permission: String): Boolean {
        Preconditions.checkNotNull(this, "The application context is required.")
        return checkPermission(permission, android.os.Process.myPid(), android.os.Process.myUid()) == PackageManager.PERMISSION_GRANTED
    }

    /** [date].hoursSince(), for callers that pass the date. */
    @JvmName("hoursSinceOf")
    fun hoursSince(date: Date): Int = date.hoursSince()

    /**
     * Absolute distance to now, rounded up to whole hours, so past and future dates both give
     * positive numbers: 90 minutes gives 2, one millisecond gives 1, zero gives 0.
     */
    fun Date.hoursSince(): Int {
        val today = Calendar.getInstance().time
        val diff = abs(today.time - this.time)
        val hours = ceil(diff.toDouble() / (1000 * 60 * 60)).toInt()
        return hours
    }

    /**
     * presenter must be a ScreenController, as the cast throws otherwise. When the activity is
     * gone nothing happens; else setLoading runs on the UI thread.
     */
    fun showMessage(presenter: BasePresenter, show: Boolean = false, type: FillMode = FillMode.NORMAL, containerId: Int = android.R.id.content) {
        (presenter as ScreenController).getActivity()?.let { activity ->
            if (show) activity.runOnUiThread { activity.setLoading(show, null, type, containerId, null, null) }
            else activity.runOnUiThread { activity.setLoading(show, null, type, containerId, null, null) }
        }
    }

    /**
     * Same cast rule as showMessage, but setLoading runs on the calling thread with the loader
     * placed on the given button.
     */
    fun showButtonMessage(view: BasePresenter, show: Boolean, button: WebelMainButton) {
        (view as ScreenController).getActivity()?.let { activity ->
            activity.setLoading(show, button, FillMode.EMPTY, android.R.id.content, null, null)
        }
    }

    fun showContentBlocked(context: Context) {
        context.showDialog(topic = SupportTopic.ContentBlocked)
    }

    /**
     * Signed bytes above -65 are 0x00 to 0x7F and 0xC0 to 0xFF, so only 0x80 to 0xBF, the UTF-8
     * continuation range, give false.
     */
    fun isUtf8LeadByte(b: Byte): Boolean = b > -0x41

    /**
     * Returns without showing anything if the context's activity is no longer alive. A button
     * closes the dialog and reports true for positive, false for negative; cancelable null counts
     * as false.
     */
    fun showAlertDialog(
        context: Context, title: Int? = null, message: Any, positiveButton: Int,
        negativeButton: Int? = null, positiveButtonTextColor : Int? = null,
        negativeButtonTextColor : Int? = null, cancelable : Boolean? = false,
        callback : ((Boolean) -> Unit)?
    ) {
        if (!context.isActivityAlive()) return
        val builder: AlertDialogBuilder = AlertDialogBuilder(context)
        if (title != null) builder.setTitle(title)
        builder.setCancelable(cancelable ?: false)
        // An Int message is taken as a string resource id and a String as plain text; any other
        // type leaves the dialog without a message.
        if (message is Int) builder.setMessage(message)
        if ((message as Any) is String) builder.setMessage(message as CharSequence?)
        builder.setPositiveButton(TemplateFormatter.instance.getText(positiveButton)) { dialog, _ ->
            dialog.dismiss()
            callback?.invoke(true)
        }
        negativeButton?.let {
            builder.setNegativeButton(TemplateFormatter.instance.getText(it)) { dialog, _ ->
                dialog.dismiss()
                callback?.invoke(false)
            }
        }
        val alert : AlertDialogWrapper = builder.create()
        alert.show()
        // AlertDialog creates its buttons when shown, so getButton can only return them after
        // show(); the colors are therefore applied afterwards.
        positiveButtonTextColor?.let {
            val positiveButton: TextView? = alert.getButton(DialogInterface.BUTTON_POSITIVE)
            positiveButton?.setTextColor(ColorUtils.getColor(context, it))
        }
        negativeButtonTextColor?.let {
            val negativeButton: TextView? = alert.getButton(DialogInterface.BUTTON_NEGATIVE)
            negativeButton?.setTextColor(ColorUtils.getColor(context, it))
        }
    }
    /**
     * Example: with today in March, a calendar in February of the same year gives true, April of
     * the same year false, and any month of an earlier year true.
     */
    fun isYearMonthNotAfter(calendar: Calendar, today: Date): Boolean {
        val date = Calendar.getInstance(Locale.ENGLISH)
        date.time = today
        val month = date.get(Calendar.MONTH)
        val year = date.get(Calendar.YEAR)
        // Year and month are compared as one ordered value.
        return calendar.get(Calendar.YEAR) < year || (calendar.get(Calendar.YEAR) == year && calendar.get(Calendar.MONTH) <= month)
    }

    /**
     * Bottom sheet asking the user to open the settings. onCancelClick runs only on cancel, that
     * is back or a tap outside; the settings button and the close icon use dismiss, which does not
     * fire the cancel listener.
     */
    fun showLocationPermissionDialog(context: Context, onSettingsOpened: () -> Unit, onCancelClick: () -> Unit): Unit {
        val dialog = BaseModalDialog(context)
        val binding = LayoutInflater.from(context).inflate(R.layout.dialog_location_permission, null, false).let { DialogLocationPermissionBinding.bind(it) }

        with (binding) {
            wbtnOpenSettings.setSafeOnClickListener {
                // The callback runs before the sheet is dismissed.
                onSettingsOpened()
                dialog.dismiss()
            }
            ivClose.setOnSafeClickListener { dialog.dismiss() }
        }

        dialog.setOnCancelListener {
            onCancelClick.invoke()
        }
        dialog.setContentView(binding.root)
        val bottomSheet = dialog.findViewById<FrameLayout>(R.id.design_bottom_sheet)!!
        BottomSheetBehavior.from(bottomSheet).state = BottomSheetBehavior.STATE_EXPANDED
        // Shows the sheet only when the context's activity is alive and the context is not the
        // application object.
        if (context.isActivityAlive() && context !is WebelApp)  dialog.show()
    }

    /**
     * Adds a penalty for each run of five or more equal cells, scanning rows when dimension is
     * true and columns when it is false.
     */
    fun calculateRunPenalty(matrix: ByteMatrix, dimension: Boolean): Int {
        val result = if (dimension) matrix.height else matrix.width
        val over = if (dimension) matrix.width else matrix.height
        val matrix = matrix.array
        var numRuns = 0

        for (i in 0 until result) {
            // prev starts at -1 so the first cell starts a new run unless it also holds -1.
            var prev : Byte = -1
            var curr: Byte
            var runLen = 0

            for (j in 0 until over) {
                curr = if (dimension) matrix[i][j] else matrix[j][i]

                if (curr == prev) {
                    runLen++
                } else {
                    // A run of length n of at least five adds n - 5 + 3: a run of 5 adds 3, a run
                    // of 7 adds 5.
                    if (runLen >= 5) numRuns += runLen - 5 + 3
                    runLen = 1
                    prev = curr
                }
            }

            // A run reaching the end of the row or column is closed here, as no change of value
            // follows it to close it inside the loop.
            if (runLen >= 5) numRuns += runLen - 5 + 3
        }
        return numRuns
    }

    /**
     * One day or more uses the plural days text alone. Shorter spans print hours, minutes and
     * seconds, dropping hours when zero and dropping minutes when zero.
     */
    fun formatDuration(milliseconds: Long): String {
        val days = TimeUnit.MILLISECONDS.toDays(milliseconds).toInt()
        if (days > 0) {
            val stringManager = TemplateFormatter.instance
            return stringManager.formatTemplate(stringManager.getPluralText(R.plurals.num_days, days), StringManagerVariables(numDays = days.toString()))
        }
        val hours = TimeUnit.MILLISECONDS.toHours(milliseconds)
        // Minutes and seconds are the remainders after whole hours and whole minutes are taken
        // out.
        val minutes = TimeUnit.MILLISECONDS.toMinutes(milliseconds) - TimeUnit.HOURS.toMinutes(TimeUnit.MILLISECONDS.toHours(milliseconds))
        val seconds = TimeUnit.MILLISECONDS.toSeconds(milliseconds) - TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(milliseconds))
        // Example: 3,723,000 ms gives "1:02:03", 65,000 ms gives "01:05", and 3,605,000 ms gives
        // "1:05" because the zero minutes part is left out.
        return (if (hours != 0L) (String.format("%d", hours) + ":") else "") +
                (if (minutes != 0L) (String.format("%02d", minutes) + ":") else "") +
                String.format("%02d", seconds)
    }
    /**
     * Compares days only. Both calendars passed in are changed in place to local midnight, which
     * callers see afterwards.
     */
    fun isBeforeDay(a: Calendar, b: Calendar): Boolean {
        a.clearTime()
        b.clearTime()
        return a.before(b)
    }
    /**
     * Quarter of the hour the minute falls in: 50 gives 3, 75 gives 15 into its hour and so 1;
     * null gives 0.
     */
    fun minuteToQuarterIndex(minutes: Int?): Int = (minutes?.rem(60) ?: 0) / 15

    /**
     * Bottom sheet asking for camera access. The settings button runs onOpenSettings, then closes;
     * the close icon just closes; it is shown only when the activity is alive and the context is
     * not the application.
     */
    fun showCameraPermissionDialog(onOpenSettings: () -> Unit, context: Context): Unit {
        val dialog = BaseModalDialog(context)
        val binding = LayoutInflater.from(context).inflate(R.layout.dialog_camera_permission, null, false).let { DialogCameraPermissionBinding.bind(it) }

        with (binding) {
            wbtnOpenSettings.setSafeOnClickListener {
                onOpenSettings()
                dialog.dismiss()
            }
            ivClose.setOnSafeClickListener { dialog.dismiss() }
        }

        dialog.setContentView(binding.root)
        val bottomSheet = dialog.findViewById<FrameLayout>(R.id.design_bottom_sheet)!!
        BottomSheetBehavior.from(bottomSheet).state = BottomSheetBehavior.STATE_EXPANDED
        if (context.isActivityAlive() && context !is WebelApp) dialog.show()
    }

    /**
     * Starts from today's local midnight and adds the minutes: 90 gives 01:30 today, 1500 gives
     * 01:00 tomorrow, negative values land on yesterday.
     */
    fun dateAfterMinutes(minutes: Int): Date {
        val calendar = Calendar.getInstance().apply {
            clearTime()
            add(Calendar.MINUTE, minutes)
        }
        return calendar.getTime()
    }

    /**
     * Rebuilds a Type with the helper implementation classes: array classes become generic array
     * types of their canonical component, parameterized types, generic arrays and wildcards are
     * copied into new instances, and other classes or type kinds are returned as they are.
     */
    fun canonicalize(type: Type): Type {
        if (type is Class<*>) {
            val c = type
            return if (c.isArray) GenericArrayTypeImpl(canonicalize(c.componentType))
            else c
        } else if (type is ParameterizedType) {
            val p = type
            return ParameterizedTypeImpl(p.ownerType, p.rawType, *p.actualTypeArguments)
        } else if (type is GenericArrayType) {
            val g = type
            return GenericArrayTypeImpl(g.genericComponentType)
        } else if (type is WildcardType) {
            val w = type
            return WildcardTypeImpl(w.upperBounds, w.lowerBounds)
        } else {
            return type // This type is unsupported!
        }
    }

    /**
     * Negative durations return "00:00". Otherwise the duration becomes a time of day after
     * midnight, so 1500 minutes is formatted as the Date for 01:00 of the next day.
     */
    fun formatDurationHHMM(durationInMinutes: Int): String {
        if (durationInMinutes < 0) return "00:00"
        val stringManager = TemplateFormatter.instance
        val formatted = stringManager.formatTemplate(stringManager.getText(R.string.internal_start_time_format),
            StringManagerVariables(
                startTimeDate = dateAfterMinutes(durationInMinutes),
            ))
        return formatted
    }
    /**
     * Changes only a lowercase first character; an empty string, or one starting with an uppercase
     * letter, digit or symbol, comes back unchanged.
     */
    fun String.capitalizeFirst(): String {
        if (isEmpty()) return this

        val firstChar = this[0]
        val firstCapitalized = if (firstChar.isLowerCase()) {
                // Use ENGLISH locale to avoid issues with accented characters like í
                val upper = firstChar.toString().uppercase(Locale.ENGLISH)
                // For a letter whose uppercase form has several characters, such as 'ß' becoming
                // "SS", the first stays uppercase and the rest is lowercased, giving "Ss"; the one
                // character tested next keeps its full uppercase form.
                if (upper.length > 1) {
                    if (firstChar == '\u0149') {
                        upper
                    }
                    else {
                        upper[0].toString() + upper.substring(1).lowercase(Locale.ROOT)
                    }
                } else {
                    // When the English and root uppercase agree, the Unicode title case of the
                    // character is used, which differs from uppercase only for a few two-letter
                    // characters.
                    val isSame = firstChar.toString().uppercase(Locale.ROOT) == upper
                    if (isSame) Character.toTitleCase(firstChar).toString()
                    else upper
                }
            } else {
                firstChar.toString()
            }

        return firstCapitalized + substring(1)
    }

    /** The same text for a receiver of minutes, as callers write it. */
    fun Int.formatHoursMinutes(): String = formatHoursMinutes(this)

    /**
     * Joins whole hours and leftover minutes with their suffix texts, skipping a zero part: 135
     * gives 2 hours and 15 minutes, 60 only hours, 0 an empty string.
     */
    @JvmName("formatHoursMinutesOf")
    fun formatHoursMinutes(totalMinutes: Int): String {
        val hours = totalMinutes / 60
        val minutes = totalMinutes % 60

        var result = ""
        if (hours != 0) {
            result += hours.toString() + TemplateFormatter.instance.getText(R.string.webel_timer_hour_initial_format)
        }

        if (minutes != 0) {
            if (!result.isBlank()) {
                result += " "
            }
            result += minutes.toString() + TemplateFormatter.instance.getText(R.string.webel_timer_minutes_initial_format)
        }

        return result
    }

    /**
     * Throws IllegalArgumentException for a primitive class such as int; any other Type passes.
     */
    fun checkNotPrimitive(type: Type) {
        Preconditions.checkArgument(!(type is Class<*> && type.isPrimitive))
    }
    /**
     * Whole hours in the duration: 135 gives 2, 59 gives 0, null gives 0.
     */
    fun getHoursPart(durationMinutes: Int?): Int = durationMinutes?.div(60) ?: 0

    /**
     * On success data is true; the response body is not read.
     */
    suspend fun verifyPhoneCode(activity: PhoneCodeVerificationActivity, smsCodeData: JsonObject, language: String?): ApiResult {
        val apiCallManager = ApiCallManager.getInstance()
        val apiService = ApiFactory.apiService(activity, 0, language)
        val response = apiService.verifyCellPhoneCode(smsCodeData)
        val result = apiCallManager.processResponse(response, false)
        if (!result.hasError) {
            result.data = true
        }
        return result
    }

    /**
     * Counts calendar months apart, ignoring the day: from the 31st of one month to the 1st of the
     * next counts as 1. The sign is dropped, so future dates give positive values too.
     */
    fun monthsSince(date: Date): Int {
        val currentCal = Calendar.getInstance()
        val compareCal = Calendar.getInstance().apply { time = date }

        val yearDiff = currentCal.get(Calendar.YEAR) - compareCal.get(Calendar.YEAR)
        val monthDiff = currentCal.get(Calendar.MONTH) - compareCal.get(Calendar.MONTH)

        return abs((yearDiff * 12) + monthDiff)
    }

    /**
     * Computes C(n, k) by multiplying n down to the larger of k and n - k, dividing by 1, 2, ...
     * along the way to keep values small. Example C(5, 2): r goes 5, then 20 / 2 = 10, and the
     * loop ends at n = 3.
     */
    fun binomialCoefficient(n: Int, k: Int): Int {
        var n = n
        var maxDenominator = n - k
        var minDenominator = k

        if (maxDenominator <= minDenominator) {
            maxDenominator = k
            minDenominator = n - k
        }

        var r = 1
        var d = 1

        // Dividing by d right after multiplying keeps r whole, because a product of d consecutive
        // numbers is divisible by d!.
        while (n > maxDenominator) {
            r *= n

            if (d <= minDenominator) {
                r /= d
                d++
            }
            n--
        }

        // Finishes the divisions when there were fewer multiplications than divisors.
        while (d <= minDenominator) {
            r /= d
            d++
        }

        return r
    }


    /**
     * Posts the given JSON to the trackEvent endpoint; on success data is true.
     */
    suspend fun syncUserData(context: Context, supportData: JsonObject): ApiResult {
        val apiCallManager = ApiCallManager.getInstance()
        val apiService = ApiFactory.apiService(context, 0)
        val response = apiService.trackEvent(supportData)
        val result = apiCallManager.processResponse(response, false)
        if (!result.hasError) {
            result.data = true
        }
        return result
    }

    /**
     * Opens the system share chooser with the message and the link on separate lines, through the
     * result launcher when one is given, otherwise with startActivity.
     */
    fun shareDeepLink(context: Context, longDeepLink: String, message: String, shareActivity: ResultLauncher<Intent>?, callback: (Boolean) -> Unit) {
        val intent = Intent(Intent.ACTION_SEND)
        intent.type = "text/plain"
        val body = message + " \n" + longDeepLink
        intent.putExtra(Intent.EXTRA_SUBJECT, "Hometask")
        intent.putExtra(Intent.EXTRA_TEXT, body)
        val shareIntent = Intent.createChooser(intent, "Share via")
        shareActivity?.let {
            it.launch(shareIntent)
        }?: run {
            context.startActivity(shareIntent)
        }
        // The callback gets true as soon as the chooser is launched, whether or not the user
        // shares anything.
        callback.invoke(true)
    }
    /**
     * presenter must be a ScreenController; the screen is cancelled with an empty Intent as its
     * result.
     */
    fun launchEmptyIntent(activity: BasePresenter) {
        val emptyIntent = Intent()
        (activity as ScreenController).cancelWithResult(emptyIntent)
    }
    /** Closes the presenter's screen as a back does: cancelled, with no data. */
    fun closeScreen(activity: BasePresenter) = launchEmptyIntent(activity)

    /**
     * Sends the rating JSON to the createRating endpoint; on success data is true.
     */
    suspend fun loadReviewFlowData(activity: ReviewFlowActivity, ratingData: JsonObject, execute: Boolean): ApiResult {
        val apiCallManager = ApiCallManager.getInstance()
        val apiService = ApiFactory.apiService(activity, 2)
        val response = apiService.createRating(ratingData)
        val result = apiCallManager.processResponse(response, execute)
        if (!result.hasError) {
            result.data = true
        }
        return result
    }
    /** Opens the help sections from the presenter's screen. */
    fun openHelp(presenter: BasePresenter) {
        val context = (presenter as ScreenController).getContext() ?: return
        ActivityNavigator(context).supportSectionsIntent()
    }

    /** Scrolls the presenter's card list so that [view] comes to the top. */
    fun scrollToView(presenter: BasePresenter, view: android.view.View?) {
        val activity = (presenter as ScreenController).getActivity() ?: return
        if (view == null) return
        activity.binding.nsvContent.smoothScrollTo(0, view.top)
    }

    /**
     * Like launchEmptyIntent, but goes through finishWithResult instead of cancelWithResult, still
     * with an empty Intent.
     */
    fun finishWithEmptyResult(activity: BasePresenter) {
        val emptyIntent = Intent()
        (activity as ScreenController).finishWithResult(emptyIntent)
    }

    /**
     * An address with a non-blank id is saved as an update under that id; a blank id saves it as a
     * new client address. A null data result is logged and gives null.
     */
    suspend fun resolveAddress(activity: AddressMapActivity, address: Address): Address? {
        val jsonData = address.addressToJson()
        return if (!address.id.isBlank()) {
            val addressId = address.id
            val newAddress = ProfileRepository.saveAddressFromMap(activity, jsonData, addressId, true)
            // The cast fails if data holds a type other than Address.
            val validAddress = newAddress.data as Address?
            if (validAddress != null) {
                validAddress
            } else {
                AppLogger.logCreateUpdateAddressError(activity, newAddress.response)
                null
            }
        } else {
            val newAddress = ProfileRepository.saveClientAddress(activity, jsonData, true)
            val validAddress = newAddress.data as Address?
            if (validAddress != null) {
                // City work areas are reloaded only after a new address was saved successfully,
                // not after an update.
                CityDataLoader.loadCityWorkAreas(activity,
                    null,
                    null,
                    null,
                    null,
                    true)
                validAddress
            } else {
                AppLogger.logCreateUpdateAddressError(activity, newAddress.response)
                null
            }
        }
    }

    /**
     * Inverse of minuteToQuarterIndex: 1 gives ":15", 2 ":30", 3 ":45", and any other index ":00".
     */
    fun quarterIndexToMinutesSuffix(index: Int): String {
        return when (index) {
            1 -> ":15"
            2 -> ":30"
            3 -> ":45"
            else -> ":00"
        }
    }

    /**
     * Full weekday name, day and short month in the device locale, with the first letter made
     * uppercase; periods are kept.
     */
    fun Date.formatWeekdayDayMonth(): String {
        val formatter = SimpleDateFormat("EEEE, dd MMM", Locale.getDefault())
        val formatted = formatter.format(this)
        return formatted.capitalizeFirst()
    }

    @JvmStatic fun formatIsoDate(date: Date): String {
        val formatter = SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH)
        return formatter.format(date)
    }

    /**
     * Replaces type variables in toResolve with the types they have in context, recursing into
     * arrays, parameterized types and wildcards. Example: for StringList : ArrayList<String>,
     * resolving ArrayList's variable E gives String. A variable that cannot be resolved is
     * returned unchanged.
     */
    fun resolve(
        context: Type,
        contextRawType: Class<*>,
        toResolve: Type?,
        visitedTypeVariables: HashMap<TypeVariable<*>, Type?>
    ): Type? {
        var toResolve = toResolve
        // The first type variable met is cached with the final resolution
        var resolving: TypeVariable<*>? = null
        while (true) {
            if (toResolve is TypeVariable<*>) {
                val typeVariable: TypeVariable<*> = toResolve
                // A variable already mapped returns its result at once; Void.TYPE means it is
                // still being resolved further up, so it is returned as it is, which stops endless
                // recursion on self-referencing types.
                val previouslyResolved = visitedTypeVariables[typeVariable]
                if (previouslyResolved != null) {
                    // Void marks a variable whose resolution is still in progress
                    return if (previouslyResolved !== Void.TYPE) previouslyResolved else toResolve
                }
                // The mark is set before searching, so a recursive call that meets this variable
                // again stops at the check above.
                visitedTypeVariables[typeVariable] = Void.TYPE
                if (resolving == null) {
                    resolving = typeVariable
                }
                // Only class-declared variables can be resolved; variables declared by a method or
                // constructor stay unresolved.
                val declaredByRaw = typeVariable.genericDeclaration as? Class<*>
                toResolve = typeVariable
                if (declaredByRaw != null) {
                    // Finds how context refers to the declaring class; only a parameterized result
                    // carries arguments to substitute.
                    val declaredBy = getGenericSupertype(context, contextRawType, declaredByRaw)
                    if (declaredBy is ParameterizedType) {
                        val index = declaredByRaw.typeParameters.indexOfFirst { typeVariable == it }
                        // The variable comes from typeParameters of its own declaring class, so it
                        // is found there.
                        if (index == -1) throw NoSuchElementException()
                        toResolve = declaredBy.actualTypeArguments[index]
                    }
                }
                // The argument found may itself be a type variable, so the loop runs again on it
                // instead of returning.
                if (toResolve !== typeVariable) {
                    continue
                }
            } else if (toResolve is Class<*> && toResolve.isArray) {
                // An array class is rebuilt only when its component type resolves to something
                // else, such as a variable's array; otherwise the same class is kept.
                val original: Class<*> = toResolve
                val componentType = original.componentType
                val newComponentType = resolve(context, contextRawType, componentType, visitedTypeVariables)
                toResolve = if (Objects.equals(componentType, newComponentType)) original
                else GenericArrayTypeImpl(newComponentType)
            } else if (toResolve is GenericArrayType) {
                val original: GenericArrayType = toResolve
                val componentType = original.genericComponentType
                val newComponentType = resolve(context, contextRawType, componentType, visitedTypeVariables)
                if (!Objects.equals(componentType, newComponentType)) {
                    toResolve = GenericArrayTypeImpl(newComponentType)
                }
            } else if (toResolve is ParameterizedType) {
                // Owner and every argument are resolved; a new parameterized type is built only if
                // at least one of them changed.
                val original: ParameterizedType = toResolve
                val ownerType = original.ownerType
                val newOwnerType = resolve(context, contextRawType, ownerType, visitedTypeVariables)
                var changed = !Objects.equals(newOwnerType, ownerType)
                var args: Array<Type?> = original.actualTypeArguments
                for (t in args.indices) {
                    val resolvedTypeArgument = resolve(context, contextRawType, args[t], visitedTypeVariables)
                    if (!Objects.equals(resolvedTypeArgument, args[t])) {
                        if (!changed) {
                            // The array is cloned before the first write so the one obtained from
                            // original is not modified here.
                            args = args.clone()
                            changed = true
                        }
                        args[t] = resolvedTypeArgument
                    }
                }
                if (changed) {
                    toResolve = ParameterizedTypeImpl(newOwnerType, original.rawType, *args)
                }
            } else if (toResolve is WildcardType) {
                val original: WildcardType = toResolve
                val originalLowerBound = original.lowerBounds
                val originalUpperBound = original.upperBounds
                // A wildcard with one lower bound is treated as a super wildcard. If the bound
                // resolved to another wildcard, its lower bounds are taken over; the upper bound
                // becomes Object.
                if (originalLowerBound.size == 1) {
                    val lowerBound = resolve(context, contextRawType, originalLowerBound[0], visitedTypeVariables)
                    if (lowerBound !== originalLowerBound[0]) {
                        val lowerBounds = if (lowerBound is WildcardType) lowerBound.lowerBounds else arrayOf(lowerBound)
                        toResolve = WildcardTypeImpl(arrayOf<Type>(Any::class.java), lowerBounds)
                    }
                } else if (originalUpperBound.size == 1) {
                    // Otherwise a single upper bound is resolved the same way; if it resolved to a
                    // wildcard, its upper bounds are taken over and no lower bound is kept.
                    val upperBound = resolve(context, contextRawType, originalUpperBound[0], visitedTypeVariables)
                    if (upperBound !== originalUpperBound[0]) {
                        val upperBounds = if (upperBound is WildcardType) upperBound.upperBounds else arrayOf(upperBound)
                        toResolve = WildcardTypeImpl(upperBounds, EMPTY_TYPES)
                    }
                }
            }
            break
        }
        // Only the first variable met is mapped to the final result, so later lookups of it skip
        // the work and no longer see the Void mark.
        if (resolving != null) {
            visitedTypeVariables[resolving] = toResolve
        }
        return toResolve
    }

    /** True when date falls on today. */
    @JvmName("isSameDayOf")
    fun isSameDay(date: Date): Boolean = isSameDayDates(date, Date())

    /** True when date falls on today or a later day. */
    fun isNotBeforeToday(date: Date): Boolean = !isTodayOrBefore(date) || isSameDay(date)

    /** text with a lowercase first char made uppercase, as [capitalizeFirst] on the string. */
    @JvmName("capitalizeFirstOf")
    fun capitalizeFirst(text: String): String = text.capitalizeFirst()

    /**
     * Compares local midnights, so any time earlier today and any earlier day give true; a later
     * day gives false.
     */
    fun isTodayOrBefore(date: Date): Boolean {
        val dateCal = Calendar.getInstance()
        val todayCal = Calendar.getInstance()
        dateCal.time = date
        dateCal.clearTime()
        todayCal.clearTime()
        return todayCal.time.time >= dateCal.time.time
    }

    /**
     * Rounds halves away from zero: 2.5 gives 3, -2.5 gives -3, and -2.4 gives -2.9, which
     * truncates to -2.
     */
    fun roundHalfAwayFromZero(value: Float): Int = (value + if (value < 0.0f) -0.5f else 0.5f).toInt()

    /**
     * Compares two types by structure rather than identity, so separate instances that describe
     * the same type match. Type kinds not listed below are never equal unless they are the same
     * instance.
     */
    fun typesEqual(a: Type?, b: Type?): Boolean {
        if (a === b) {
            return true
        }
        if (a is Class<*>) {
            return a == b // Class already specifies equals().
        }
        // Type arguments are compared with their equals methods, not with typesEqual.
        return if (a is ParameterizedType) {
            if (b !is ParameterizedType) return false

            // Check Owner, RawType and ActualTypeArguments for equality
            Objects.equals(a.ownerType, b.ownerType)
                    && a.rawType == b.rawType
                    && a.actualTypeArguments.contentEquals((b.actualTypeArguments))
        } else if (a is GenericArrayType) {
            if (b !is GenericArrayType) return false

            // Check component type for equality
            typesEqual(a.genericComponentType, b.genericComponentType)
        } else if (a is WildcardType) {
            if (b !is WildcardType) return false

            // Check Upper and Lower Bounds for equality
            a.upperBounds.contentEquals((b.upperBounds)) &&
            a.lowerBounds.contentEquals(b.lowerBounds)
        } else if (a is TypeVariable<*>) {
            // Type variables match when they have the same name and the very same declaring class,
            // method or constructor.
            if (b !is TypeVariable<*>) return false

            // Check GenericDeclaration and Name for equality
            a.getGenericDeclaration() === b.getGenericDeclaration() &&
            a.getName() == b.getName()
        } else {
            false // This type is unsupported!
        }
    }

    /**
     * True when the receiver falls on today in the default zone, judged by comparing the two local
     * midnights.
     */
    fun Date.isSameDay(): Boolean {
        // Normalize both dates to start of each day
        val currentCal = Calendar.getInstance()
        val compareCal = Calendar.getInstance()

        currentCal.setTime(this)
        currentCal.clearTime()

        compareCal.clearTime()

        // Compare both start-of-day timestamps
        return compareCal.time.time == currentCal.time.time
    }

    /**
     * Always moves forward to the next quarter boundary, even from a boundary: 0 gives 15, 14
     * gives 15, 15 gives 30, 50 gives 60.
     */
    fun roundMinutesToQuarter(minutes: Int): Int {
        val hourStart = Math.floorDiv(minutes, 60) * 60
        val remainder = minutes % 60
        return when {
            remainder < 15 -> hourStart + 15
            remainder < 30 -> hourStart + 30
            remainder < 45 -> hourStart + 45
            else -> hourStart + 60
        }
    }

    /**
     * Tries three patterns in turn, first with a space between date and time, then the pattern of
     * parseDateTimeLocal, then an English month name. When all three fail, the current time is
     * returned.
     */
    fun parseFlexibleDate(date: String): Date {
        return try {
            SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH).parse(date) ?: Date()
        } catch (e: Exception) {
            try {
                parseDateTimeLocal(date)
            } catch (e: Exception) {
                try {
                    SimpleDateFormat("MMM dd, yyyy HH:mm:ss", Locale.ENGLISH).parse(date) ?: Date()
                } catch (e: Exception) {
                    Date()
                }
            }
        }
    }

    /**
     * Straight-line distance, computed in double: points (0, 0) and (3, 4) give 5.0.
     */
    fun distance(x1: Int, y1: Int, x2: Int, y2: Int): Float {
        val dx = (x1 - x2).toDouble()
        val dy = (y1 - y2).toDouble()
        return sqrt(dy * dy + dx * dx).toFloat()
    }

    /**
     * Year and day of year decide the match. The receiver's fields are read in its own zone, the
     * date's in the default zone.
     */
    fun Calendar.isSameDayAsDate(cal2: Date): Boolean {
        val cal1 = Calendar.getInstance(Locale.ENGLISH).apply { this.time = cal2 }
        return (cal1.get(Calendar.YEAR) == this.get(Calendar.YEAR)) &&
                (cal1.get(Calendar.MONTH) == this.get(Calendar.MONTH)) &&
                (cal1.get(Calendar.DAY_OF_YEAR) == this.get(Calendar.DAY_OF_YEAR))
    }

    @JvmName("isSameDayAsDateOf")
    fun isSameDayAsDate(calendar: Calendar, date: Date): Boolean = calendar.isSameDayAsDate(date)

    /**
     * Same test as isSameDayAsDate, with each calendar's fields read in its own zone.
     */
    fun Calendar.isSameDayAs(cal2: Calendar): Boolean {
        return (cal2.get(Calendar.YEAR) == this.get(Calendar.YEAR)) &&
                (cal2.get(Calendar.MONTH) == this.get(Calendar.MONTH)) &&
                (cal2.get(Calendar.DAY_OF_YEAR) == this.get(Calendar.DAY_OF_YEAR))
    }

    @JvmName("isSameDayAsOf")
    fun isSameDayAs(calendar: Calendar, other: Calendar): Boolean = calendar.isSameDayAs(other)
    fun distance(x1: Float, y1: Float, x2: Float, y2: Float): Float {
        val dx = (x1 - x2).toDouble()
        val dy = (y1 - y2).toDouble()
        return sqrt(dy * dy + dx * dx).toFloat()
    }

    /**
     * Both dates are read in the default zone, so two instants on the same local day match even
     * when they are hours apart.
     */
    fun isSameDayDates(cal1: Date, cal2: Date): Boolean {
        val date1 = Calendar.getInstance(Locale.ENGLISH).apply { this.time = cal1 }
        val date2 = Calendar.getInstance(Locale.ENGLISH).apply { this.time = cal2 }
        return (date2.get(Calendar.YEAR) == date1.get(Calendar.YEAR)) &&
                (date2.get(Calendar.MONTH) == date1.get(Calendar.MONTH)) &&
                (date2.get(Calendar.DAY_OF_YEAR) == date1.get(Calendar.DAY_OF_YEAR))
    }

    /**
     * Computes the end time as minutes past today's midnight and passes it through the
     * startTimeDate slot of the end-time template.
     */
    fun getEndTimeFormatted(duration: Int): String {
        val stringManager = TemplateFormatter.instance
        val calculatedEndTime = dateAfterMinutes(duration)
        val formatted = stringManager.formatTemplate(stringManager.getText(R.string.internal_end_time_format),
            StringManagerVariables(
                startTimeDate = calculatedEndTime,
            ))
        return formatted
    }
    /**
     * Same month means same year and same month, each read in its calendar's own zone.
     */
    fun isSameMonth(given: Calendar, current: Calendar): Boolean = given.get(Calendar.YEAR) == current.get(Calendar.YEAR) &&
            given.get(Calendar.MONTH) == current.get(Calendar.MONTH)

    /**
     * The date is read in the default zone and compared with the receiver's year and month.
     */
    fun Calendar.isSameMonthAsDate(date: Date): Boolean {
        val other = Calendar.getInstance(Locale.ENGLISH).apply { this.time = date }
        return (other.get(Calendar.YEAR) == this.get(Calendar.YEAR)) &&
                (other.get(Calendar.MONTH) == this.get(Calendar.MONTH))
    }

    @JvmName("isSameMonthAsDateOf")
    fun isSameMonthAsDate(calendar: Calendar, date: Date): Boolean = calendar.isSameMonthAsDate(date)

    /**
     * Fills the service date slot of the full-date template resource.
     */
    fun formatServiceDate(serviceStartDate: Date): String {
        val stringManager = TemplateFormatter.instance
        return stringManager.formatTemplate(stringManager.getText(R.string.internal_start_service_date_complete_preposition_format),
            StringManagerVariables(
                serviceStartDate = serviceStartDate
            ))
    }

    /**
     * Both dates are read in the default zone; the day of the month is ignored.
     */
    fun isSameMonthDates(cal1: Date, cal2: Date): Boolean {
        val date1 = Calendar.getInstance(Locale.ENGLISH).apply { this.time = cal1 }
        val date2 = Calendar.getInstance(Locale.ENGLISH).apply { this.time = cal2 }
        return (date2.get(Calendar.YEAR) == date1.get(Calendar.YEAR)) &&
                (date2.get(Calendar.MONTH) == date1.get(Calendar.MONTH))
    }

    /**
     * Null keeps the device zone; an unknown zone id is treated by TimeZone.getTimeZone as GMT.
     * The first letter is made uppercase.
     */
    fun Date.formatWeekdayInZone(timeZone: String?): String {
        val formatter = SimpleDateFormat("EEEE, dd MMMM", Locale.getDefault()).apply {
            timeZone?.let { tz -> this.timeZone = TimeZone.getTimeZone(tz) }
        }
        return formatter.format(this).capitalizeFirst()
    }

    /**
     * Saves each address stored while logged out as a client address, then clears that stored
     * list.
     */
    suspend fun clearNotLoggedAddresses(activity: BaseActivity<*>) {
        val context: Context = activity
        for (address in AppPreferences.getNotLoggedAddresses(activity)) {
            ProfileRepository.saveClientAddress(context, address.addressToJson(), true)
        }
        // Removal comes after all saves have returned, so an exception during a save leaves the
        // stored addresses in place; mode 0 is MODE_PRIVATE.
        val sharedPreferences = context.getSharedPreferences("addressNotLoggedPreferences", 0)
        sharedPreferences.edit().remove("address").apply()
    }

    /**
     * The referenced activity must be a BaseListActivity; the scroll starts 300 ms later, and
     * nothing happens once the activity reference is gone.
     */
    fun ScreenController.scrollBindingTo(position: Int) {
        getActivityRef()?.get()?.let { activity ->
            (activity as BaseListActivity).apply {
                binding.scrollView.postDelayed({ binding.scrollView.smoothScrollTo(0, position) }, 300)
            }
        }
    }

    /**
     * Scrolls to the node only when its top is more than 100 pixels away from the current scroll
     * position; the scroll starts 300 ms later.
     */
    fun ScreenController.scrollIntoViewIfNeeded(node: ConstraintLayout?) {
        getActivityRef()?.get()?.let { activity ->
            (activity as BaseListActivity).apply {
                node?.let {
                    // Example: at scrollY 500 a node at 580 stays put, while one at 700 or 350
                    // triggers the scroll.
                    if (it.top > binding.scrollView.scrollY + 100 || it.top < binding.scrollView.scrollY - 100) {
                        binding.scrollView.postDelayed({ binding.scrollView.smoothScrollTo(0, it.top) }, 300)
                    }
                }
            }
        }
    }
    /**
     * Full weekday, day, short month and year in the device locale, with every '.' removed and the
     * first letter made uppercase.
     */
    fun Date.formatWeekdayDateYear(): String {
        val formatter = SimpleDateFormat("EEEE dd MMM yyyy", Locale.getDefault())
        val formatted = formatter.format(this)
        val clean = formatted.replace(".", "")
        return clean.capitalizeFirst()
    }
    /** Shows or hides the loading dialog over the controller's activity. */
    fun showLoading(controller: ScreenController, show: Boolean, type: FillMode = FillMode.NORMAL) {
        controller.getActivity()?.setLoadingOnUi(show, type)
    }

    /** Shows the no-connection dialog on the controller's screen, if it still has one. */
    fun showNoConnection(controller: ScreenController) {
        val context = controller.getContext() ?: return
        // A result that never got a status is the one a missing connection gives.
        api.ErrorDialogs.showRequestError(context, es.zalvivo.webel.models.internal.RequestApiResult())
    }

    /** Shows or hides the loader on [button] of the controller's activity. */
    fun showButtonLoading(controller: ScreenController, show: Boolean, button: WebelMainButton) {
        controller.getActivity()?.setLoading(show, button)
    }
}
