/*
 * Runs one of several actions on a DetailsProfessionalController, chosen by the integer actionId
 * fixed at construction, so that an action can be passed around as a plain () -> Unit callback.
 * Error dialogs in this package pass ids 0 and 1, which both call register(). Id 10 reuses id 2
 * through a new instance. Every branch works on the presenter's state, cards and views through
 * with(presenter), and ids outside 0 to 14 fall to the listing-list branch.
 */
package app.booking4

import android.widget.LinearLayout
import app.ui.helpers.BaseListActivity
import com.cyvazo.AppHelpers
import app.model.ActivityNavigator
import app.changelog.FillMode
import es.zalvivo.webel.R
import es.zalvivo.webel.components.WebelFAQ
import es.zalvivo.webel.components.WebelRating
import listeners.DialogStateListener
import app.util.AppUtils
import app.ui2.RememberCategoryView
import com.google.firebase.messaging.AlertDialogBuilder

class BookingActionLambda(
    private val presenter: DetailsProfessionalController,
    private val actionId: Int,
) : () -> Unit {
    override operator fun invoke() {
        with(presenter) {
            when (actionId) {
                0 -> register()
                1 -> register()
                2 -> {
                    // A non-empty address id means a service address is already chosen. Otherwise
                    // the user is sent to add one, and the cart step is not reached.
                    if (state.bookingData.serviceData.address.id.isNotEmpty()) {
                        // onAddToCart runs only when checkListingStatus(true) returns false.
                        if (!checkListingStatus(true)) {
                            onAddToCart()
                        }
                    } else {
                        addAddressLauncher?.launch(createAddAddressIntent())
                    }
                }
                3 -> addAddressLauncher?.launch(createAddAddressIntent())
                4 -> showAddressSelector()
                5 -> AppUtils.showMessage(presenter, false, FillMode.NORMAL_FILL)
                // Ids 6 and 8 behave the same, and 7 differs only in the true flag given to
                // DialogStateListener. Each of them clears instantBook before asking for login.
                6 -> { state.instantBook = false; requireLogin(DialogStateListener(presenter, false, 1)) }
                7 -> { state.instantBook = false; requireLogin(DialogStateListener(presenter, true, 1)) }
                8 -> { state.instantBook = false; requireLogin(DialogStateListener(presenter, false, 1)) }
                9 -> {
                    // Replaces the FAQ section with the category reminder view at the same position
                    context?.let { ctx ->
                        val rememberView = RememberCategoryView(ctx as BaseListActivity)
                        val idx = cardViews.indexOfFirst { it is WebelFAQ }
                        // Without a WebelFAQ card nothing changes, and the reminder view made
                        // above is dropped.
                        if (idx < 0) return@let
                        rememberView.setRememberCategoryText(state.bookingData.category.rememberTextClient)
                        // The same idx is removed from cardViews and from llBody, so this relies
                        // on the cards and the body's child views sharing positions.
                        cardViews.removeAt(idx)
                        (activityRef?.get() as BaseListActivity?)?.let {
                            (it.binding.llBody as LinearLayout).removeViewAt(idx)
                        }
                        cardViews.add(idx, rememberView)
                        (activityRef?.get() as BaseListActivity?)?.let { activity ->
                            val view = cardViews[idx]
                            val position: Int? = idx
                            position?.let {
                                // The reminder view is already back in cardViews at idx.
                                // addSectionView then gets the body's current child count, the
                                // view and idx.
                                activity.addSectionView((activity.binding.llBody as LinearLayout).childCount, view, it)
                            } ?: activity.addSectionView((activity.binding.llBody as LinearLayout).childCount, view, null)
                        }
                    }
                }
                // After login, action 2 runs in a new instance, so the address check and
                // add-to-cart step apply just as for a direct id 2.
                10 -> requireLogin { BookingActionLambda(presenter, 2)() }
                11 -> {
                    // Scrolls to the first WebelRating card, and passes null when there is none.
                    with(AppUtils) { presenter.scrollIntoViewIfNeeded(cardViews.filterIsInstance<WebelRating>().firstOrNull()) }
                }
                12 -> {
                    context?.let {
                        AlertDialogBuilder.create(
                            it,
                            es.zalvivo.webel.R.string.professional_listing_statistics_professional_verified_dialog_title,
                            es.zalvivo.webel.R.string.professional_listing_statistics_professional_verified_dialog_text,
                        ).apply {
                            setImage(es.zalvivo.webel.R.drawable.ic_verified, 70, 70)
                            setPositiveButton(R.string.understood, SwitchUnitLambda(2))
                            show(SwitchUnitLambda(3))
                        }
                    }
                }
                13 -> {
                    context?.let {
                        AlertDialogBuilder.create(
                            it,
                            es.zalvivo.webel.R.string.professional_listing_statistics_professional_top_dialog_title,
                            es.zalvivo.webel.R.string.professional_listing_statistics_professional_top_dialog_text,
                        ).apply {
                            setImage(es.zalvivo.webel.R.drawable.ic_prof_top_coloured, 59, 66)
                            setPositiveButton(R.string.understood, SwitchUnitLambda(0))
                            show(SwitchUnitLambda(1))
                        }
                    }
                }
                // Plays the uncheck animation when the favorite tag is set, and the check
                // animation otherwise.
                14 -> playAnimation(if (state.hasFavoriteTag()) es.zalvivo.webel.R.raw.uncheck_favorite_listing else es.zalvivo.webel.R.raw.check_favorite_listing)
                else -> context?.let {
                    ActivityNavigator(it).listingListIntent(state.categoryId)
                }
            }
        }
    }
}
