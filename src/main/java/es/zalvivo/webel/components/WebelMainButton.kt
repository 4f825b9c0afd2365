/*
 * Implements a compound button: a ConstraintLayout wrapper around an inflated layout whose inner
 * ConstraintLayout, loading LottieAnimationView and TextView are bound by hand. setButtonStyle
 * maps each ButtonStyle to a text color, background shape, loading animation and optional
 * background tint, and for some styles checks whether the current user is a client. setEnable
 * overrides those visuals with a disabled look, and re-enabling re-applies the stored buttonStyle.
 * Text and both compound drawables are cached in fields so that updating one drawable keeps the
 * other, and the listeners on the inner layout read the click callbacks from properties at click
 * time.
 */
package es.zalvivo.webel.components

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.drawable.Drawable
import android.text.SpannableStringBuilder
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import bindings.MainButtonBinding
import com.airbnb.lottie.LottieAnimationView
import compat.ColorUtils
import es.zalvivo.webel.R
import es.zalvivo.webel.core.singletons.UserSingleton
import app.model.AppPreferences
import app.model.ButtonStyle
import app.util.StringManagerProvider
import strings.StringUtils
import app.dimens.UiUtils
import views.ViewFinder

class WebelMainButton : ConstraintLayout {
    val binding: MainButtonBinding
    /**
     * The JvmName moves the generated setter off the name setButtonStyle, which would clash with
     * the setButtonStyle(ButtonStyle) function. Assigning the property only stores the value; only
     * the function applies the visuals.
     */
    @set:JvmName("setButtonStyleValue")
    var buttonStyle: ButtonStyle
    /**
     * Backs isEnable and buttonEnabled; setEnable changes it together with the visuals, while
     * setButtonEnabled changes only this flag.
     */
    private var enabled: Boolean
    /**
     * Cached, like startDrawable, so that either drawable setter can reapply both together,
     * because setCompoundDrawablesWithIntrinsicBounds replaces all four at once.
     */
    private var endDrawable: Drawable? = null
    var onClickCallback: (() -> Unit)? = null
    var safeOnClickCallback: (() -> Unit)? = null
    private var startDrawable: Drawable? = null
    /** The button's words; set as a property, they are shown as setText(String) shows them. */
    @set:JvmName("setTextValue")
    var text: String = ""
        set(value) {
            // Every assignment, including the one in the constructor, pushes the value to the
            // TextView, so binding must already exist; the JvmName avoids a JVM clash with
            // setText(String).
            field = value
            refreshText()
        }
    /**
     * Returns the same flag as isEnable.
     */
    val buttonEnabled: Boolean
        /**
         * Returns if the button is enable
         */
        get() = enabled

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        // The layout is inflated without attaching and then added, so it becomes a child of this
        // view.
        val findViewById =
            LayoutInflater.from(getContext()).inflate(R.layout.component_main_button, this, false)
        this.addView(findViewById)
        // id records which required view is being looked up, so the exception names the first one
        // missing: it stays R.id.loading when the animation view is absent and becomes
        // R.id.txtText when the text view is absent.
        var id = R.id.loading
        var lottieAnimationView = ViewFinder.findChildViewById(
            findViewById,
            R.id.loading
        ) as LottieAnimationView?
        if (lottieAnimationView != null) {
            var constraintLayout = findViewById as ConstraintLayout
            var i = R.id.txtText
            var textView = ViewFinder.findChildViewById(findViewById, R.id.txtText) as TextView?
            if (textView != null) {
                // The inflated root serves both as the binding root and as parent, the view that
                // receives backgrounds, tints, clickability and click listeners.
                this.binding = MainButtonBinding(
                    constraintLayout as ConstraintLayout,
                    lottieAnimationView,
                    constraintLayout,
                    textView,
                    14
                )
                this.buttonStyle = ButtonStyle.NORMAL
                // Runs after binding is assigned, because the text setter calls refreshText, which
                // reads binding.
                this.text = ""
                this.enabled = true
                UiUtils.setDefaultTouchListener(constraintLayout, 0.0f, 3)
                val typedArray =
                    context.obtainStyledAttributes(attrs, R.styleable.WSMainButton, 0, 0)
                setText(typedArray.getString(R.styleable.WSMainButton_textButton) ?: "")
                // The integer attribute picks the ButtonStyle with a matching getValue; an absent
                // attribute reads as 0, and an unmatched value falls back to NORMAL.
                setButtonStyle(
                    ButtonStyle.values().associateBy(ButtonStyle::getValue)[typedArray.getInt(
                        R.styleable.WSMainButton_buttonStyle,
                        0
                    )] ?: ButtonStyle.NORMAL
                )
                setDrawableStart(typedArray.getDrawable(R.styleable.WSMainButton_startIcon))
                setDrawableEnd(typedArray.getDrawable(R.styleable.WSMainButton_endIcon))
                typedArray.recycle()
                return
            }
            id = i
        }
        // Reached only when a required child is missing; the message holds the resource name of
        // the id recorded above.
        throw NullPointerException("Missing required view with ID: " + findViewById.getResources().getResourceName(
            id
        )
        )
    }

    /**
     * Delegates to the inner layout because every click listener in this class is registered
     * there, not on this wrapper.
     */
    override fun callOnClick(): Boolean {
        return (this.binding.parent as ConstraintLayout).callOnClick()
    }

    /**
     * Replace textView text with the text variable
     */
    fun refreshText() {
        (this.binding.txtText as TextView).text = this.text
    }

    /**
     * Updates the buttonStyle property and also changes the button colors, background,
     * loading commdownedView and text color
     */
    fun setButtonStyle(style: ButtonStyle) {
        // These defaults apply to branches that leave them unset: no tint, the
        // button_loading_title animation and the stroke background. GREY_STROKE and BLACK_STROKE
        // keep the default animation.
        var colorStateList: ColorStateList? = null
        var loadingCommdownedView: Int = R.raw.button_loading_title
        var backgroundDrawable: Int = R.drawable.shape_main_button_stroke_empty
        var i: Int
        this.buttonStyle = style
        (this.binding.parent as ConstraintLayout).setBackgroundTintList(null)
        when (this.buttonStyle) {
            ButtonStyle.CLIENT -> {
                i = R.color.white
                backgroundDrawable = R.drawable.shape_client_main_button
                loadingCommdownedView = R.raw.button_loading_white
            }

            ButtonStyle.PROFESSIONAL -> {
                i = R.color.white
                backgroundDrawable = R.drawable.shape_professional_main_button
                loadingCommdownedView = R.raw.button_loading_white
            }

            // The professional look needs both a non-client user and a non-empty user id; a
            // client, or a non-client with an empty id, gets the client look.
            ButtonStyle.NORMAL -> {
                val context = getContext()
                if (!AppPreferences.isClientUser(context) && !StringUtils.isEmptyString(
                        UserSingleton.user.id
                    )
                ) {
                    i = R.color.white
                    backgroundDrawable = R.drawable.shape_professional_main_button
                    loadingCommdownedView = R.raw.button_loading_white
                } else {
                    i = R.color.white
                    backgroundDrawable = R.drawable.shape_client_main_button
                    loadingCommdownedView = R.raw.button_loading_white
                }
            }

            ButtonStyle.WHITE -> {
                i = R.color.text
                backgroundDrawable = R.drawable.shape_main_button_white
                loadingCommdownedView = R.raw.button_loading_text
            }

            ButtonStyle.WHITE_EMPTY -> {
                i = R.color.white
                backgroundDrawable = R.drawable.shape_main_button_white_empty
                loadingCommdownedView = R.raw.button_loading_white
            }

            ButtonStyle.NEGATIVE -> {
                i = R.color.white
                backgroundDrawable = R.drawable.shape_main_button_negative
                loadingCommdownedView = R.raw.button_loading_white
            }

            ButtonStyle.NEGATIVE_EMPTY -> {
                i = R.color.error_100
                backgroundDrawable = R.drawable.shape_main_button_negative_empty
                loadingCommdownedView = R.raw.button_loading_white
            }

            ButtonStyle.COLOR_TEXT_STROKE -> {
                i = R.color.text
                backgroundDrawable = R.drawable.shape_main_button_text_stroke_empty
                loadingCommdownedView = R.raw.button_loading_text
            }

            ButtonStyle.GREY_STROKE -> {
                i = R.color.navy
                backgroundDrawable = R.drawable.shape_main_button_stroke_empty
            }

            // Uses the same client or professional test as NORMAL, but picks the hollow shapes
            // with matching text colors, plus a client-specific loading animation.
            ButtonStyle.NORMAL_EMPTY -> {
                val context2 = getContext()
                if (!AppPreferences.isClientUser(context2) && !StringUtils.isEmptyString(
                        UserSingleton.user.id
                    )
                ) {
                    i = R.color.professional_100
                    backgroundDrawable = R.drawable.shape_professional_main_button_empty
                    loadingCommdownedView = R.raw.button_loading_white
                } else {
                    i = R.color.client_100
                    backgroundDrawable = R.drawable.shape_client_main_button_empty
                    loadingCommdownedView = R.raw.normal_loading_client
                }
            }

            ButtonStyle.ALERT -> {
                i = R.color.warning_100
                backgroundDrawable = R.drawable.shape_main_button_alert
                loadingCommdownedView = R.raw.button_loading_stars
            }

            ButtonStyle.BLACK_STROKE -> {
                i = R.color.text
                backgroundDrawable = R.drawable.shape_main_button_stroke_empty
                colorStateList = ColorUtils.getColorStateList(getContext(), R.color.text)
            }

            // Unlike NORMAL, this choice depends only on the client flag, not on the user id.
            ButtonStyle.SHARE -> {
                i = R.color.white
                val context3 = getContext()
                if (AppPreferences.isClientUser(context3)) {
                    backgroundDrawable = R.drawable.shape_main_button_share_client
                    loadingCommdownedView = R.raw.button_loading_white
                } else {
                    backgroundDrawable = R.drawable.shape_main_button_share_professional
                    loadingCommdownedView = R.raw.button_loading_white
                }
                colorStateList = null
            }
            // NAVY and TRANSPARENT reuse the share_professional shape and recolor it through the
            // tint applied at the end.
            ButtonStyle.NAVY -> {
                val colorStateList2 = ColorUtils.getColorStateList(getContext(), R.color.titleText)
                i = R.color.white
                backgroundDrawable = R.drawable.shape_main_button_share_professional
                loadingCommdownedView = R.raw.button_loading_white
                colorStateList = colorStateList2
            }

            ButtonStyle.TRANSPARENT -> {
                colorStateList = ColorUtils.getColorStateList(getContext(), R.color.transparent)
                i = R.color.titleText
                backgroundDrawable = R.drawable.shape_main_button_share_professional
                loadingCommdownedView = R.raw.button_loading_text
            }

            else -> {
                // Any ButtonStyle not listed above gets the same client or professional choice as
                // NORMAL.
                val context4 = getContext()
                if (!AppPreferences.isClientUser(context4) && !StringUtils.isEmptyString(
                        UserSingleton.user.id
                    )
                ) {
                    i = R.color.white
                    backgroundDrawable = R.drawable.shape_professional_main_button
                    loadingCommdownedView = R.raw.button_loading_white
                } else {
                    i = R.color.white
                    backgroundDrawable = R.drawable.shape_client_main_button
                    loadingCommdownedView = R.raw.button_loading_white
                }
            }
        }
        (this.binding.txtText as TextView).setTextColor(ColorUtils.getColor(getContext(), i))
        (this.binding.parent as ConstraintLayout).setBackgroundResource(backgroundDrawable)
        (this.binding.loading as LottieAnimationView).setAnimation(loadingCommdownedView)
        // The tint is applied after setBackgroundResource, so it acts on the new background.
        if (colorStateList != null) {
            (this.binding.parent as ConstraintLayout).setBackgroundTintList(colorStateList)
        }
        (this.binding.loading as LottieAnimationView).setRepeatCount(-1)
    }

    /**
     * Updates the drawableEnd of the TextView contained on the view. For be set new values to the drawables is needed to call this fun again
     * @param drawableEnd the new drawable to be set
     */
    fun setDrawableEnd(drawableEnd: Drawable?) {
        // Reapplies the new end drawable together with the cached start drawable, so the start
        // icon is preserved.
        this.endDrawable = drawableEnd
        (this.binding.txtText as TextView).setCompoundDrawablesWithIntrinsicBounds(
            this.startDrawable,
            null,
            drawableEnd,
            null
        )
    }

    /**
     * Updates the drawableStart of the TextView contained on the view. For be set new values to the drawables is needed to call this fun again
     * @param drawableStart the new drawable to be set
     */
    fun setDrawableStart(drawableStart: Int) {
        // Resolves the resource id and delegates to the Drawable overload, which keeps the stored
        // end drawable.
        setDrawableStart(ColorUtils.getDrawable(getContext(), drawableStart))
    }

    /**
     * Updates the enable class var. Also updates the buttonStyle or the disable background colors and shape.
     * In case of True restores the buttonStyle, otherwise recolor the button to one to show the disable
     */
    /** Whether the button takes clicks, set as a property. */
    var isEnable: Boolean
        /**
         * The JvmName annotations keep the accessors from clashing on the JVM with
         * setEnable(Boolean).
         */
        @JvmName("isEnableValue") get() = enabled
        @JvmName("setEnableValue") set(value) = setEnable(value)

    fun setEnable(isEnable: Boolean) {
        // Disabling leaves buttonStyle untouched, so enabling re-runs setButtonStyle to restore
        // the colors, background, tint and animation that the disabled look overwrote.
        this.enabled = isEnable
        if (isEnable) {
            (this.binding.parent as ConstraintLayout).setClickable(true)
            (this.binding.parent as ConstraintLayout).setEnabled(true)
            setButtonStyle(this.buttonStyle)
            return
        }
        (this.binding.txtText as TextView).setTextColor(ColorUtils.getColor(getContext(), R.color.white))
        (this.binding.parent as ConstraintLayout).setBackgroundResource(R.drawable.shape_main_button_disable)
        (this.binding.parent as ConstraintLayout).setBackgroundTintList(
            ColorUtils.getColorStateList(
                getContext(),
                R.color.greyscale_80
            )
        )
        (this.binding.loading as LottieAnimationView).setAnimation(R.raw.button_loading_white)
        (this.binding.parent as ConstraintLayout).setClickable(false)
        (this.binding.parent as ConstraintLayout).setEnabled(false)
    }

    /**
     * Sets the provided callback at onClickCallback property that also is pass to the onClickListener of the main button
     */
    fun setOnButtonClickListener(onClickCallback: () -> Unit) {
        (this.binding.parent as ConstraintLayout).setOnClickListener { this.onClickCallback?.invoke() }
        // Assigned after the listener is set; clicks still run it, because the listener reads the
        // property at click time.
        this.onClickCallback = onClickCallback
    }

    /**
     * Sets the provided callback at safeOnClickCallback property that also is pass to the safeOnClickListener of the main button
     */
    fun setSafeOnClickListener(onClickCallback: () -> Unit) {
        UiUtils.setOnSafeClickListener(
            this.binding.parent as ConstraintLayout
        ) { safeOnClickCallback?.invoke() }
        // As with the plain listener, safeOnClickCallback is read at click time, so this later
        // assignment is what clicks invoke.
        this.safeOnClickCallback = onClickCallback
    }

    /**
     * Sets the button text passing a string parameter
     * Also calls the refreshText()
     */
    fun setText(text: String) {
        this.text = text
        refreshText()
    }

    /**
     * Updates the drawableStart of the TextView contained on the view, keeping the current drawableEnd
     */
    fun setDrawableStart(drawableStart: Drawable?) {
        this.startDrawable = drawableStart
        (this.binding.txtText as TextView).setCompoundDrawablesWithIntrinsicBounds(
            this.startDrawable,
            null,
            this.endDrawable,
            null
        )
    }

    /**
     * Sets the main button text. Firstly getting the string associated to the provided id.
     */
    fun setText(text: Int) {
        // The id is resolved through StringManagerProvider, and the text setter then refreshes the
        // TextView.
        this.text = StringManagerProvider.getInstance().getString(text)
        refreshText()
    }

    /**
     * Writes the spannable straight to the TextView without updating text, so a later refreshText
     * or text assignment replaces it with the stored plain string.
     */
    fun setText(text: SpannableStringBuilder) {
        (this.binding.txtText as TextView).text = text
    }

    /**
     * Only updates the stored flag; unlike setEnable, it leaves clickability and colors as they
     * are.
     */
    fun setButtonEnabled(isEnable: Boolean) {
        this.enabled = isEnable
    }

    companion object {
        const val DEFAULT_STATE: Int = 0
    }
}
