/*
 * Shows a rating panel for a service contract in one of two states chosen by the rating's status.
 * SENT shows the already-rated message, the final score and a styled see-ratings link, and any
 * other status shows a prompt naming the user above the star input. The init block routes star
 * taps and see-ratings clicks to two nullable listener fields that are read when each event
 * happens, so the setters may be called at any point before the user interacts. bindRating() only
 * switches visibility and text and keeps no state of its own.
 */
package es.zalvivo.webel.components

import helpers.PreferencesHelper
import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import es.zalvivo.webel.R
import es.zalvivo.webel.core.manager.StringManager
import es.zalvivo.webel.models.internal.service.Contract
import android.content.Context as ViewContext
import app.dimens.UiUtils
import app.model.AppPreferences
import app.model.InvitationStatus
import app.model.formatFloat
import es.zalvivo.webel.R.styleable as StyleableAttrs
import app.util.StringManagerProvider
import app.data.TextStyler
import app.bindings.ContactUsBinding

/**
 * Componente personalizado que permite valorar un servicio, y ver las valoraciones de un servicio.
 */
@SuppressLint("ClickableViewAccessibility")
class WebelRateService : ConstraintLayout {
    /**
     * Receives the value reported by the star widget. Null makes a tap do nothing.
     */
    var onRateServiceListener: ((Int) -> Unit)? = null
        private set
    var onSeeRateListener: (() -> Unit)? = null
        private set

    /**
     * Inflated during property initialization, before the init block that uses it runs.
     */
    private val binding = ContactUsBinding.inflate(LayoutInflater.from(context), this)

    init {
        binding.ratingStars.run {
            setOnRateClickListener { rate ->
                onRateServiceListener?.invoke(rate)
            }
        }

        binding.txtSeeRatings.run {
            UiUtils.setOnSafeClickListener(
                this
            ) {
                onSeeRateListener?.invoke()
            }
        }
    }

    constructor(context: ViewContext) : super(context)

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        //Los atributos personalizados se obtienen y se liberan sin leer ningún valor.
        val typedArray = context.obtainStyledAttributes(attrs, StyleableAttrs.RATE_SERVICE, 0, 0)
        typedArray.recycle()
    }

    /**
     * Vincula una valoracion de un servicio con el componente.
     */
    fun bindRating(name: String, rating: Contract.Rating) {
        // Only InvitationStatus.SENT counts as already rated. Every other status falls to the
        // prompt branch.
        when (rating.status) {
            InvitationStatus.SENT -> {
                //Valoración ya enviada.
                binding.messageText.run {
                    PreferencesHelper.setStringRes(R.string.have_rated_service, this)
                }
                binding.clNotExistRating.run { UiUtils.hideView(this) }
                binding.clExistRating.run {
                    UiUtils.showView(this)
                }
                // The score is formatted with formatFloat(1). A missing finalRate shows "-"
                // instead of a number.
                rating.finalRate?.let {
                    binding.rateText.run {
                        text = it.toFloat().formatFloat(1)
                    }
                } ?: run {
                    binding.rateText.run {
                        text = "-"
                    }
                }
                binding.txtSeeRatings.run {
                    TextStyler(context, this, R.string.see_rating).apply {
                        setPrefix(R.string.see_rating)
                        // The see-ratings style follows the user type: the client style for client
                        // users, the professional style otherwise.
                        setStyle(
                            R.string.see_rating,
                            if (AppPreferences.isClientUser(context)) R.style.RobotoSemiBold16Client else R.style.RobotoSemiBold16Professional
                        )
                    }.apply()
                }
            }

            else -> {
                //Valoración no enviada.
                binding.messageText.run {
                    // Fills the how_did_it_go_with_user template with the given name as the
                    // username variable.
                    PreferencesHelper.setFormattedText(
                        StringManagerProvider.get(),
                        R.string.how_did_it_go_with_user,
                        StringManager.StringManagerVariables(
                            username = name
                        ),
                        this
                    )
                }
                // Both branches toggle the two panels in opposite directions, so exactly one of
                // them is visible after any bindRating call.
                binding.clNotExistRating.run { UiUtils.showView(this) }
                binding.clExistRating.run { UiUtils.hideView(this) }
            }
        }
    }

    /**
     * Setters para los listeners.
     */
    fun setOnRateServiceListener(onClickCallback: (Int) -> Unit) {
        // Replaces any earlier callback. The star listener set in init reads this field on each
        // tap.
        onRateServiceListener = onClickCallback
    }

    fun setOnSeeRateListener(onClickCallback: () -> Unit) {
        onSeeRateListener = onClickCallback
    }
}
