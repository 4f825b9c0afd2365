/*
 * Shows a professional's listing to a client, with sharing and a favorite toggle. The
 * DetailsProfessionalController is built during construction with a WeakReference to this
 * activity, a BookingFormModel as state and nine result launchers. Eight of them report to
 * ActivityResultHandler with indices 0 to 7, and the notification launcher ignores its result.
 * setupPresenter passes the intent extras to hydrateData, onLayoutReady logs a share event and
 * starts a ShareListingLoader for the current form id, and the secondary action toggles the
 * favorite.
 */
package es.zalvivo.webel.domain.professionals.listing.listingViewer

import app.analytics.AnalyticsEvent
import app.analytics.AppLogger
import app.ui.screen.ScreenController as BasePresenter
import app.booking4.ActivityResultHandler
import app.booking4.BookingFormModel
import app.booking4.DetailsProfessionalController
import booking.ShareListingLoader
import androidx.activity.ComponentActivity
import es.zalvivo.webel.models.internal.bases.BaseDataModel
import es.zalvivo.webel.models.internal.filter.AvailabilityFilterInner
import es.zalvivo.webel.models.internal.filter.QuestionQuery
import app.dimens.getSerializableExtraSafe
import androidx.activity.result.contract.ActivityResultContracts.StartActivityForResult
import app.ui.helpers.BaseListActivity
import app.util.AppUtils
import java.lang.ref.WeakReference

class ListingViewerActivity : BaseListActivity() {

    @JvmField
    val presenter: DetailsProfessionalController = DetailsProfessionalController().apply {
        activityRef = WeakReference(this@ListingViewerActivity)
        state = BookingFormModel()
        // Launchers are registered at construction time; a null from the ComponentActivity cast leaves the
        // matching launcher null.
        loginLauncher = (getActivity() as ComponentActivity?)?.registerForActivityResult(StartActivityForResult(), ActivityResultHandler(this, 0))
        favoriteLoginLauncher = (getActivity() as ComponentActivity?)?.registerForActivityResult(StartActivityForResult(), ActivityResultHandler(this, 1))
        addAddressLauncher = (getActivity() as ComponentActivity?)?.registerForActivityResult(StartActivityForResult(), ActivityResultHandler(this, 2))
        cartLauncher = (getActivity() as ComponentActivity?)?.registerForActivityResult(StartActivityForResult(), ActivityResultHandler(this, 3))
        availabilityLauncher = (getActivity() as ComponentActivity?)?.registerForActivityResult(StartActivityForResult(), ActivityResultHandler(this, 4))
        reviewLauncher = (getActivity() as ComponentActivity?)?.registerForActivityResult(StartActivityForResult(), ActivityResultHandler(this, 5))
        editAddressLauncher = (getActivity() as ComponentActivity?)?.registerForActivityResult(StartActivityForResult(), ActivityResultHandler(this, 6))
        // The callback is empty, so this result is dropped. Because of that, categoryLauncher
        // below gets index 7 rather than 8.
        notificationLauncher = (getActivity() as ComponentActivity?)?.registerForActivityResult(StartActivityForResult()) { }
        categoryLauncher = (getActivity() as ComponentActivity?)?.registerForActivityResult(StartActivityForResult(), ActivityResultHandler(this, 7))
    }
    /**
     * Saved and restored by the base class, and separate from the presenter's state instance, so a
     * restore does not change what the presenter shows.
     */
    var model = BookingFormModel()

    override fun onLayoutReady() {

        AppUtils.showMessage(presenter = presenter)

        // The analytics event and the share load are both skipped when the presenter has no
        // context.
        this.presenter.getContext()?.let { ctx ->
            val analytics = AppLogger.instance
            analytics.logFirebaseEvent(AnalyticsEvent.SHARE_LISTING_CLIENT_LISTING)
            val requestMap = hashMapOf<String, String>()
            // The id sent is the professionalForm id in the presenter's booking data at the time
            // this runs.
            requestMap["listingId"] = this.presenter.state.bookingData.professionalForm.id

            this.presenter.launchCoroutine(
                ShareListingLoader(
                    appContext = ctx,
                    model = requestMap,
                    presenter = this.presenter,
                    continuation = null
                )
            )
        }
    }


    override fun restoreBaseModel(model: BaseDataModel) {
        // Throws ClassCastException if the restored model is not a BookingFormModel.
        this.model = model as BookingFormModel
    }

    override fun getBaseModel(): BaseDataModel {
        return model
    }

    override fun getPresenter(): BasePresenter = presenter

    override fun setupPresenter() {
        // professionalId and listingId stay null when absent and are passed on as null. Only
        // categoryId falls back to an empty string.
        val professionalId = intent.getStringExtra("professionalId")
        val listingId = intent.getStringExtra("listingId")
        val categoryId = intent.getStringExtra("categoryId") ?: ""

        // A list holding items of another type is replaced by an empty one
        var questionQuery = this.intent.getSerializableExtraSafe("questionQuery", java.util.ArrayList::class.java) ?: arrayListOf<QuestionQuery>()
        // Both a missing extra and mismatched elements yield an empty list, which hydrateData then
        // receives as ArrayList<Any?>.
        if (questionQuery.isNotEmpty() && questionQuery.any { it !is QuestionQuery }) questionQuery = arrayListOf<QuestionQuery>()

        presenter.hydrateData(
            professionalId,
            listingId,
            categoryId,
            questionQuery as ArrayList<Any?>,
            (this.intent.getSerializableExtraSafe("availabilityFilter", AvailabilityFilterInner::class.java)),
            intent.getBooleanExtra("hasAddress", false)
        )
    }


    override fun onSecondaryActionClick() {
        // The secondary action button leaves all favorite handling, including any login it needs,
        // to the presenter.
        this.presenter.toggleFavorite()
    }


}
