/*
 * Zero-argument factories each create one event fragment. The one-day and weekly fragments take
 * the activity model's timestamp, while the several-days fragment needs no input, so its factory
 * is a stateless object.
 */
package app.addevent

import es.zalvivo.webel.domain.professionals.professional.calendar.event.addEvent.AddEventActivity
import app.dialogs2.EventWeeklyFragment
import app.dialogs2.OneDayEventFragment
import app.dialogs2.SeveralDaysEventFragment

object AddEventViewModelFactory : () -> SeveralDaysEventFragment {
    override fun invoke(): SeveralDaysEventFragment {
        return SeveralDaysEventFragment()
    }
}

class OneDayEventFragmentFactory(private val activity: AddEventActivity) : () -> OneDayEventFragment {
    override fun invoke(): OneDayEventFragment {
        // The timestamp is read each time the factory is invoked, not when the factory is
        // constructed.
        return OneDayEventFragment(activity.model.timestamp)
    }
}

class EventWeeklyFragmentFactory(private val activity: AddEventActivity) : () -> EventWeeklyFragment {
    override fun invoke(): EventWeeklyFragment {
        return EventWeeklyFragment(activity.model.timestamp)
    }
}
