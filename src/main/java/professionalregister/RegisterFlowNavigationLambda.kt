/*
 * Runs the no-argument actions of the professional register flow, chosen by the index given at
 * construction. Index 0 asks the work-area fragment or the schedules fragment to confirm its
 * choice. On the image step it instead posts the collected registerModel through loginUser inside
 * a coroutine and reacts to the answer on the main thread. Non-null data counts as success. An
 * already-registered error offers RegisterFlowClickLambda index 1 to load the profile, a work-area
 * error opens a hidden area or hidden city dialog, and any other error is logged to Crashlytics
 * and shown. Every other index calls onHiddenAreaDialogClosed.
 */
package professionalregister

import app.analytics.AnalyticsEvent
import tracking.AnalyticsTracker
import com.google.firebase.messaging.AlertDialogBuilder
import com.google.gson.Gson
import com.google.gson.JsonObject
import app.model.ApiErrorCode as InternalErrorCode
import com.google.firebase.crashlytics.FirebaseCrashlytics as CrashReporter
import api.ErrorDialogs.showErrorDialog
import api.ErrorDialogs.showRequestError
import es.zalvivo.webel.R
import es.zalvivo.webel.components.WebelLowerBar
import es.zalvivo.webel.core.manager.StringManager
import es.zalvivo.webel.core.singletons.CitiesSingleton
import es.zalvivo.webel.core.singletons.UserSingleton
import es.zalvivo.webel.core.singletons.WorkAreasSingleton
import es.zalvivo.webel.domain.auth.register.professionalRegisterFlow.ProfessionalRegisterFlowActivity
import app.analytics.AppLogger
import app.helpers.Helpers
import kotlin.jvm.internal.Lambda
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import app.registration.ImageRegisterFragment
import app.workarea.ScheduleSelectorFragment
import app.workarea.WorkAreasSelectorFragment
import support.CrashlyticsHelper as ReportHelpers
import api.sync.loginUser
import app.util.StringManagerProvider.getStringManager

class RegisterFlowNavigationLambda(val activity: ProfessionalRegisterFlowActivity, val index: Int) : Lambda<Unit>(0), Function0<Unit> {
    override fun invoke() {
        when (index) {
            0 -> {
                // Only the first match runs, checked in the order work areas, schedules, image.
                // Nothing happens when none of these fragments is present.
                if (activity.hasFragment(WorkAreasSelectorFragment::class.java.name)) {
                    activity.findCityFragment()?.confirmSelection()
                } else if (activity.hasFragment(ScheduleSelectorFragment::class.java.name)) {
                    activity.findSchedulesFragment()?.validateSchedules()
                } else if (activity.hasFragment(ImageRegisterFragment::class.java.name)) {
                    val imageUrl = activity.registerModel.profileImage
                    // Without a profile image this step does nothing: no loading state and no
                    // request.
                    if (imageUrl != null) {
                        activity.setLoading(true, (activity.binding.e as WebelLowerBar).button)
                        val jObject = JsonObject()
                        // One Gson instance turns the schedules and the work areas into JSON
                        // trees. The city goes in as its id, or as an empty string when
                        // registerModel has no city.
                        val jArray = Gson()

                        jObject.addProperty("image", imageUrl)
                        jObject.add("schedule", jArray.toJsonTree(activity.registerModel.selectedSchedules))
                        jObject.add("cyroVik", jArray.toJsonTree(activity.registerModel.selectedWorkAreas))
                        jObject.addProperty("city", activity.registerModel.city?.id ?: "")
                        activity.launchCoroutine {
                            val response = loginUser(activity, jObject)

                            // The answer is handled on the main thread
                            withContext(Dispatchers.Main) {
                                // Success depends only on data being non-null, not on the
                                // Boolean's value, so false finishes as well. Null data sends
                                // control on to the error checks.
                                val registered = response.data as Boolean?
                                if (registered != null) {
                                    AnalyticsTracker.getInstance().track(AnalyticsEvent.REGISTER_PROFESSIONAL_FINISH)
                                    activity.setLoading(false, (activity.binding.e as WebelLowerBar).button)

                                    // finishRegisterFlow(false) runs only when
                                    // isNewRegisterWithModuleEnabled(true) returns false; the
                                    // return skips every error branch.
                                    if (!activity.isNewRegisterWithModuleEnabled(canUserBeRegistered = true)) {
                                        activity.finishRegisterFlow(false)
                                    }
                                    return@withContext
                                }

                                val apiResult = response.response
                                // For an already-registered answer, the diagnostics string and a
                                // failure carrying user keys go to Crashlytics before the dialog
                                // appears.
                                if (apiResult.errorInfo.internalCode == InternalErrorCode.ProfessionalRegisterFailedAlreadyRegistered) {
                                    AnalyticsTracker.getInstance()
                                    CrashReporter.getInstance().log(AppLogger.buildDiagnosticsString(activity, apiResult))
                                    val crashReporter = CrashReporter.getInstance()
                                    ReportHelpers.recordFailure(
                                        "Register Failed Already Registered",
                                        ReportHelpers.withUserKeys(
                                            UserSingleton,
                                            crashReporter,
                                            "RegisterFailedAlreadyRegistered",
                                            "Register Failed Already Registered"
                                        )
                                    )
                                    // The dialog button calls RegisterFlowClickLambda index 1 with
                                    // true. That reloads the profile and finishes the flow with
                                    // true unless isNewRegisterWithModuleEnabled(false) returns
                                    // true.
                                    showErrorDialog(
                                        activity,
                                        apiResult = response.response,
                                        buttonText = R.string.see_my_profile,
                                        onButtonClick = { RegisterFlowClickLambda(activity, 1).invoke(true) }
                                    )
                                    return@withContext
                                }

                                // Every error path from here on first clears the loading state of
                                // the WebelLowerBar's button.
                                activity.setLoading(false, (activity.binding.e as WebelLowerBar).button)
                                if (apiResult.errorInfo.internalCode == InternalErrorCode.WorkAreaNotAvailable) {
                                    val cityId = Helpers.getJsonElement(apiResult, "cityId")?.asString
                                    val workAreaId = Helpers.getJsonElement(apiResult, "workAreaId")?.asString
                                    val searchedId = workAreaId ?: ""
                                    // The named dialog needs a workAreaId, an area with that id in
                                    // WorkAreasSingleton and a non-blank name. For example, an id
                                    // that is missing from the singleton gives a null name, so
                                    // control falls through to the city branches.
                                    val area = WorkAreasSingleton.workAreas.firstOrNull { it.id == searchedId }
                                    val workAreaName = area?.name
                                    if (workAreaId != null && workAreaName != null && !workAreaName.isBlank()) {
                                        val dialog = AlertDialogBuilder(activity)
                                        dialog.setTitle(R.string.hidden_work_area_saving_dialog_title)
                                        val stringManager = getStringManager()
                                        val variables = StringManager.StringManagerVariables(workArea = workAreaName)
                                        dialog.setMessage(
                                            stringManager.replaceVariables(
                                                stringManager.getString(R.string.hidden_work_area_saving_dialog_text),
                                                variables
                                            )
                                        )
                                        // Both the positive button (index 1) and the listener
                                        // passed to show (index 2) end up in
                                        // onHiddenAreaDialogClosed.
                                        dialog.setPositiveButton(R.string.understood, RegisterFlowNavigationLambda(activity, 1))
                                        dialog.show(RegisterFlowNavigationLambda(activity, 2))
                                    } else if (cityId == null) {
                                        // Without a cityId the hidden city dialog still opens,
                                        // with a null id and the error text.
                                        activity.showHiddenCityDialog(
                                            cityId,
                                            getStringManager().getString(R.string.hidden_city_professional_register_dialog_text_with_error)
                                        )
                                    } else {
                                        // A city id that CitiesSingleton cannot resolve keeps the
                                        // id but uses the error text in place of a name.
                                        val city = CitiesSingleton.findCityFromId(cityId)
                                        val name = city?.name
                                            ?: getStringManager().getString(R.string.hidden_city_professional_register_dialog_text_with_error)
                                        activity.showHiddenCityDialog(cityId, name)
                                    }
                                    return@withContext
                                }

                                AnalyticsTracker.getInstance()
                                CrashReporter.getInstance().log(AppLogger.buildDiagnosticsString(activity, apiResult))
                                val crashReporter = CrashReporter.getInstance()
                                // Any other error is logged the same way as the already-registered
                                // case, but under different keys, and is then shown through
                                // showRequestError.
                                ReportHelpers.recordFailure(
                                    "Register Failed ",
                                    ReportHelpers.withUserKeys(UserSingleton, crashReporter, "RegisterFailed", "Register Failed ")
                                )
                                showRequestError(activity, apiResult)
                            }
                        }
                    }
                }
            }
            // Indexes 1, 2, 3 and every other value all call onHiddenAreaDialogClosed; only 0
            // differs.
            1 -> activity.onHiddenAreaDialogClosed()
            2 -> activity.onHiddenAreaDialogClosed()
            3 -> activity.onHiddenAreaDialogClosed()
            else -> activity.onHiddenAreaDialogClosed()
        }
    }
}
