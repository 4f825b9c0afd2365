/*
 * Edits a calendar event. onCreate copies the recurrence type and the event passed in the intent
 * into the model's form, then shows a fragment matched to that recurrence type in the flFragment
 * container. Once the fragment reports through onFragmentMessage that it is initialized, the form
 * is bound into it, so the form must be filled in onCreate before that message arrives. Leaving
 * goes through exitActivity, which asks the fragment whether anything changed and asks for
 * confirmation before discarding edits.
 */
package es.zalvivo.webel.domain.professionals.professional.calendar.event.editEvent

import es.zalvivo.webel.models.internal.bases.BaseDataModel

import android.os.Bundle
import androidx.fragment.app.Fragment
import app.ui2.RecurrenceType
import editevent.EditEventLambda
import editevent.EditEventModel
import es.zalvivo.webel.R
import es.zalvivo.webel.core.bases.activities.BaseActivity
import es.zalvivo.webel.core.interfaces.fragments.CreateEventFragmentInterface
import es.zalvivo.webel.databinding.ActivityEditEventBinding
import com.google.firebase.messaging.AlertDialogBuilder
import es.zalvivo.webel.models.internal.calendar.CalendarEventDetailed
import app.dialogs2.EventWeeklyFragment
import app.dialogs2.OneDayEventFragment
import app.dialogs2.SeveralDaysEventFragment
import app.ui.dialogs.BaseFragment
import app.analytics.AppLogger
import app.model.ButtonStyle
import app.dimens.UiUtils

class EditEventActivity : BaseActivity<EditEventModel>() {

    lateinit var binding: ActivityEditEventBinding
    var fragment: BaseFragment? = null
    /**
     * Holds the event form shared with the fragment; restoreBaseModel replaces this field with a
     * restored instance of the model.
     */
    var model: EditEventModel = EditEventModel()

    override fun getBaseModel(): EditEventModel = model
    override fun restoreBaseModel(model: BaseDataModel) { this.model = model as EditEventModel }


    override fun onCreate(savedInstanceState: Bundle?) {
        initActivity(savedInstanceState, true)

        binding = ActivityEditEventBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // When the extra is absent, model.eventType keeps the value it already had, and that value
        // picks the fragment below.
        val eventType = UiUtils.getSerializableExtraSafe(intent, "eventType", RecurrenceType::class.java)
        eventType?.let {
            AppLogger.logWarning("getExtra EVENT_TYPE: ${it}")
            model.eventType = eventType
        }

        val events = UiUtils.getSerializableExtraSafe(intent, "event", CalendarEventDetailed::class.java)
        events?.let {
            model.form.hydrateFromEvent(events)
        }

        binding.upperBar.setOnSafeBackClickListener(EditEventLambda(this, 0))

        binding.wlbSaveChanges.setOnSafeButtonClickListener(EditEventLambda(this, 1))

        // After recreation the fragment manager already holds the fragment, so it is reused
        // instead of building and adding a second one.
        val restored = supportFragmentManager.findFragmentById(binding.flFragment.id) as? BaseFragment
        fragment = restored ?: when (model.eventType) {
            RecurrenceType.SEVERAL_DAYS -> {
                SeveralDaysEventFragment()
            }
            RecurrenceType.ONE_DAY -> {
                OneDayEventFragment()
            }
            RecurrenceType.WEEKLY -> {
                EventWeeklyFragment()
            }
        }
            // The fragment is added only when none was restored, and the later casts to
            // CreateEventFragmentInterface assume each of the three fragment types implements it.
            if (restored == null) supportFragmentManager.beginTransaction()
                .add(binding.flFragment.id, fragment as Fragment)
                .commitAllowingStateLoss()

    }

    override fun onFragmentMessage(publisher: Any?, topic: String) {
        when(topic) {
            "isFragmentInitialized" -> {
                // Runs when the fragment signals its setup is done, so the form filled in onCreate
                // reaches views that already exist.
                val form = fragment as CreateEventFragmentInterface
                form.bindEvent(model.form)
            }
        }
    }


    override fun exitActivity() {
        val form = fragment as CreateEventFragmentInterface
        // With no edits the activity closes at once, with no dialog.
        if (!form.hasChanges()) {
            super.exitActivity()
            return
        }

        // Unsaved changes: ask before leaving
        val dialog = AlertDialogBuilder(this)
        dialog.setTitle(R.string.sure_want_come_back)
        dialog.setMessage(R.string.have_made_changes_sure_want_back_not_saving)
        dialog.setPositiveStyle(ButtonStyle.NORMAL)
        dialog.setNegativeButton(R.string.continue_editing)
        // Calls the parent exitActivity directly, skipping the change check above so the dialog is
        // not shown again.
        dialog.setPositiveButton(R.string.go_back) { super.exitActivity() }
        dialog.show(null)
    }

}
