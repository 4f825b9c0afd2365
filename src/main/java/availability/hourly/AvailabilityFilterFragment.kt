/*
 * Shows a day carousel and a start-hour range selector and turns the user's choices into a
 * single-entry punctual `AvailabilityFilterInner` kept in `filter`. `onCreateView` looks up the
 * required views into `binding` or throws. `onViewCreated` then either restores a stored `filter`,
 * by stepping the carousel month by month up to the stored date and applying the stored range
 * after a short delay, or loads the current month with nothing selected. Day picks and hour
 * changes both call `updateData`, which rebuilds `filter` from `selectedDate` and the selector's
 * current range. Hour changes also report whether the host's button should be enabled.
 * `clearFilter` wipes the state and the on-screen selection, and `createFilter` builds a filter
 * directly from a date and minute values.
 */
package availability.hourly

import app.bindings.AddEventBinding
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Guideline
import app.ui.dialogs.BaseFragment
import app.calendar.WebelCalendarDialog
import es.zalvivo.webel.R
import es.zalvivo.webel.components.WebelSeparatorView
import es.zalvivo.webel.components.daySelectorCarousel.WebelDayCarousel
import es.zalvivo.webel.components.startHourSelector.WebelStartHourSelector
import es.zalvivo.webel.models.internal.filter.AvailabilityFilterInner
import es.zalvivo.webel.models.internal.filter.AvailabilityFilterInner.DataAvailability
import es.zalvivo.webel.models.internal.filter.AvailabilityFilterInner.StartRangeSearched
import es.zalvivo.webel.core.interfaces.fragments.FilterFlowFragmentInterface
import app.model.RecurrenceType
import app.util.AppUtils.monthsSince
import views.ViewFinder
import java.time.ZoneId
import java.util.Calendar
import java.util.Date

class AvailabilityFilterFragment : BaseFragment(), FilterFlowFragmentInterface {


    companion object {
        const val DEFAULT_START_INDEX = 0

        /**
         * Builds a one-entry punctual filter without any view. For example, date null, start 600
         * and end null give today's date with startMinutes 600 and extension 0. A null start
         * ignores the end value and uses the default range with `noRangeSelected` set.
         */
        @JvmStatic
        fun createFilter(
            originalDate: Calendar?,
            originalStartTime: Int?,
            originalEndTime: Int?
        ): AvailabilityFilterInner {
            val filter = AvailabilityFilterInner()
            val data = DataAvailability()
            // A null calendar falls back to the current moment, time of day included, not
            // midnight.
            val targetDate = originalDate?.time ?: Date()

            data.startDate = targetDate

            if (originalStartTime != null) {
                data.startRangeSearched.startMinutes = originalStartTime
                // A missing end value becomes an extension of 0 rather than leaving the default in
                // place.
                data.startRangeSearched.extension = originalEndTime ?: 0
            } else {
                // Configuración de rango por defecto (Día completo usualmente)
                filter.noRangeSelected = true
                data.startRangeSearched.startMinutes = 360 // 6:00 AM
                data.startRangeSearched.extension = 1079   // 24:00 aprox
            }

            data.duration = 60 // Valor por defecto

            filter.data.add(data)
            // Both this builder and `updateData` produce only punctual filters with exactly one
            // data entry.
            filter.recurrence = RecurrenceType.PUNCTUAL

            return filter
        }
    }

    ///////////////////////////////////////////////////////////////
    // Properties
    ///////////////////////////////////////////////////////////////

    var binding: AddEventBinding? = null


    ///////////////////////////////////////////////////////////////
    // Actions
    ///////////////////////////////////////////////////////////////

    var calendarDialog: WebelCalendarDialog? = null
    /**
     * Set by the day listener and by the restore path, and read by `updateData`. While it is null,
     * changes to the hour range are not saved into `filter`.
     */
    var selectedDate: Date? = null
    var hasSelection: Boolean = false
    /**
     * Lives on the fragment instance, not the view, so it survives `onDestroyView`. It decides
     * which branch the next `onViewCreated` takes.
     */
    var filter: AvailabilityFilterInner? = null

    /**
     * Does nothing when there is no view. Clearing `filter` and `selectedDate` makes the next
     * `onViewCreated` take the clean-load branch. The selection callback is detached before
     * clearing, so it is not invoked by the clearing itself.
     */
    override fun clearFilter() {
        val b = binding ?: return
        filter = null
        selectedDate = null

        // Resetea el slider de hora visualmente
        (b.startHourSelector as WebelStartHourSelector).setRangeData(true, StartRangeSearched())

        // Limpia la selección del día
        (b.daySelector as WebelDayCarousel).onSelectionChange = null
        (b.daySelector as WebelDayCarousel).clearSelection()
    }

    ///////////////////////////////////////////////////////////////
    // Lifecycle
    ///////////////////////////////////////////////////////////////

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val view = inflater.inflate(R.layout.fragment_availability_table_service_filter, container, false)
        // `missingId` is updated before each lookup, so when a lookup returns null and `run` exits
        // early, it still holds the ID that failed. That ID is then named in the thrown exception.
        var missingId = R.id.daySelector
        run {
            val carousel = ViewFinder.findChildViewById<WebelDayCarousel>(view, missingId) ?: return@run
            missingId = R.id.guideline377
            val guideline = ViewFinder.findChildViewById<Guideline>(view, missingId) ?: return@run
            missingId = R.id.guideline378
            val guideline1 = ViewFinder.findChildViewById<Guideline>(view, missingId) ?: return@run
            missingId = R.id.guideline386
            val guideline2 = ViewFinder.findChildViewById<Guideline>(view, missingId) ?: return@run
            missingId = R.id.guideline387
            val guideline3 = ViewFinder.findChildViewById<Guideline>(view, missingId) ?: return@run
            missingId = R.id.startHourSelector
            val selector = ViewFinder.findChildViewById<WebelStartHourSelector>(view, missingId) ?: return@run
            missingId = R.id.webelSeparatorView48
            val separator = ViewFinder.findChildViewById<WebelSeparatorView>(view, missingId) ?: return@run
            missingId = R.id.webelSeparatorView51
            val separator1 = ViewFinder.findChildViewById<WebelSeparatorView>(view, missingId) ?: return@run

            val binding = AddEventBinding(
                view as ConstraintLayout, carousel, guideline, guideline1, guideline2, guideline3,
                selector, separator, separator1, 18
            )
            this.binding = binding
            // On success this returns directly out of `onCreateView`, so the throw below is
            // reached only when a lookup failed.
            return binding.root ?: View(requireContext())
        }
        // Alguna vista obligatoria no está en el layout
        throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Callbacks and `clearFilter` check `binding` for null, so clearing it here makes them
        // no-ops until a new view is created.
        binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Sent before the binding check, so the host is told the step is showing even when there
        // is no binding.
        listener?.onResult(null, "isShowing")
        val b = binding ?: return
        // 1. Cargar datos si existen (Persistencia del filtro)
        val filterData = filter?.data?.getOrNull(DEFAULT_START_INDEX)

        // Restoring uses only the first data entry. A filter with an empty data list takes the
        // clean-load branch.
        if (filterData != null) {
            // --- ESCENARIO: HAY DATOS PREVIOS ---

            val targetDate = filterData.startDate ?: Date()
            selectedDate = targetDate
            // Counts months from now to the stored date. Each intermediate month is loaded before
            // the target month is loaded with its day selected.
            val targetMonthOffset = monthsSince(targetDate)

            // Carga la animación del calendario hasta llegar al mes seleccionado
            if (targetMonthOffset >= 0) {
                // For an offset of 2: i=0 loads the current month, i=1 loads next month, and i=2
                // loads the stored date with selection. With an offset of 0 only the stored date
                // is loaded. When the offset is negative, no month is loaded.
                for (i in 0..targetMonthOffset) {
                    if (i == targetMonthOffset) {
                        // Solo al final seleccionamos el día visualmente
                        (b.daySelector as WebelDayCarousel).loadDays(targetDate, false, true)
                    } else {
                        // Avanzamos los meses intermedios en silencio (false)
                        val intermediateMonth = Calendar.getInstance().apply { add(Calendar.MONTH, i) }
                        (b.daySelector as WebelDayCarousel).loadDays(intermediateMonth.time, false, false)
                    }
                }
            }

            // Pequeño delay para asegurar que el slider de hora responda tras la carga del calendario
            (b.startHourSelector as WebelStartHourSelector).postDelayed({
                (b.startHourSelector as WebelStartHourSelector).setRangeData(true, filterData.startRangeSearched)
                // Evaluated after the stored range is applied, so the button state reflects the
                // restored hours.
                listener?.onResult(checkRequiredFields(), "isButtonEnable")
            }, 250)

        } else {
            // --- ESCENARIO: NUEVO FILTRO (Carga limpia) ---

            // Mostramos el mes actual con HOY
            (b.daySelector as WebelDayCarousel).loadDays(Date(), true, false)

            // Limpiamos cualquier estado de días seleccionados
            (b.daySelector as WebelDayCarousel).onSelectionChange = null
            (b.daySelector as WebelDayCarousel).clearSelection()
        }

        (b.daySelector as WebelDayCarousel).setOnNextMonthListener { }

        (b.daySelector as WebelDayCarousel).setOnDaySelectedListener { model ->
            val localDate = model.toInstant().atZone(ZoneId.systemDefault()).toLocalDate()

            // Truncates the picked moment to the start of its day in the device's zone. For
            // example, 14:35 on a given day becomes 00:00 of that same day.
            val finalDate = if (localDate != null) {
                Date.from(
                    localDate
                        .atStartOfDay(ZoneId.systemDefault())
                        .toInstant()
                )
            } else {
                null
            }

            selectedDate = finalDate
            updateData(b)
        }

        (b.daySelector as WebelDayCarousel).setOnOpenCalendarListener { }

        // Cambio de rango horario
        (b.startHourSelector as WebelStartHourSelector).setOnChangeListener {
            // The button state is reported before the data is rebuilt. It depends only on the
            // selector, not on `selectedDate`.
            listener?.onResult(checkRequiredFields(), "isButtonEnable")
            updateData(b)
        }
    }

    // Función auxiliar para centralizar la lógica de actualización de datos
    private fun updateData(binding: AddEventBinding) {
        // Without a selected day no filter is built, and the previous `filter` value stays as it
        // was.
        val localDate = selectedDate ?: return

        val startRangeSearch = (binding.startHourSelector as WebelStartHourSelector).getStartRangeSearched()

        // Each call builds a fresh filter instead of editing the old one, so any other fields of a
        // previous `filter` are dropped.
        val filter = AvailabilityFilterInner().apply {
            recurrence = RecurrenceType.PUNCTUAL

            data.add(
                DataAvailability().apply {
                    startDate = localDate
                    // The hour selector gives no duration, so the default of 60 that createFilter
                    // sets is kept.
                    duration = 60
                    startRangeSearched = startRangeSearch
                }
            )
        }

        // This is the value that `onViewCreated` restores from and that `clearFilter` resets.
        this.filter = filter
    }

    ///////////////////////////////////////////////////////////////
    // Events
    ///////////////////////////////////////////////////////////////

    private fun checkRequiredFields() =
        (binding?.startHourSelector as? WebelStartHourSelector)?.isAnyHourSelected() == true

}
