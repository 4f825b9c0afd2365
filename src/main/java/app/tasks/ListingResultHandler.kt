/*
 * Routes an ActivityResult to the ListingListActivity by a kind number fixed at construction, so
 * one handler instance serves one launcher. Each branch reads the result code and any serializable
 * extras. Where a branch returns a filter or a question list, it checks the element types and
 * compares them with the state in activity.listingModel. It writes that state and refreshes the
 * activity's chips, header or listing only once the comparison shows a change. Results that change
 * filters or questions end in resetListing. Address results end in a header update or a full
 * reload. Some OK results finish the screen or navigate away. A pending favourite listing is
 * resolved once and then cleared.
 */
package app.tasks

import android.app.Activity.RESULT_CANCELED
import android.app.Activity.RESULT_OK
import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback as ResultCallback
import app.model.ActivityNavigator
import app.model.areNotificationsEnabled
import app.dimens.getSerializableExtraSafe
import app.dimens.getSerializableSafe
import es.zalvivo.webel.core.singletons.UserSessionFlagsSingleton
import es.zalvivo.webel.domain.professionals.listing.listingList.ListingListActivity
import es.zalvivo.webel.models.internal.filter.AvailabilityFilterInner
import es.zalvivo.webel.models.internal.filter.GenericFilter
import es.zalvivo.webel.models.internal.filter.InfoFilter
import es.zalvivo.webel.models.internal.filter.QuestionQuery
import tracking.AnalyticsTracker
import app.analytics.AppLogger
import volunteerlead.CreatedVolunteerLeadDialog

/**
 * Handles the results of the screens opened from the listing; [kind] tells which launcher the result belongs to.
 */
class ListingResultHandler(val activity: ListingListActivity, val kind: Int) : ResultCallback<ActivityResult>{
    /**
     * Any kind above 11 falls to the else branch.
     */
    override fun onActivityResult(value : ActivityResult) {
        // The branches share nothing but the activity and its listingModel, and kind never
        // changes, so every result given to one instance takes the same branch.
        when (kind) {
            // Kind 0 handles a category pick.
            0 -> {
                val result = (value as ActivityResult)
                if (result.resultCode == RESULT_OK) {
                    // Only an OK result whose categoryId differs from the current one does
                    // anything. The same category or a missing extra leaves the listing untouched.
                    result.data?.getStringExtra("categoryId")?.let { categoryId ->
                        if(activity.listingModel.getCategoryId() != categoryId) {
                            // clearFilters runs both before and after applyCategory, so the second
                            // call works on the state the new category left behind.
                            activity.clearFilters()
                            activity.dismissOptionsDialog()
                            activity.applyCategory(categoryId)
                            activity.clearFilters()
                            activity.playSearchAnimation()
                            // loadFavoriteAddress comes before selectedAddressId and address are
                            // read below, so the work area is taken from the address it loads.
                            activity.listingModel.loadFavoriteAddress(activity)
                            val listingModel = activity.listingModel
                            val selectedAddressId = listingModel.selectedAddressId
                            // A selected address id wins over the address's workAreaId. With
                            // neither, no work area load is launched, but the form is still
                            // ensured.
                            if (selectedAddressId != null) {
                                activity.launchCoroutine { WorkAreaLoadCoroutine(activity, selectedAddressId) }
                            } else listingModel.address?.workAreaId?.let { workAreaId -> activity.launchCoroutine { WorkAreaLoadCoroutine(activity, workAreaId) } }
                            activity.ensureFormLoaded()
                        }
                    }
                }

            }
            // Kind 1 ignores the result code and always requests the professionals again.
            1 -> {
                value as ActivityResult
                activity.requestProfessionals()

            }
            2 -> {
                val result = (value as ActivityResult)
                // Without extras the favourites stay as they are.
                if (result.data?.extras != null) {
                    var changedProfessional =
                        getSerializableSafe(
                            result.data!!.extras!!,
                            "changedProfessional",
                            HashMap::class.java
                        ) as HashMap<String, Boolean>?
                    if (changedProfessional != null) {
                        // Only a map of String keys to Boolean values is accepted
                        var generics = true
                        // The cast to HashMap<String, Boolean>? is unchecked, so each entry is
                        // checked here. For example, a single entry with an Int value turns
                        // generics false.
                        for ((k, v) in changedProfessional as Map<*, *>) {
                            if ((k !is String) || (v !is Boolean)) generics = false
                        }
                        // A map with any bad entry is swapped for an empty one, so
                        // applyFavoriteChanges still runs but changes nothing.
                        if (!generics) {
                            changedProfessional = HashMap()
                        }
                        activity.applyFavoriteChanges(
                            changedProfessional
                        )
                    }
                }

            }
            // Kind 3: on OK with the same work area, only the favourite address and header are
            // refreshed. A different work area dismisses the options dialog and reloads the
            // listings. Any other code reopens the address selector.
            3 -> {
                val result = (value as ActivityResult)
                if (result.resultCode == RESULT_OK) {
                    if (activity.listingModel.isSameWorkArea(activity)) {
                        activity.listingModel.loadFavoriteAddress(activity)
                        activity.updateHeader()
                    } else {
                        activity.dismissOptionsDialog()
                        activity.reloadListings()
                    }
                } else {
                    activity.showAddressSelector()
                }

            }
            4 -> {
                val result = (value as ActivityResult)
                // OK finishes this screen with RESULT_OK and an empty Intent, passing the success
                // on to whoever opened it.
                if (result.resultCode == RESULT_OK) {
                    activity.setResult(RESULT_OK, Intent())
                    activity.finish()
                } else {
                    // On any other code the logger user info is refreshed first.
                    activity.updateLoggerUserInfo()
                    // With a null or empty zip code the recycler view is set up again. Click
                    // listeners are set up only when the booking form has info entries.
                    if (activity.listingModel.address?.zipCode.isNullOrEmpty()) {
                        activity.setupRecyclerView()
                        if (activity.listingModel.bookingData.form.info.isNotEmpty()) {
                            activity.setupClickListeners()
                        }
                    }

                    // A returned listingId updates that single listing's favourite flag. A missing
                    // isFavorite key reads as false, the Bundle.getBoolean default.
                    result.data?.let {
                        getSerializableExtraSafe(it, "listingId", String::class.java)
                            ?.let { listingId ->
                                if (it.extras != null) {
                                    val isFavorite = it.extras!!.getBoolean("isFavorite")
                                    val favorites = HashMap<String, Boolean>()
                                    favorites[listingId] = isFavorite
                                    activity.applyFavoriteChanges(favorites)
                                }
                            }

                    }
                }

            }
            // Kind 5 reacts only to RESULT_OK, by finishing with RESULT_OK. Other codes are
            // ignored.
            5 -> {
                val result = (value as ActivityResult)
                if (result.resultCode == RESULT_OK) {
                    activity.setResult(RESULT_OK, Intent())
                    activity.finish()
                }

            }
            // Kind 6: RESULT_OK shows the created volunteer lead dialog under a fixed fragment
            // tag.
            6 -> {
                val result = (value as ActivityResult)
                if (result.resultCode == RESULT_OK) {
                    val modal =
                        CreatedVolunteerLeadDialog()
                    modal.show(
                        activity.supportFragmentManager,
                        "createdVolunteerLeadModalDialog"
                    )
                }

            }
            // Kind 7 handles the availability filter.
            7 -> {
                val result = (value as ActivityResult)
                when (result.resultCode) {
                    RESULT_OK -> {
                        var returnedAvailabilityFilter: AvailabilityFilterInner? = null
                        if(result.data != null) returnedAvailabilityFilter = getSerializableExtraSafe(result.data!!, "availabilityFilter", AvailabilityFilterInner::class.java)
                        // When there is neither a returned filter nor a current one, nothing
                        // happens.
                        if (returnedAvailabilityFilter != null || activity.listingModel.availabilityFilter != null) {
                            val actualAvailabilityFilter = activity.listingModel.availabilityFilter
                            // The filter is applied when none is active, or when the active one's
                            // availabilities differ from the returned one. A null returned filter
                            // is compared as an empty AvailabilityFilterInner, so clearing an
                            // active filter counts as a change.
                            if (actualAvailabilityFilter == null || (actualAvailabilityFilter != null && !(actualAvailabilityFilter.sameAvailabilities(
                                    returnedAvailabilityFilter ?: AvailabilityFilterInner()
                                )))
                            ) {
                                // The session-wide needFilterModal flag is turned off whenever a
                                // new availability filter is applied here.
                                UserSessionFlagsSingleton.needFilterModal.canShow = false
                                // The returned value may be null, which removes the filter.
                                activity.listingModel.availabilityFilter = returnedAvailabilityFilter
                                activity.updateAvailabilityChip()
                                activity.resetListing()
                            }
                        }
                    }
                    // Cancel only refreshes the chip. Other result codes do nothing.
                    RESULT_CANCELED -> {
                        activity.updateAvailabilityChip()
                    }
                }

            }
            // Kind 8 handles the service questions.
            8 -> {
                val result = (value as ActivityResult)
                when (result.resultCode) {
                    RESULT_OK -> {
                        var returnedQuestionQueries: java.util.ArrayList<QuestionQuery>? = null
                        if (result.data != null) {
                            // getSerializableExtraSafe checks only the raw ArrayList type, so the
                            // element types are checked below.
                            returnedQuestionQueries = getSerializableExtraSafe(
                                result.data!!,
                                "questionQuery",
                                java.util.ArrayList::class.java
                            ) as ArrayList<QuestionQuery>?
                        }
                        // A missing list becomes empty, so a result without questionQuery clears
                        // the questions whenever questionsChanged sees a difference from the
                        // current ones.
                        if (returnedQuestionQueries == null) returnedQuestionQueries =
                            arrayListOf()
                        else {
                            // Every item has to be a QuestionQuery, otherwise the list is dropped
                            var generics = true
                            for (item: Any? in returnedQuestionQueries) {
                                if (item !is QuestionQuery) {
                                    generics = false
                                    break
                                }
                            }
                            if (!generics) returnedQuestionQueries = arrayListOf()

                        }
                        // On a change, the min and max selected prices are set to null before the
                        // new questions replace the old ones. The generic filter chip is refreshed
                        // as well as the service chip because those prices were cleared.
                        if (activity.listingModel.questionsChanged(returnedQuestionQueries)) {
                            activity.listingModel.genericFilter.minSelectedPrice = null
                            activity.listingModel.genericFilter.maxSelectedPrice = null
                            // Clear and addAll keep the same questionQueries list object instead
                            // of assigning a new one.
                            activity.listingModel.questionQueries.clear()
                            activity.listingModel.questionQueries.addAll(returnedQuestionQueries)
                            activity.updateServiceChip()
                            activity.updateGenericFilterChip()
                            activity.resetListing()
                        }
                    }
                    RESULT_CANCELED -> {
                        activity.updateServiceChip()
                    }
                }

            }
            // Kind 9 handles the generic filter and the questions together.
            9 -> {
                val result = (value as ActivityResult)
                when (result.resultCode) {
                    RESULT_OK -> {
                        var questionsChanged = false
                        // filterChanged starts true and only the checks below set it false. For
                        // example, no returned filter while a filter is active leaves it true.
                        // genericFilter is then not replaced, since returnedFilter is null, yet
                        // the listing is still reset.
                        var filterChanged = true
                        var returnedFilter: GenericFilter? = null
                        if(result.data != null) returnedFilter = getSerializableExtraSafe(result.data!!, "genericFilter", GenericFilter::class.java)
                        var returnedQuestionQueries: java.util.ArrayList<QuestionQuery>? = null
                        if (result.data != null) {
                            returnedQuestionQueries =
                                getSerializableExtraSafe(
                                    result.data!!,
                                    "questionQuery",
                                    java.util.ArrayList::class.java
                                ) as java.util.ArrayList<QuestionQuery>?
                        }
                        if (returnedQuestionQueries == null) returnedQuestionQueries =
                            arrayListOf()
                        else {
                            // Every item has to be a QuestionQuery, otherwise the list is dropped
                            var generics = true
                            for (item: Any? in returnedQuestionQueries) {
                                if (item !is QuestionQuery) {
                                    generics = false
                                    break
                                }
                            }
                            if (!generics) returnedQuestionQueries = arrayListOf()

                        }

                        // With no filter returned, the filter only counts as changed while one is active
                        if (returnedFilter != null || !activity.listingModel.genericFilter.hasActiveFilter()) {
                            // With no returned filter and no active filter, nothing changed. A
                            // returned filter with the same info filter count, business flag and
                            // min and max prices also counts as unchanged when
                            // InfoFilter.isOldFilterSameAsNew() holds.
                            if (returnedFilter == null) {
                                filterChanged = false
                            } else if (activity.listingModel.genericFilter.infoFilter.size == returnedFilter.infoFilter.size
                                && activity.listingModel.genericFilter.isBusiness == returnedFilter.isBusiness
                                && InfoFilter.isOldFilterSameAsNew()
                                && activity.listingModel.genericFilter.minSelectedPrice == returnedFilter.minSelectedPrice
                                && activity.listingModel.genericFilter.maxSelectedPrice == returnedFilter.maxSelectedPrice
                            ) {
                                filterChanged = false
                            }
                        }
                        // Questions are compared independently of the filter, so either change
                        // alone resets the listing.
                        questionsChanged =
                            activity.listingModel.questionsChanged(returnedQuestionQueries)
                        // Only a changed, non-null filter replaces genericFilter. Unlike kind 8,
                        // the prices are left alone when only the questions change.
                        if (filterChanged && returnedFilter != null) activity.listingModel.genericFilter = returnedFilter
                        if (questionsChanged) {
                            activity.listingModel.questionQueries.clear()
                            activity.listingModel.questionQueries.addAll(returnedQuestionQueries)
                        }
                        // Both chips are refreshed on every OK, even when nothing changed.
                        activity.updateServiceChip()
                        activity.updateGenericFilterChip()
                        if (filterChanged || questionsChanged) activity.resetListing()
                    }
                    // Cancel refreshes only the generic filter chip.
                    RESULT_CANCELED -> {
                        activity.updateGenericFilterChip()
                    }
                }

            }
            // Kind 10: OK behaves as in kind 3.
            10 -> {
                val result = (value as ActivityResult)
                if (result.resultCode == RESULT_OK) {
                    if (activity.listingModel.isSameWorkArea(activity)) {
                        activity.listingModel.loadFavoriteAddress(activity)
                        activity.updateHeader()
                    } else {
                        activity.dismissOptionsDialog()
                        activity.reloadListings()
                    }
                } else {
                    // When the favourite address is missing, the cancel is logged and the screen
                    // goes back through the back-press dispatcher. With an address present, it
                    // takes the same work-area check as OK.
                    if (activity.listingModel.isFavoriteAddressMissing(activity)) {
                        AppLogger.logCancelListingFilter("isAddressEmpty")
                        activity.onBackPressedDispatcher.onBackPressed()
                    } else {
                        if (activity.listingModel.isSameWorkArea(activity)) {
                            activity.listingModel.loadFavoriteAddress(activity)
                            activity.updateHeader()
                        } else {
                            activity.dismissOptionsDialog()
                            activity.reloadListings()
                        }
                    }
                }

            }
            // Kind 11: on OK a non-client is sent home in a new task, and this screen finishes.
            11 -> {
                val result = (value as ActivityResult)
                if (result.resultCode == RESULT_OK) {
                    activity.updateLoggerUserInfo()
                    if (!activity.listingModel.isClient) {
                        val activityNavigator = ActivityNavigator(activity, finishCaller = true, newTask = true)
                        activityNavigator.homeIntent()
                    } else {
                        if (activity.areNotificationsEnabled()) {
                            // The preference defaults to false, so a missing key never opens the
                            // notifications screen.
                            val pref: SharedPreferences =
                                activity.getSharedPreferences(
                                    "userPreferences",
                                    Context.MODE_PRIVATE
                                )
                            if (pref.getBoolean("needShowNotificationModal", false)) {
                                // A client with notifications enabled and the preference set is
                                // sent to the notifications screen through categoryLauncher. The
                                // return that follows skips requestProfessionals in this call.
                                val activityNavigator = ActivityNavigator(activity, activity.categoryLauncher)
                                activityNavigator.enableNotificationsIntent()
                                return
                            }
                        }
                        activity.requestProfessionals()
                    }
                }

            }
            else -> {
                // The else branch starts like kind 11. Here, though, the notifications screen
                // opens without a launcher and without returning, so the pending listing below is
                // still handled.
                val result = (value as ActivityResult)
                if (result.resultCode == RESULT_OK) {
                    activity.updateLoggerUserInfo()
                    if (!activity.listingModel.isClient) {
                        val activityNavigator = ActivityNavigator(activity, finishCaller = true, newTask = true)
                        activityNavigator.homeIntent()
                    } else {
                        if (activity.areNotificationsEnabled()) {
                            val pref: SharedPreferences =
                                activity.getSharedPreferences(
                                    "userPreferences",
                                    Context.MODE_PRIVATE
                                )
                            if (pref.getBoolean("needShowNotificationModal", false)) {
                                val activityNavigator = ActivityNavigator(activity)
                                activityNavigator.enableNotificationsIntent()
                            }
                        }
                        val pendingListingId = activity.listingModel.pendingListingId
                        if (pendingListingId != null) {
                            // The listing the guest marked is saved as a favourite. It is cleared
                            // right after launch, so it is used only once.
                            activity.launchCoroutine { LoadListingCoroutine(activity, pendingListingId).run() }
                            activity.listingModel.pendingListingId = null
                        }
                    }
                } else {
                    // A non-OK result rolls the pending listing back to not favourite and clears
                    // it, so no later result acts on it again.
                    if (activity.listingModel.pendingListingId != null) {
                        val changedProfessional = HashMap<String, Boolean>()
                        changedProfessional[activity.listingModel.pendingListingId!!] = false
                        activity.applyFavoriteChanges(changedProfessional)
                        activity.listingModel.pendingListingId = null
                    }
                }

            }
        }
    }

}
