package es.zalvivo.webel.components

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatRadioButton
import es.zalvivo.webel.R
import app.model.AppPreferences
import androidx.core.content.ContextCompat as ContextDrawables
import app.dimens.UiUtils

/**
 * Radio button personalizado que cambia el estilo según el tipo de usuario (cliente o profesional).
 */
open class WebelRadioButton : AppCompatRadioButton {

    /**
     * Only this constructor applies the padding, text style and user-based button; views built
     * with the three-argument constructor keep the default look.
     */
    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        //Agrega padding.
        setPadding(UiUtils.dpToPx(16), paddingTop, paddingRight, paddingBottom)

        //Aplica estilo de texto y estructura del radio button en funcion del perfil del usuario.
        setTextAppearance(R.style.RobotoRegular16Text)
        buttonDrawable = ContextDrawables.getDrawable(
            this.context,
            if (AppPreferences.isClientUser(this.context)) R.drawable.custom_radio_button_client else R.drawable.custom_radio_button_professional
        )
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr)

    /**
     * Permite establecer un padding izquierdo.
     */
    fun setRadioButtonPadding(left: Int) {
        // Unlike the constructor, the left value here is used as raw pixels with no dp conversion.
        setPadding(left, paddingTop, paddingRight, paddingBottom)
    }
}
