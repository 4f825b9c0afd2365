/*
 * Handles the one-argument callbacks of the professional register flow, with the index given at
 * construction picking the behaviour. Index 2 goes back. Any other index apart from 0 and 1 shows
 * a dialog listing the work areas chosen on the city step. Index 0 steps the flow back when it
 * gets false, and index 1 reloads the user profile and finishes the flow unless
 * isNewRegisterWithModuleEnabled(false) returns true. A back step first puts registerModel values
 * into the fragment that the pop will reveal, then pops the back stack and lowers the progress bar
 * by 25. Indexes 0 and 1 cast their argument to Boolean and the rest cast it to View, so a value
 * of the other type throws ClassCastException.
 */
package professionalregister

import android.view.View
import androidx.appcompat.widget.SixViewBinding
import animation.fadeIn
import animation.fadeOut
import com.google.firebase.messaging.AlertDialogBuilder
import app.model.ActivityNavigator
import es.zalvivo.webel.R
import es.zalvivo.webel.components.WebelLowerBar
import es.zalvivo.webel.components.WebelProgressBar
import es.zalvivo.webel.components.WebelWorkAreasMap
import es.zalvivo.webel.domain.auth.register.professionalRegisterFlow.ProfessionalRegisterFlowActivity
import es.zalvivo.webel.models.User
import es.zalvivo.webel.models.internal.city.City
import es.zalvivo.webel.models.internal.city.WorkArea
import kotlin.jvm.functions.Function1
import kotlin.jvm.internal.Lambda
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import app.registration.ImageRegisterFragment
import app.workarea.ScheduleSelectorFragment
import app.workarea.WorkAreasSelectorFragment
import api.sync.UserRequests.loadUserProfile

/**
 * The index is fixed for the life of the instance, so several callbacks can share one class and
 * one activity.
 */
class RegisterFlowClickLambda(val activity: ProfessionalRegisterFlowActivity, val index: Int) : Lambda<Unit>(1), Function1<Any?, Unit> {

    // Indexes 0 and 1 receive a boolean, the others a clicked view
    override fun invoke(p1: Any?) {
        when (index) {
            0 -> invoke(p1 as Boolean)
            1 -> invoke(p1 as Boolean)
            2 -> onClick(p1 as View)
            else -> onClick(p1 as View)
        }
    }

    fun onClick(view: View) {
        when (index) {
            2 -> activity.onBackPressedDispatcher.onBackPressed()
            else -> {
                // The dialog opens only while the WebelLowerBar's button is enabled. There is no
                // dialog when findCityFragment returns null, and the message is empty when that
                // fragment's binding is null.
                if ((activity.binding.e as WebelLowerBar).button.isEnabled) {
                    val text = activity.findCityFragment()?.let { fragment ->
                        var areasText = ""
                        val binding = fragment.binding
                        if (binding != null) {
                            for (area in (binding.wamWorkAreas as WebelWorkAreasMap).selectedWorkAreas as ArrayList<WorkArea>) {
                                areasText = areasText + "\u2022" + area.name + "   "
                            }
                        }
                        areasText
                    }
                    if (text != null) {
                        val dialog = AlertDialogBuilder(activity)
                        dialog.setTitle(R.string.selected_areas)
                        dialog.setMessage(text)
                        dialog.setNegativeButton(R.string.got_it)
                        dialog.show(null)
                    }
                }
            }
        }
    }

    fun invoke(it: Boolean) {
        when (index) {
            0 -> {
                // Only false starts the back step; true on index 0 does nothing.
                if (!it) {
                    // A back-stack count of 1 means no earlier step is left to pop to.
                    if (activity.supportFragmentManager.backStackEntryCount == 1) {
                        // Leaving the first step goes back to the client register
                        val source = User.RegisterSource.Client
                        // Mode 0 is Context.MODE_PRIVATE. apply() stores the source in the
                        // background, and then ActivityNavigator is called with finishCaller true
                        // and isLogin false.
                        val sharedPreferences = activity.getSharedPreferences("userPreferences", 0)
                        sharedPreferences.edit().putInt("userRegisterSource", source.value).apply()
                        ActivityNavigator(activity, finishCaller = true).loginRegisterFlowIntent(isLogin = false)
                    } else {
                        // The branch follows the step now showing and prepares the step the pop
                        // will reveal. Leaving the work-area step fades the lower bar and its text
                        // out. Leaving the schedules step gives the city fragment the saved city
                        // (an empty City when there is none) and the saved areas. Leaving the
                        // image step copies the saved schedules back.
                        if (activity.hasFragment(WorkAreasSelectorFragment::class.java.name)) {
                            val wlbNext = activity.binding.e as WebelLowerBar
                            wlbNext.fadeOut(500L)
                            (activity.binding.e as WebelLowerBar).textView.fadeOut(500L)
                        } else if (activity.hasFragment(ScheduleSelectorFragment::class.java.name)) {
                            activity.findCityFragment()?.restoreSelection(
                                activity.registerModel.city ?: City(),
                                activity.registerModel.selectedWorkAreas
                            )
                            (activity.binding.e as WebelLowerBar).textView.fadeIn(500L)
                            (activity.binding.e as WebelLowerBar).setButtonEnable(true)
                        } else if (activity.hasFragment(ImageRegisterFragment::class.java.name)) {
                            val fragment = activity.findSchedulesFragment()
                            if (fragment != null) {
                                val schedules = activity.registerModel.selectedSchedules
                                // Clearing before addAll replaces the fragment's list instead of
                                // appending the saved schedules to what it already holds.
                                fragment.schedules.clear()
                                fragment.schedules.addAll(schedules)
                            }
                            (activity.binding.e as WebelLowerBar).setButtonEnable(true)
                        }
                        // The restores above run before this pop, so the revealed step already
                        // shows what registerModel holds.
                        activity.supportFragmentManager.popBackStack()

                        // Each step back lowers the progress by 25
                        val progress = ((activity.binding.d as SixViewBinding).k as WebelProgressBar).progress
                        // At progress 75 the target is 50 and the bar animates from 75 to 50. At
                        // 49 or below the check fails and the bar stays as it is, so an animation
                        // never ends below 25.
                        val target = progress - 25
                        if (progress - 50 >= 0) {
                            val progressBar = (activity.binding.d as SixViewBinding).k as WebelProgressBar
                            progressBar.animateProgress(progressBar.progress, target)
                        }
                    }
                }
            }
            else -> {
                // When isNewRegisterWithModuleEnabled(false) returns true, nothing else happens on
                // this path.
                if (!activity.isNewRegisterWithModuleEnabled(canUserBeRegistered = false)) {
                    activity.launchCoroutine {
                        loadUserProfile(activity, false)

                        // Once loadUserProfile returns, the loading reset and
                        // finishRegisterFlow(true) run on the main thread through
                        // withContext(Dispatchers.Main).
                        withContext(Dispatchers.Main) {
                            activity.setLoading(false, (activity.binding.e as WebelLowerBar).button)
                            activity.finishRegisterFlow(true)
                        }
                    }
                }
            }
        }
    }
}
