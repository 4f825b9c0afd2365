/*
 * Runs one deferred action per instance: the constructor fixes caseId, target and argument, and
 * run() picks a branch by caseId, casts target and argument to the types that branch expects, and
 * calls into them. A caseId paired with objects of the wrong types is not caught at construction;
 * it throws ClassCastException only when run() executes. The branches hand a barcode scan back to
 * the calling activity, update address, map, form, chat, listing and availability screens, send a
 * gzip-compressed envelope to a Spotlight endpoint, and forward other pairs to static routines on
 * helper and SDK classes. No branch returns a value, and any caseId other than 0 to 28 falls to
 * the final else branch.
 */
package app.dispatch2

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Matrix
import android.graphics.Rect
import android.graphics.YuvImage
import android.location.Address
import android.util.Log
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.widget.NestedScrollView

import com.google.android.gms.maps.SupportMapFragment
import com.google.android.gms.maps.model.Polygon
import com.cyvazo.b5_2
import com.cyvazo.l_2
import com.cyvazo.ta_2
import com.cyvazo.u_2
import com.cyvazo.yd_2

import es.zalvivo.webel.R
import es.zalvivo.webel.components.WebelDurationSlider
import es.zalvivo.webel.components.WebelLoadingRecyclerView
import es.zalvivo.webel.components.WebelServiceDirection
import es.zalvivo.webel.components.WebelWorkAreasMap
import es.zalvivo.webel.components.hourSelector.WebelHourSelector
import es.zalvivo.webel.components.listingForm.tableForm.MainForm
import es.zalvivo.webel.core.bases.activities.BaseActivity
import es.zalvivo.webel.domain.chat.chat.ChatActivity
import es.zalvivo.webel.domain.platform.address.searchAddress.SearchAddressActivity
import es.zalvivo.webel.domain.professionals.listing.creation.infoListing.InfoListingActivity
import es.zalvivo.webel.models.internal.availability.Schedule
import es.zalvivo.webel.models.internal.filter.AvailabilityFilterInner
import es.zalvivo.webel.models.internal.messaging.chat.Message

import app.availability.OnceServiceSelectDateHourFragment
import barcode.MetadataKey
import bindings.HourlyFilterBinding
import app.booking4.DetailsProfessionalController
import collections.CollectionUtils2
import dates.DateUtils
import dialogs.ActivityDialogCallback
import app.model.ActivityDialogHelper
import availability.hourly.AvailabilityHourlyFilterFragment
import app.ui.dialogs.BaseFragment
import app.model.ActivityNavigator
import helpers.ImageLoading
import helpers.LocationPermissions
import app.bindings.CalendarBinding
import app.ui.helpers.BaseListActivity
import app.questionform.MainFormManager
import app.questionform.ToggleQuestionView
import app.registration.ImageRegisterFragment
import scanner.ScanResultHolder
import scanner.ScanSession
import scanning.ScanCallbackHolder
import app.dimens.UiUtils

import io.intercom.android.sdk.databinding.IntercomFragmentHelpCenterArticleBinding
import io.intercom.android.sdk.helpcenter.articles.`ArticleFragment$renderContent$1$2`
import io.intercom.android.sdk.overlay.OverlayPresenter
import io.sentry.SpotlightIntegration
import io.sentry.c3_2
import io.sentry.n0_2
import io.sentry.q0
import io.sentry.q3_2
import io.sentry.r2_2
import io.sentry.y_2

import java.io.ByteArrayOutputStream
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.util.concurrent.Future
import java.util.zip.GZIPOutputStream

/**
 * Runnable that performs one of several deferred actions, selected by [caseId],
 * on the given [target] with the given [argument].
 */
class DelayedAction(
    val caseId: Int,
    val target: Any?,
    val argument: Any?,
) : Runnable {
    /**
     * Has no result of its own: every branch acts only through side effects on target, argument or
     * objects they reach, and no branch catches a ClassCastException raised by its own casts.
     */
    override fun run() {
        when (caseId) {
            0 -> {
                // Unpacks the pair and passes its two halves as separate arguments, first then
                // second, so the receiver never sees the ValuePair itself.
                val receiver = target as PairReceiver
                val pair = argument as ValuePair
                receiver.invoke(pair.first, pair.second)
            }
            1 -> {
                // Optionally stores the scanned frame as a JPEG and returns the scan result to the calling activity.
                val holder = target as ScanCallbackHolder
                val scanResult = argument as ScanResultHolder
                // The holder's manager must be a ScanSession, because both the activity that
                // receives the result and the returnImagePath switch come from it.
                val session = holder.manager as ScanSession
                val activity = session.activity
                // Stays null unless an image was requested and written successfully; a null path
                // leaves the image extra out of the result intent.
                var imagePath: String? = null
                if (session.returnImagePath) {
                    val frame = scanResult.frame
                    val imageData = frame.imageData
                    // The rectangle spans the whole frame, so the JPEG holds every pixel of the
                    // YUV data rather than a crop.
                    val rect = Rect(0, 0, imageData.width, imageData.height)
                    val image = YuvImage(imageData.data, frame.imageFormat, imageData.width, imageData.height, null)
                    val stream = ByteArrayOutputStream()
                    // Quality 90 is only an intermediate step: the bytes are decoded again below
                    // and the final file is written at quality 100.
                    image.compressToJpeg(rect, 90, stream)
                    val bytes = stream.toByteArray()
                    val options = BitmapFactory.Options()
                    // inSampleSize 2 decodes at half width and half height, so a 1280x720 frame
                    // becomes a 640x360 bitmap with a quarter of the pixels.
                    options.inSampleSize = 2
                    var bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.size, options)
                    val rotation = frame.rotation
                    // Rotation is applied only when nonzero; for example 90 turns a 640x360 bitmap
                    // into 360x640, and filter false skips smoothing during the rotation.
                    if (rotation != 0) {
                        val matrix = Matrix()
                        matrix.postRotate(rotation.toFloat())
                        bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.width, bitmap.height, matrix, false)
                    }
                    try {
                        // The temp file lives in the activity cache directory under a generated
                        // unique name; an IOException while creating or writing it is only logged,
                        // and the scan result is still returned without an image path.
                        val file = File.createTempFile("barcodeimage", ".jpg", activity.cacheDir)
                        val output = FileOutputStream(file)
                        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, output)
                        output.close()
                        imagePath = file.absolutePath
                    } catch (e: IOException) {
                        Log.w("j", "Unable to create temporary file and store bitmap! $e")
                    }
                }
                val intent = Intent("com.google.zxing.client.android.SCAN")
                intent.addFlags(524288)
                // Text and format are always added; every other extra below is added only when its
                // value is present.
                intent.putExtra("SCAN_RESULT", scanResult.result.text)
                val result = scanResult.result
                intent.putExtra("SCAN_RESULT_FORMAT", result.format.toString())
                val rawBytes = result.rawBytes
                // Empty raw bytes are treated like null and left out of the intent.
                if (rawBytes != null && rawBytes.isNotEmpty()) {
                    intent.putExtra("SCAN_RESULT_BYTES", rawBytes)
                }
                val metadata = result.metadata
                if (metadata != null) {
                    if (metadata.containsKey(MetadataKey.UPC_EAN_EXTENSION)) {
                        intent.putExtra("SCAN_RESULT_UPC_EAN_EXTENSION", metadata[MetadataKey.UPC_EAN_EXTENSION].toString())
                    }
                    // Orientation must be a Number when present and is stored as an Int; any other
                    // type would throw ClassCastException here.
                    val orientation = metadata[MetadataKey.ORIENTATION] as Number?
                    if (orientation != null) {
                        intent.putExtra("SCAN_RESULT_ORIENTATION", orientation.toInt())
                    }
                    val errorCorrectionLevel = metadata[MetadataKey.ERROR_CORRECTION_LEVEL] as String?
                    if (errorCorrectionLevel != null) {
                        intent.putExtra("SCAN_RESULT_ERROR_CORRECTION_LEVEL", errorCorrectionLevel)
                    }
                    @Suppress("UNCHECKED_CAST")
                    val byteSegments = metadata[MetadataKey.BYTE_SEGMENTS] as Iterable<ByteArray>?
                    if (byteSegments != null) {
                        var index = 0
                        for (segment in byteSegments) {
                            // Segments are numbered from 0 in iteration order, so two segments
                            // become SCAN_RESULT_BYTE_SEGMENTS_0 and SCAN_RESULT_BYTE_SEGMENTS_1.
                            intent.putExtra("SCAN_RESULT_BYTE_SEGMENTS_$index", segment)
                            index++
                        }
                    }
                }
                if (imagePath != null) {
                    intent.putExtra("SCAN_RESULT_IMAGE_PATH", imagePath)
                }
                // The result is set before finishScan, so it is already recorded if ending the
                // session finishes the activity.
                activity.setResult(-1, intent)
                session.finishScan()
            }
            2 -> {
                // Cases 2 through 7 only cast and forward their two objects to static routines on
                // those classes; the casts decide which object types each of these case numbers
                // accepts.
                b5_2.b_2.b(target as b5_2.b_2, argument as Exception)
            }
            3 -> {
                b5_2.b_2.c(target as b5_2.b_2, argument as ta_2)
            }
            4 -> {
                l_2.b(target as Function1<*, *>, argument as Activity)
            }
            5 -> {
                u_2.c(target as Activity, argument as u_2)
            }
            6 -> {
                u_2.b(target as View, argument as u_2)
            }
            7 -> {
                yd_2.b(target as Future<*>, argument as b5_2.a_2)
            }
            8 -> {
                val layout = target as WebelServiceDirection
                val googleAddress = argument as Address
                // The address is filled from the Google Address before the map section is shown
                // and the map is requested.
                layout.address.hydrateAddressFromGoogleAddress(googleAddress)
                val binding = layout.binding
                val root = binding.clMap as ConstraintLayout
                UiUtils.showView(root)
                val parent = WebelServiceDirection.findFragmentManager(layout)
                // Either lookup step can yield null, when no fragment manager is found or no
                // fragment sits in mapContainer; the safe cast then stores null in mapFragment and
                // getMapAsync is skipped.
                val fragment = parent?.findFragmentById((binding.mapContainer as FrameLayout).id)
                val mapFragment = fragment as? SupportMapFragment
                layout.mapFragment = mapFragment
                // The layout itself is passed as the OnMapReadyCallback, so map setup continues in
                // its own callback once the map is ready.
                mapFragment?.getMapAsync(layout)
            }
            9 -> {
                val view = target as WebelWorkAreasMap
                val textView = argument as Polygon
                view.toggleAreaSelection(textView)
            }
            10 -> {
                val manager = target as MainFormManager
                val child = argument as View
                // Each child is appended at the end of the container, so children appear in the
                // order their actions run.
                manager.container.addView(child)
            }
            11 -> {
                val view = target as ToggleQuestionView
                @Suppress("UNCHECKED_CAST")
                val questions = argument as ArrayList<MainForm.MainFormResponse>
                // The unchecked cast does not check elements; a list holding something other than
                // MainFormResponse fails later, when an element is used.
                view.mainFormManager.setResponses(questions)
            }
            12 -> {
                val view = target as ToggleQuestionView
                val imageUrl = argument
                val imageView = view.binding.icon as ImageView
                // The argument is passed without any cast, so whatever image source ImageLoading
                // accepts can come through this case.
                ImageLoading.loadInto(imageView, R.drawable.ic_loading_image_round, imageUrl, null, null, null, 28)
            }
            13 -> {
                val view = target as View
                val activity = argument as BaseListActivity
                val top = view.top
                val binding = activity.binding
                val laTopLoading = binding.contentLayout as LinearLayout
                // The target view's top is relative to its parent, so the content layout's top is
                // added; a view at 120 inside a layout at 40 gives 160.
                val scrollToY = top + laTopLoading.top
                (activity.binding.scrollView as NestedScrollView).v(scrollToY, 500, false)
            }
            14 -> {
                val fragment = target as ImageRegisterFragment
                val path = argument as String
                // The listener is optional; with none set, only the image refresh and the loading
                // change happen, and the refresh uses selectedImage rather than the path.
                fragment.resultListener?.onResult(path, "professionalImageSelected")
                fragment.updateImage(fragment.selectedImage)
                BaseFragment.showLoading(fragment, false, null, 0, 14)
            }
            15 -> {
                val context = target as Context
                val activityDialogHelper = argument as ActivityDialogHelper
                val launcher = activityDialogHelper.resultMultiplePermissionLocation
                // The helper supplies both pieces the request needs: its multiple-permission
                // launcher, and itself wrapped in ActivityDialogCallback with 3 as the callback.
                LocationPermissions.requestLocation(context, launcher, ActivityDialogCallback(activityDialogHelper, 3))
            }
            16 -> {
                val activity = target as ChatActivity
                val message = argument as Message
                // The date is shown before the message is inserted at position 0, the start of the
                // list's items.
                activity.showMessageDate(message.sendAt)
                val binding = activity.binding
                val binding2 = binding.messagesList as WebelLoadingRecyclerView
                binding2.addItem(message, 0)
                val binding3 = activity.binding
                val binding4 = binding3.messagesList as WebelLoadingRecyclerView
                val messageRecyclerView = binding4.recycler
                messageRecyclerView.h0(0)
            }
            17 -> {
                val activity = target as SearchAddressActivity
                val address = argument as es.zalvivo.webel.models.internal.city.Address
                // Loading is turned off and the search state updated before either exit path below
                // runs.
                BaseActivity.showLoading(activity, false, null, 0, null, null, 30)
                activity.updateSearchState(true)
                // Without an address extra in the launching intent the chosen address opens in a
                // new screen; with one, the address is returned as this activity's result and the
                // activity finishes.
                if (!activity.intent.hasExtra("address")) {
                    val activityNavigator = ActivityNavigator(activity, activity.launcher, false, null, false, null, 60)
                    val args = activity.args
                    activityNavigator.openAddress(address, args.recordMapper, args.mapper, args.beanFactory, args.statsMapper)
                } else {
                    Intent().putExtra("address", address).let { component ->
                        activity.setResult(-1, component)
                    }
                    activity.finish()
                }
            }
            18 -> {
                val activity = target as InfoListingActivity
                val importer = argument as View
                (activity.binding.itemsContainer as LinearLayout).addView(importer)
            }
            19 -> {
                val controller = target as DetailsProfessionalController
                val form = argument as MainForm
                DetailsProfessionalController.addMainForm(controller, form)
            }
            20 -> {
                val availabilityFragment = target as OnceServiceSelectDateHourFragment
                val binding2 = argument as CalendarBinding
                val dateStart = availabilityFragment.selectedMonth.time
                val realSelectedDateFromWebelDatePickerDate =
                    OnceServiceSelectDateHourFragment.toRealSelectedDate(availabilityFragment, dateStart)
                // A null real date, from toRealSelectedDate on the selected month's time, skips
                // all selection and leaves the schedule list unchanged.
                val fullScheduleWeekly = if (realSelectedDateFromWebelDatePickerDate == null) {
                    null
                } else {
                    // The first schedule whose date falls on the same day wins; schedules with no
                    // date never match.
                    val flow = availabilityFragment.bookingData.serviceData.scheduled.firstOrNull { schedule ->
                        val scheduleDate = schedule.date
                        scheduleDate != null && DateUtils.isSameDay(scheduleDate, realSelectedDateFromWebelDatePickerDate)
                    }
                    if (flow == null) {
                        var punctualSchedule: Schedule? = null
                        val availabilityFilter = availabilityFragment.availabilityFilter
                        // Falls back to a punctual auto-selection only when the filter is
                        // punctual, its data has a first entry, and that entry's
                        // startRangeSearched exists with extension 0; otherwise the result stays
                        // null.
                        if (availabilityFilter != null && availabilityFilter.isPunctual()) {
                            val availabilityFilter3 = availabilityFragment.availabilityFilter
                            if (availabilityFilter3 != null) {
                                val availabilityFilter4 = availabilityFilter3.data
                                if (availabilityFilter4 != null) {
                                    val dataAvailability = CollectionUtils2.firstOrNull(availabilityFilter4)
                                    if (dataAvailability != null) {
                                        val startRangeSearched = dataAvailability.startRangeSearched
                                        if (startRangeSearched != null && startRangeSearched.extension == 0) {
                                            val availabilityFilter2 = availabilityFragment.availabilityFilter
                                            // The auto-selected schedule is built from the
                                            // fragment's startMinutes.
                                            punctualSchedule = availabilityFilter2?.getPunctualAutoSelectionSchedule(
                                                availabilityFragment.startMinutes,
                                                null
                                            )
                                        }
                                    }
                                }
                            }
                        }
                        punctualSchedule
                    } else {
                        flow
                    }
                }
                // The scheduled list is cleared and refilled with just the chosen schedule, so
                // afterwards it holds exactly one entry, and the hour selector is set to that
                // entry's start and end minutes.
                if (fullScheduleWeekly != null) {
                    availabilityFragment.bookingData.serviceData.scheduled.clear()
                    availabilityFragment.bookingData.serviceData.scheduled.add(fullScheduleWeekly)
                    (binding2.hourSelector as WebelHourSelector).selectRange(
                        fullScheduleWeekly.startMinutes,
                        fullScheduleWeekly.endMinutes
                    )
                }
            }
            21 -> {
                val availabilityFragment = target as AvailabilityHourlyFilterFragment
                val binding2 = argument as HourlyFilterBinding
                val historyTimestamp = AvailabilityFilterInner.getNextTomorrowDate()
                // The selected date is set to the date from getNextTomorrowDate before
                // connectClient runs.
                availabilityFragment.setSelectedDate(historyTimestamp, false)
                availabilityFragment.connectClient()
                val filterFragmentBinding = binding2.durationSlider
                val webelDurationSlider = filterFragmentBinding as WebelDurationSlider
                val mWebelDurationSlider = webelDurationSlider
                // The slider passes through 1 and ends at 0, so the final call is a change from 1
                // even when the slider already stood at 0.
                mWebelDurationSlider.setValue(1)
                mWebelDurationSlider.setValue(0)
            }
            22 -> {
                val binding2 = target as IntercomFragmentHelpCenterArticleBinding
                val article = argument as `ArticleFragment$renderContent$1$2`
                `ArticleFragment$renderContent$1$2`.a(binding2, article)
            }
            23 -> {
                val presenter = target as OverlayPresenter
                val view = argument as View
                OverlayPresenter.a(presenter, view)
            }
            24 -> {
                val presenter = target as OverlayPresenter
                val layout = argument as ViewGroup
                OverlayPresenter.f(presenter, layout)
            }
            25 -> {
                (target as io.sentry.l_2).h(argument as q0)
            }
            26 -> {
                val owner = target as y_2
                (argument as n0_2).c(owner.a.shutdownTimeoutMillis)
            }
            27 -> {
                (target as io.sentry.f0_2).C((argument as q3_2).flushTimeoutMillis)
            }
            28 -> {
                // Sends the envelope gzip-compressed to the Spotlight endpoint.
                val integration = target as SpotlightIntegration
                val envelope = argument as r2_2
                try {
                    val options = integration.d
                    // A missing options object throws IllegalArgumentException, which the outer
                    // catch logs under the message about creating the connection.
                    if (options == null) {
                        throw IllegalArgumentException("SentryOptions are required to send envelopes.")
                    }
                    // A configured spotlightConnectionUrl takes priority; otherwise one of two
                    // fixed stream URLs is chosen by io.sentry.util.e_2.a.
                    val connection = SpotlightIntegration.d(
                        if (options.spotlightConnectionUrl != null) integration.d.spotlightConnectionUrl
                        else if (io.sentry.util.e_2.a) "http://10.0.2.2:8969/stream"
                        else "http://localhost:8969/stream"
                    )
                    try {
                        // The gzip stream is closed inside the output stream, so the gzip trailer
                        // is written before the connection's stream closes.
                        connection.outputStream.use { outputStream ->
                            GZIPOutputStream(outputStream).use { stream ->
                                integration.d.serializer.b(envelope, stream)
                            }
                        }
                    } catch (e: Throwable) {
                        // A failure while writing is logged as an error rather than rethrown, so
                        // the finally block still runs.
                        integration.e.e(
                            c3_2.ERROR,
                            "An exception occurred while submitting the envelope to the Sentry server.",
                            e
                        )
                    } finally {
                        // The response code is read even after a failed write; if that read itself
                        // throws, the outer catch logs it and SpotlightIntegration.b is not
                        // reached.
                        val responseCode = connection.responseCode
                        integration.e.i(c3_2.DEBUG, "Envelope sent to spotlight: %d", responseCode)
                        SpotlightIntegration.b(connection)
                    }
                } catch (e: Exception) {
                    integration.e.e(c3_2.ERROR, "An exception occurred while creating the connection to spotlight.", e)
                }
            }
            else -> {
                // The else branch takes every caseId not listed above, negative ones included, so
                // any other value must come with these two types.
                val factory = target as io.sentry.android.core.a_2
                val entity = argument as io.sentry.transport.h_2
                // k receives the entity's g() result before l is set to false.
                factory.k = entity.g()
                factory.l.set(false)
            }
        }
    }
}
