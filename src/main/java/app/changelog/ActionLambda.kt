/*
 * ActionLambda is a no-argument callback that runs one of a fixed set of UI actions, chosen by an
 * integer id, on a target object. Each instance pairs a target with an id, and invoke hands off to
 * perform. perform casts the target to the type that id expects, then dismisses a dialog, forwards
 * a back press, reports a result key to a listener, submits a form, or advances a pager or guide.
 * The caller must pass a target of the matching type, because each cast is unchecked and a
 * mismatch throws ClassCastException. Any id outside 0–28 falls to the last branch, which treats
 * the target as AgendaSynchronizationInfoModal.
 */
package app.changelog

import android.app.Activity
import app.analytics.appLogger
import androidx.viewpager.widget.ViewPager
import app.model.showDialog
import app.analytics.AnalyticsEvent
import api.ErrorDialogs
import app.calendarsync.ModalInfoDialog
import app.dialogs.ImageErrorDialog
import app.listing.DescriptionFormSubmitter
import app.listing.model.ShowFormLambda
import app.listing2.CategoryFormSubmitLambda
import app.listing5.ListingLevelPresenter
import app.model.ActivityNavigator
import app.model.CompletionEvent
import app.model.OnboardingTopic
import app.model.SupportTopic
import app.municipality.AddressDialogFragment
import app.storage.ListingCache
import app.tasks.SelectableItemAdapter
import tracking.AnalyticsTracker
import providers.ManagerProvider as Singletons
import app.workarea.MinimumPriceInfoDialog
import app.workarea.dialog.BecomeProfessionalDialog
import app.servicefrequency.ServiceFrequencyFaqsFragment
import ui.listing.CategoryVisibilityDialog
import ui.listing.LevelInfoDialog
import ui.listing.BusinessProfileLoginDialog
import ui.home.AlertLoadCoroutine
import ui.home.MessageFragmentLoadCoroutine
import vm.StepTypeLoadContinuation
import es.zalvivo.webel.core.singletons.UserSingleton
import es.zalvivo.webel.domain.platform.address.zoneNotAvailableInfo.ZoneNotAvailableInfoActivity
import es.zalvivo.webel.domain.platform.faqs.categoryFaqs.CategoryFaqsActivity
import es.zalvivo.webel.domain.platform.faqs.faqsSynchronizeEvents.FaqsSynchronizeEventsActivity
import es.zalvivo.webel.domain.platform.guide.guideStep.GuideStepActivity
import es.zalvivo.webel.domain.platform.home.AlertFragment
import es.zalvivo.webel.domain.platform.home.MessageFragment
import es.zalvivo.webel.domain.professionals.listing.creation.createListing.CreateListingActivity
import es.zalvivo.webel.domain.professionals.listing.creation.descriptionListing.DescriptionListingActivity
import es.zalvivo.webel.domain.professionals.listing.creation.infoListing.InfoListingActivity
import es.zalvivo.webel.domain.professionals.listing.creation.priceHourlyListing.PriceHourlyListingActivity
import es.zalvivo.webel.domain.professionals.listing.creation.rememberListing.RememberListingActivity
import es.zalvivo.webel.domain.professionals.listing.creation.summaryListing.SummaryListingActivity
import es.zalvivo.webel.domain.professionals.listing.infoForm.InfoFormActivity
import es.zalvivo.webel.domain.professionals.listing.myListing.MyListingActivity
import es.zalvivo.webel.domain.professionals.preferences.preferences.PreferencesActivity
import es.zalvivo.webel.domain.professionals.professional.calendar.agendaSynchronizationInfo.AgendaSynchronizationInfoModal
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout

/**
 * Implementing Function0<Unit> lets an instance be passed wherever a () -> Unit listener is taken;
 * for example, ChangeLogDialog hands ActionLambda(this, 0) to its next button.
 */
class ActionLambda(target: Any?, actionId: Int) : Function0<Unit> {
    val actionId: Int
    val target: Any?

    init {
        this.target = target
        this.actionId = actionId
    }

    /**
     * Forwards to perform, so the same action runs whether it is called as a function or directly.
     */
    override fun invoke() {
        perform()
        return
    }

    fun perform() {
        when (actionId) {
            // Next button of ChangeLogDialog. With one change log it reports "skipWebelNews" and
            // dismisses. Otherwise it moves forward one page and dismisses on the last page; with
            // 3 logs, a tap on page 1 goes to page 2 and a tap on page 2 dismisses.
            0 -> {
                val changeLogDialog = target as ChangeLogDialog
                // Reading the pager first keeps currentPage correct after the user swipes instead
                // of tapping, since a swipe does not pass through this handler.
                changeLogDialog.currentPage = (changeLogDialog.binding!!.viewPager as ViewPager).currentItem
                if (changeLogDialog.changeLogs.size == 1) {
                    changeLogDialog.listener?.onResult(null, "skipWebelNews")
                    changeLogDialog.dismiss()
                } else {
                    // The last valid index is size - 1, so the page is only incremented while it
                    // is below that; incrementing past it would point the pager at a page that
                    // does not exist.
                    if (changeLogDialog.currentPage < changeLogDialog.changeLogs.size - 1) {
                        changeLogDialog.currentPage += 1
                        (changeLogDialog.binding!!.viewPager as ViewPager).currentItem = changeLogDialog.currentPage
                    } else {
                        changeLogDialog.dismiss()
                    }
                }
            }
            // Reports "addAddress" before closing. dismissAllowingStateLoss lets the fragment
            // close even after its state has been saved.
            1 -> {
                val addressDialogFragment = target as AddressDialogFragment
                addressDialogFragment.listener?.onResult(null, "addAddress")
                addressDialogFragment.dismissAllowingStateLoss()
            }
            // Ids 2, 4, 5, 19, 20, 23 and 26 go through onBackPressedDispatcher, so any registered
            // back callbacks run rather than the screen just finishing.
            2 -> (target as ZoneNotAvailableInfoActivity).onBackPressedDispatcher.onBackPressed()
            3 -> (target as ServiceFrequencyFaqsFragment).dismiss()
            4 -> (target as CategoryFaqsActivity).onBackPressedDispatcher.onBackPressed()
            5 -> (target as FaqsSynchronizeEventsActivity).onBackPressedDispatcher.onBackPressed()
            // Guide "next" tap. It does nothing while the view model reports the step as locked,
            // advances on non-final steps, and on the final step runs the completion flow below.
            6 -> {
                val guideStepActivity = target as GuideStepActivity
                // Clicks while the step's countdown locks it do nothing.
                if (!guideStepActivity.viewModel.isLocked) {
                    // The current step is final when its index plus one equals the step count;
                    // with 5 steps, index 4 gives 4 + 1 == 5, so an index counted from zero is
                    // assumed.
                    if (guideStepActivity.viewModel.guide.getNumSteps() == guideStepActivity.viewModel.guide.getActualStepIndex(
                            guideStepActivity.viewModel.currentStep
                        ) + 1
                    ) {
                        val coroutineContinuation =
                            StepTypeLoadContinuation(guideStepActivity, null)
                        // The continuation is launched before the branch, so it runs both when the
                        // activity finishes and when the completion modal is shown.
                        guideStepActivity.launchCoroutine(coroutineContinuation)
                        // isModalShown makes completion take two taps on the last step. The first
                        // tap shows the completion modal and sets the flag. The second tap returns
                        // RESULT_OK and finishes.
                        if (guideStepActivity.viewModel.guide.isModalShown) {
                            guideStepActivity.setResult(Activity.RESULT_OK)
                            guideStepActivity.finish()
                        } else {
                            // The result of getNextStep is not used here.
                            guideStepActivity.viewModel.guide.getNextStep(
                                guideStepActivity.viewModel.currentStep
                            )
                            guideStepActivity.viewModel.guide.isModalShown = true
                            // Moves the guide type held by the shared guideManager forward.
                            // HOW_WEBEL_WORKS becomes GET_FIRST_CLIENT when in-progress listings
                            // are cached. GET_FIRST_CLIENT becomes HOW_SUCCEED_IN_WEBEL once the
                            // user has completed contracts. Other types stay as they are.
                            val guideManager = Singletons.guideManager()
                            val actualGuideType = guideManager.guides.actualGuideType
                            val eventName = OnboardingTopic.HOW_WEBEL_WORKS
                            if (actualGuideType == eventName) {
                                if (ListingCache.hasInProgressListings(
                                        guideStepActivity
                                    )
                                ) {
                                    val guides2 = guideManager.guides
                                    guides2.actualGuideType =
                                        OnboardingTopic.GET_FIRST_CLIENT
                                }
                            } else {
                                val guideType = OnboardingTopic.GET_FIRST_CLIENT
                                if (actualGuideType == guideType && UserSingleton.user.professional.hasCompletedContracts) {
                                    val guides = guideManager.guides
                                    guides.actualGuideType =
                                        OnboardingTopic.HOW_SUCCEED_IN_WEBEL
                                }
                            }
                            // Analytics use this guide's own type, not the manager type just
                            // updated. Completing the first guide therefore logs
                            // PROFESSIONAL_GUIDE_1_COMPLETE even when the manager has moved on to
                            // GET_FIRST_CLIENT.
                            val str24 = guideStepActivity.viewModel.guide.type
                            if (str24 === OnboardingTopic.HOW_WEBEL_WORKS) {
                                val hermes2 =
                                    AnalyticsTracker.appLogger()
                                hermes2.logEvent(AnalyticsEvent.PROFESSIONAL_GUIDE_1_COMPLETE)
                            } else if (str24 === OnboardingTopic.GET_FIRST_CLIENT) {
                                val hermes1 =
                                    AnalyticsTracker.appLogger()
                                hermes1.logEvent(AnalyticsEvent.PROFESSIONAL_GUIDE_2_COMPLETE)
                            } else if (str24 === OnboardingTopic.HOW_SUCCEED_IN_WEBEL) {
                                val hermes0 =
                                    AnalyticsTracker.appLogger()
                                hermes0.logEvent(AnalyticsEvent.PROFESSIONAL_GUIDE_3_COMPLETE)
                            }
                            // Builds a navigator on the activity's launcherForGuideView24 with a
                            // horizontal transition. baseTickModal then shows the GUIDE_COMPLETED
                            // modal with the guide's modalText.
                            val activityNavigator0 = ActivityNavigator(
                                guideStepActivity,
                                guideStepActivity.launcherForGuideView24,
                                false,
                                app.model.TransitionType.HORIZONTAL,
                                false,
                                null,
                            )
                            val event1 = CompletionEvent.GUIDE_COMPLETED
                            val modalText = guideStepActivity.viewModel.guide.modalText
                            activityNavigator0.baseTickModal(
                                event1,
                                false,
                                modalText,
                            )
                        }
                    } else {
                        // The false argument is passed through to goToNextStep unchanged.
                        guideStepActivity.goToNextStep(false)
                    }
                }
            }
            // Reloads alerts only when the view binding exists, the fragment has a context and no
            // load is running, so repeated taps do not start overlapping loads.
            7 -> {
                val alertFragment = target as AlertFragment
                val alertFragmentBinding = alertFragment.binding
                if (alertFragmentBinding != null) {
                    val context3 = alertFragment.context
                    if (context3 != null && !alertFragment.isLoading) {
                        val coroutineContinuation2 =
                            AlertLoadCoroutine(
                                context3,
                                alertFragment,
                                alertFragmentBinding
                            )
                        // The loader receives the binding captured above, so it writes into the
                        // view hierarchy that was present at tap time.
                        alertFragment.launchTask { coroutineContinuation2.load() }
                    }
                }
            }
            // Same guards as case 7 except the isLoading check, so a tap here can start a load
            // while another is still running.
            8 -> {
                val messageFragment = target as MessageFragment
                val messageFragmentBinding = messageFragment.binding
                if (messageFragmentBinding != null) {
                    val context2 = messageFragment.context
                    if (context2 != null) {
                        val coroutineContinuation1 =
                            MessageFragmentLoadCoroutine(
                                messageFragment,
                                context2,
                                messageFragmentBinding,
                                false
                            )
                        messageFragment.launchTask { coroutineContinuation1.run() }
                    }
                }
            }
            // Ids 9 and 24 report "closeDialog" and id 28 reports "closeDialogHiddenWorkArea"
            // before dismissing. Id 12 dismisses a ModalInfoDialog without notifying its listener.
            9 -> {
                val categoryVisibilityDialog = target as CategoryVisibilityDialog
                categoryVisibilityDialog.listener?.onResult(null, "closeDialog")
                categoryVisibilityDialog.dismiss()
            }
            10 -> (target as LevelInfoDialog).dismiss()
            11 -> (target as BusinessProfileLoginDialog).dismiss()
            12 -> (target as ModalInfoDialog).dismiss()
            // Only reports "backPressed" with allowRetry to the listener and does not dismiss, so
            // closing is left to the listener.
            13 -> {
                val imageErrorDialog = target as ImageErrorDialog
                imageErrorDialog.listener?.onResult(imageErrorDialog.allowRetry, "backPressed")
            }
            // Opens the support dialog for the CreateCategory topic.
            14 -> (target as CreateListingActivity).showDialog(topic = SupportTopic.CreateCategory)
            // When the view model holds an API error, that error is shown instead of saving.
            // Otherwise the description is tidied and saved.
            15 -> {
                val descriptionListingActivity = target as DescriptionListingActivity
                val requestError = descriptionListingActivity.viewModel.apiResult
                if (requestError != null) {
                    ErrorDialogs.showRequestError(
                        descriptionListingActivity,
                        requestError)
                } else {
                    val descriptionListingBinding =
                        descriptionListingActivity.binding
                    val not =
                        descriptionListingBinding.tilDescription.editText
                    // Trims the text and collapses each run of newlines to one before submitting,
                    // for example "a\n\n\nb\n" becomes "a\nb". The text is read from tiedDescription
                    // and written into tilDescription's edit text.
                    if (not != null) {
                        val not2 =
                            descriptionListingActivity.binding.tiedDescription.text.toString()
                        val utils =
                            not2.trim()
                        val s1 = Regex("\n+")
                        val s2 = "\n"
                        val not3 =
                            s1.replace(utils, s2)
                        not.setText(not3)
                    }
                    // saveDescription runs even when the layout's edit text is null; in that case
                    // the text is submitted without the cleanup above.
                    val form =
                        DescriptionFormSubmitter(descriptionListingActivity)
                    descriptionListingActivity.saveDescription(form)
                }
            }
            // Submits the listing and passes each result to a CategoryFormSubmitLambda bound to
            // this activity.
            16 -> {
                val infoListingActivity = target as InfoListingActivity
                val lam =
                    CategoryFormSubmitLambda(infoListingActivity)
                infoListingActivity.submitListing { lam(it) }
            }
            17 -> {
                val priceHourlyListingActivity0 = target as PriceHourlyListingActivity
                val lam =
                    ShowFormLambda(priceHourlyListingActivity0)
                // savePrice gets a ShowFormLambda bound to the same activity.
                priceHourlyListingActivity0.savePrice(lam)
            }
            // With no active in-progress listings cached, shows PlatformCommitmentFragment under
            // the tag "bookingRequestedModalDialog". Otherwise it calls loadAndFinish.
            18 -> {
                val rememberListingActivity = target as RememberListingActivity
                if (!ListingCache.hasActiveInProgressListings(rememberListingActivity)) {
                    val platformCommitmentFragment0 =
                        PlatformCommitmentFragment()
                    platformCommitmentFragment0.show(
                        rememberListingActivity.supportFragmentManager,
                        "bookingRequestedModalDialog"
                    )
                } else {
                    rememberListingActivity.loadAndFinish()
                }
            }
            19 -> {
                val summaryListingActivity = target as SummaryListingActivity
                summaryListingActivity.onBackPressedDispatcher.onBackPressed()
            }
            20 -> {
                val infoFormActivity = target as InfoFormActivity
                infoFormActivity.onBackPressedDispatcher.onBackPressed()
            }
            21 -> (target as ListingLevelPresenter).register()
            22 -> {
                // The adapter's callback is optional, so a null callback makes the tap do nothing.
                val not4 = (target as SelectableItemAdapter).callback
                if (not4 != null) {
                    not4.invoke()
                }
            }
            23 -> (target as MyListingActivity).onBackPressedDispatcher.onBackPressed()
            24 -> {
                val modalInfoDialog2 = target as ModalInfoDialog
                modalInfoDialog2.listener?.onResult(null, "closeDialog")
                modalInfoDialog2.dismiss()
            }
            25 -> (target as MinimumPriceInfoDialog).dismiss()
            26 -> (target as PreferencesActivity).onBackPressedDispatcher.onBackPressed()
            27 -> (target as BecomeProfessionalDialog).dismiss()
            // Same ModalInfoDialog type as ids 12 and 24; only the key given to the listener
            // differs.
            28 -> {
                val modalInfoDialog1 = target as ModalInfoDialog
                modalInfoDialog1.listener?.onResult(null, "closeDialogHiddenWorkArea")
                modalInfoDialog1.dismiss()
            }
            else -> (target as AgendaSynchronizationInfoModal).onBackPressedDispatcher.onBackPressed()
        }
    }
}
