package es.zalvivo.webel.components.weekDaySelector

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import es.zalvivo.webel.R.styleable as StyleableAttrs
import es.zalvivo.webel.R
import es.zalvivo.webel.databinding.ComponentWeekDaySelectorBinding
import app.ui.selection.SelectionStyler
import app.dimens.setDefaultTouchListener

/**
 * Componente para seleccionar uno o varios días de la semana.
 *
 * Muestra un texto por día. La selección puede consultarse con [getSelectedValue] (devuelve los índices
 * de los días seleccionados) o modificarse con [setSelectedDays].
 *
 * Índices de los días:
 *  - 0: Lunes
 *  - 1: Martes
 *  - 2: Miércoles
 *  - 3: Jueves
 *  - 4: Viernes
 *  - 5: Sábado
 *  - 6: Domingo
 */
class WebelWeekDaySelector(context: Context, attrs: AttributeSet) :
    ConstraintLayout(context, attrs) {

    /**
     * Invoked after every click toggle; setSelectedDays never invokes it, so programmatic changes
     * are silent. Only one listener is kept, a later call replaces it.
     */
    private var onChangeListener: (() -> Unit)? = null

    /**
     * Position in this list equals the day index (0 Monday to 6 Sunday); setSelectedDays relies on
     * that, matching list position against the requested indices.
     */
    private val dayItems = arrayListOf<SelectionStyler>()

    init {
        // Inflated with attachToRoot false and then added by hand, so the inflated root becomes a
        // single child of this ConstraintLayout.
        LayoutInflater.from(context).inflate(R.layout.component_week_day_selector, this, false).apply {
            addView(this)

            // Enlaza todas las vistas usadas: 7 días + 7 guidelines + 1 texto
            val binding = ComponentWeekDaySelectorBinding.bind(this)

            // Registra cada target como SelectionStyler con su índice (orden de semana)
            dayItems.add(SelectionStyler(context, binding.txtMonday, 0))
            dayItems.add(SelectionStyler(context, binding.txtTuesday, 1))
            dayItems.add(SelectionStyler(context, binding.txtWednesday, 2))
            dayItems.add(SelectionStyler(context, binding.txtThursday, 3))
            dayItems.add(SelectionStyler(context, binding.txtFriday, 4))
            dayItems.add(SelectionStyler(context, binding.txtSaturday, 5))
            dayItems.add(SelectionStyler(context, binding.txtSunday, 6))

            // Configura estilo de selección + toggle al hacer clic
            dayItems.forEach { dayItem ->
                dayItem.textView.setDefaultTouchListener()
                dayItem.textView.setOnClickListener {
                    // Toggles rather than sets, so a second click on the same day deselects it.
                    dayItem.setSelected(!dayItem.selected) // alterna estado
                    onChangeListener?.invoke()                  // notifica cambio
                }
            }
        }

        // Attributes are read and recycled straight away; no value from the styleable is applied
        // yet.
        context.obtainStyledAttributes(
            attrs,
            StyleableAttrs.webelWeekDaySelector,
            0,
            0
        ).apply {
            recycle()
        }
    }

    /**
     * Devuelve los índices de los días seleccionados, en orden de semana.
     */
    fun getSelectedValue(): ArrayList<Int> {
        // A new list each call, so callers may modify it without affecting the selector. With
        // Monday and Friday selected it returns [0, 4].
        val value = ArrayList<Int>()
        dayItems
            .filter { it.selected }
            .apply {
                forEach {
                    value.add(it.index)
                }
            }
        return value
    }

    /**
     * Establece los días seleccionados a partir de sus índices.
     * Los índices deben coincidir con los indicados en el KDoc del componente.
     */
    fun setSelectedDays(days: ArrayList<Int>) {
        // Every day is set, not only the listed ones: days missing from the list are deselected,
        // an empty list clears all, and indices outside 0..6 or duplicates are ignored.
        dayItems.forEachIndexed { i, sc ->
            if (days.find { it == i } != null) {
                sc.setSelected(true)
            }
            else {
                sc.setSelected(false)
            }
        }
    }

    fun setOnChangeListener(onClickCallback: () -> Unit) {
        onChangeListener = onClickCallback
    }
}
