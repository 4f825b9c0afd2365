package app.availability

import android.os.Bundle
import app.dimens.getSerializableExtraSafe
import app.webel.util.ProfileRepository
import es.zalvivo.webel.R
import es.zalvivo.webel.core.bases.activities.BaseActivity
import es.zalvivo.webel.models.internal.bases.BaseDataModel
import es.zalvivo.webel.models.internal.booking.BookingData

/**
 * Shows the weekly availability of the booking's professional (extra "bookingData") in a
 * WeeklyScheduleFragment. The fragment tells it whether any slot is checked through
 * updateAvailability, which then lets the fragment go on.
 */
class FullAvailabilityActivity : BaseActivity<FullAvailabilityModel>() {

    var model = FullAvailabilityModel()

    val weeklyScheduleFragment = WeeklyScheduleFragment()

    override fun onCreate(savedInstanceState: Bundle?) {
        // The base activity is set up first, so model may already have been restored.
        initActivity(savedInstanceState, true)
        setContentView(R.layout.activity_full_availability)
        getSerializableExtraSafe(intent, "bookingData", BookingData::class.java)?.let {
            model.bookingData = it
        }
        weeklyScheduleFragment.bookingData = model.bookingData
        ProfileRepository.addFragment(this, weeklyScheduleFragment, false)
    }

    /** Keeps whether any slot is checked, then runs onUpdated. */
    fun updateAvailability(hasAvailability: Boolean, onUpdated: () -> Unit) {
        model.hasAvailability = hasAvailability
        onUpdated()
    }

    override fun getBaseModel(): BaseDataModel = model

    override fun restoreBaseModel(baseModel: BaseDataModel) {
        model = baseModel as FullAvailabilityModel
    }
}
