/*
 * A zero-argument function object whose work is chosen by the integer switch. invoke handles codes
 * 0 to 3 and 18 itself and returns a value. Codes 4 to 17 go through runAction and return Unit.
 * Code 19 and any other code go to cleanedCertificates. The branches cover lazy-list item
 * providers, bring-into-view bounds, bottom-sheet expansion, a lookahead layout pass, dialog and
 * form callbacks, geocoding, navigation cleanup and certificate-chain handling. Only the three
 * untyped fields carry data into a branch, so what they hold depends entirely on the code.
 */
package app.ui.lambdas

import actions.LocationAction
import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.location.Geocoder
import android.net.Uri
import android.os.Build
import android.util.Log
import attach.AttachListener
import budget.BudgetRequestDialog
import budget.BudgetRequestSheet
import app.payments.adapter.CardSelectorDialog
import cards.CardSelectionController
import categoryform.CategoryFormController
import categoryform.FormChangeListener
import collectionutil.CollectionSizes
import collectionutil.ListAccess
import compat.GeocoderCompat
import coroutines.TaskScope
import dialogs.BottomDialog
import es.zalvivo.webel.components.WebelEditText
import es.zalvivo.webel.components.calendar.WebelCalendar
import es.zalvivo.webel.core.bases.activities.BaseActivity
import es.zalvivo.webel.core.manager.StringManager.StringManagerVariables
import es.zalvivo.webel.domain.platform.address.searchAddress.SearchAddressActivity
import es.zalvivo.webel.domain.platform.home.home.HomeActivity
import es.zalvivo.webel.models.internal.city.Address
import es.zalvivo.webel.models.internal.form.InfoGroupQuestion
import es.zalvivo.webel.models.internal.service.Contract
import formats.FormatBase
import foundation.ContentNode
import geocoding.GeocodeResultListener
import geometry.Bounds
import geometry.PackedOffset
import layoutnode.AlignmentLineActions
import layoutnode.LookaheadMeasurePass
import layoutnode.LookaheadMeasurer
import layoutnode.NodeLayoutState
import layoutnode.UsageByParent
import lazygrid.ItemContentProvider
import lazylayout.RangeKeyIndexMap
import location.LocationFragment
import location.PermissionResultHandler
import locator.ServiceLocator
import logging.GeocoderLogger
import measure.NodeCoordinates
import navigation.BackStackEntry
import navigation.NavigatorState
import offsets.OffsetPacking
import pinning.CertPinner
import pinning.Endpoint
import pinning.HandshakeInfo
import platform.ComposeHostView
import platform.ReleaseListener
import app.form.ProfessionalFormView
import app.form.RadioQuestionView
import relocation.ViewResponderNode
import runtime.ComposeStateHolder
import serialization.GuideType
import serializers.DecodeStrategy
import sheet.AvailabilityApi
import sheet.BottomSheetController
import sheet.ExpandSheetTask
import textutil.StringChecks
import units.PackedSize
import app.model.ActivityDialogHelper
import app.model.BannerVisibility
import app.model.ImageUtils
import app.model.InputType
import app.model.HomeDestination as NavigationTab
import bindings.DialogBinding
import java.io.IOException
import java.security.cert.Certificate
import java.security.cert.X509Certificate
import java.util.ArrayList
import java.util.Date
import java.util.Locale
import kotlin.ranges.IntRange
import kotlin.jvm.functions.Function0
import kotlin.jvm.functions.Function1
import kotlin.jvm.functions.Function2
import kotlin.jvm.functions.Function4
import kotlin.jvm.internal.Lambda
import kotlinx.coroutines.launch

/**
 * first, second and third have no fixed type. Each branch casts them to what it needs, so a caller
 * must pair the switch code with matching objects, or the cast throws ClassCastException.
 */
class SwitchLambda(
    val first: Any?,
    val second: Any?,
    val third: Any?,
    val switch: Int
) : Lambda<Any?>(0), Function0<Any?> {

    // Certificate chain handling: 19 cleans and casts the chain, the rest cleans the handshake chain for the host
    @Suppress("UNCHECKED_CAST")
    fun cleanedCertificates(): List<*>? {
        // For code 19, the raw chain in second is used both when no cleaner is set and when clean
        // returns null. Any other code requires a cleaner, and the !! throws NullPointerException
        // without one.
        return when (switch) {
            19 -> {
                val chainCleaner = (first as CertPinner).chainCleaner
                val certificates = if (chainCleaner != null) {
                    chainCleaner.clean(third as String, second as List<Certificate>) ?: second as List<Certificate>
                } else {
                    second as List<Certificate>
                }
                // The size only sets the initial capacity of the list. The elements are copied in
                // the loop below in their original order.
                val x509Certificates = ArrayList<X509Certificate>(CollectionSizes.sizeOrDefault(certificates, 10))
                for (certificate in certificates) {
                    // Each certificate must be an X509Certificate, so a chain holding another
                    // certificate type fails here with ClassCastException.
                    x509Certificates.add(certificate as X509Certificate)
                }
                x509Certificates
            }
            else -> {
                // This branch takes the host from the endpoint URL, while code 19 receives the
                // host string directly in third.
                val chainCleaner = (first as CertPinner).chainCleaner!!
                val certificates = (second as HandshakeInfo).certificates()
                chainCleaner.clean((third as Endpoint).url.host, certificates)
            }
        }
    }

    @Suppress("UNCHECKED_CAST")
    fun runAction() {
        // runAction covers codes 4 to 17. invoke routes only that range here, so the else branch
        // serves code 17.
        when (switch) {
            4 -> {
                // Lays out the lookahead children and resets their place order around it
                val passDelegate = first as LookaheadMeasurePass
                val layoutState = passDelegate.layoutState
                // Place ordering restarts at 0 for this pass.
                layoutState.nextPlaceOrder = 0
                val children = layoutState.layoutNode.u()
                val childCount = children.size
                // The size check guards the do-while, which would otherwise read index 0 of an
                // empty array.
                if (childCount > 0) {
                    val content = children.content
                    var index = 0
                    do {
                        val child = (content[index] as androidx.compose.ui.node.a_2).C.lookaheadPass!!
                        child.previousPlaceOrder = child.placeOrder
                        // Int.MAX_VALUE means the child has not been placed in this pass. The
                        // check after placeChildren treats a child that still holds it as
                        // unplaced. The old order is kept in previousPlaceOrder for that
                        // comparison.
                        child.placeOrder = Int.MAX_VALUE
                        // Only InLayoutBlock usage is cleared. Other usages are kept.
                        if (child.usage == UsageByParent.InLayoutBlock) {
                            child.usage = UsageByParent.NotUsed
                        }
                    } while (++index < childCount)
                }
                passDelegate.forEachChild(AlignmentLineActions.BEFORE_LAYOUT)
                val lookahead = passDelegate.innerCoordinator().lookaheadState
                if (lookahead != null) {
                    // The parent's isPlacingForAlignment flag is copied to every child lookahead
                    // before placeChildren runs, and the loop after placement clears it to false.
                    // Without this order, the children would place with a stale flag.
                    val placingForAlignment = lookahead.isPlacingForAlignment
                    val nodes = (third as NodeLayoutState).layoutNode.m()
                    val size = nodes.size
                    for (i in 0 until size) {
                        val childLookahead = (nodes[i] as androidx.compose.ui.node.a_2).B.outerCoordinator.findLookahead()
                        if (childLookahead != null) {
                            childLookahead.isPlacingForAlignment = placingForAlignment
                        }
                    }
                }
                (second as LookaheadMeasurer).measureResult().placeChildren()
                // lookaheadState is read again here instead of reusing lookahead, so the reset
                // follows the state as it stands after placement.
                if (passDelegate.innerCoordinator().lookaheadState != null) {
                    val nodes = (third as NodeLayoutState).layoutNode.m()
                    val size = nodes.size
                    for (i in 0 until size) {
                        val childLookahead = (nodes[i] as androidx.compose.ui.node.a_2).B.outerCoordinator.findLookahead()
                        if (childLookahead != null) {
                            childLookahead.isPlacingForAlignment = false
                        }
                    }
                }
                val placedChildren = passDelegate.layoutState.layoutNode.u()
                val placedCount = placedChildren.size
                if (placedCount > 0) {
                    val content = placedChildren.content
                    var index = 0
                    do {
                        val child = (content[index] as androidx.compose.ui.node.a_2).C.lookaheadPass!!
                        val previousPlaceOrder = child.previousPlaceOrder
                        val placeOrder = child.placeOrder
                        // Only a child that was placed before and got no new order is told it was
                        // unplaced. Example: previous order 3 with placeOrder still MAX_VALUE
                        // calls onUnplaced. Previous MAX_VALUE with current MAX_VALUE is skipped.
                        if (previousPlaceOrder != placeOrder && placeOrder == Int.MAX_VALUE) {
                            child.onUnplaced()
                        }
                    } while (++index < placedCount)
                }
                // AFTER_LAYOUT runs only after every unplaced child has been notified.
                passDelegate.forEachChild(AlignmentLineActions.AFTER_LAYOUT)
            }
            5 -> {
                val view = first as ComposeHostView
                // This undoes the attach-state registration on the host view before the release
                // listener is removed.
                view.removeOnAttachStateChangeListener(second as AttachListener)
                val listener = third as ReleaseListener
                com.bumptech.glide.c_2.j0(view).a.remove(listener)
            }
            6 -> {
                val state = second as NavigatorState
                val fragment = third as androidx.fragment.app.f0_2
                // Every entry in transitionsInProgress is marked complete, whichever fragment it
                // belongs to. Log level 2 is Log.VERBOSE, so the message is written only when
                // verbose logging is enabled for the FragmentManager tag.
                for (entry in state.transitionsInProgress.flow.value as Iterable<BackStackEntry>) {
                    if (Log.isLoggable("FragmentManager", 2)) {
                        Log.v(
                            "FragmentNavigator",
                            "Marking transition complete for entry $entry due to fragment $fragment viewmodel being cleared"
                        )
                    }
                    state.markTransitionComplete(entry)
                }
            }
            // Compression and the delivery of its result to the callback in third are left to
            // compressImage.
            7 -> ImageUtils.compressImage(first as Context, second as Uri, third as Function2<Any?, Any?, Unit>)
            8 -> {
                // Example: input of only spaces counts as blank and sends "1". The callback runs
                // before the dialog is dismissed.
                val binding = first as DialogBinding
                // Falls back to "1" when the field is left blank
                val value = if (!StringChecks.isBlankText((binding.editText as WebelEditText).text.toString())) {
                    (binding.editText as WebelEditText).text.toString()
                } else {
                    "1"
                }
                (second as Function1<Any?, Unit>).invoke(value)
                (third as Dialog).dismiss()
            }
            9 -> {
                // The geocoder uses the device's default locale for results.
                val geocoder = Geocoder(first as SearchAddressActivity, Locale.getDefault())
                try {
                    // On API 33 and above, the listener-based lookup delivers the result through
                    // GeocodeResultListener. Older versions use the blocking call limited to one
                    // result.
                    if (Build.VERSION.SDK_INT >= 33) {
                        val formatAddressToGeoCoder = (second as Address).getFormatAddressToGeoCoder()
                        val function = third as Function1<Any?, Unit>
                        GeocoderCompat.getFromLocationName(geocoder, formatAddressToGeoCoder, GeocodeResultListener(function, 0))
                    } else {
                        val fromLocationName = geocoder.getFromLocationName(
                            (second as Address).getFormatAddressToGeoCoder(), 1
                        )
                        if (fromLocationName != null) {
                            // A null or empty result list leads to no callback at all.
                            val address = ListAccess.firstOrNull(fromLocationName) as android.location.Address?
                            if (address != null) {
                                (third as Function1<Any?, Unit>).invoke(
                                    Address().hydrateAddressFromGoogleAddress(address)
                                )
                            }
                        }
                    }
                } catch (e: IOException) {
                    // An IOException from either path is logged, and the callback is not invoked.
                    GeocoderLogger.tree.error(e, "Unable to connect to GeoCoder", *arrayOfNulls<Any>(0))
                }
            }
            10 -> {
                val activity = first as HomeActivity
                HomeActivity.handleTabIntent(activity, second as NavigationTab, third as Intent)
                // pendingNavigation is cleared only after the tab intent has been handled, so
                // later reads see null.
                activity.pendingNavigation = null
            }
            11 -> {
                // A view is built only for questions whose status is VISIBLE and whose type is
                // CHECKBOX, RADIO or TWO_OPTIONS. Any other question is skipped.
                val views = ArrayList<Any>()
                val controller = first as CategoryFormController
                val categoryForm = controller.categoryForm
                val context = third as Context
                for (element in categoryForm.getInfo() as Iterable<InfoGroupQuestion>) {
                    val id = element.getId()
                    // The question is matched by id. If none matches, professionalQuestion is null
                    // and is still passed to the view.
                    val professionalQuestion = controller.request.getForm().getInfoProfessionalQuestion()
                        .firstOrNull { it.getQuestionId() == id }
                    if (element.getType() == InputType.CHECKBOX && element.getStatus() == BannerVisibility.VISIBLE) {
                        // Checkbox views get a FormChangeListener with code 0, and the radio
                        // branch below uses code 1, so the listener can tell the two kinds apart.
                        val view = ProfessionalFormView(context, element.getAnswers(), element, professionalQuestion)
                        view.setOnChangeListener(FormChangeListener(controller, 0))
                        (controller.checkboxViews ?: ArrayList()).add(view)
                        views.add(view)
                    } else if ((element.getType() == InputType.RADIO || element.getType() == InputType.TWO_OPTIONS) &&
                        element.getStatus() == BannerVisibility.VISIBLE
                    ) {
                        val radioQuestionView = RadioQuestionView(context, element.getAnswers(), element, professionalQuestion)
                        radioQuestionView.setOnChangeListener(FormChangeListener(controller, 1))
                        (controller.radioViews ?: ArrayList()).add(radioQuestionView)
                        views.add(radioQuestionView)
                    }
                }
                (second as Function1<Any?, Unit>).invoke(views)
            }
            12 -> {
                val context = first as Context
                val launcher = (second as LocationFragment).resultMultiplePermissionLocation
                // The location action in third runs through PermissionResultHandler once the
                // permission check completes.
                ActivityDialogHelper.checkLocationPermission(context, launcher, PermissionResultHandler(third as LocationAction, 0))
            }
            13 -> {
                // The callback is optional, but the dialog is cancelled whether or not it exists.
                val function = first as Function1<Any?, Unit>?
                function?.invoke((second as Contract).getId())
                (third as BottomDialog).cancel()
            }
            14 -> {
                val dialog = first as BudgetRequestDialog
                val listener = dialog.listener
                // Nothing happens without a listener. Otherwise a message is built and sent with
                // the action "goToChat".
                if (listener != null) {
                    val hour = second as Date?
                    val message = if (hour != null) {
                        val date = third as Date?
                        val resolver = ServiceLocator.textResolver()
                        val professionalName = com.cyvazo.AppHelpers.professionalName(dialog.professional)
                        val variables = StringManagerVariables(
                            professionalName = professionalName,
                            hour = hour,
                            date = date
                        )
                        resolver.fill(
                            resolver.text(es.zalvivo.webel.R.string.hello_professional_i_would_receive_budget_date_hour),
                            variables
                        )
                    } else {
                        val date = third as Date?
                        val resolver = ServiceLocator.textResolver()
                        val variables = StringManagerVariables(
                            professionalName = com.cyvazo.AppHelpers.professionalName(dialog.professional),
                            date = date
                        )
                        resolver.fill(
                            resolver.text(es.zalvivo.webel.R.string.hello_professional_i_would_receive_budget_date),
                            variables
                        )
                    }
                    listener.onAction(message, "goToChat")
                }
            }
            15 -> {
                // This is the same message logic as code 14, applied to the sheet's listener and
                // professional.
                val sheet = first as BudgetRequestSheet
                val listener = sheet.listener
                if (listener != null) {
                    val hour = second as Date?
                    val message = if (hour != null) {
                        val date = third as Date?
                        val resolver = ServiceLocator.textResolver()
                        val professionalName = com.cyvazo.AppHelpers.professionalName(sheet.professional)
                        val variables = StringManagerVariables(
                            professionalName = professionalName,
                            hour = hour,
                            date = date
                        )
                        resolver.fill(
                            resolver.text(es.zalvivo.webel.R.string.hello_professional_i_would_receive_budget_date_hour),
                            variables
                        )
                    } else {
                        val date = third as Date?
                        val resolver = ServiceLocator.textResolver()
                        val variables = StringManagerVariables(
                            professionalName = com.cyvazo.AppHelpers.professionalName(sheet.professional),
                            date = date
                        )
                        resolver.fill(
                            resolver.text(es.zalvivo.webel.R.string.hello_professional_i_would_receive_budget_date),
                            variables
                        )
                    }
                    listener.onAction(message, "goToChat")
                }
            }
            16 -> {
                (first as Function1<Any?, Unit>).invoke(
                    ((second as DialogBinding).calendar as WebelCalendar).getSelectedDates()
                )
                (third as BottomDialog).cancel()
            }
            else -> {
                val controller = first as CardSelectionController
                val cards = second as ArrayList<*>
                val selected = third as String?
                val activity = controller.activity() as BaseActivity?
                if (activity != null) {
                    val supportFragmentManager = activity.supportFragmentManager
                    if (supportFragmentManager != null) {
                        CardSelectorDialog(cards, selected, false, false)
                            .show(supportFragmentManager, "cardSelectorFragmentDialog")
                    }
                }
            }
        }
    }

    @Suppress("UNCHECKED_CAST")
    override fun invoke(): Any? {
        return when (switch) {
            0 -> {
                // The key index map covers only the current nearestRange of the scroll position,
                // built over the current content.
                val content = (first as ComposeStateHolder<*>).value as LazyItemsContent
                val state = second as ListScrollState
                val keyIndexMap = RangeKeyIndexMap(state.position.nearestRange.value as IntRange, content)
                ItemProviderImpl(state, content, third as ItemScopeHolder, keyIndexMap)
            }
            // The two holders are read once, at the moment this lambda runs. The item count comes
            // from invoking the function in third at the same time.
            1 -> ItemContentProvider(
                (first as ComposeStateHolder<*>).value as Function4<Any?, Any?, Any?, Any?, Unit>,
                (second as ComposeStateHolder<*>).value as Function1<Any?, Any?>,
                ((third as Function0<*>).invoke() as Number).toInt()
            )
            2 -> {
                val responder = first as ViewResponderNode
                var bounds: Bounds? = null
                // A null rect from computeRect makes the result null.
                val localBounds = ViewResponderNode.computeRect(
                    responder,
                    second as NodeCoordinates,
                    third as Function0<Bounds?>
                )
                if (localBounds != null) {
                    val contentNode = responder.delegate as ContentNode
                    // The check throws IllegalStateException while the viewport size still equals
                    // the packed value 0L.
                    check(!PackedSize.equal(contentNode.viewportSize, 0L)) {
                        "Expected BringIntoViewRequester to not be used before parents are placed."
                    }
                    val offset = contentNode.offsetFor(contentNode.viewportSize, localBounds)
                    // The bounds are moved by the negated offset. Example: an offset of (10, 20)
                    // shifts them by (-10, -20).
                    bounds = localBounds.translate(OffsetPacking.pack(-PackedOffset.x(offset), -PackedOffset.y(offset)))
                }
                bounds
            }
            3 -> {
                // The sheet expands only when confirmChange accepts the Expanded state. The branch
                // returns true in either case.
                if ((first as BottomSheetController).swipe.confirmChange.invoke(AvailabilityApi.Expanded) as Boolean) {
                    (second as TaskScope).launch(block = ExpandSheetTask(third as BottomSheetController, null))
                }
                true
            }
            in 4..17 -> {
                runAction()
                Unit
            }
            18 -> {
                val format = first as GuideType
                val deserializer = second as DecodeStrategy<*>
                com.bumptech.glide.d_2.L(format as FormatBase, deserializer)
            }
            // Code 19 and every other unlisted code reach cleanedCertificates, which then tells 19
            // apart from the rest.
            19 -> cleanedCertificates()
            else -> cleanedCertificates()
        }
    }
}
