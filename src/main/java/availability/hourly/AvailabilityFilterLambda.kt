/*
 * Defers building an hourly availability filter until invoked, then passes the result with the
 * flag true.
 */
package availability.hourly

import app.model.RecurrenceType
import es.zalvivo.webel.models.internal.filter.AvailabilityFilterInner
import java.util.ArrayList
import java.util.Calendar
import kotlin.jvm.internal.Ref

/**
 * The three Ref.ObjectRef holders are read at invoke time, not at construction. Changes the caller
 * makes to the captured calendar, recurrence type or question list are therefore seen in the
 * filter.
 */
class AvailabilityFilterLambda(
    private val onResult: (AvailabilityFilterInner?, Boolean) -> Unit,
    private val fragment: AvailabilityHourlyFilterFragment,
    private val calendarRef: Ref.ObjectRef<Calendar?>,
    private val typeRef: Ref.ObjectRef<RecurrenceType?>,
    private val questionsRef: Ref.ObjectRef<ArrayList<Int>?>,
    private val mode: Int,
    private val minPrice: Int?,
    private val maxPrice: Int?
) : () -> Unit {
    override fun invoke() {
        onResult(
            fragment.buildFilter(
                calendarRef.element,
                typeRef.element,
                questionsRef.element,
                mode,
                minPrice,
                maxPrice
            ),
            true
        )
    }
}
