package app.badges

/**
 * Número que se formatea dentro de los textos con plantilla.
 *
 * @param value Número a formatear.
 * @param currency Moneda; si no es null, el número se muestra con el formato de dinero.
 * @param deleteZero Marca si se deben quitar los ceros finales.
 */
data class FormatFloat(
	val value: Float?,
	val currency: String? = null,
	val deleteZero: Boolean = false
)
