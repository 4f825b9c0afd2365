/*
 * Runs a professional sign-up as a chain of fragment steps inside one activity: a tutorial, then
 * ChooseProvinceFragment, WorkAreasSelectorFragment, ScheduleSelectorFragment and
 * ImageRegisterFragment. Steps report back through onFlowEvent with string events, and each
 * handler stores the chosen data in registerModel, adjusts the WebelLowerBar and adds the next
 * fragment with ProfileRepository.addFragment, while advanceProgressBar moves the WebelProgressBar
 * up by 25. The lower bar's button and text view, the back button and exitActivity steer movement
 * forward and back, and hidden cities are diverted to a dialog. registerModel is handed to
 * BaseActivity through the two model overrides, and onCreate uses its restored flag and the
 * fragments present to rebuild the bar after recreation.
 */
package es.zalvivo.webel.domain.auth.register.professionalRegisterFlow

import android.os.Bundle
import android.view.View
import androidx.appcompat.widget.SixViewBinding
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.FragmentContainerView
import com.google.firebase.messaging.ThreeViewBinding
import androidx.activity.result.contract.ActivityResultContracts.StartActivityForResult as StartActivityForResultContract
import app.calendarsync.ModalInfoDialog
import es.zalvivo.webel.R
import es.zalvivo.webel.components.WebelBackButton
import es.zalvivo.webel.components.WebelLowerBar
import es.zalvivo.webel.components.WebelProgressBar
import es.zalvivo.webel.core.bases.activities.BaseActivity
import es.zalvivo.webel.core.manager.StringManager.StringManagerVariables
import es.zalvivo.webel.core.singletons.CitiesSingleton
import es.zalvivo.webel.models.internal.availability.Schedule
import es.zalvivo.webel.models.internal.bases.BaseDataModel
import es.zalvivo.webel.models.internal.city.City
import app.util.StringManagerProvider
import app.util.AppUtils
import app.model.ActivityNavigator
import app.model.HomeDestination as NavigationTab
import app.model.Visibility
import app.model.addFragment
import app.model.areNotificationsEnabled
import app.webel.util.ProfileRepository
import professionalregister.RegisterModel
import professionalregister.RegisterFlowNavigationLambda
import app.registration.ChooseProvinceFragment
import app.registration.ImageRegisterFragment
import app.tutorial.VerifyPresenter
import app.dimens.UiUtils
import views.ViewFinder
import app.workarea.ScheduleSelectorFragment
import app.workarea.WorkAreasSelectorFragment
import com.google.firebase.messaging.AlertDialogBuilder

class ProfessionalRegisterFlowActivity : BaseActivity<RegisterModel>() {
    lateinit var binding: ThreeViewBinding

    var tutorialFragment: VerifyPresenter? = null
    override fun onCreate(savedInstanceState: Bundle?) {
        initActivity(savedInstanceState, true)
        val view = layoutInflater.inflate(R.layout.activity_professional_register_flow, null, false)
        // The layout is bound by hand; the id of the first missing child view is reported
        var missingViewId = R.id.content
        val content = ViewFinder.findChildViewById(view, R.id.content) as FragmentContainerView?
        if (content != null) {
            missingViewId = R.id.include
            val includeView = ViewFinder.findChildViewById<View>(view, R.id.include)
            if (includeView != null) {
                val include = SixViewBinding.bindBackProgressBar(includeView)
                missingViewId = R.id.wlbNext
                val wlbNext = ViewFinder.findChildViewById(view, R.id.wlbNext) as WebelLowerBar?
                if (wlbNext != null) {
                    // binding is assigned only here, so every later use of it, in the listeners,
                    // onFlowEvent and the progress helpers, depends on onCreate having reached
                    // this line; earlier access throws UninitializedPropertyAccessException.
                    binding = ThreeViewBinding(view as ConstraintLayout, content, include, wlbNext, 11)
                    setContentView(binding.getRoot())

                    if (savedInstanceState != null) {
                        // The lower bar is enabled and expanded whenever the province step is not
                        // among the current fragments.
                        if (!hasFragment(ChooseProvinceFragment::class.java.name)) {
                            (binding.e as WebelLowerBar).isButtonEnable = true
                            UiUtils.expand(binding.e as WebelLowerBar)
                        }
                        // Each step present animates the bar from 0 to its own value: province 25,
                        // work areas 50, schedule 75, image 100, the same values
                        // advanceProgressBar reaches one step at a time. The checks run in this
                        // order, so when several steps are present, several animations are
                        // started.
                        if (hasFragment(WorkAreasSelectorFragment::class.java.name)) {
                            UiUtils.expand((binding.e as WebelLowerBar).textView)
                            ((binding.d as SixViewBinding).k as WebelProgressBar).animateProgress(start = 0, end = 50)
                        }
                        if (hasFragment(ChooseProvinceFragment::class.java.name)) {
                            ((binding.d as SixViewBinding).k as WebelProgressBar).animateProgress(start = 0, end = 25)
                        }
                        if (hasFragment(ScheduleSelectorFragment::class.java.name)) {
                            ((binding.d as SixViewBinding).k as WebelProgressBar).animateProgress(start = 0, end = 75)
                        }
                        if (hasFragment(ImageRegisterFragment::class.java.name)) {
                            ((binding.d as SixViewBinding).k as WebelProgressBar).animateProgress(start = 0, end = 100)
                        }
                        // Marks the model so that the tutorial block further down is skipped for
                        // this and any later creation that uses this model.
                        registerModel.restored = true
                    }

                    UiUtils.setOnSafeClickListener((binding.d as SixViewBinding).i as WebelBackButton) { exitActivity() }

                    (binding.e as WebelLowerBar).setOnSafeButtonClickListener {
                        // The main button moves the shown step forward (RegisterFlowNavigationLambda
                        // 0); on the work-area step a hidden city shows its dialog instead.
                        when {
                            hasFragment(WorkAreasSelectorFragment::class.java.name) -> {
                                val cityFragment = findCityFragment()
                                val cityId = cityFragment?.city?.id.orEmpty()
                                // A missing fragment counts as not hidden because of the != true
                                // check, so the forward path is taken.
                                if (cityFragment?.isHiddenCitySelected != true) {
                                    RegisterFlowNavigationLambda(this, 0).invoke()
                                } else {
                                    showHiddenCityDialog(
                                        cityId = cityId,
                                        cityName = cityFragment?.city?.name.orEmpty()
                                    )
                                }
                            }

                            else -> {
                                RegisterFlowNavigationLambda(this, 0).invoke()
                            }
                        }
                    }

                    // Tapping the text view confirms the selection on the work-area fragment, or
                    // does nothing if that fragment is absent. For a hidden city it shows the
                    // dialog with the name only, so no city status changes.
                    UiUtils.setOnSafeClickListener((binding.e as WebelLowerBar).textView) {
                        val cityFragment = findCityFragment()
                        if (cityFragment?.isHiddenCitySelected != true) {
                            cityFragment?.confirmSelection()
                        } else {
                            showHiddenCityDialog(cityName = cityFragment?.city?.name.orEmpty())
                        }
                    }
                    (binding.e as WebelLowerBar).isButtonEnable = false
                    (binding.e as WebelLowerBar).setButtonText(text = StringManagerProvider.instance().getString(R.string.next))

                    // On a first start the progress is reset and the tutorial is added under the
                    // tag tutorialFragmentInstance. tutorialFragment is kept so that exitActivity
                    // can forward back presses to it.
                    if (!registerModel.restored) {
                        ((binding.d as SixViewBinding).k as WebelProgressBar).progress = 0
                        tutorialFragment = VerifyPresenter()
                        tutorialFragment?.isFromHome = true
                        supportFragmentManager.addFragment(tutorialFragment!!, "tutorialFragmentInstance")
                    }
                    return
                }
            }
        }
        // Reached only when a lookup failed; on success the return above ends onCreate.
        val resourceName = view.resources.getResourceName(missingViewId)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }

    /**
     * Both launchers are registered as property initializers during construction, which the
     * Activity Result API requires before the activity starts. The result is ignored, and home
     * opens on the profile tab.
     */
    val primaryLauncher = registerForActivityResult(StartActivityForResultContract()) {
        openProfileFlow(true)
    }

    /**
     * Same as primaryLauncher, but home opens without a tab destination.
     */
    val alternateLauncher = registerForActivityResult(StartActivityForResultContract()) {
        openProfileFlow(false)
    }

    /**
     * Pops backStackEntryCount - 1 entries and leaves the first one: 4 entries give 3 pops, while
     * 0 or 1 entries give none. The count is read once before the loop because each popBackStack
     * call is only queued.
     */
    fun popBackToFirstFragment() {
        val popCount = supportFragmentManager.backStackEntryCount - 1
        for (i in 0 until popCount) {
            supportFragmentManager.popBackStack()
        }
    }

    fun launchImagePicker(isPrimaryLauncher: Boolean): Boolean {
        // The enableNotificationsIntent is started, through the launcher picked by
        // isPrimaryLauncher, only when areNotificationsEnabled() returns true. Returning true
        // tells finishRegisterFlow that the launcher callback will open home.
        if (areNotificationsEnabled()) {
            ActivityNavigator(this, if (isPrimaryLauncher) primaryLauncher else alternateLauncher).enableNotificationsIntent()
            return true
        }
        return false
    }

    fun showHiddenCityDialog(
        cityId: String? = null,
        cityName: String? = null
    ) {
        // With a cityId, the shared city in CitiesSingleton is marked HIDDEN before the dialog
        // shows. Calls with only a name leave every city status as it is.
        if (cityId != null) {
            CitiesSingleton.findCityFromId(cityId)?.let { city ->
                city.cityStatus = Visibility.HIDDEN
            }
        }
        val dialog = AlertDialogBuilder(this)
        dialog.setTitle(R.string.hidden_city_professional_register_dialog_title)
        val formatter = StringManagerProvider.instance()
        // The message is the hidden work area text, with cityName filled in as the workArea
        // variable.
        dialog.setMessage(
            formatter.format(
                formatter.getString(R.string.hidden_work_area_saving_dialog_text),
                StringManagerVariables(workArea = cityName)
            )
        )
        // The positive button and show callbacks are empty, so closing the dialog triggers nothing
        // further.
        dialog.setPositiveButton(R.string.understood) {
        }
        dialog.show {
        }
    }

    override fun getBaseModel(): BaseDataModel {
        return registerModel
    }

    override fun restoreBaseModel(baseModel: BaseDataModel) {
        // Any BaseDataModel that is not a RegisterModel makes this cast throw ClassCastException.
        registerModel = baseModel as RegisterModel
    }

    /**
     * Collects the city, work area ids, schedules and profile image across steps; its restored
     * flag steers onCreate.
     */
    var registerModel = RegisterModel()

    fun openProfileFlow(openProfile: Boolean) {
        // Opens home with clearStack set. openProfile picks the PROFILE tab; otherwise the
        // destination is null.
        ActivityNavigator(this).homeIntent(
            destination = if (openProfile) NavigationTab.PROFILE else null,
            clearStack = true
        )
    }

    /**
     * Ends the flow: the notifications screen comes first when launchImagePicker opens it (its
     * result then goes home), otherwise home opens at once, on the profile tab when openProfile.
     */
    fun finishRegisterFlow(openProfile: Boolean) {
        // For example, with openProfile true and areNotificationsEnabled() true, primaryLauncher
        // runs, and its callback later calls openProfileFlow(true).
        if (!launchImagePicker(openProfile)) {
            openProfileFlow(openProfile)
        }
    }

    /**
     * Whether the registration goes on in the separate registration module instead of ending here.
     * No such module is part of this app, so the flow always ends here.
     */
    fun isNewRegisterWithModuleEnabled(canUserBeRegistered: Boolean): Boolean = false

    /**
     * After the unavailable work area dialog the flow goes back to the work area step, with the
     * progress bar at that step's value, so another area can be picked.
     */
    fun onHiddenAreaDialogClosed() {
        // With flags 0, every entry above the most recent one with this name is popped and that
        // entry stays; if no entry has this name, nothing is popped.
        supportFragmentManager.popBackStack(WorkAreasSelectorFragment::class.java.simpleName, 0)
        val progressBar = (binding.d as SixViewBinding).k as WebelProgressBar
        // Animates from the current value, for example from 75 on the schedule step back down to
        // 50.
        progressBar.animateProgress(start = progressBar.progress, end = 50)
    }

    /**
     * Each branch reads data with as?, so data of the wrong type makes that branch do nothing.
     * Events not listed here are ignored.
     */
    override fun onFlowEvent(data: Any?, event: String) {
        when (event) {
            "skipTutorial" -> {
                // Clearing tutorialFragment stops exitActivity from forwarding back presses to it.
                // One back stack entry is popped, the bar collapses and moves 0 to 25, and the
                // province step is added.
                tutorialFragment = null
                supportFragmentManager.popBackStack()
                UiUtils.collapse(binding.e as WebelLowerBar)
                advanceProgressBar()
                ProfileRepository.addFragment(this, ChooseProvinceFragment(), true)
            }

            "selectedCity" -> {
                (data as? City)?.let { city ->
                    registerModel.city = city
                    (binding.e as WebelLowerBar).isButtonEnable = false
                    // The button stays disabled until onSelectWorkArea reports a nonzero count.
                    // Progress goes from 25 to 50, and the new fragment receives the city and
                    // registerModel.selectedWorkAreas through restoreSelection.
                    UiUtils.expand(binding.e as WebelLowerBar)
                    advanceProgressBar()
                    val newWorkAreasSelectorFragment = WorkAreasSelectorFragment().apply {
                        restoreSelection(city = city, selectedWorkAreas = registerModel.selectedWorkAreas)
                    }
                    ProfileRepository.addFragment(this, newWorkAreasSelectorFragment, true)
                }
            }

            "onSelectWorkArea" -> {
                val selectedAreasCount = data as? Int
                selectedAreasCount?.let {
                    // For example, a count of 3 expands the text view if it is hidden, enables the
                    // button and sets the text with selectedAreasNumber "3"; a count of 0 disables
                    // the button but still updates the text.
                    if (selectedAreasCount != 0 && (binding.e as WebelLowerBar).textView.visibility != View.VISIBLE) {
                        UiUtils.expand((binding.e as WebelLowerBar).textView)
                    }
                    (binding.e as WebelLowerBar).isButtonEnable = selectedAreasCount != 0
                    (binding.e as WebelLowerBar).apply {
                        setTextViewStyle(style = R.style.RobotoSemiBold12Text)
                        val formatter = StringManagerProvider.instance()
                        setTextViewText(
                            text = formatter.format(
                                formatter.getString(R.string.selected_areas_number),
                                StringManagerVariables(selectedAreasNumber = it.toString())
                            )
                        )
                    }
                }
            }

            "onSelectSchedule" -> {
                // The Boolean becomes the button's enabled state directly; anything else leaves
                // the button unchanged.
                val visible = data as? Boolean
                visible?.let {
                    (binding.e as WebelLowerBar).isButtonEnable = it
                }
            }

            "selectedSchedules" -> {
                (data as? ArrayList<*>)?.let { list ->
                    // A list holding anything but schedules is replaced by an empty one
                    val schedules = if (list.all { it is Schedule }) list else arrayListOf<Schedule>()
                    // clear followed by addAll replaces the stored schedules instead of appending,
                    // so visiting the step again adds no duplicates. Progress then goes from 75 to
                    // 100, and the image step is added.
                    registerModel.selectedSchedules.clear()
                    @Suppress("UNCHECKED_CAST")
                    registerModel.selectedSchedules.addAll(schedules as ArrayList<Schedule>)
                    (binding.e as WebelLowerBar).isButtonEnable = false
                    advanceProgressBar()
                    ProfileRepository.addFragment(this, ImageRegisterFragment(), true)
                }
            }

            "professionalImageSelected" -> {
                (data as? String)?.let { image ->
                    (binding.e as WebelLowerBar).isButtonEnable = true
                    // A String image enables the button and is stored in registerModel.
                    registerModel.profileImage = image
                }
            }

            "selectedCyroVik" -> {
                (data as? ArrayList<*>)?.let { list ->
                    // A list holding anything but area ids is replaced by an empty one
                    val workAreas = if (list.all { it is String }) list else arrayListOf<String>()
                    // Uses the same replace pattern for work area ids. The count text view
                    // collapses, progress goes from 50 to 75, and the schedule fragment starts
                    // with the schedules already stored.
                    registerModel.selectedWorkAreas.clear()
                    @Suppress("UNCHECKED_CAST")
                    registerModel.selectedWorkAreas.addAll(workAreas as ArrayList<String>)
                    (binding.e as WebelLowerBar).isButtonEnable = false
                    UiUtils.collapse((binding.e as WebelLowerBar).textView)
                    advanceProgressBar()
                    ProfileRepository.addFragment(
                        this,
                        ScheduleSelectorFragment().apply {
                            schedules.addAll(registerModel.selectedSchedules)
                        },
                        true
                    )
                }
            }

            "closeDialog" -> {
                // Loading is cleared, the registered city is marked HIDDEN in CitiesSingleton, and
                // one back stack entry is popped.
                setLoadingOnUi(setLoading = false)
                CitiesSingleton.findCityFromId(registerModel.city?.id.orEmpty())?.let { city ->
                    city.cityStatus = Visibility.HIDDEN
                }
                supportFragmentManager.popBackStack()
            }

            "showHiddenCityModal" -> {
                // The modal is shown with the registered city's name, or an empty name when no
                // city is set, under the tag hiddenCityModalDialog.
                ModalInfoDialog(registerModel.city?.name.orEmpty(), 2).show(
                    supportFragmentManager,
                    "hiddenCityModalDialog"
                )
            }
        }
    }

    override fun exitActivity() {
        // Back handling goes in this order: a tutorial still among the fragments gets the press
        // and moves to its previous page, so nothing else runs.
        if (tutorialFragment != null && supportFragmentManager.fragments.contains(tutorialFragment)) {
            tutorialFragment?.goToPreviousPage()
            return
        }

        // An open dialog absorbs the back press.
        if (hasDialog()) {
            return
        }

        // With any entry on the back stack (more than defaultCode), the user must confirm before
        // popBackToFirstFragment runs; declining keeps the current step.
        if (supportFragmentManager.backStackEntryCount > defaultCode) {
            AppUtils.showAlertDialog(
                context = this,
                title = R.string.want_go_back,
                message = R.string.do_lose_information_completed,
                negativeButton = R.string.stay,
                positiveButton = R.string.go_back,
                negativeButtonTextColor = R.color.error_100,
                callback = { goBack ->
                    if (goBack) popBackToFirstFragment()
                }
            )
            return
        }

        // BaseActivity's exitActivity runs only when the back stack is empty and no tutorial or
        // dialog is showing.
        super.exitActivity()
        return
    }

    fun advanceProgressBar() {
        // Steps are 25 wide: from 75 the bar animates to 100, while from 100 the target of 125
        // exceeds 100, so nothing happens.
        val progress = ((binding.d as SixViewBinding).k as WebelProgressBar).progress + 25

        if (progress > 100) {
            return
        }

        ((binding.d as SixViewBinding).k as WebelProgressBar).animateProgress(
            start = ((binding.d as SixViewBinding).k as WebelProgressBar).progress,
            end = progress
        )
    }

    /**
     * Matches exact class names among the currently added fragments, so a subclass never matches.
     */
    fun hasFragment(name: String) = supportFragmentManager.fragments
        .find { it.javaClass.name == name } != null

    /**
     * Returns the first WorkAreasSelectorFragment among the current fragments, or null when there
     * is none.
     */
    fun findCityFragment() =
        supportFragmentManager.fragments.find {
            it.javaClass.name == WorkAreasSelectorFragment::class.java.name
        } as? WorkAreasSelectorFragment

    /**
     * Returns the first ScheduleSelectorFragment among the current fragments, or null when there
     * is none.
     */
    fun findSchedulesFragment() =
        supportFragmentManager.fragments.find {
            it.javaClass.name == ScheduleSelectorFragment::class.java.name
        } as? ScheduleSelectorFragment

    companion object {
        /**
         * Back stack count above which exitActivity asks for confirmation before going back.
         */
        const val defaultCode = 0
    }
}
