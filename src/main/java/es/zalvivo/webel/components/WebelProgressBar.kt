package es.zalvivo.webel.components

import android.content.Context
import android.util.AttributeSet
import android.widget.ProgressBar
import es.zalvivo.webel.R.styleable as StyleableAttrs
import app.model.AppPreferences
import androidx.core.content.ContextCompat as ContextDrawables
import strings.StringUtils
import app.calendar.CalendarDayAdapter
import es.zalvivo.webel.R
import es.zalvivo.webel.core.singletons.UserSingleton

/**
 * Barra de progreso personalizada con animación y diferentes diseños según el tipo de usuario.
 */
class WebelProgressBar(context: Context, attrs: AttributeSet) : ProgressBar(context, attrs) {

    init {
        //Carga los atributos personalizados desde el XML.
        val typedArray = context.obtainStyledAttributes(attrs, StyleableAttrs.PROGRESS_BAR, 0, 0)

        //Determina qué drawable usar en funcion del tipo de usuario o la seleccion del xml.
        indeterminateDrawable = when (typedArray.getInt(0, 0)) {
            1 -> ContextDrawables.getDrawable(context, R.drawable.shape_load_progress_bar_white)

            else -> {
                // With no logged-in user id the client look is used, so screens shown before login
                // get the client colours.
                if (AppPreferences.isClientUser(context) || StringUtils.isNullOrEmpty(UserSingleton.user.id)) {
                    ContextDrawables.getDrawable(context, R.drawable.shape_load_progress_bar_client)
                } else {
                    ContextDrawables.getDrawable(context, R.drawable.shape_load_progress_bar_professional)
                }
            }
        }

        // Recycled only after the drawable is chosen, since the typed array is read inside the
        // when.
        typedArray.recycle()
    }

    /**
     * Anima el progreso de la barra desde un valor a otro.
     */
    fun animateProgress(start: Int, end: Int) {
        // CalendarDayAdapter is used here as the Animation that moves the progress from start to
        // end.
        val progressAnimation = CalendarDayAdapter(this, start, end)
        // The duration is in milliseconds, so the change takes half a second.
        progressAnimation.setDuration(500)
        startAnimation(progressAnimation)
    }
}
