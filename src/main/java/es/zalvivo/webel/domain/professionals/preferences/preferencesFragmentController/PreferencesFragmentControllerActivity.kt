/*
 * Hosts either a work-area selector or a schedule selector fragment, picked from the intent's
 * "preferencesControllerStyle" extra, above a Next button that starts disabled. The fragments
 * report back through handleEvent. Count or flag events turn the button on or off. Final
 * selections are filtered, serialized into a JSON body and handed to a load coroutine while the
 * button shows loading. The companion helpers check for a fragment by class name and show a
 * saving-error dialog. The model is exposed to the base class through getBaseModel and replaced
 * through restoreBaseModel.
 */
package es.zalvivo.webel.domain.professionals.preferences.preferencesFragmentController

import android.os.Bundle
import android.os.Parcelable
import android.view.View
import com.google.firebase.messaging.AlertDialogBuilder
import com.google.gson.Gson
import com.google.gson.JsonObject
import app.preferences.LoadSchedulesCoroutine
import app.preferences.LoadWorkAreasCoroutine
import app.preferences.PreferencesAction
import controller.PreferencesFragmentControllerModel
import app.calendarsync.ModalInfoDialog
import es.zalvivo.webel.R
import es.zalvivo.webel.core.bases.activities.BaseActivity
import es.zalvivo.webel.core.manager.StringManager.StringManagerVariables
import es.zalvivo.webel.core.singletons.UserSingleton
import es.zalvivo.webel.models.internal.availability.Schedule
import es.zalvivo.webel.models.internal.bases.BaseDataModel
import es.zalvivo.webel.models.internal.city.City
import app.dimens.UiUtils
import app.dimens.getParcelableExtraSafe
import app.dimens.getSerializableExtraSafe
import es.zalvivo.webel.core.manager.StringManager.Companion.getInstance
import navigation.showFragment as replaceFragment
import app.model.SelectorType
import app.workarea.ScheduleSelectorFragment
import app.workarea.WorkAreasSelectorFragment
import es.zalvivo.webel.core.manager.StringManager as StringFormatter
import app.bindings.ActivityPreferencesBinding

class PreferencesFragmentControllerActivity : BaseActivity<PreferencesFragmentControllerModel>() {
    companion object {
        @JvmStatic
        fun hasFragmentWithClassName(activity: PreferencesFragmentControllerActivity, className: String): Boolean =
            activity.supportFragmentManager.fragments.firstOrNull { className == it::class.java.name } != null

        @JvmStatic
        fun showSavingErrorDialog(activity: PreferencesFragmentControllerActivity, errorText: String) {
            val alertDialog = AlertDialogBuilder(activity)
            alertDialog.setTitle(R.string.hidden_work_area_saving_dialog_title)

            val stringFormatter = StringFormatter.getInstance()
            // The error text fills the template's workArea variable.
            val text = stringFormatter.format(
                stringFormatter.getString(R.string.hidden_work_area_saving_dialog_text),
                StringManagerVariables(workArea = errorText)
            )
            alertDialog.setMessage(text)

            // The positive button and the dismissal passed to show each get a PreferencesAction
            // with a different index.
            alertDialog.setPositiveButton(R.string.understood, PreferencesAction(activity, 2))
            alertDialog.show(PreferencesAction(activity, 3))
        }
    }

    lateinit var binding: ActivityPreferencesBinding

    /**
     * Both selectors are created eagerly with the activity, although only one is shown.
     */
    val workAreasSelector = WorkAreasSelectorFragment()
    val scheduleSelector = ScheduleSelectorFragment()

    var model = PreferencesFragmentControllerModel()

    override fun getBaseModel(): BaseDataModel = model

    override fun onCreate(savedInstanceState: Bundle?) {
        initActivity(savedInstanceState, applyTheme = true)

        binding = ActivityPreferencesBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // Falls back to the work-area selector when the extra is missing.
        model.selectorType = intent.getSerializableExtraSafe("preferencesControllerStyle", SelectorType::class.java) ?: SelectorType.WORK_AREAS_SELECTOR
        // A missing extra, or a Parcelable that is not a City, leaves city null. The work-area
        // branch then shows no fragment at all.
        model.city = intent.getParcelableExtraSafe("city", Parcelable::class.java) as? City

        when (model.selectorType) {
            SelectorType.WORK_AREAS_SELECTOR -> {
                val city = model.city
                if (city != null) {
                    // Passing an empty list means the selector starts with nothing selected.
                    val selectedWorkAreas = arrayListOf<String>()
                    workAreasSelector.restoreSelection(city, selectedWorkAreas)
                    replaceFragment(workAreasSelector, true)
                }
            }
            SelectorType.SCHEDULE_SELECTOR -> {
                val schedules = UserSingleton.user.professional.schedules
                // Replaces the contents of the fragment's own list rather than assigning a new
                // list.
                scheduleSelector.schedules.run {
                    clear()
                    addAll(schedules)
                }
                replaceFragment(scheduleSelector, true)
            }
            else -> Unit
        }

        binding.webelUpperBar.setOnSafeBackClickListener(PreferencesAction(this, 0))
        // Next stays disabled until a fragment reports a selection.
        binding.wlbNext.setButtonEnable(false)
        binding.wlbNext.setOnSafeButtonClickListener(PreferencesAction(this, 1))
    }

    override fun restoreBaseModel(baseModel: BaseDataModel) {
        model = baseModel as PreferencesFragmentControllerModel
    }

    override fun handleEvent(eventData: Any?, eventAction: String) {
        when (eventAction) {
            "onSelectWorkArea" -> {
                // Data that is not an Int is ignored.
                val quantity = (eventData as? Int) ?: return
                val hasSelectionItems = quantity != 0
                // The text expands only the first time it appears. Repeated events do not replay
                // the animation. When the count drops to 0, the text stays visible and only the
                // button is disabled. For example, a quantity of 3 enables the button and fills
                // the text with "3".
                if (hasSelectionItems && binding.wlbNext.textView.visibility != View.VISIBLE) {
                    UiUtils.expand(binding.wlbNext.textView, 500L)
                }

                binding.wlbNext.setButtonEnable(hasSelectionItems)
                binding.wlbNext.setTextViewStyle(R.style.RobotoSemiBold12Text)
                val stringFormatter = StringFormatter.getInstance()
                binding.wlbNext.setTextViewText(
                    stringFormatter.format(
                        stringFormatter.getString(R.string.selected_areas_number),
                        StringManagerVariables(selectedAreasNumber = "$quantity")
                    )
                )
            }
            "onSelectSchedule" -> {
                // The Boolean sent by the schedule selector becomes the button's enabled state
                // unchanged.
                val textToAppend = (eventData as? Boolean) ?: return

                binding.wlbNext.setButtonEnable(textToAppend)
            }
            "showHiddenCityModal" -> {
                // Falls back to an empty name when no city was received.
                val city = model.city?.name ?: ""
                ModalInfoDialog(city, 2).show(supportFragmentManager, "hiddenCityModalDialog")
            }
            "selectedCyroVik" -> {
                val array = (eventData as? ArrayList<*>) ?: return
                // A list holding any element of another type is replaced by an empty one
                val validArray = if (array.any { it !is String }) arrayListOf() else array as ArrayList<String>
                // The button shows loading before the request starts.
                setLoading(true, binding.wlbNext.button)
                // The list is sent as a JSON string inside the body, not as a JSON array, e.g.
                // {"cyroVik":"[\"a\",\"b\"]"}.
                val body = JsonObject().apply {
                    addProperty(
                        "cyroVik",
                        Gson().toJson(validArray)
                    )
                }
                // The coroutine gets both the JSON body and the filtered list.
                launchCoroutine { LoadWorkAreasCoroutine(this@PreferencesFragmentControllerActivity, body, validArray).load() }
            }
            "selectedSchedules" -> {
                val array = (eventData as? ArrayList<*>) ?: return
                // A list holding any element of another type is replaced by an empty one
                val validArray = if (array.any { it !is Schedule }) arrayListOf() else array as ArrayList<Schedule>
                setLoading(true, binding.wlbNext.button)
                // Uses the same string-inside-JSON layout as the work-area case, under the key
                // "schedule". Gson serializes each Schedule from its fields.
                val body = JsonObject().apply {
                    addProperty("schedule", Gson().toJson(validArray))
                }
                launchCoroutine { LoadSchedulesCoroutine(this@PreferencesFragmentControllerActivity, body, validArray).load() }
            }
            "closeDialog" -> finish()
        }
    }
}
