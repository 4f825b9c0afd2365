/*
 * Builds a bottom card bar that holds an optional text line, a WebelMainButton and, when asked, a
 * Google Pay PayButton shown in place of the main button. The XML constructor inflates the layout
 * and applies the styleable attributes through the same public setters that callers use, while the
 * activity constructor only inflates. initGooglePayButton creates and constrains the PayButton
 * once, initializes it and hides the main button, and any setButtonText call shows the main button
 * again and hides the PayButton. Click callbacks are stored in public properties that the
 * listeners read at click time, so they can be reassigned without rewiring.
 */
package es.zalvivo.webel.components

import app.ui.helpers.BaseListActivity
import android.content.Context
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.SixViewBinding
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Guideline
import com.google.android.gms.wallet.button.ButtonOptions
import com.google.android.gms.wallet.button.PayButton
import com.google.android.material.card.MaterialCardView
import androidx.constraintlayout.widget.ConstraintLayout.LayoutParams as ConstraintParams
import androidx.constraintlayout.widget.ConstraintSet as ConstraintSetHelper
import es.zalvivo.webel.R
import app.model.ButtonStyle
import org.json.JSONArray
import app.analytics.GooglePayConfig
import app.dimens.UiUtils

class WebelLowerBar : MaterialCardView {
    private val binding: SixViewBinding
    /**
     * Null until initGooglePayButton first runs; only this class assigns it, and later calls reuse
     * the same instance.
     */
    var googlePayButton: PayButton? = null
    private set
    /**
     * Each callback is read when its listener fires, so assigning a new lambda here takes effect
     * at once, provided the matching set...Listener method has already wired the listener.
     */
    var onButtonClickCallback: (() -> Unit)? = null
    var googlePayClickCallback: (() -> Unit)? = null
    var safeOnClickCallback: (() -> Unit)? = null

    /**
     * Creates the LowerBar, for this reason we init viewBinding and styleables parameters
     */
    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        binding = SixViewBinding.inflateLowerBar(LayoutInflater.from(context), this)
        val typedArray =
            context.obtainStyledAttributes(attrs, R.styleable.WSLowerBar, 0, 0)
        setButtonText(typedArray.getString(R.styleable.WSLowerBar_textButton).orEmpty())
        // Maps the integer attribute to the ButtonStyle whose getValue matches; an absent
        // attribute reads as 0, and an unmatched value falls back to NORMAL.
        setButtonStyle(
            ButtonStyle.values().associateBy(ButtonStyle::getValue)[typedArray.getInt(
                R.styleable.WSLowerBar_buttonStyle,
                0
            )] ?: ButtonStyle.NORMAL
        )
        // A missing textStringId yields null, which makes setTextViewText hide the TextView.
        setTextViewText(typedArray.getString(R.styleable.WSLowerBar_textStringId))
        // Yields -1 when textCustomStyle is absent, which setTextViewStyle treats as keeping the
        // current appearance.
        setTextViewStyle(typedArray.getResourceId(R.styleable.WSLowerBar_textCustomStyle, -1))
        setTextViewDrawables(
            typedArray.getDrawable(R.styleable.WSLowerBar_startIcon),
            typedArray.getDrawable(R.styleable.WSLowerBar_endIcon)
        )
        // The divider is shown unless upHorizontalDivider is explicitly false.
        val isVisible = typedArray.getBoolean(R.styleable.WSLowerBar_upHorizontalDivider, true)
        val viewToSearch = binding.k as WebelSeparatorView
        viewToSearch.setVisibility(if (isVisible) 0 else 8)
        typedArray.recycle()
    }

    /**
     * Creates the LowerBar, for this we only inflate its view binding.
     */
    constructor(activityHolder: BaseListActivity) : super(activityHolder, null) {
        // No attributes are applied here, so text, style, icons and divider keep what the inflated
        // layout defines until the setters are called.
        binding = SixViewBinding.inflateLowerBar(LayoutInflater.from(activityHolder), this)
    }

    /**
     * Creates the Google Pay button if needed, initializes it with the allowed payment methods
     * and shows it instead of the main button
     */
    fun initGooglePayButton() {
        // Creation happens once; later calls skip this block and only re-initialize and re-show
        // the existing button.
        if (googlePayButton == null) {
            val gpb = PayButton(this.getContext())
            // A width of 0 leaves the width to the start and end constraints connected below, so
            // the button spans the space between the two Guidelines.
            gpb.setLayoutParams(ConstraintParams(0, ViewGroup.LayoutParams.WRAP_CONTENT))
            gpb.setId(View.generateViewId())
            (binding.f as ConstraintLayout).addView(gpb)
            // The set is cloned after addView so that it includes the new view and keeps the other
            // children's constraints when applied.
            val constraintSet = ConstraintSetHelper()
            constraintSet.clone(binding.f as ConstraintLayout)
            constraintSet.connect(
                gpb.getId(),
                6,
                (binding.g as Guideline).getId(),
                6,
                0
            )
            constraintSet.connect(
                gpb.getId(),
                7,
                (binding.h as Guideline).getId(),
                6,
                0
            )
            // Only this connection has a margin, 16 dp converted to pixels, which places the
            // button below the AppCompatTextView.
            constraintSet.connect(
                gpb.getId(),
                3,
                (binding.i as AppCompatTextView).getId(),
                4,
                UiUtils.dpToPx(16)
            )
            constraintSet.connect(
                gpb.getId(),
                4,
                (binding.f as ConstraintLayout).getId(),
                4,
                0
            )
            constraintSet.applyTo(binding.f as ConstraintLayout)
            googlePayButton = gpb
        }
        // Copying the property into a local lets the compiler smart-cast it to non-null; the block
        // above has already assigned it, so the return below is not reached.
        val googlePayButton = googlePayButton

        if (googlePayButton == null) {
            return
        }
        // initialize runs on every call, not only on creation. The button type follows the font
        // scale: a scale of 1.3 selects 8, while 1.0 or 1.15 selects 6.
        googlePayButton.initialize(
            ButtonOptions.newBuilder()
                .setButtonTheme(1)
                .setButtonType(if (this.resources.configuration.fontScale >= 1.2f) 8 else 6)
                .setCornerRadius(UiUtils.dpToPx(8))
                .setAllowedPaymentMethods(
                    JSONArray()
                        .put(GooglePayConfig.tokenizedCardPaymentMethod())
                        .toString()
                )
                .build()
        )
        UiUtils.hideView(binding.j as WebelMainButton)
        UiUtils.showView(googlePayButton)
        // Without a stored callback no listener is attached; setOnGooglePayClickListener attaches
        // it later, so the two calls can come in either order.
        if (googlePayClickCallback == null) {
            return
        }
        UiUtils.setDefaultTouchListener(googlePayButton, 0.0f, 3)
        googlePayButton.setOnClickListener { googlePayClickCallback?.invoke() }
    }

    /**
     * Configures the drawables of the contained TextView
     */
    fun setTextViewDrawables(drawableStart: Drawable?, drawableEnd: Drawable?) {
        (binding.i as AppCompatTextView).setCompoundDrawablesWithIntrinsicBounds(
            drawableStart,
            null,
            drawableEnd,
            null
        )
        (binding.i as AppCompatTextView).compoundDrawablePadding = 16
    }

    /**
     * Casts unconditionally, so it returns the main button even while the PayButton is shown;
     * nullableButton returns null when the button is gone.
     */
    val button: WebelMainButton
        get() {
            val wbtnLowerButton = binding.j

            return wbtnLowerButton as WebelMainButton
        }

    /**
     * Returns the button if is visible
     */
    val nullableButton: WebelMainButton?
        get() {
            var button: WebelMainButton? = null
            // Only View.GONE yields null; an INVISIBLE button is still returned.
            if ((binding.j as WebelMainButton).visibility != View.GONE) {
                button = binding.j as WebelMainButton
            }
            return button
        }
    val textView: AppCompatTextView
        /**
         * Returns the TextView
         */
        get() = binding.i as AppCompatTextView


    /**
     * Changes the button enable status
     */
    /** Whether the bar's button takes clicks, set as a property. */
    var isButtonEnable: Boolean
        /**
         * The JvmName annotations keep the generated setter from clashing on the JVM with
         * setButtonEnable(Boolean) below.
         */
        @JvmName("isButtonEnableValue") get() = (binding.j as WebelMainButton).isEnable
        @JvmName("setButtonEnableValue") set(value) = setButtonEnable(value)

    fun setButtonEnable(isEnable: Boolean) {
        (binding.j as WebelMainButton).setEnable(isEnable)
    }

    /**
     * Changes the ButtonStyle
     */
    fun setButtonStyle(style: ButtonStyle) {
        (binding.j as WebelMainButton).setButtonStyle(style)
    }

    /**
     * Changes the button text, also hides the google pay button if is present for show the main button
     */
    fun setButtonText(text: String) {
        // Setting any main-button text switches the bar back from Google Pay to the main button;
        // calling initGooglePayButton again swaps it back.
        UiUtils.showView(binding.j as WebelMainButton)
        val googlePayButton = googlePayButton
        if (googlePayButton != null) {
            UiUtils.hideView(googlePayButton)
        }
        (binding.j as WebelMainButton).setText(text)
    }

    /**
     * Changes the button text from a string resource id
     */
    fun setButtonText(text: Int) {
        // Same swap as the String overload, but the text comes from a string resource id.
        UiUtils.showView(binding.j as WebelMainButton)
        googlePayButton?.let { UiUtils.hideView(it) }
        (binding.j as WebelMainButton).setText(text)
    }

    /**
     * The listener reads onButtonClickCallback at click time, so it follows later assignments to
     * that property.
     */
    fun setOnButtonClickListener(onClickCallback: () -> Unit) {
        this.onButtonClickCallback = onClickCallback
        (binding.j as WebelMainButton).setOnButtonClickListener { onButtonClickCallback?.invoke() }
    }

    /**
     * Sets the onClickListener of the google pay button and sets the provided click callback to the class.
     * Also sets the default touch listener to the google pay button
     */
    fun setOnGooglePayClickListener(onClickCallback: () -> Unit) {
        googlePayClickCallback = onClickCallback
        // If the PayButton does not exist yet, only the callback is stored, and
        // initGooglePayButton wires the touch and click listeners when it creates the button.
        googlePayButton?.let { UiUtils.setDefaultTouchListener(it, 0.0f, 3) }
        googlePayButton?.setOnClickListener { googlePayClickCallback?.invoke() }
    }

    /**
     * Sets the onClickListener of the main button and sets the provided click callback to the class.
     */
    fun setOnSafeButtonClickListener(onClickCallback: () -> Unit) {
        // The safe listener reads safeOnClickCallback at click time, so reassigning the property
        // changes what clicks run.
        safeOnClickCallback = onClickCallback
        (binding.j as WebelMainButton).setSafeOnClickListener { safeOnClickCallback?.invoke() }
    }

    /**
     * Changes the TextViewStyle passing the R.style.. directly
     */
    fun setTextViewStyle(style: Int) {
        // -1 is the value the XML constructor passes when no textCustomStyle is set; the current
        // appearance is kept.
        if (style == -1) {
            return
        }
        (binding.i as AppCompatTextView).setTextAppearance(style)
    }

    /**
     * Changes the text on the TextView
     */
    fun setTextViewText(text: String?) {
        // A null value hides the TextView, while an empty string shows it with no text.
        if (text == null) {
            UiUtils.hideView(binding.i as AppCompatTextView)
            return
        }
        UiUtils.showView(binding.i as AppCompatTextView)
        (binding.i as AppCompatTextView).text = text
    }

    companion object {
        const val DEFAULT_INDEX: Int = 0
    }
}
