/*
 * Handles activity results for SearchClientFragment, with each instance fixed to one branch by its
 * index. Depending on the index, it refreshes login state, reruns a category search, re-registers
 * listeners or asks the host to recreate, starts a filtered search from returned extras, or opens
 * the leads screen for a returned request. Most branches act only on RESULT_OK. Index 4 ignores
 * the result code, index 5 acts on anything but RESULT_CANCELED, and the last branch resets
 * categoryId on every result.
 */
package ui.home

import android.app.Activity
import com.adjust.sdk.AdjustEvent
import es.zalvivo.webel.core.singletons.UserSessionFlagsSingleton
import es.zalvivo.webel.core.singletons.UserSingleton
import es.zalvivo.webel.domain.platform.home.SearchClientFragment
import es.zalvivo.webel.models.internal.filter.AvailabilityFilterInner
import es.zalvivo.webel.models.internal.filter.QuestionQuery
import es.zalvivo.webel.models.internal.form.Form
import app.model.AppPreferences
import app.model.ActivityNavigator
import app.analytics.BookingAdjustTracker
import app.dimens.UiUtils
import strings.StringUtils
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback

class SearchResultCallback(private val fragment: SearchClientFragment, private val index: Int) : ActivityResultCallback<ActivityResult> {

    override fun onActivityResult(result: ActivityResult) {
        when (index) {
            0 -> {
                if (result.resultCode == Activity.RESULT_OK) {
                    fragment.updateLoginState()
                    if (!StringUtils.isBlank(fragment.categoryId)) {
                        fragment.handleCategorySearch()
                        // The Adjust event fires only for a user with exactly one address and no
                        // professional profile, and only when a favourite address exists to supply
                        // the city and work area.
                        if (UserSingleton.user.client.getNumberAddresses() == 1 && !UserSingleton.user.hasProfessional()) {
                            val favoriteAddress = UserSingleton.user.client.getNullableFavoriteAddress()
                            if (favoriteAddress != null) {
                                val tracker = BookingAdjustTracker.getInstance()
                                val cityId = favoriteAddress.cityId
                                val workAreaId = favoriteAddress.workAreaId
                                val event = AdjustEvent("vo5xwn")
                                tracker.addUserParameters(event)
                                BookingAdjustTracker.addLocationParameters(event, cityId, workAreaId)
                                BookingAdjustTracker.trackEvent(event)
                            }
                        }
                    }
                }
            }
            1 -> {
                if (result.resultCode == Activity.RESULT_OK) {
                    // The elvis return inside the argument leaves onActivityResult entirely when
                    // the fragment is detached.
                    if (AppPreferences.isClientUser(context = fragment.context ?: return)) {
                        fragment.setupListeners()
                    } else {
                        fragment.resultCallback?.onResult(data = null, type = "recreate")
                    }
                }
            }
            // Same handling as index 1.
            2 -> {
                if (result.resultCode == Activity.RESULT_OK) {
                    if (AppPreferences.isClientUser(context = fragment.context ?: return)) {
                        fragment.setupListeners()
                    } else {
                        fragment.resultCallback?.onResult(data = null, type = "recreate")
                    }
                }
            }
            3 -> {
                if (result.resultCode == Activity.RESULT_OK) {
                    // A missing extra stores an empty string rather than null.
                    fragment.categoryId = result.data?.getStringExtra("categoryId") ?: ""
                    val context = fragment.context ?: return
                    // The search goes ahead when an address is known, either on the user or in
                    // stored preferences; otherwise login is started first.
                    if (UserSingleton.user.hasAddresses() || AppPreferences.getFavoriteAddress(context = context) != null) {
                        fragment.handleCategorySearch()
                    } else {
                        fragment.startLogin()
                    }
                }
            }
            4 -> {
                fragment.resultCallback?.onResult(data = null, type = "goToNextServices")
            }
            5 -> {
                // Any other code, including RESULT_OK or a custom one, goes on to start the
                // search.
                if (result.resultCode == Activity.RESULT_CANCELED) return

                val data = result.data

                // The extra is read as a raw ArrayList, so the element check below guards this
                // unchecked cast. A null or missing list becomes empty, and so does a list
                // holding, for example, one String entry.
                @Suppress("UNCHECKED_CAST")
                var questionQueriesResult =
                    if (data != null) UiUtils.getSerializableExtraSafe(data, "questionQuery", ArrayList::class.java) as ArrayList<QuestionQuery>?
                    else null

                questionQueriesResult = questionQueriesResult ?: arrayListOf()
                // Discard the list when it holds anything other than question queries
                if( questionQueriesResult.any { it !is QuestionQuery} ) questionQueriesResult = arrayListOf()

                val availabilityFilter = if (data != null) {
                    UiUtils.getSerializableExtraSafe(data, "availabilityFilter", AvailabilityFilterInner::class.java)
                } else {
                    null
                }
                val form = if (data != null) {
                    UiUtils.getSerializableExtraSafe(data, "form", Form::class.java)
                } else {
                    null
                }

                // The filter flag is turned off before the search starts, whether or not any
                // filter extras came back.
                UserSessionFlagsSingleton.showFilter.enabled = false
                fragment.startSearch(questionQueriesResult, availabilityFilter, form)
            }
            else -> {
                // categoryId is cleared for every result code, before the request id is checked.
                fragment.categoryId = ""
                val data = result.data
                val requestId = data?.getStringExtra("requestId")
                // A returned requestId opens the leads screen even when the result code is not
                // RESULT_OK.
                if (requestId != null) {
                    ActivityNavigator(context = fragment.context ?: return, fragment.bannerLauncher)
                        .availableProfessionalsLeadsIntent(requestId)
                } else {
                    fragment.updateLoginState()
                    if (result.resultCode == Activity.RESULT_OK) {
                        fragment.resultCallback?.onResult(data = null, type = "goToNextServices")
                    }
                }
            }
        }
    }
}
