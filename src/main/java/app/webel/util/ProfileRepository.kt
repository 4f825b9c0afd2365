/*
 * Gathers static helpers that screens and other code call directly, next to an abstract set of
 * view drag callbacks that subclasses implement. Most of the suspend helpers follow one path:
 * build a service through ApiFactory, pass the call to ApiCallManager.processResponse, and on
 * success replace the result's data with a parsed value. Some of those also update the shared
 * UserSingleton user. The dialog builders inflate a layout, check that every required child view
 * exists, wire the click and cancel callbacks, and then show the dialog. The tensor helpers do
 * float math on flat, row-major arrays; each checks CrashShield first and reports any Throwable to
 * it, so a failure gives null or no change rather than a crash. The rest covers Sentry hint
 * lookups, themed drawable loading with a fallback, Compose content alpha and a binary struct
 * writer.
 */
package app.webel.util

import es.zalvivo.webel.domain.payments.promotions.boostProfile.BoostProfileActivity
import boostprofile.ProfileLoadCoroutine
import android.app.Dialog
import android.content.Context
import android.content.res.Resources
import android.graphics.drawable.Drawable
import android.text.SpannableStringBuilder
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Guideline
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import app.badges.ApiResult
import app.bindings.ShareListingBinding
import app.ui.helpers.BaseListActivity as BookingActivity
import buffers.BufferBuilder
import app.errors.CancelCallbackListener as DialogCancelCallback
import callbacks.DialogClickCallback
import callbacks.DialogSafeClickCallback
import androidx.compose.ui.graphics.Color as ColorValue
import androidx.compose.ui.graphics.luminance
import com.airbnb.lottie.LottieAnimationView
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.gson.Gson
import com.google.gson.JsonObject
import app.model.ButtonStyle
import app.model.DateSelectionMode as CalendarStyle
import common.CommonUtils
import common.ContextExtensions
import androidx.core.content.ContextCompat as ContextDrawables
import androidx.compose.runtime.Composer as UiComposer
import androidx.compose.runtime.Composer as UiComposerImpl
import retrofit2.converter.gson.GsonConverterFactory
import app.crashshield.CrashShield
import ui.webel.DisabledDayAction as DisabledDayClickListener
import com.google.android.material.bottomsheet.BottomSheetDialog as BaseBottomSheetDialog
import dismiss.DismissClickListener
import dismiss.DismissSafeClickListener
import es.zalvivo.webel.DeepLinkHandlerActivity
import es.zalvivo.webel.R
import es.zalvivo.webel.components.WebelCloseButton
import es.zalvivo.webel.components.WebelMainButton
import es.zalvivo.webel.components.calendar.WebelCalendar
import es.zalvivo.webel.components.listingCarousell.WebelListingCarouselSelector
import es.zalvivo.webel.core.bases.activities.BaseActivity
import es.zalvivo.webel.core.singletons.UserSingleton
import es.zalvivo.webel.domain.platform.address.addressMap.AddressMapActivity
import es.zalvivo.webel.domain.platform.address.myAddresses.MyAddressesActivity
import es.zalvivo.webel.domain.user.profile.editProfile.EditProfileActivity
import es.zalvivo.webel.domain.user.profile.myProfile.MyProfileActivity
import es.zalvivo.webel.models.internal.EditCapabilities
import es.zalvivo.webel.models.internal.SimpleClient
import es.zalvivo.webel.models.internal.city.Address
import app.helpers.Helpers as CommonHelpers
import app.badges.ApiCallManager
import app.util.StringManagerProvider
import io.sentry.ILogger
import io.sentry.hints.ApplyScopeData
import io.sentry.Hint
import java.io.Serializable
import java.util.Calendar
import java.util.concurrent.ConcurrentHashMap
import app.bindings.CalendarBinding as CalendarDialogBinding
import listeners.CancelCallback
import logging.TypeMismatchLogger
import api.ApiFactory
import api.BackendApi as ApiService
import api.TokenType
import app.analytics.PaymentErrorCode as CardError
import api.sync.ListingApi
import es.zalvivo.webel.models.internal.listing.Listing
import androidx.core.content.res.ResourcesCompat as ResourceDrawables
import scaling.ScaleMode
import app.storage.ListingCache
import shapes.ShapeUtils
import share.ShareListingDialog
import views.ViewFinder as SharedUtils
import app.data.TextStyler as StyledTextBuilder
import helpers.PreferencesHelper as TextViews
import androidx.appcompat.view.ContextThemeWrapper as ThemedContextWrapper
import theming.ColorsLocal
import theming.ContentColorLocal
import theming.ThemeColors
import app.dimens.UiUtils as ViewUtils
import retrofit2.Retrofit

/**
 * Subclasses must supply capture, clamping, position, release and drag-state handling. The
 * horizontal and vertical drag ranges default to 0, and the capture hook does nothing unless it is
 * overridden.
 */
abstract class ProfileRepository {
    /**
     * Returns 0 for any child, null included; override it to report a nonzero horizontal range.
     */
    open fun getViewHorizontalDragRange(child: View?): Int {
        return 0
    }

    open fun getViewVerticalDragRange(child: View?): Int {
        return 0
    }

    /**
     * No-op by default, so a subclass only overrides it when it must react at the moment a child
     * is captured.
     */
    open fun onViewCaptured(capturedChild: View?, activePointerId: Int) {}

    abstract fun onViewDragStateChanged(state: Int)

    abstract fun onViewPositionChanged(changedView: View?, left: Int, top: Int)

    abstract fun onViewReleased(releasedChild: View?, xvel: Float, yvel: Float)

    /**
     * Decides per child and pointer whether a drag may start; it has no default, so every subclass
     * must answer it.
     */
    abstract fun tryCaptureView(child: View?, pointerId: Int): Boolean

    /**
     * Both clamp methods get the proposed left or top coordinate and return the coordinate to use;
     * returning the input unchanged means no clamping.
     */
    abstract fun clampViewPositionHorizontal(child: View?, left: Int): Int

    abstract fun clampViewPositionVertical(child: View?, top: Int): Int

    companion object {
        /**
         * Shows the loading and asks for the share link of the signed-in professional's profile;
         * [onLoaded] gets the link, then the loading goes (see boostprofile's ProfileLoadCoroutine).
         */
        @JvmStatic
        fun loadProfile(activity: BoostProfileActivity, onLoaded: (String) -> Unit) {
            activity.setLoadingOnUi(true)
            // The request carries only the current user's id, read from UserSingleton when the
            // call is made, so a user must already be loaded.
            val params = hashMapOf("userId" to UserSingleton.user.id)
            activity.launchCoroutine { with(ProfileLoadCoroutine(activity, params, onLoaded)) { invoke() } }
        }

        // Cleared once the themed drawable loader turns out to be missing at runtime
        @Volatile
        @JvmField
        var sInitialized = true

        /**
         * Requests the app share link with getShareApp and, on success, puts the string under
         * "url" of the response's data object into result.data. The flag is passed straight to
         * processResponse.
         */
        @JvmStatic
        suspend fun fetchImageUrl(context: Context, updateLastSyncTime: Boolean): ApiResult {
            val apiCallManager = ApiCallManager.getInstance()
            val service = ApiFactory.apiService(context, 0) as ApiService
            val result = apiCallManager.processResponse(service.getShareApp(), updateLastSyncTime)
            // On error the result is returned as processResponse built it. On success a data
            // object without "url" throws instead of producing an error result.
            if (!result.hasError) {
                result.data = result.response.data.asJsonObject.get("url").asString
            }
            return result
        }

        @JvmStatic
        fun isFromHybridSdk(hint: Hint): Boolean {
            // getAs can yield null; comparing with true maps both null and false to false, so only
            // a stored Boolean true counts.
            return true == hint.getAs("sentry:isFromHybridSdk", Boolean::class.javaObjectType)
        }

        @JvmStatic
        fun castToInt(value: Long): Int {
            // Rejects any Long outside the Int range before converting. For example, 2147483648L
            // throws with the value in the message, while -5L returns -5 unchanged.
            if (value > 2147483647L || value < -2147483648L) {
                throw RuntimeException(
                    "A cast to int has gone wrong. Please contact the mp4parser discussion group (" + value + ")"
                )
            }
            return value.toInt()
        }

        @JvmStatic
        fun loadCompatDrawable(context: Context, id: Int, theme: Resources.Theme?): Drawable? {
            // Without a theme the caller's context is used as it is. With a theme the context is
            // wrapped so that AppCompatResources resolves theme attributes against that theme and
            // its resources' configuration.
            var themedContext = context
            if (theme != null) {
                val wrapper = ThemedContextWrapper(context, theme)
                // The override configuration has to be applied before the wrapper is first used
                // for resources, so it comes right after construction.
                wrapper.applyOverrideConfiguration(theme.resources.configuration)
                themedContext = wrapper
            }
            return androidx.appcompat.content.res.AppCompatResources.getDrawable(themedContext, id)
        }

        // Max pooling over the row axis of a [batch, rows, channels] tensor
        @JvmStatic
        fun maxPool1D(x: Tensor, poolSize: Int): Tensor? {
            // This guard and the try/catch below appear in every tensor helper: once CrashShield
            // reports this class as crashed, the method returns at once, and any Throwable inside
            // is passed to handleCrash.
            if (CrashShield.isCrashed(ProfileRepository::class.java)) {
                return null
            }
            try {
                val shape = x.shape
                val batchSize = shape[0]
                val rows = shape[1]
                val channels = shape[2]
                // Window size poolSize with stride 1. For rows=5 and poolSize=2, outputRows is 4,
                // and output row r holds the max of input rows r and r+1 per channel. If poolSize
                // is rows+1, outputRows is 0 and nothing is written.
                val outputRows = rows - poolSize + 1
                val output = Tensor(intArrayOf(batchSize, outputRows, channels))
                val input = x.data
                val outputData = output.data
                for (n in 0 until batchSize) {
                    for (c in 0 until channels) {
                        for (r in 0 until outputRows) {
                            // rowOffset serves both indices because output row r and the first
                            // input row of its window share the same row number; only the batch
                            // stride differs (outputRows versus rows).
                            val rowOffset = r * channels
                            val outputIndex = n * outputRows * channels + rowOffset + c
                            val inputIndex = n * rows * channels + rowOffset + c
                            // Seeding with negative infinity lets the first real value of the
                            // window always win the comparison.
                            outputData[outputIndex] = Float.NEGATIVE_INFINITY
                            for (p in 0 until poolSize) {
                                outputData[outputIndex] =
                                    Math.max(outputData[outputIndex], input[p * channels + inputIndex])
                            }
                        }
                    }
                }
                return output
            } catch (e: Throwable) {
                CrashShield.handleCrash(ProfileRepository::class.java, e)
                return null
            }
        }

        @JvmStatic
        fun matrixMultiply(x: Tensor, w: Tensor): Tensor? {
            if (CrashShield.isCrashed(ProfileRepository::class.java)) {
                return null
            }
            try {
                // x is read as [rows, inner] with inner taken from w, so x's column count must
                // equal w.shape[0]. For example, [2,3] times [3,4] gives [2,4], and cell (1,2)
                // lands at index 1*4+2=6.
                val rows = x.shape[0]
                val wShape = w.shape
                val inner = wShape[0]
                val cols = wShape[1]
                val output = Tensor(intArrayOf(rows, cols))
                val input = x.data
                val weights = w.data
                val outputData = output.data
                for (r in 0 until rows) {
                    for (c in 0 until cols) {
                        val index = r * cols + c
                        // Each output cell is reset before accumulating, so whatever the new
                        // Tensor held beforehand cannot leak into the sum.
                        outputData[index] = 0.0f
                        for (k in 0 until inner) {
                            val current = outputData[index]
                            outputData[index] = input[r * inner + k] * weights[k * cols + c] + current
                        }
                    }
                }
                return output
            } catch (e: Throwable) {
                CrashShield.handleCrash(ProfileRepository::class.java, e)
                return null
            }
        }

        @JvmStatic
        fun toConcurrentMap(map: Map<*, *>?): ConcurrentHashMap<Any, Any>? {
            // Copies the entries into a ConcurrentHashMap; a null map gives null and an empty map
            // gives an empty one.
            if (map != null) {
                val result = ConcurrentHashMap<Any, Any>()
                for ((key, value) in map) {
                    // ConcurrentHashMap rejects null keys and values, so such entries are dropped
                    // instead of failing the copy.
                    if (key != null && value != null) {
                        result[key] = value
                    }
                }
                return result
            }
            return null
        }

        @JvmStatic
        suspend fun loadProfessionalSchedule(context: Context, forceRefresh: Boolean): Serializable? {
            // Gives null when offline or when the user has no professional profile, whatever
            // forceRefresh says.
            if (!ContextExtensions.isConnectedToInternet(context) ||
                !UserSingleton.user.hasProfessional()
            ) {
                return null
            }
            if (!forceRefresh) {
                // Without forceRefresh the cached listings are returned and no request is made.
                return ListingCache.getAllListings(context)
            }
            // Force refresh fetches the addable listings, stores them and then returns what the
            // cache holds. If the fetched data is null, the result is null rather than the old
            // cache.
            val schedule = ListingApi.fetchAddableListings(context, true).data as ArrayList<Listing>?
            if (schedule != null) {
                ListingCache.saveListings(context, schedule)
                return ListingCache.getAllListings(context)
            }
            return null
        }

        @JvmStatic
        fun relu(x: Tensor) {
            if (CrashShield.isCrashed(ProfileRepository::class.java)) {
                return
            }
            try {
                val data = x.data
                for (i in data.indices) {
                    if (data[i] < 0.0f) {
                        data[i] = 0.0f
                    }
                }
            } catch (e: Throwable) {
                CrashShield.handleCrash(ProfileRepository::class.java, e)
            }
        }

        @JvmStatic
        suspend fun searchAddress(activity: MyAddressesActivity, query: String, item: Boolean): ApiResult {
            val apiCallManager = ApiCallManager.getInstance()
            val service = ApiFactory.apiService(activity, 0) as ApiService
            val result = apiCallManager.processResponse(service.deleteClientAddress(query), item)
            if (!result.hasError) {
                result.data = true
            }
            return result
        }

        @JvmStatic
        fun runIfInstance(hint: Hint, type: Class<*>, consumer: io.sentry.util.HintUtils.SentryConsumer<Any>) {
            val value = getHintValue(hint)
            if (type.isInstance(getHintValue(hint)) && value != null) {
                consumer.accept(value)
            }
        }

        @JvmStatic
        fun write(hint: Hint, type: Class<*>, logger: ILogger, consumer: io.sentry.util.HintUtils.SentryConsumer<Any>) {
            val fallback = TypeMismatchLogger(logger, 20)
            val value = getHintValue(hint)
            if (type.isInstance(getHintValue(hint)) && value != null) {
                consumer.accept(value)
            } else {
                fallback.log(type, value)
            }
        }

        // Uses its own client, authenticated with the tracking token, against the tracking host
        @JvmStatic
        suspend fun sendTrackingToken(context: Context, body: JsonObject): ApiResult? {
            // Without a tracking token the method returns null instead of an ApiResult, so callers
            // must handle both.
            val trToken = ContextExtensions.getTrackingInfo(context).trToken ?: return null
            val apiCallManager = ApiCallManager.getInstance()
            val builder = Retrofit.Builder()
            // The base URL comes from the ip_connection_tracking string resource, not from
            // ApiFactory's default service.
            builder.baseUrl(context.getString(R.string.ip_connection_tracking))
            val gson = Gson()
            builder.addConverterFactory(GsonConverterFactory.create(gson))
            // The client is built with the tracking token and TokenType.TRACKING_TOKEN instead of
            // the default service from ApiFactory.apiService.
            builder.client(ApiFactory.createClient(context, 1, trackingId = trToken, tokenType = TokenType.TRACKING_TOKEN))
            val service = builder.build().create(ApiService::class.java) as ApiService
            // processResponse always gets false here, whatever the caller wants; success reports
            // true.
            val result = apiCallManager.processResponse(service.trackEvent(body), false)
            if (!result.hasError) {
                result.data = true
            }
            return result
        }

        @JvmStatic
        suspend fun fetchShareLink(
            context: Context,
            parameters: Map<String, String>,
            updateLastSyncTime: Boolean
        ): ApiResult {
            val apiCallManager = ApiCallManager.getInstance()
            val service = ApiFactory.apiService(context, 0) as ApiService
            val result = apiCallManager.processResponse(service.getShareListing(parameters), updateLastSyncTime)
            if (!result.hasError) {
                result.data = result.response.data.asJsonObject.get("url").asString
            }
            return result
        }

        @JvmStatic
        fun showShareListingDialog(context: Context, onShare: (Any?) -> Unit) {
            val dialog = ShareListingDialog(context)
            dialog.onShare = onShare
            val view = LayoutInflater.from(context).inflate(R.layout.dialog_share_listing, null, false)
            val layout = view as ConstraintLayout
            // missingId always holds the id being looked up, so if a lookup fails the exception
            // below names the first missing view. For example, if ivClose is absent, the message
            // carries ivClose's resource name.
            var missingId = R.id.guideline67
            val guideline = SharedUtils.findChildViewById(view, R.id.guideline67) as Guideline?
            if (guideline != null) {
                missingId = R.id.guideline68
                val guideline1 = SharedUtils.findChildViewById(view, R.id.guideline68) as Guideline?
                if (guideline1 != null) {
                    missingId = R.id.ivClose
                    val closeButton = SharedUtils.findChildViewById(view, R.id.ivClose) as WebelCloseButton?
                    if (closeButton != null) {
                        missingId = R.id.txtTitle
                        val titleView = SharedUtils.findChildViewById(view, R.id.txtTitle) as TextView?
                        if (titleView != null) {
                            missingId = R.id.view28
                            val divider = SharedUtils.findChildViewById<View>(view, R.id.view28)
                            if (divider != null) {
                                missingId = R.id.wbtnShare
                                val shareButton =
                                    SharedUtils.findChildViewById(view, R.id.wbtnShare) as WebelMainButton?
                                if (shareButton != null) {
                                    missingId = R.id.wlcsListing
                                    val selector = SharedUtils.findChildViewById(
                                        view,
                                        R.id.wlcsListing
                                    ) as WebelListingCarouselSelector?
                                    if (selector != null) {
                                        // The binding gets the root layout twice, once as root and
                                        // once as the layout view, followed by each checked child
                                        // in order.
                                        val binding = ShareListingBinding(
                                            layout, layout, guideline, guideline1, closeButton,
                                            titleView, divider, shareButton, selector, 17
                                        )
                                        dialog.binding = binding
                                        dialog.setContentView(binding.root)
                                        val bottomSheet =
                                            dialog.findViewById<FrameLayout>(R.id.design_bottom_sheet)
                                        if (bottomSheet != null) {
                                            val behavior = BottomSheetBehavior.from(bottomSheet)
                                            // 3 is BottomSheetBehavior.STATE_EXPANDED, so the
                                            // sheet opens fully instead of at its peek height.
                                            behavior.state = 3
                                        }
                                        dialog.show()
                                        return
                                    }
                                }
                            }
                        }
                    }
                }
            }
            // Reached only when one of the nested lookups gives null; the view is never shown in
            // that case.
            val resourceName = view.resources.getResourceName(missingId)
            throw NullPointerException("Missing required view with ID: $resourceName")
        }

        @JvmStatic
        fun isHintApplicable(hint: Hint): Boolean {
            // && binds tighter than ||. The result is true when the value is neither a Cached nor a
            // Backfillable, or whenever it is an ApplyScopeData.
            return !io.sentry.hints.Cached::class.java.isInstance(getHintValue(hint)) &&
                !io.sentry.hints.Backfillable::class.java.isInstance(getHintValue(hint)) ||
                ApplyScopeData::class.java.isInstance(getHintValue(hint))
        }

        // Row-wise softmax of a [rows, cols] tensor, in place
        @JvmStatic
        fun softmax(x: Tensor) {
            // Shape is taken as [rows, cols] and each row is normalized independently, overwriting
            // data.
            if (CrashShield.isCrashed(ProfileRepository::class.java)) {
                return
            }
            try {
                val shape = x.shape
                val rows = shape[0]
                val cols = shape[1]
                val data = x.data
                for (row in 0 until rows) {
                    val start = row * cols
                    val end = start + cols
                    // Subtracting the row max before exp keeps the exponents at or below zero so
                    // they cannot overflow. For row [1,2,3], max=3, the exps are e^-2, e^-1 and 1,
                    // the sum is about 1.503, and the row becomes about 0.090, 0.245, 0.665.
                    var max = Float.NEGATIVE_INFINITY
                    for (i in start until end) {
                        val value = data[i]
                        if (value > max) {
                            max = value
                        }
                    }
                    var sum = 0.0f
                    for (i in start until end) {
                        data[i] = Math.exp((data[i] - max).toDouble()).toFloat()
                        sum += data[i]
                    }
                    for (i in start until end) {
                        // The max element contributes exp(0)=1, so for finite inputs sum is at
                        // least 1 and the division is never by zero.
                        data[i] /= sum
                    }
                }
            } catch (e: Throwable) {
                CrashShield.handleCrash(ProfileRepository::class.java, e)
            }
        }

        @JvmStatic
        fun showStartDateCalendarDialog(
            activity: BookingActivity,
            minDate: Calendar?,
            selectedDate: Calendar?,
            daysEnable: ArrayList<*>,
            restricted: Boolean,
            function: ((Any?) -> Unit)?
        ) {
            val dialog = BaseBottomSheetDialog(activity)
            val binding = CalendarDialogBinding.inflate(LayoutInflater.from(activity))
            val selectDatesButton = binding.wbtnSelectDates as WebelMainButton
            // The select-dates button is hidden, so a result can only come through the calendar's
            // date listener, the close button or a cancel.
            ViewUtils.hide(selectDatesButton)
            val titleView = binding.txtTitle as TextView
            TextViews.setTranslatedText(R.string.start_date, titleView)
            TextViews.setTranslatedText(R.string.receive_first_service, binding.txtText as TextView)
            (binding.calendar as WebelCalendar).setCalendarStyle(CalendarStyle.SELECTED_PER_DAY_NAVY)
            (binding.calendar as WebelCalendar).hasSafeClick = false
            (binding.calendar as WebelCalendar).setOnDateChangeListener(DialogClickCallback(function, dialog, 9))
            (binding.calendar as WebelCalendar).setOnDisableItemClickListener(
                DisabledDayClickListener(activity, daysEnable as ArrayList<Int>, selectedDate, restricted)
            )
            // configure gets the same daysEnable list that the disabled-day handler received,
            // together with minDate and selectedDate.
            val calendar = binding.calendar as WebelCalendar
            calendar.configure(daysEnable, minDate = minDate, selectedDate = selectedDate)
            val closeButton = binding.ivClose as WebelCloseButton
            ViewUtils.setOnSafeClickListener(closeButton, DialogClickCallback(function, dialog, 10))
            // Cancelling by back press or outside touch also reaches function, through
            // CancelCallback.
            dialog.setOnCancelListener(CancelCallback(function, 3))
            dialog.setContentView(binding.root)
            // The sheet frame is looked up after setContentView; the non-null assertion throws if
            // the dialog has no such frame.
            val view = dialog.findViewById<View>(R.id.design_bottom_sheet)!!
            CommonHelpers.expandAndShow(view as FrameLayout, "from(...)", 3, dialog)
        }

        @JvmStatic
        fun transpose2D(x: Tensor): Tensor? {
            if (CrashShield.isCrashed(ProfileRepository::class.java)) {
                return null
            }
            try {
                val shape = x.shape
                val rows = shape[0]
                val cols = shape[1]
                val output = Tensor(intArrayOf(cols, rows))
                val input = x.data
                val outputData = output.data
                for (r in 0 until rows) {
                    for (c in 0 until cols) {
                        // The write index uses rows as the row length because the output is [cols,
                        // rows].
                        outputData[c * rows + r] = input[r * cols + c]
                    }
                }
                return output
            } catch (e: Throwable) {
                CrashShield.handleCrash(ProfileRepository::class.java, e)
                return null
            }
        }

        @JvmStatic
        fun transpose3D(x: Tensor): Tensor? {
            if (CrashShield.isCrashed(ProfileRepository::class.java)) {
                return null
            }
            try {
                val shape = x.shape
                val dim0 = shape[0]
                val dim1 = shape[1]
                val dim2 = shape[2]
                val output = Tensor(intArrayOf(dim2, dim1, dim0))
                val input = x.data
                val outputData = output.data
                for (i in 0 until dim0) {
                    for (j in 0 until dim1) {
                        for (k in 0 until dim2) {
                            // The input index is i*dim1*dim2 + j*dim2 + k, and the output index is
                            // k*dim1*dim0 + j*dim0 + i, which is row-major order for the reversed
                            // shape.
                            outputData[j * dim0 + k * dim0 * dim1 + i] = input[j * dim2 + i * dim1 * dim2 + k]
                        }
                    }
                }
                return output
            } catch (e: Throwable) {
                CrashShield.handleCrash(ProfileRepository::class.java, e)
                return null
            }
        }

        @JvmStatic
        fun cardErrorOf(code: String?): CardError {
            val values = CardError.values()
            // Sizes the map so it will not rehash at the default 0.75 load factor. For example, 10
            // values give (10/0.75+1) → 14, which the next line raises to the minimum of 16; fewer
            // than 3 values give size+1.
            val capacity = if (values.size < 3) values.size + 1 else (values.size / 0.75f + 1.0f).toInt()
            val map = LinkedHashMap<Any?, CardError>(if (capacity < 16) 16 else capacity)
            for (value in values) {
                // Entries that share a value keep the later one, since the put overwrites the
                // earlier entry.
                map[value.value] = value
            }
            // A null or unknown code falls back to InvalidCardNumber instead of failing.
            return map[code] ?: CardError.InvalidCardNumber
        }

        /** The same as [addFragment], under the names the screens call it by. */
        @JvmStatic
        fun showFragment(activity: FragmentActivity, fragment: Fragment, addToBackStack: Boolean) =
            addFragment(activity, fragment, addToBackStack)

        @JvmStatic
        fun attachFragment(activity: FragmentActivity, fragment: Fragment, animate: Boolean) =
            addFragment(activity, fragment, animate)

        @JvmStatic
        fun addFragment(activity: FragmentActivity, fragment: Fragment, animate: Boolean) {
            // Does nothing for a finishing or destroyed activity, since committing to its fragment
            // manager there is not valid.
            if (!activity.isFinishing && !activity.isDestroyed) {
                val supportFragmentManager = activity.supportFragmentManager
                val transaction = supportFragmentManager.beginTransaction()
                if (animate) {
                    transaction.setCustomAnimations(R.anim.enter_right_to_left, R.anim.exit_right_to_left,
                        R.anim.enter_left_to_right, R.anim.exit_left_to_right)
                    // fragment open transition
                    transaction.setTransition(4097)
                }
                // The fragment's simple class name is both the tag and the back stack entry name,
                // so two fragments of one class share a name.
                transaction.replace(R.id.content, fragment, fragment.javaClass.simpleName)
                transaction.addToBackStack(fragment.javaClass.simpleName)
                // commitAllowingStateLoss lets the commit run even after the activity state was
                // saved, at the cost of the change possibly not being restored.
                transaction.commitAllowingStateLoss()
            }
        }

        @JvmStatic
        suspend fun saveAddressFromMap(
            activity: AddressMapActivity,
            body: JsonObject,
            tag: String,
            condition: Boolean
        ): ApiResult {
            val apiCallManager = ApiCallManager.getInstance()
            val service = ApiFactory.apiService(activity, 2, null) as ApiService
            val result = apiCallManager.processResponse(service.updateClientAddress(tag, body), condition)
            if (!result.hasError) {
                val client = UserSingleton.user.client
                val response = result.response
                // The client is updated before result.data is set, so callers that read
                // UserSingleton after success already see the new address.
                client.addAddress(response.data.asJsonObject, activity)
                result.data = Address().hydrateAddressFromJson(response.data.asJsonObject)
            }
            return result
        }

        // Adds the bias vector to every row of a [batch, rows, channels] tensor, in place
        @JvmStatic
        fun addBias(x: Tensor, b: Tensor) {
            if (CrashShield.isCrashed(ProfileRepository::class.java)) {
                return
            }
            try {
                val shape = x.shape
                val batchSize = shape[0]
                val rows = shape[1]
                val channels = shape[2]
                val data = x.data
                val bias = b.data
                for (n in 0 until batchSize) {
                    for (r in 0 until rows) {
                        for (c in 0 until channels) {
                            // The offset is n*rows*channels + r*channels + c, the row-major
                            // position of (n, r, c).
                            data[r * channels + n * rows * channels + c] += bias[c]
                        }
                    }
                }
            } catch (e: Throwable) {
                CrashShield.handleCrash(ProfileRepository::class.java, e)
            }
        }

        @JvmStatic
        suspend fun uploadImage(activity: BaseActivity<*>, body: JsonObject, condition: Boolean): ApiResult {
            val apiCallManager = ApiCallManager.getInstance()
            val service = ApiFactory.apiService(activity, 2, null) as ApiService
            val result = apiCallManager.processResponse(service.updateClientImage(body), condition)
            if (!result.hasError) {
                result.data = CommonHelpers.getJsonElement(result.response, "image")?.asString ?: ""
            }
            return result
        }

        @JvmStatic
        fun showInfoDialog(
            context: Context,
            title: Int,
            text: Int,
            showCloseButton: Boolean = true,
            cancelable: Boolean = true,
            acceptText: Int? = null,
            cancelText: Int? = null,
            cancelButtonStyle: ButtonStyle? = null,
            callback: ((Any?) -> Unit)? = null
        ) {
            val dialog = BaseBottomSheetDialog(context)
            val view = LayoutInflater.from(context).inflate(R.layout.dialog_base_info_two_buttons, null, false)
            val layout = view as ConstraintLayout
            // As in the share dialog, missingId follows each lookup so the exception names the
            // first child that is absent; three of the checked views are only verified and never
            // used.
            var missingId = R.id.guideline266
            if ((SharedUtils.findChildViewById(view, R.id.guideline266) as Guideline?) != null) {
                missingId = R.id.guideline67
                if ((SharedUtils.findChildViewById(view, R.id.guideline67) as Guideline?) != null) {
                    missingId = R.id.guideline68
                    if ((SharedUtils.findChildViewById(view, R.id.guideline68) as Guideline?) != null) {
                        missingId = R.id.ivClose
                        val closeButton: View? = SharedUtils.findChildViewById(view, R.id.ivClose) as WebelCloseButton?
                        if (closeButton != null) {
                            missingId = R.id.txtText
                            val textView = SharedUtils.findChildViewById(view, R.id.txtText) as TextView?
                            if (textView != null) {
                                missingId = R.id.txtTitle
                                val titleView = SharedUtils.findChildViewById(view, R.id.txtTitle) as TextView?
                                if (titleView != null) {
                                    missingId = R.id.view27
                                    if (SharedUtils.findChildViewById<View>(view, R.id.view27) != null) {
                                        missingId = R.id.wbtnAccept
                                        val acceptButton =
                                            SharedUtils.findChildViewById(view, R.id.wbtnAccept) as WebelMainButton?
                                        if (acceptButton != null) {
                                            missingId = R.id.wbtnCancel
                                            val cancelButton =
                                                SharedUtils.findChildViewById(view, R.id.wbtnCancel) as WebelMainButton?
                                            if (cancelButton != null) {
                                                titleView.text = StringManagerProvider.getInstance().getString(title)
                                                textView.text = StringManagerProvider.getInstance().getString(text)
                                                // A null acceptText hides the accept button;
                                                // otherwise the button is shown with the resolved
                                                // string. The cancel button works the same way just
                                                // below.
                                                acceptText?.let {
                                                    ViewUtils.show(acceptButton)
                                                    acceptButton.setText(StringManagerProvider.getInstance().getString(it))
                                                } ?: ViewUtils.hide(acceptButton)
                                                cancelText?.let {
                                                    ViewUtils.show(cancelButton)
                                                    cancelButton.setText(StringManagerProvider.getInstance().getString(it))
                                                } ?: ViewUtils.hide(cancelButton)
                                                // Without a style the cancel button keeps the look
                                                // defined in the layout.
                                                if (cancelButtonStyle != null) {
                                                    cancelButton.setButtonStyle(cancelButtonStyle)
                                                }
                                                // Hiding the close button does not remove its
                                                // listener; it only becomes unreachable.
                                                closeButton.visibility =
                                                    if (showCloseButton) View.VISIBLE else View.GONE
                                                // The close and accept buttons are given the same
                                                // integer argument and cancel a different one, so
                                                // callback can tell cancel apart from the other two.
                                                ViewUtils.setOnSafeClickListener(
                                                    closeButton,
                                                    DialogClickCallback(callback, dialog, 0)
                                                )
                                                acceptButton.setSafeOnClickListener(
                                                    DialogSafeClickCallback(callback, dialog, 0)
                                                )
                                                cancelButton.setSafeOnClickListener(
                                                    DialogSafeClickCallback(callback, dialog, 1)
                                                )
                                                // With cancelable false, back presses and outside
                                                // touches do not dismiss the sheet.
                                                dialog.setCancelable(cancelable)
                                                dialog.setContentView(layout)
                                                // Content must be set before this lookup, since the
                                                // sheet frame exists only then; the non-null
                                                // assertion throws otherwise.
                                                val bottomSheet = dialog.findViewById<View>(R.id.design_bottom_sheet)!!
                                                CommonHelpers.expandAndShow(
                                                    bottomSheet as FrameLayout,
                                                    "from(...)",
                                                    3,
                                                    dialog
                                                )
                                                return
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
            val resourceName = view.resources.getResourceName(missingId)
            throw NullPointerException("Missing required view with ID: $resourceName")
        }

        /** The two-button info dialog; both listeners hear its answer (true for accept, false for cancel). */
        @JvmStatic
        fun showConfirmDialog(
            context: Context,
            title: Int,
            text: Int,
            acceptText: Int?,
            cancelText: Int?,
            clickListener: ((Any?) -> Unit)?,
            clickListener2: ((Any?) -> Unit)?
        ) {
            // Both listeners get the same result, first clickListener and then clickListener2, and
            // a null one is skipped. The close button stays shown and the sheet stays cancelable
            // through showInfoDialog's defaults.
            showInfoDialog(context, title, text, acceptText = acceptText, cancelText = cancelText) { result ->
                clickListener?.invoke(result)
                clickListener2?.invoke(result)
            }
        }

        @JvmStatic
        fun showDialog(
            context: Context,
            title: Int,
            text: Int,
            acceptText: Int?,
            cancelText: Int?,
            cancelButtonStyle: ButtonStyle?,
            listener: ((Any?) -> Unit)?
        ) {
            showInfoDialog(
                context, title, text, acceptText = acceptText, cancelText = cancelText,
                cancelButtonStyle = cancelButtonStyle, callback = listener
            )
        }

        @JvmStatic
        suspend fun updateDescription(activity: EditProfileActivity, description: String, item: Boolean): ApiResult {
            val body = JsonObject()
            body.addProperty("description", description)
            val apiCallManager = ApiCallManager.getInstance()
            val service = ApiFactory.apiService(activity, 0) as ApiService
            val result = apiCallManager.processResponse(service.updateClientDescription(body), item)
            if (!result.hasError) {
                result.data = true
                UserSingleton.user.client.description = description
            }
            return result
        }

        @JvmStatic
        fun showChatRulesDialog(onCancel: () -> Unit, context: Context) {
            val dialog = Dialog(context, R.style.FullscreenDialogVertical)
            val view = LayoutInflater.from(context).inflate(R.layout.dialog_chat_rules, null, false)
            val layout = view as ConstraintLayout
            var missingId = R.id.guideline314
            if ((SharedUtils.findChildViewById(view, R.id.guideline314) as Guideline?) != null) {
                missingId = R.id.guideline67
                if ((SharedUtils.findChildViewById(view, R.id.guideline67) as Guideline?) != null) {
                    missingId = R.id.guideline68
                    if ((SharedUtils.findChildViewById(view, R.id.guideline68) as Guideline?) != null) {
                        missingId = R.id.ivClose
                        val closeButton = SharedUtils.findChildViewById(view, R.id.ivClose) as WebelCloseButton?
                        if (closeButton != null) {
                            missingId = R.id.lavIcon
                            val icon = SharedUtils.findChildViewById(view, R.id.lavIcon) as LottieAnimationView?
                            if (icon != null) {
                                missingId = R.id.txtText
                                val textView = SharedUtils.findChildViewById(view, R.id.txtText) as TextView?
                                if (textView != null) {
                                    missingId = R.id.txtTitle
                                    val titleView = SharedUtils.findChildViewById(view, R.id.txtTitle) as TextView?
                                    if (titleView != null) {
                                        missingId = R.id.wbtnUnderstood
                                        val understoodButton =
                                            SharedUtils.findChildViewById(view, R.id.wbtnUnderstood) as WebelMainButton?
                                        if (understoodButton != null) {
                                            ViewUtils.setOnSafeClickListener(
                                                closeButton,
                                                DismissClickListener(dialog, 26)
                                            )
                                            understoodButton.setSafeOnClickListener(
                                                DismissSafeClickListener(dialog, 21)
                                            )
                                            // Only a cancel reaches onCancel; the two buttons
                                            // dismiss the dialog without calling it.
                                            dialog.setOnCancelListener(DialogCancelCallback(onCancel, 2))
                                            val rulesText = StyledTextBuilder(
                                                context,
                                                R.string.please_avoid_contact_outside_webel_result_suspension_account
                                            )
                                            rulesText.applyStyle(
                                                R.string.result_suspension_account,
                                                R.style.RobotoBold16Text
                                            )
                                            // The rules message with its bold part is built first
                                            // and kept for the professional case; client mode
                                            // replaces it.
                                            var message: SpannableStringBuilder = rulesText.build()
                                            val titleRes: Int
                                            val animationRes: Int
                                            // Client mode picks the client message, title and
                                            // animation; any other mode keeps the rules text with
                                            // the chat_rules title and the professional animation.
                                            if (ContextExtensions.isClientMode(context)) {
                                                val clientText = StyledTextBuilder(
                                                    context,
                                                    R.string.book_through_webel_no_additional_cost_protected_against_scams
                                                )
                                                clientText.applyStyle(
                                                    R.string.book_through_webel_no_additional_cost,
                                                    R.style.RobotoBold16Text
                                                )
                                                message = clientText.build()
                                                titleRes = R.string.help_us_protect_you
                                                animationRes = R.raw.chat_rules_client
                                            } else {
                                                titleRes = R.string.chat_rules
                                                animationRes = R.raw.chat_rules_professional
                                            }
                                            titleView.text = StringManagerProvider.getInstance().getString(titleRes)
                                            textView.text = message
                                            icon.setAnimation(animationRes)
                                            // A repeat count of 0 plays the animation once.
                                            icon.repeatCount = 0
                                            icon.playAnimation()
                                            dialog.setContentView(layout)
                                            // The dialog is fully built but not shown when
                                            // canShowDialog is false, so nothing appears and
                                            // onCancel is never called.
                                            if (!CommonUtils.canShowDialog(context)) {
                                                return
                                            }
                                            dialog.show()
                                            return
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
            val resourceName = view.resources.getResourceName(missingId)
            throw NullPointerException("Missing required view with ID: $resourceName")
        }

        @JvmStatic
        suspend fun fetchEditCapabilities(activity: BaseActivity<*>): ApiResult {
            val apiCallManager = ApiCallManager.getInstance()
            val service = ApiFactory.apiService(activity, 0) as ApiService
            val result = apiCallManager.processResponse(service.getClientPermissionEdition(), false)
            if (!result.hasError) {
                result.data = EditCapabilities().hydrateEditCapabilities(result.response.data.asJsonObject)
            }
            return result
        }

        @JvmStatic
        fun scaleFactor(srcWidth: Int, srcHeight: Int, dstWidth: Int, dstHeight: Int, mode: ScaleMode): Double {
            val widthRatio = dstWidth.toDouble() / srcWidth
            val heightRatio = dstHeight.toDouble() / srcHeight
            return when (mode) {
                ScaleMode.FILL -> Math.max(widthRatio, heightRatio)
                ScaleMode.FIT -> Math.min(widthRatio, heightRatio)
            }
        }

        // Joins [rows, cols_i] tensors side by side into [rows, sum(cols_i)]
        @JvmStatic
        fun concatenate(tensors: Array<Tensor>): Tensor? {
            if (CrashShield.isCrashed(ProfileRepository::class.java)) {
                return null
            }
            try {
                val rows = tensors[0].shape[0]
                var totalCols = 0
                for (i in tensors.indices) {
                    totalCols += tensors[i].shape[1]
                }
                val output = Tensor(intArrayOf(rows, totalCols))
                val outputData = output.data
                for (r in 0 until rows) {
                    // Each output row starts at r*totalCols and is filled tensor by tensor. For
                    // [2,3] and [2,1], row 1 takes floats 3..5 of the first tensor, then float 1
                    // of the second.
                    var offset = r * totalCols
                    for (i in tensors.indices) {
                        val tensor = tensors[i]
                        val data = tensor.data
                        val cols = tensor.shape[1]
                        System.arraycopy(data, r * cols, outputData, offset, cols)
                        offset += cols
                    }
                }
                return output
            } catch (e: Throwable) {
                CrashShield.handleCrash(ProfileRepository::class.java, e)
                return null
            }
        }

        @JvmStatic
        @OptIn(androidx.compose.runtime.InternalComposeApi::class)
        fun contentAlpha(highContrastAlpha: Float, lowContrastAlpha: Float, composer: UiComposer): Float {
            val composerImpl = composer as UiComposerImpl
            // The start and end group calls must pair around the composition local reads; each
            // group is keyed by a fixed integer.
            composerImpl.startReplaceableGroup(-1528360391)
            val contentColor = (composerImpl.consume(ContentColorLocal.local) as ColorValue).value
            val isLight = (composerImpl.consume(ColorsLocal.local) as ThemeColors).isLight()
            val luminance = ColorValue(contentColor).luminance()
            // Light theme with content luminance above 0.5 gives highContrastAlpha. Dark theme
            // with luminance below 0.5 gives highContrastAlpha. Any other combination gives
            // lowContrastAlpha.
            val alpha = if (isLight) {
                if (luminance > 0.5) highContrastAlpha else lowContrastAlpha
            } else {
                if (luminance < 0.5) highContrastAlpha else lowContrastAlpha
            }
            composerImpl.endReplaceableGroup()
            return alpha
        }

        // 1D convolution of [batch, rows, inChannels] with a [kernel, inChannels, outChannels] filter
        @JvmStatic
        fun conv1D(x: Tensor, w: Tensor): Tensor? {
            if (CrashShield.isCrashed(ProfileRepository::class.java)) {
                return null
            }
            try {
                val xShape = x.shape
                val batchSize = xShape[0]
                val rows = xShape[1]
                val inChannels = xShape[2]
                val wShape = w.shape
                val kernelSize = wShape[0]
                // For rows=10 and kernel 3 there are 8 output rows; a kernel longer than rows+1
                // gives a negative row count.
                val outputRows = rows - kernelSize + 1
                val outChannels = wShape[2]
                val output = Tensor(intArrayOf(batchSize, outputRows, outChannels))
                val input = x.data
                val outputData = output.data
                val weights = w.data
                for (n in 0 until batchSize) {
                    for (oc in 0 until outChannels) {
                        for (r in 0 until outputRows) {
                            var sum = 0.0f
                            for (k in 0 until kernelSize) {
                                for (ic in 0 until inChannels) {
                                    // The input offset is n*rows*inChannels + (r+k)*inChannels +
                                    // ic, and the weight offset is (k*inChannels+ic)*outChannels +
                                    // oc.
                                    sum = input[(k + r) * inChannels + rows * inChannels * n + ic] *
                                        weights[(k * inChannels + ic) * outChannels + oc] + sum
                                }
                            }
                            // Each output cell is written once after its full sum, so the output
                            // needs no clearing first.
                            outputData[r * outChannels + outputRows * outChannels * n + oc] = sum
                        }
                    }
                }
                return output
            } catch (e: Throwable) {
                CrashShield.handleCrash(ProfileRepository::class.java, e)
                return null
            }
        }

        @JvmStatic
        suspend fun saveClientAddress(context: Context, body: JsonObject, item: Boolean): ApiResult {
            val apiCallManager = ApiCallManager.getInstance()
            val service = ApiFactory.apiService(context, 2, null) as ApiService
            val result = apiCallManager.processResponse(service.createClientAddress(body), item)
            if (!result.hasError) {
                val client = UserSingleton.user.client
                val response = result.response
                client.addAddress(response.data.asJsonObject, context)
                result.data = Address().hydrateAddressFromJson(response.data.asJsonObject)
            }
            return result
        }

        // Writes a struct of one long, four padding bytes and one int
        @JvmStatic
        fun writeStruct(builder: BufferBuilder, intValue: Long, longValue: Long): Int {
            builder.prep(8, 16)
            // space is lowered before each write, so the long goes into the 8 bytes just reserved.
            builder.space -= 8
            builder.buffer.putLong(builder.space, longValue)
            // The four zero bytes bring the int's end up to the long's 8-byte boundary.
            repeat(4) {
                builder.space -= 1
                builder.buffer.put(builder.space, 0.toByte())
            }
            // toInt keeps only the low 32 bits of intValue, so larger values wrap instead of
            // failing.
            builder.putInt(intValue.toInt())
            // Returns the builder's offset after the struct, which callers use to refer to it.
            return builder.offset()
        }

        @JvmStatic
        fun createTypeCheckHint(value: Any?): Hint {
            val hint = Hint()
            hint.set("sentry:typeCheckHint", value)
            return hint
        }

        @JvmStatic
        suspend fun shortenLink(activity: DeepLinkHandlerActivity, link: String): ApiResult {
            val parameters: HashMap<String, String> = HashMap()
            // The link is URI-component encoded so that its characters survive as one query
            // parameter.
            parameters["shortLink"] = CommonUtils.encodeUriComponent(link)
            val apiCallManager = ApiCallManager.getInstance()
            val service = ApiFactory.apiService(activity, 0) as ApiService
            val result = apiCallManager.processResponse(service.decodeShare(parameters), false)
            if (!result.hasError) {
                result.data = CommonHelpers.getJsonElement(result.response, "longLink")?.asString ?: ""
            }
            return result
        }

        @JvmStatic
        fun dense(x: Tensor, w: Tensor, b: Tensor): Tensor? {
            if (CrashShield.isCrashed(ProfileRepository::class.java)) {
                return null
            }
            try {
                val rows = x.shape[0]
                val cols = b.shape[0]
                val output = matrixMultiply(x, w)
                val bias = b.data
                // If matrixMultiply returned null, this assertion throws, the catch hands the
                // error to CrashShield, and the method returns null.
                val outputData = output!!.data
                for (r in 0 until rows) {
                    for (c in 0 until cols) {
                        outputData[r * cols + c] += bias[c]
                    }
                }
                return output
            } catch (e: Throwable) {
                CrashShield.handleCrash(ProfileRepository::class.java, e)
                return null
            }
        }

        // Looks up the embedding row of each of the 128 tokens of every text
        @JvmStatic
        fun embedding(texts: Array<String>, w: Tensor): Tensor? {
            if (CrashShield.isCrashed(ProfileRepository::class.java)) {
                return null
            }
            try {
                val count = texts.size
                val embeddingSize = w.shape[1]
                val output = Tensor(intArrayOf(count, 128, embeddingSize))
                val outputData = output.data
                val weights = w.data
                for (i in 0 until count) {
                    // The vectorizer must yield at least 128 token ids, each below w's row count,
                    // or the copy below fails and the method returns null.
                    val tokens = TextVectorizer.vectorize(texts[i])
                    for (t in 0 until 128) {
                        // For embeddingSize 4 and token id 7, the copy takes weights[28..31] into
                        // token slot t of text i.
                        System.arraycopy(
                            weights,
                            tokens[t] * embeddingSize,
                            outputData,
                            t * embeddingSize + embeddingSize * 128 * i,
                            embeddingSize
                        )
                    }
                }
                return output
            } catch (e: Throwable) {
                CrashShield.handleCrash(ProfileRepository::class.java, e)
                return null
            }
        }

        // Reshapes the tensor to [shape[0], product of the remaining dimensions]
        @JvmStatic
        fun flatten(x: Tensor) {
            if (CrashShield.isCrashed(ProfileRepository::class.java)) {
                return
            }
            try {
                val shape = x.shape
                // A tensor with one dimension or none is left unchanged.
                if (1 >= shape.size) {
                    return
                }
                var flattened = 1
                for (i in 1 until shape.size) {
                    flattened *= x.shape[i]
                }
                // The shape is set before the data, so x has the new shape with the old array
                // until the copy below finishes.
                val newShape = intArrayOf(x.shape[0], flattened)
                x.shape = newShape
                val capacity = ShapeUtils.capacity(newShape)
                val newData = FloatArray(capacity)
                // Copying min(size, capacity) values keeps the copy inside both arrays even if the
                // old size and new capacity differ.
                System.arraycopy(x.data, 0, newData, 0, Math.min(x.size, capacity))
                x.data = newData
                x.size = capacity
            } catch (e: Throwable) {
                CrashShield.handleCrash(ProfileRepository::class.java, e)
            }
        }

        @JvmStatic
        fun getClassName(value: Any?): String? {
            if (value == null) {
                return null
            }
            val canonicalName = value.javaClass.canonicalName
            if (canonicalName != null) {
                return canonicalName
            }
            return value.javaClass.simpleName
        }

        @JvmStatic
        suspend fun updateProfileField(activity: MyProfileActivity, body: String): ApiResult {
            val apiCallManager = ApiCallManager.getInstance()
            val service = ApiFactory.apiService(activity, 3, null) as ApiService
            val result = apiCallManager.processResponse(service.getClient(body), false)
            if (!result.hasError) {
                result.data = SimpleClient().hydrateSimpleClient(result.response.data.asJsonObject)
            }
            return result
        }

        @JvmStatic
        fun disabledAlpha(composer: UiComposer, changed: Int): Float {
            val composerImpl = composer as UiComposerImpl
            composerImpl.startReplaceableGroup(621183615)
            val alpha = contentAlpha(0.38f, 0.38f, composerImpl)
            composerImpl.endReplaceableGroup()
            return alpha
        }

        @JvmStatic
        fun loadDrawable(context: Context, targetContext: Context, id: Int, theme: Resources.Theme?): Drawable? {
            try {
                if (sInitialized) {
                    return loadCompatDrawable(targetContext, id, theme)
                }
            } catch (e: NoClassDefFoundError) {
                // The AppCompat classes are missing, so the flag is cleared and every later call
                // skips straight to ResourcesCompat.
                sInitialized = false
            } catch (e: IllegalStateException) {
                // In the app's own package the IllegalStateException is rethrown; for another
                // package it falls back to ContextCompat without the theme.
                if (context.packageName == targetContext.packageName) {
                    throw e
                }
                return ContextDrawables.getDrawable(targetContext, id)
            } catch (e: Resources.NotFoundException) {
                // fall through to the plain resources lookup
            }
            // A null theme falls back to targetContext's own theme.
            val resolvedTheme = theme ?: targetContext.theme
            val resources = targetContext.resources
            return ResourceDrawables.getDrawable(resources, id, resolvedTheme)
        }

        @JvmStatic
        fun highAlpha(composer: UiComposer, changed: Int): Float {
            val composerImpl = composer as UiComposerImpl
            composerImpl.startReplaceableGroup(629162431)
            val alpha = contentAlpha(1.0f, 0.87f, composerImpl)
            composerImpl.endReplaceableGroup()
            return alpha
        }

        @JvmStatic
        fun mediumAlpha(composer: UiComposer, changed: Int): Float {
            val composerImpl = composer as UiComposerImpl
            composerImpl.startReplaceableGroup(1999054879)
            val alpha = contentAlpha(0.74f, 0.6f, composerImpl)
            composerImpl.endReplaceableGroup()
            return alpha
        }

        @JvmStatic
        fun getHintValue(hint: Hint): Any? {
            synchronized(hint) {
                return hint.get("sentry:typeCheckHint")
            }
        }
    }
}
