/*
 * Shows a paged list of alerts in a fragment, or a create-listing prompt when a non-client user
 * has no listings in progress. The lifecycle sets the order of calls: onInitViews registers the
 * activity result launchers, then onCreateView inflates the layout and builds the binding. After
 * that, onViewCreated calls setUpViews, which picks a branch; in the list branch it wires the
 * adapter and calls reloadAlerts to launch a load coroutine. The binding is the shared state: it
 * is set in onCreateView and cleared in onDestroyView, and every later method reads it through a
 * null check, so calls made after the view is gone do nothing.
 */
package es.zalvivo.webel.domain.platform.home

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts.StartActivityForResult
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Guideline
import androidx.recyclerview.widget.LinearLayoutManager
import app.balance.EventDispatchLambda
import app.bindings.CancelServiceBinding
import app.changelog.ActionLambda
import app.model.AppPreferences
import app.analytics.AppLogger
import app.dimens.UiUtils
import app.storage.ListingCache
import app.ui.dialogs.BaseFragment
import alerts.AlertAdapter
import es.zalvivo.webel.R
import es.zalvivo.webel.components.WebelEmptyListing
import es.zalvivo.webel.components.WebelEmptyRecyclerView
import es.zalvivo.webel.components.WebelLoadingRecyclerView
import es.zalvivo.webel.components.WebelSeparatorView
import tracking.AnalyticsTracker
import views.ViewLookup
import ui.home.AlertActionRouter
import ui.home.AlertDialogLauncher
import ui.home.AlertLoadCoroutine
import ui.home.AlertResultCallback
import ui.home.GuideRequestAction
import ui.home.GuideSelectionHandler

class AlertFragment : BaseFragment() {

    companion object {
        const val INITIAL_PAGE = 0
    }

    @JvmField
    val alertActionRouter = AlertActionRouter()
    /**
     * reloadAlerts resets this to null before each fresh load; it is a public field, so code
     * outside this class can read and write it between pages.
     */
    @JvmField
    var pageToken: String? = null
    /**
     * Non-null only between onCreateView and onDestroyView.
     */
    @JvmField
    var binding: CancelServiceBinding? = null

    /** True while the alert list is loading a page. */
    val isLoading: Boolean
        get() = (binding?.guideInner as? WebelLoadingRecyclerView<*>)?.isLoading() == true

    /**
     * Each launcher field stays null until onInitViews has run; setUpViews passes five of them to
     * alertActionRouter.
     */
    @JvmField
    var resultLauncher: ActivityResultLauncher<Intent>? = null
    @JvmField
    var secondResultLauncher: ActivityResultLauncher<Intent>? = null
    @JvmField
    var serviceLauncher: ActivityResultLauncher<Intent>? = null
    @JvmField
    var rateLauncher: ActivityResultLauncher<Intent>? = null
    @JvmField
    var editListingLauncher: ActivityResultLauncher<Intent>? = null
    @JvmField
    var deleteLauncher: ActivityResultLauncher<Intent>? = null
    @JvmField
    var modalLauncher: ActivityResultLauncher<Intent>? = null

    /**
     * Every registration gets its own AlertResultCallback built with this fragment and a distinct
     * index from 0 to 8. The Activity Result API requires registration to happen before the
     * fragment reaches STARTED.
     */
    override fun onInitViews() {
        resultLauncher = registerForActivityResult(StartActivityForResult(), AlertResultCallback(this, 0))
        registerForActivityResult(StartActivityForResult(), AlertResultCallback(this, 1))
        registerForActivityResult(StartActivityForResult(), AlertResultCallback(this, 2))
        secondResultLauncher = registerForActivityResult(StartActivityForResult(), AlertResultCallback(this, 3))
        serviceLauncher = registerForActivityResult(StartActivityForResult(), AlertResultCallback(this, 4))
        rateLauncher = registerForActivityResult(StartActivityForResult(), AlertResultCallback(this, 5))
        editListingLauncher = registerForActivityResult(StartActivityForResult(), AlertResultCallback(this, 6))
        deleteLauncher = registerForActivityResult(StartActivityForResult(), AlertResultCallback(this, 7))
        modalLauncher = registerForActivityResult(StartActivityForResult(), AlertResultCallback(this, 8))
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // The layout is inflated without attaching it; the container only supplies layout params.
        val view = inflater.inflate(R.layout.fragment_alert, container, false)
        // missingId is updated before each lookup, so a null result falls through to the throw
        // with the right id. For example, if rvAlerts is absent, every later check is skipped and
        // missingId still equals R.id.rvAlerts.
        var missingId = R.id.clLogged
        val clLogged = ViewLookup.findChildViewById(view, R.id.clLogged) as ConstraintLayout?
        if (clLogged != null) {
            missingId = R.id.completeListing
            val completeListing = ViewLookup.findChildViewById(view, R.id.completeListing) as WebelEmptyListing?
            if (completeListing != null) {
                missingId = R.id.constraintLayout
                val constraintLayout = ViewLookup.findChildViewById(view, R.id.constraintLayout) as ConstraintLayout?
                if (constraintLayout != null) {
                    missingId = R.id.emptyRecyclerView
                    val emptyRecyclerView =
                        ViewLookup.findChildViewById(view, R.id.emptyRecyclerView) as WebelEmptyRecyclerView?
                    if (emptyRecyclerView != null) {
                        missingId = R.id.guideline37
                        val guideline37 = ViewLookup.findChildViewById(view, R.id.guideline37) as Guideline?
                        if (guideline37 != null) {
                            missingId = R.id.guideline38
                            val guideline38 = ViewLookup.findChildViewById(view, R.id.guideline38) as Guideline?
                            if (guideline38 != null) {
                                // The inflated root must itself be a ConstraintLayout; any other
                                // root type throws ClassCastException here instead of the
                                // missing-view error.
                                val rootLayout = view as ConstraintLayout
                                missingId = R.id.rvAlerts
                                val rvAlerts =
                                    ViewLookup.findChildViewById(view, R.id.rvAlerts) as WebelLoadingRecyclerView<Any?>?
                                if (rvAlerts != null) {
                                    missingId = R.id.textView7
                                    val textView7 = ViewLookup.findChildViewById(view, R.id.textView7) as TextView?
                                    if (textView7 != null) {
                                        missingId = R.id.webelSeparatorView3
                                        val webelSeparatorView3 = ViewLookup.findChildViewById(
                                            view,
                                            R.id.webelSeparatorView3
                                        ) as WebelSeparatorView?
                                        if (webelSeparatorView3 != null) {
                                            // The same root layout fills two constructor
                                            // positions, alongside every view found above.
                                            val newBinding = CancelServiceBinding(
                                                rootLayout, clLogged, completeListing, constraintLayout,
                                                emptyRecyclerView, guideline37, guideline38, rootLayout,
                                                rvAlerts, textView7, webelSeparatorView3, 16
                                            )
                                            binding = newBinding
                                            // Falls back to an empty View if the binding reports
                                            // no root.
                                            return newBinding.root ?: View(requireContext())
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // getResourceName turns the numeric id into its full package:type/entry name for the
        // exception message.
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Clearing the binding releases the views; any method that runs afterwards sees null and
        // returns early.
        binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // onCreateView has set the binding by this point, and setUpViews needs it.
        setUpViews()
    }

    fun reloadAlerts() {
        // Does nothing once the view has been destroyed.
        val activityBinding = binding ?: return
        // The casts here assume these binding fields hold these view types; a mismatch throws
        // ClassCastException.
        UiUtils.showView(activityBinding.clCancelLarge as ConstraintLayout)
        (activityBinding.guideInner as WebelLoadingRecyclerView<Any?>).run {
            // Placeholder rows are shown and pageToken is cleared before the coroutine starts, so
            // the load begins without a stored token.
            showVeil()
            pageToken = null
            refreshLoadingState()
        }
        binding?.let { currentBinding ->
            val context = this@AlertFragment.context ?: return
            if (!isActivityGone()) {
                // The coroutine receives the context and binding captured at this moment, not
                // whatever the fields hold later.
                launchTask { AlertLoadCoroutine(context, this@AlertFragment, currentBinding).load() }
            }
        }
    }

    fun setUpViews() {
        val context = this@AlertFragment.context ?: return
        // The condition reduces to "not a client user and no in-progress listings". So a
        // non-client with no in-progress listings gets the empty branch, while a client, or a
        // non-client with an in-progress listing, gets the list branch.
        if (!AppPreferences.isClientUser(context) && (AppPreferences.isClientUser(context)
                    || !ListingCache.hasInProgressListings(context))
        ) {
            binding?.let { activityBinding ->
                this@AlertFragment.context?.let { resolvedContext ->
                    AppLogger.logWarning(AnalyticsTracker.getInstance(), "EmptyListingHomeError")
                    UiUtils.hideView(activityBinding.clCancelLarge as ConstraintLayout)
                    (activityBinding.guideTop as WebelEmptyListing).setOnCreateListingListener(
                        AlertDialogLauncher(resolvedContext, this@AlertFragment)
                    )
                }
            }
        } else {
            binding?.let { activityBinding ->
                this@AlertFragment.context?.let { resolvedContext ->
                    alertActionRouter.configurePreviewLaunchers(
                        context = resolvedContext,
                        serviceLauncher = serviceLauncher,
                        rateLauncher = rateLauncher,
                        deleteLauncher = deleteLauncher,
                        editListingLauncher = editListingLauncher,
                        modalLauncher = modalLauncher,
                    )
                    (activityBinding.titleText as WebelEmptyRecyclerView).run {
                        // Guide clicks and free-reviews clicks get separate handlers; only the
                        // guide handler receives this fragment.
                        setOnGuideClickListener(
                            GuideSelectionHandler(resolvedContext, this@AlertFragment)
                        )
                        setOnFreeReviewsClickListener(
                            GuideRequestAction(resolvedContext)
                        )
                    }
                    binding?.let { bindingToConfigure ->
                        this@AlertFragment.context?.let { activityStubContext ->
                            val alertListView = bindingToConfigure.guideInner as WebelLoadingRecyclerView<Any>
                            // The adapter is attached before the veil setup and before
                            // reloadAlerts, so the first load has somewhere to put its items.
                            alertListView.adapter = AlertAdapter(activityStubContext)
                            alertListView.run {
                                setRecyclerLayoutManager(LinearLayoutManager(activityStubContext))
                                setVeilLayout(R.layout.item_alert)
                                // Ten item_alert placeholder rows make up the veil that
                                // reloadAlerts shows.
                                fillVeilPlaceholders(10)
                                // Scrolling for more data and tapping an alert both dispatch back
                                // to this fragment through lambdas tagged 7 and 11. The click hook
                                // is set only if the adapter is still an AlertAdapter.
                                setOnLoadMoreDataListener(
                                    ActionLambda(this@AlertFragment, 7)
                                )
                                (adapter as? AlertAdapter)?.onAlertClick =
                                    EventDispatchLambda(this@AlertFragment, 11)
                            }
                            // The first page is requested only on this branch; the empty branch
                            // never loads alerts.
                            reloadAlerts()
                        }
                    }
                }
            }
        }
    }
}
