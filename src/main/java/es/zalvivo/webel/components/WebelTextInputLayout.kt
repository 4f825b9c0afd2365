/*
 * Wraps a Material text field around an inflated inner layout. It configures the keyboard,
 * autofill, formatting watchers and listeners from XML attributes, then validates the entered text
 * according to its kind. Construction runs init, which calls setMaxChar before setType because
 * setType reads maxChar. Callers later run validate, which first consumes any pending
 * requestResult, stops early on an existing error, checks for blank input and finally applies the
 * per-kind rules in checkInputType. The hasError flag is shared state: validate, checkInputType
 * and updateError write it, while the error listener and announceErrorIfAny react to it.
 */
package es.zalvivo.webel.components

import android.content.Context
import android.content.res.TypedArray
import android.os.Build
import android.text.InputType
import android.text.method.PasswordTransformationMethod
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import api.ErrorDialogs
import bindings.WebelHourSelectorBinding
import compat.ColorUtils
import com.google.android.material.datepicker.FocusChangeListener
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import app.dimens.UiUtils
import es.zalvivo.webel.R
import es.zalvivo.webel.models.internal.QualityOfLife
import es.zalvivo.webel.models.internal.RequestApiResult
import java.util.Calendar
import java.util.Locale
import java.util.regex.Pattern
import app.model.InputValidationType
import app.ui2.InputFormatWatcher
import app.util.StringManagerProvider

/**
 * Most display work goes to binding.textInputLayout, the inner layout added as a child in init,
 * rather than to this view's own superclass state.
 */
class WebelTextInputLayout @JvmOverloads constructor(context: Context, attrs: AttributeSet) :
    TextInputLayout(
        context,
        attrs
    ) {
    /**
     * Inflated in init. The other members reach the inner text field through it, so it has to
     * exist before any setter runs.
     */
    val binding: WebelHourSelectorBinding
    /**
     * A failed request result set by callers. The next validate shows it in a dialog, resets it to
     * null and marks the field as failed.
     */
    var requestResult: RequestApiResult? = null
    /**
     * Written only by setType and starts as OTHER in init. checkInputType picks its rule from it.
     */
    private var inputType: InputValidationType
    /**
     * Expiry text that the CARD_DATE check splits on "/". That check reads this field instead of
     * the entered text, and init resets it to empty.
     */
    var cardDate = ""
    /**
     * Character limit from the maxChar attribute, where -1 means no value was given. setType adds
     * the length watcher for ordinal 10 only when this is not -1.
     */
    var maxChar = -1
        private set
    /**
     * True while the field holds a reported error. validate, checkInputType and updateError set
     * it, and announceErrorIfAny reads it.
     */
    var hasError = false
    /**
     * Called with the new error state by notifyErrorChanged. Only one listener is kept, so a new
     * one replaces the old.
     */
    private var onErrorChangeListener: ((hasError: Boolean) -> Unit)? = null
    /**
     * Invoked by the companion's notifyTextChanged extension. Its setter is private, so outside
     * code installs it with setOnTextChangeListener.
     */
    var onTextChangeListener: ((text: String) -> Unit)? = null
        private set
    var onWriteEndCharListener: (() -> Unit)? = null
        private set
    var onCardChangeTypeListener: (() -> Unit)? = null
        private set

    /**
     * Sets the same hint on this outer layout and on the inner layout.
     */
    private fun setHint(hint: String) {
        super.setHint(hint)
        binding.textInputLayout.hint = hint
    }

    /**
     * Turns the colour resource id into a state list through ColorUtils and tints the inner
     * layout's background. init passes greyscale_40 when the attribute is absent.
     */
    private fun setInputColor(inputColor: Int) {
        binding.textInputLayout.backgroundTintList =
            ColorUtils.getColorStateList(context, inputColor)
    }

    /**
     * Configures the inner edit text for the kind: input type bits, autofill hints on API 26 and
     * above, focusability, helper text and formatting watchers. Each call adds its watcher again,
     * because addTextChangedListener does not replace earlier ones.
     */
    private fun setType(type: InputValidationType) {
        inputType = type
        // Branches are keyed by the ordinal of the input type
        when (type.ordinal) {
            // Masks the text, shows the visibility toggle and marks the field as a password for
            // both the keyboard and autofill.
            0, 15 -> {
                binding.textInputLayout.getEditText()
                    ?.transformationMethod = PasswordTransformationMethod.getInstance()
                binding.textInputLayout.endIconMode = END_ICON_PASSWORD_TOGGLE
                binding.textInputLayout.getEditText()?.setInputType(
                    InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_PASSWORD
                )
                // setAutofillHints exists only from API 26, which is why every branch that sets a
                // hint checks the version first.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    binding.textInputLayout.getEditText()?.setAutofillHints(View.AUTOFILL_HINT_PASSWORD)
                }
            }
            1 -> {
                binding.textInputLayout.getEditText()?.setInputType(
                    InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS
                )
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    binding.textInputLayout.getEditText()?.setAutofillHints(View.AUTOFILL_HINT_EMAIL_ADDRESS)
                }
            }
            2 -> {
                binding.textInputLayout.getEditText()?.setInputType(InputType.TYPE_CLASS_NUMBER)
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    binding.textInputLayout.getEditText()?.setAutofillHints(View.AUTOFILL_HINT_PHONE)
                }
            }
            3 -> {
                binding.textInputLayout.getEditText()
                    ?.setInputType(InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_FLAG_CAP_WORDS)
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    binding.textInputLayout.getEditText()?.setAutofillHints(View.AUTOFILL_HINT_NAME)
                }
            }
            4 -> {
                binding.textInputLayout.getEditText()?.setInputType(InputType.TYPE_CLASS_NUMBER)
            }
            5 -> {
                binding.textInputLayout.getEditText()?.setInputType(InputType.TYPE_CLASS_NUMBER)
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    binding.textInputLayout.getEditText()
                        ?.setAutofillHints(View.AUTOFILL_HINT_CREDIT_CARD_NUMBER)
                }
                // Numeric keyboard plus a formatting watcher in mode 0. Branches 6, 7, 13 and 10
                // use modes 1 to 4. Mode 5 is added in init for any type when
                // errorEnableAfterTextChange is true.
                binding.textInputLayout.getEditText()
                    ?.addTextChangedListener(InputFormatWatcher(this, 0))
            }
            6 -> {
                binding.textInputLayout.getEditText()?.setInputType(InputType.TYPE_CLASS_NUMBER)
                binding.textInputLayout.getEditText()
                    ?.addTextChangedListener(InputFormatWatcher(this, 1))
            }
            7 -> {
                binding.textInputLayout.getEditText()?.setInputType(InputType.TYPE_CLASS_NUMBER)
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    binding.textInputLayout.getEditText()
                        ?.setAutofillHints(View.AUTOFILL_HINT_CREDIT_CARD_EXPIRATION_DATE)
                }
                // Shows a format example under the field as helper text. Like every message here,
                // it is read through StringManagerProvider.
                binding.textInputLayout.helperText =
                    StringManagerProvider.getInstance().getString(R.string.date_example)
                binding.textInputLayout.getEditText()
                    ?.addTextChangedListener(InputFormatWatcher(this, 2))
            }
            8 -> {
                binding.textInputLayout.getEditText()
                    ?.setInputType(InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_FLAG_CAP_CHARACTERS)
            }
            // Makes the text unfocusable so it cannot be typed into; the value then arrives
            // through setText.
            9, 14 -> {
                binding.textInputLayout.getEditText()?.setFocusable(false)
            }
            12 -> {
                binding.textInputLayout.getEditText()?.setFocusable(false)
                binding.textInputLayout.getEditText()?.setTextAppearance(R.style.RobotoBold20Text)
            }
            13 -> {
                binding.textInputLayout.getEditText()
                    ?.setInputType(InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_FLAG_CAP_CHARACTERS)
                binding.textInputLayout.getEditText()
                    ?.addTextChangedListener(InputFormatWatcher(this, 3))
            }
            10 -> {
                binding.textInputLayout.getEditText()
                    ?.setInputType(InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_FLAG_CAP_SENTENCES)
                // Depends on init calling setMaxChar before setType. With the default -1, no
                // length watcher is added.
                if (maxChar != -1) {
                    binding.textInputLayout.getEditText()
                        ?.addTextChangedListener(InputFormatWatcher(this, 4))
                }
            }
            else -> {
                binding.textInputLayout.getEditText()
                    ?.setInputType(InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_FLAG_CAP_SENTENCES)
            }
        }
    }

    /**
     * Clears focus on the inner layout only and does not call the superclass version.
     */
    override fun clearFocus() {
        binding.textInputLayout.clearFocus()
    }

    /** The entered text, read and set as a property. */
    @get:JvmName("textValue")
    @set:JvmName("textValue") var text: String get() = getText(); set(value) = setText(value)

    /**
     * Returns the inner edit text content as a String. The text property above wraps this pair and
     * is renamed textValue on the JVM, because its default accessors would clash with these two
     * functions.
     */
    fun getText(): String {
        return binding.textInputLayout.getEditText()?.getText().toString()
    }

    fun setText(text: String) {
        binding.textInputLayout.getEditText()?.setText(text)
    }

    /**
     * Applies the flag both to this layout and to binding.textInputEditText, which the overridden
     * getEditText returns.
     */
    fun setClickableCapability(isClickable: Boolean) {
        this.isClickable = isClickable
        this.getEditText()?.setClickable(isClickable)
    }

    /**
     * Enables or disables both this layout and the edit text. When disabled, the whole view is
     * dimmed to half opacity.
     */
    fun setEnable(isEnable: Boolean) {
        this.isEnabled = isEnable
        this.getEditText()?.setEnabled(isEnable)
        if (isEnable) {
            this.alpha = 1.0f
        } else {
            this.alpha = 0.5f
        }
    }

    fun setOnErrorChangeListener(onClickCallback: (hasError: Boolean) -> Unit) {
        onErrorChangeListener = onClickCallback
    }

    /**
     * Forwards the state to the listener without changing hasError or the shown error.
     */
    fun notifyErrorChanged(hasError: Boolean) {
        onErrorChangeListener?.invoke(hasError)
    }

    fun setOnTextChangeListener(onClickCallback: (text: String) -> Unit) {
        onTextChangeListener = onClickCallback

    }

    fun setOnWriteEndCharListener(onClickCallback: () -> Unit) {
        onWriteEndCharListener = onClickCallback
    }

    fun setOnCardChangeTypeListener(onClickCallback: () -> Unit) {
        onCardChangeTypeListener = onClickCallback
    }


    /**
     * Lets outside code set or clear the error. The listener hears first. On error, the message is
     * shown with error display enabled; otherwise error display is switched off. Calling it with
     * false clears hasError, which lets validate run its checks again.
     */
    fun updateError(error: String?, hasError: Boolean) {
        notifyErrorChanged(hasError)
        if (hasError) {
            binding.textInputLayout.isErrorEnabled = true
            binding.textInputLayout.error = error
            this.hasError = true
        } else {
            binding.textInputLayout.isErrorEnabled = false
            this.hasError = false
        }
    }

    /**
     * Runs the checks in order and stops at the first one that applies. Every path ends by telling
     * the error listener the final state.
     */
    fun validate() {

        // API fail case
        if (requestResult != null) {
            // A request error takes priority over the field content. It is shown once, cleared so
            // the next validate does not show it again, and counts as a field error.
            ErrorDialogs.showRequestError(context, requestResult!!)
            requestResult = null
            hasError = true
            notifyErrorChanged(hasError)
            return
        }
        // Error already reported
        if (hasError) {
            // While hasError is true the text is not rechecked, so correcting the input alone does
            // not clear the error here.
            notifyErrorChanged(hasError)
            hasError = true
            return
        }
        // Show error empty field
        binding.textInputLayout.isErrorEnabled = false
        // Whitespace-only text counts as empty: "   " trims to "" and shows error_empty.
        if (getText().trim() == "") {
            binding.textInputLayout.error = StringManagerProvider.getInstance().getString(R.string.error_empty)
            binding.textInputLayout.isErrorEnabled = true
            hasError = true
            notifyErrorChanged(hasError)
            return
        }

        // checkInputType sets hasError but never notifies, so the listener is told here.
        checkInputType()
        notifyErrorChanged(hasError)
    }

    /**
     * Applies the rule for inputType. On failure it sets the message and enables error display; it
     * sets hasError in both cases. Kinds without a branch always pass.
     */
    private fun checkInputType() {
        when (inputType) {
            InputValidationType.EMAIL -> {
                // Collapse a repeated mail domain into a single one
                if (QualityOfLife.isQualityOfLifeEnabled(context)) {
                    if (getText().split("@mail.example").size - 1 > 1) {
                        setText(
                            getText().split("@mail.example")
                                .dropLastWhile { it.isEmpty() }[0] + "@mail.example"
                        )
                    }
                }
                val emailPattern = "[a-zA-Z0-9\\+\\.\\_\\%\\-\\+]{1,256}" +
                        "\\@" +
                        "[a-zA-Z0-9][a-zA-Z0-9\\-]{0,64}" +
                        "(" +
                        "\\." +
                        "[a-zA-Z0-9][a-zA-Z0-9\\-]{1,63}" +
                        ")+"
                val pattern = Pattern.compile(emailPattern)
                val matcher = pattern.matcher(getText().trim())
                if (!matcher.matches()) {
                    binding.textInputLayout.error =
                        StringManagerProvider.getInstance().getString(R.string.error_bad_email)
                    binding.textInputLayout.isErrorEnabled = true
                    hasError = true
                } else {
                    hasError = false
                }
            }
            InputValidationType.PASSWORD_REGEX -> {
                // Here we can check valid chars in password
                if (getText().length < 8) {
                    binding.textInputLayout.error =
                        StringManagerProvider.getInstance().getString(R.string.error_short_password)
                    binding.textInputLayout.isErrorEnabled = true
                    hasError = true
                } else {
                    // Length is already at least 8, so this only checks the characters: letters,
                    // digits, space and the listed punctuation. For example, "abcdefg#" fails
                    // because # is not in the set. The text is not trimmed here.
                    val emailPattern = "[A-Z0-9a-z.,;_\$<>!@&%+*()^ ¿?/\\\\-]{8,}"
                    val pattern = Pattern.compile(emailPattern)
                    val matcher = pattern.matcher(getText())
                    if (!matcher.matches()) {
                        binding.textInputLayout.error =
                            StringManagerProvider.getInstance().getString(R.string.error_bad_password)
                        binding.textInputLayout.isErrorEnabled = true
                        hasError = true
                    } else {
                        hasError = false
                    }
                }
            }
            InputValidationType.PHONE -> {

                // Requires exactly nine digits after trimming. Inner spaces, a leading + or any
                // other length fail.
                val emailPattern = "[0-9]{9}"
                val pattern = Pattern.compile(emailPattern)

                val matcher =
                    pattern.matcher(
                        getText().trim()
                    )
                if (!matcher.matches()) {
                    binding.textInputLayout.error =
                        StringManagerProvider.getInstance().getString(R.string.error_bad_phone)
                    binding.textInputLayout.isErrorEnabled = true
                    hasError = true
                } else {
                    hasError = false
                }
            }
            InputValidationType.CARD_NUMBER -> {
                // Spaces are ignored in the length check, so "4111 1111 1111 1111" counts as 16
                // digits. The next check reads the first character of the unstripped text.
                if (getText().replace(" ", "").length != 16) {
                    binding.textInputLayout.error =
                        StringManagerProvider.getInstance()
                            .getString(R.string.error_card_number_between_numbers)
                    binding.textInputLayout.isErrorEnabled = true
                    hasError = true
                } else if (getText().first() != '4' && getText().first() != '5') {
                    binding.textInputLayout.error =
                        StringManagerProvider.getInstance().getString(R.string.error_card_only_visa_mastercard)
                    binding.textInputLayout.isErrorEnabled = true
                    hasError = true
                } else {
                    // Luhn runs only after the length and prefix checks pass, and on the text with
                    // spaces removed.
                    val cardNumberStripped = getText().replace(" ", "")
                    val luhn = luhnCheck(
                        cardNumberStripped
                    )
                    if (!luhn) {
                        binding.textInputLayout.error =
                            StringManagerProvider.getInstance().getString(R.string.error_invalid_card_number)
                        binding.textInputLayout.isErrorEnabled = true
                        hasError = true
                    } else {
                        hasError = false
                    }
                }
            }
            InputValidationType.CVV -> {
                // Only a minimum of three characters is checked here.
                if (getText().length < 3) {
                    binding.textInputLayout.error =
                        StringManagerProvider.getInstance().getString(R.string.error_cvv_between_numbers)
                    binding.textInputLayout.isErrorEnabled = true
                    hasError = true
                } else {
                    hasError = false
                }
            }
            InputValidationType.CARD_DATE -> {
                // Expects MM/YY. Both parts must parse as integers, since toInt throws otherwise.
                // The year is built by prefixing "20", so "7" becomes 207.
                val date =
                    cardDate.split("/")
                val today: Calendar = Calendar.getInstance(Locale.ENGLISH)
                today.firstDayOfWeek = Calendar.MONDAY
                // Fewer than two parts leads to error_invalid_date. That covers "0527" with no
                // slash, and also an empty cardDate, which splits into one empty piece.
                if (!date.isEmpty() && date.size >= 2) {
                    // Months outside 1 to 12 fail, for example "13/.." or "00/..".
                    if (date[0].toInt() > 12 || date[0].toInt() <= 0) {
                        binding.textInputLayout.error =
                            StringManagerProvider.getInstance()
                                .getString(R.string.error_month_between_numbers)
                        binding.textInputLayout.isErrorEnabled = true
                        hasError = true
                    } else if (("20" + date[1]).toInt() < today.get(Calendar.YEAR) ||
                        ("20" + date[1]).toInt() == today.get(Calendar.YEAR) &&
                        date[0].toInt() < today.get(Calendar.MONTH) + 1
                    ) {
                        // Calendar.MONTH counts from 0, hence the +1. A card expiring in the
                        // current month and year still passes; only earlier months fail.
                        binding.textInputLayout.error =
                            StringManagerProvider.getInstance().getString(R.string.error_date_later_current)
                        binding.textInputLayout.isErrorEnabled = true
                        hasError = true
                    } else {
                        hasError = false
                    }
                } else {
                    binding.textInputLayout.error =
                        StringManagerProvider.getInstance().getString(R.string.error_invalid_date)
                    binding.textInputLayout.isErrorEnabled = true
                    hasError = true
                }
            }
            InputValidationType.NAME -> {
                // The text must be non-empty and contain none of { } [ ] % @ # $. Only then is the
                // 50-character limit checked.
                if (!Pattern.compile("[^{}\\]\\[%@#$]+").matcher(getText()).matches()) {
                    binding.textInputLayout.error =
                        StringManagerProvider.getInstance().getString(R.string.error_user_invalid_symbols)
                    binding.textInputLayout.isErrorEnabled = true
                    hasError = true
                } else {
                    if (getText().length > 50) {
                        binding.textInputLayout.error =
                            StringManagerProvider.getInstance().getString(R.string.error_max_chars_name)
                        binding.textInputLayout.isErrorEnabled = true
                        hasError = true
                    } else {
                        hasError = false
                    }
                }
            }
            InputValidationType.IBAN -> {
                // Removes every character that is neither a word character nor whitespace, then
                // underscores. So "AB12-3456" becomes "AB123456" before matching.
                var ibanNumber = getText()
                    .replace("[^\\w\\s]".toRegex(), "")
                    .replace("_", "")
                // Requires two letters, two digits, then 2 to 7 groups of four word characters and
                // a final group of 1 to 4, with spaces allowed between groups. Without spaces that
                // is 13 to 36 characters.
                val pattern = Pattern.compile("^[a-zA-Z]{2}\\d{2}\\s*(\\w{4}\\s*){2,7}\\w{1,4}\\s*$")
                if (pattern.matcher(ibanNumber).matches()) {
                    hasError = false
                } else {
                    binding.textInputLayout.error =
                        StringManagerProvider.getInstance().getString(R.string.error_invalid_iban)
                    hasError = true
                }
            }
            else -> {
                hasError = false
            }
        }
    }

    // Luhn checksum over the digits of the card number
    private fun luhnCheck(cardNumber: String): Boolean {
        // Chooses which indices get doubled so that, counting from the right, every second digit
        // starting at the next-to-last is doubled. For 16 digits parity is 0, so indices 0, 2,
        // ..., 14 are doubled.
        val parity = (cardNumber.length - 2).mod(2)
        var sum = 0
        cardNumber.forEachIndexed { index, char ->
            char.digitToIntOrNull()?.let { digit ->
                var value = digit
                // A doubled value above 9 has 9 subtracted, which equals adding its two digits: 8
                // doubles to 16 and counts as 7.
                if (index.mod(2) == parity) {
                    value *= 2
                }
                if (value > 9) {
                    value -= 9
                }
                sum += value
            }
        }
        // For "4111111111111111", index 0 gives 8, the seven other even indices give 2 each and
        // the eight odd ones give 1 each. The sum is 30, so the check passes. Non-digit characters
        // are skipped but still use up an index.
        return sum.mod(10) == 0
    }

    /**
     * Returns the binding's edit text directly. setClickableCapability and setEnable go through
     * this, while setType and the text accessors use binding.textInputLayout.getEditText().
     */
    override fun getEditText(): TextInputEditText {
        return binding.textInputEditText
    }

    init {
        // Inflated without attaching and then added as a child on the next line, so the inner
        // layout sits inside this one.
        binding = WebelHourSelectorBinding.inflate(
            LayoutInflater.from(context),
            this,
            false
        )
        addView(binding.root)
        cardDate = ""
        inputType = InputValidationType.OTHER
        var attributes: TypedArray?
        attributes = context.obtainStyledAttributes(attrs, R.styleable.WebelTextInputLayout, 0, 0)
        val hint = attributes.getString(R.styleable.WebelTextInputLayout_textview_hint) ?: ""
        maxChar = -1
        // Read as a raw int, using 11 when the attribute is absent. It is matched against each
        // enum's value property rather than its ordinal, and a value with no match falls back to
        // OTHER.
        val inputValidationType = attributes.getInt(
            R.styleable.WebelTextInputLayout_inputValidationType,
            11
        )
        setHint(hint)
        // Has to come before setType, which reads maxChar to decide whether to add the length
        // watcher.
        setMaxChar(attributes.getInt(R.styleable.WebelTextInputLayout_maxChar, -1))
        setType(
            InputValidationType.values().associateBy { it.value }[inputValidationType]
                ?: InputValidationType.OTHER
        )
        // Both error behaviours default to true when their attributes are absent.
        setErrorIsEnableFocusChange(
            attributes.getBoolean(
                R.styleable.WebelTextInputLayout_errorIsEnableFocusChange,
                true
            )
        )
        setErrorEnableAfterTextChange(
            attributes.getBoolean(
                R.styleable.WebelTextInputLayout_errorEnableAfterTextChange,
                true
            )
        )
        setEnable(attributes.getBoolean(R.styleable.WebelTextInputLayout_isEnable, true))
        // The attributes are recycled last, after every read.
        setInputColor(attributes.getResourceId(R.styleable.WebelTextInputLayout_inputColor, R.color.greyscale_40))
        attributes.recycle()
    }

    /**
     * Assignment replaces any focus listener already on the edit text. With false nothing is
     * installed, and any existing listener stays.
     */
    private fun setErrorIsEnableFocusChange(errorIsEnableFocusChange: Boolean) {
        if (errorIsEnableFocusChange) {
            binding.textInputLayout.getEditText()?.let { editText ->
                editText.onFocusChangeListener = FocusChangeListener(this, 3)
            }
        }
    }

    /**
     * Adds the mode 5 watcher after any type watcher from setType, because init calls this later.
     */
    private fun setErrorEnableAfterTextChange(errorEnableAfterTextChange: Boolean) {
        if (errorEnableAfterTextChange) {
            binding.textInputLayout.getEditText()?.let { editText ->
                editText.addTextChangedListener(
                    InputFormatWatcher(
                        this@WebelTextInputLayout,
                        5
                    )
                )
            }
        }
    }

    private fun setMaxChar(maxChar: Int) {
        this.maxChar = maxChar
    }

    /**
     * Shakes the view through UiUtils when hasError is set. Otherwise it does nothing, and it
     * never reruns validation.
     */
    fun announceErrorIfAny(){
        if (hasError) {
            UiUtils.shakeView(context, this)
        }
    }

    companion object {
        /**
         * Compiled once and shared by every cleanInput call. For example, cleanInput("", "4111
         * 11") returns "411111".
         */
        private val NON_DIGITS_REGEX = "[^\\d]".toRegex()

        /** [text] with every character that is not a digit replaced by [replacement]. */
        @JvmStatic
        fun cleanInput(replacement: String, text: String): String = text.replace(NON_DIGITS_REGEX, replacement)

        /**
         * Declared in the companion, so it can be called on any instance inside this class, and
         * elsewhere when the companion is in scope. It does nothing when no text listener is set.
         */
        fun WebelTextInputLayout.notifyTextChanged(text: String) {
            onTextChangeListener?.invoke(text)
        }
    }
}
