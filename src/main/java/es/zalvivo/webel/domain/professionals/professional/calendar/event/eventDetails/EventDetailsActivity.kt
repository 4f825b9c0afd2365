/*
 * Shows a calendar event's details. onCreate stores the event id from the intent, tints the image,
 * switches the UI into its loading state and starts LoadEventTypeSuspend as a coroutine.
 * getEventType classifies the loaded event into a recurrence type based on which of its fields are
 * set.
 */
package es.zalvivo.webel.domain.professionals.professional.calendar.event.eventDetails

import android.graphics.PorterDuff
import android.os.Bundle
import app.dispatch.MultiCallback
import app.ui2.RecurrenceType
import androidx.activity.result.contract.ActivityResultContracts.StartActivityForResult as StartActivityForResultContract
import es.zalvivo.webel.core.bases.activities.BaseActivity
import app.bindings.ActivityEventDetailsBinding
import es.zalvivo.webel.models.internal.bases.BaseDataModel
import app.eventdetails.CalendarEventDataModel
import app.eventdetails.LoadEventTypeSuspend
import app.changelog.FillMode

class EventDetailsActivity : BaseActivity<CalendarEventDataModel>() {

    lateinit var binding: ActivityEventDetailsBinding
    var model: CalendarEventDataModel = CalendarEventDataModel()

    override fun getBaseModel(): BaseDataModel = model
    override fun restoreBaseModel(model: BaseDataModel) { this.model = model as CalendarEventDataModel }

    override fun onCreate(savedInstanceState: Bundle?) {
        initActivity(savedInstanceState, true)

        binding = ActivityEventDetailsBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // A missing extra yields an empty id rather than null.
        val eventId = intent.getStringExtra("eventId").orEmpty()
        model.calendarEvent.eventId = eventId
        binding.ivImage.setColorFilter(model.colorPrimary, PorterDuff.Mode.SRC_IN)

        setLoadingOnUi(true, FillMode.NORMAL_FILL)
        launchCoroutine(LoadEventTypeSuspend(this, null))
    }

    companion object {
        const val initialValue = 0
    }

    fun getEventType(): RecurrenceType {
        // days is checked first, so an event with both days and endDate counts as WEEKLY. For
        // example, days null and endDate set gives SEVERAL_DAYS, and both null gives ONE_DAY.
        return if (model.calendarEvent.days != null) {
            RecurrenceType.WEEKLY
        } else if (model.calendarEvent.endDate != null) {
            RecurrenceType.SEVERAL_DAYS
        } else {
            RecurrenceType.ONE_DAY
        }
    }

    /**
     * Registered in a property initializer, so the launcher exists before the activity starts, as
     * registerForActivityResult requires.
     */
    override val resultLauncher =
        this.registerForActivityResult(StartActivityForResultContract(), MultiCallback(this, 3))
}
