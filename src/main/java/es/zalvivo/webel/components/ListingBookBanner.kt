/*
 * Renders a booking banner made of a price area, an optional minimum-price note, an address row
 * and a main button. The button's text, enabled state, position and click target all depend on the
 * booking state. Callers pass a BookingData to setBookingData or updateBanner. Each picks one
 * case, shows or hides child views, rewires constraints through applyButtonConstraints and
 * applyPriceConstraints, and styles text with TextStyler. Clicks are forwarded to nullable
 * callback properties, which the host sets through the setOn... functions and which are read at
 * click time. Both constructors veil the content, and the paths that fill it call unVeil.
 */
package es.zalvivo.webel.components

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import app.bindings.ProfessionalDetailsBookBannerBinding
import app.bindings.BookBannerViews
import com.cyvazo.StringBuilders
import androidx.constraintlayout.widget.ConstraintSet as ConstraintSetHelper
import app.dimens.UiUtils
import es.zalvivo.webel.R
import es.zalvivo.webel.core.manager.StringManager
import es.zalvivo.webel.models.ProfessionalQuestion
import es.zalvivo.webel.models.Response
import es.zalvivo.webel.models.internal.booking.BookingData
import es.zalvivo.webel.models.internal.city.Address
import es.zalvivo.webel.models.internal.payments.Money
import helpers.PreferencesHelper
import app.model.FormSection
import app.model.findProfessionalQuestionDeep
import app.ui.helpers.BaseListActivity
import app.data.TextStyler
import es.zalvivo.webel.R.styleable as StyleableAttrs
import app.badges.FormatFloat as FormattedMoney
import app.util.AppUtils
import app.util.StringManagerProvider

/**
 * Has no primary constructor, so the binding initializer runs after super() and before either
 * constructor body, which is why context is already usable when the layout is inflated.
 */
class ListingBookBanner : ConstraintLayout {

    companion object {
        /**
         * Adds response.value times question.price for each response whose questionID
         * findProfessionalQuestionDeep resolves in questions. Unresolved responses add nothing,
         * and an empty response list gives amount 0. Example: values 2 and 1 on questions priced
         * 1500 and 500 give 2*1500 + 1*500 = 3500. Only amount is set on the returned Money; its
         * other fields keep Money()'s defaults. JvmStatic lets Java call it as a static method.
         */
        @JvmStatic
        fun computeFormPrice(
            questions: java.util.ArrayList<ProfessionalQuestion>,
            formResponse: java.util.ArrayList<Response>
        ): Money {
            var total = 0
            for (response in formResponse) {
                // Matching is by ID, so response order does not matter, and two responses pointing
                // at the same question are each counted.
                val question = findProfessionalQuestionDeep(response.questionID, questions)
                if (question != null) {
                    total += response.value * question.price
                }
            }

            val bookingPrice = Money()
            bookingPrice.amount = total
            return bookingPrice
        }
    }



    /**
     * The JvmName keeps this property's generated setter from sharing a JVM name and signature
     * with the explicit setOnBookListener function below; the same applies to
     * onSeeAvailabilityListener.
     */
    @set:JvmName("setOnBookListenerValue")
    var onBookListener: (() -> Unit)? = null
    /**
     * This and the other private-set callbacks can be changed from outside only through the
     * matching setOn... functions at the end of the class.
     */
    var onAddressClickListener: (() -> Unit)? = null
        private set
    var onAddressAddClickListener: (() -> Unit)? = null
        private set
    var onAddressShowListener: (() -> Unit)? = null
        private set
    var onSeeServicesListener: (() -> Unit)? = null
        private set
    @set:JvmName("setOnSeeAvailabilityListenerValue")
    var onSeeAvailabilityListener: (() -> Unit)? = null
    var onOpenScheduleListener: (() -> Unit)? = null
        private set

    /**
     * Narrows the side padding once the count has two digits, so the badge does not widen as much.
     * Example: 9 services gives 8 dp on each side, and 12 services gives 4 dp.
     */
    private fun setNumServicesBadge(numServices: Int) {
        val horizontalPadding = UiUtils.dpToPx(if (numServices < 10) 8 else 4)
        binding.numServicesText.setPaddingRelative(
            horizontalPadding,
            0,
            horizontalPadding,
            0
        )
        binding.numServicesText.text = numServices.toString()
    }

    /**
     * Built as a property initializer, so every constructor and method can use it. Its child views
     * are what all the show and hide calls below act on.
     */
    val binding = BookBannerViews(ProfessionalDetailsBookBannerBinding.inflate(LayoutInflater.from(context), this))

    /**
     * Each lambda reads its callback property when the click happens, so a callback set later
     * through setOnAddress... still takes effect. A null callback makes the click do nothing.
     */
    fun setupAddressListeners() {
        binding.addressDirection.setOnAddressClickListener {
            onAddressClickListener?.invoke()
        }

        binding.addressDirection.setOnAddressAddClickListener {
            onAddressAddClickListener?.invoke()
        }

        binding.addressDirection.setOnAddressShowListener {
            onAddressShowListener?.invoke()
        }
    }

    fun setAddress(address: Address?) {
        // The row is revealed only when addressDirection is not already visible, before the new
        // address is bound.
        if (binding.addressDirection.visibility != VISIBLE) {
            UiUtils.showView(binding.addressDirection)
        }
        // The address is passed on as given, including null.
        binding.addressDirection.setAddress(address)
    }

    /**
     * Chooses between hourly and form-priced layouts. Hourly categories take their rate from the
     * first main question's priceAsMoney. With no start date they show a per-hour price and a
     * see-availability button. Punctual schedules scale the rate by duration, and recurrent ones
     * apply the recurrent discount; both then go through showPriceAndSchedule. Other categories
     * price from the form responses with computeFormPrice. Where a total is computed, it is raised
     * to selectedListing.form.minPrice when below it, and the minimum-price note appears only
     * then.
     */
    fun setBookingData(bookingData: BookingData) {
        if (bookingData.category.isCategoryHourly()) {
            val minimumPrice = Money()
            minimumPrice.amount = bookingData.selectedListing.form.minPrice
            // Only the first main question supplies the hourly rate. An empty list or a null
            // priceAsMoney falls through to hiding the whole banner.
            val hourlyForm = (bookingData.professionalForm.main.firstOrNull())
            if (hourlyForm != null) {

                val hourlyFormPrice = hourlyForm.priceAsMoney
                if (hourlyFormPrice != null) {
                    // With no start date there is no duration yet, so the raw hourly rate is shown
                    // without any minimum check and the note is hidden.
                    if (bookingData.serviceData.startDate == null) {
                        UiUtils.showView(binding.priceScheduleLayout)
                        UiUtils.showView(binding.serviceText)
                        UiUtils.hideView(binding.bookText)
                        UiUtils.hideView(binding.numServicesText)

                        UiUtils.hideView(binding.minPriceChargeText)

                        applyButtonConstraints(false)
                        applyPriceConstraints(true)

                        binding.bookButton.setText(R.string.see_availability)
                        binding.bookButton.setSafeOnClickListener {
                            onSeeAvailabilityListener?.invoke()
                        }
                        // The visible text is the formatted rate followed by the slash_hour
                        // string. TextStyler then styles the rate part at semi-bold 20 and the
                        // suffix at regular 14.
                        val slashHourText = PreferencesHelper.concat(
                            hourlyFormPrice.formatMoneyDeleteZeroCents(),
                            StringManagerProvider.templateFormatter().getString(R.string.slash_hour)
                        )
                        TextStyler(context, binding.serviceText, slashHourText).apply {
                            setAppearance(R.style.RobotoSemiBold20Text, hourlyFormPrice.formatMoneyDeleteZeroCents())
                            setResAppearance(R.string.slash_hour, R.style.RobotoRegular14Text)
                        }.build()
                        binding.veilRoot.unVeil()
                        return
                    }

                    if (bookingData.serviceData.isPunctual) {
                        // The rate is per hour and totalScheduleDuration is in minutes, and toInt
                        // drops any fraction. Example: a rate of 1200 over 90 minutes gives 1200 *
                        // 1.5 = 1800.
                        hourlyFormPrice.amount =
                            (hourlyFormPrice.amount * (bookingData.serviceData.totalScheduleDuration.toFloat() / 60.0f)).toInt()

                        // Example: if 1800 is below a minimum of 2000, amount becomes 2000 and
                        // minimumPrice is passed on so the note names it.
                        val useMinPrice = hourlyFormPrice.amount < minimumPrice.amount
                        if (useMinPrice) {
                            hourlyFormPrice.amount = minimumPrice.amount
                        }
                        // If the punctual schedule or its formatted date is null, the whole banner
                        // is hidden instead of showing a price without a date.
                        val formattedStartDate =
                            bookingData.serviceData.punctualSchedule?.formatPunctualDateForBookingBanner
                        if (formattedStartDate != null) {
                            showPriceAndSchedule(
                                hourlyFormPrice,
                                formattedStartDate,
                                false,
                                if (useMinPrice) minimumPrice else null
                            )
                        } else {
                            UiUtils.hideView(this)
                        }
                        return
                    }
                    // getTotalSchedulePriceWithMinPrice receives the discounted hourly amount and
                    // the minimum, and returns a pair. Its first value becomes the shown total,
                    // and its second decides whether the note names the minimum.
                    if (bookingData.serviceData.isRecurrent) {
                        // First applies discount

                        val totalPriceAndApplied =
                            bookingData.serviceData.getTotalSchedulePriceWithMinPrice(
                                bookingData.professionalForm.recurrentDiscount.getDiscountPrice(
                                    hourlyFormPrice.amount
                                ), minimumPrice.amount
                            )
                        hourlyFormPrice.amount = totalPriceAndApplied.first

                        val formattedStartDate =
                            bookingData.serviceData.recurrentScheduleStringFormatForBookingBanner
                        // isRecurrent true makes showPriceAndSchedule append the per-week suffix
                        // to the price.
                        if (formattedStartDate != null) {
                            showPriceAndSchedule(
                                hourlyFormPrice,
                                formattedStartDate,
                                true,
                                if (totalPriceAndApplied.second) minimumPrice else null
                            )
                        } else {
                            UiUtils.hideView(this)
                        }
                        return
                    }
                    // Neither punctual nor recurrent: returns without changing any view.
                    return
                }
            }

            // Reached only when the hourly rate could not be found.
            UiUtils.hideView(this)
            return
        } else {
            // updateBanner can disable the button, so this branch enables it again before choosing
            // a case.
            binding.bookButton.setEnable(true)
            val minimumPrice = Money()
            minimumPrice.amount = bookingData.selectedListing.form.minPrice
            val formResponse = bookingData.serviceData.formResponse
            // No services chosen yet: the price area and note are hidden. The button is moved to
            // the isDisabled=true anchor but stays enabled and opens the services list, with its
            // text taken from the see_services_off template filled with the service name.
            if (formResponse.isEmpty()) {
                val noService =
                    StringBuilders.serviceName(bookingData)
                UiUtils.hideView(binding.priceScheduleLayout)
                UiUtils.hideView(binding.minPriceChargeText)

                applyButtonConstraints(true)
                val formatter = StringManagerProvider.templateFormatter()
                binding.bookButton.setText(
                    formatter.format(
                        formatter.getString(R.string.see_services_off),
                        StringManager.StringManagerVariables(
                            noService = noService
                        )
                    )
                )

                binding.bookButton.setSafeOnClickListener {
                    onSeeServicesListener?.invoke()
                }
                binding.veilRoot.unVeil()
            } else if (bookingData.serviceData.startDate == null) {
                val totalPrice: Money = computeFormPrice(bookingData.professionalForm.main, bookingData.serviceData.formResponse)

                // Example: form total 1500 with minimum 2000 makes useMinPrice true and shows
                // 2000. A total of 2500 stays as is, and the note is hidden.
                val useMinPrice = totalPrice.amount < minimumPrice.amount
                if (useMinPrice) totalPrice.amount = minimumPrice.amount
                val numServices = bookingData.getNumOfServices()


                UiUtils.showView(binding.priceScheduleLayout)
                UiUtils.showView(binding.serviceText)
                UiUtils.showView(binding.numServicesText)
                UiUtils.hideView(binding.bookText)

                applyButtonConstraints(false)
                applyPriceConstraints(true)
                val minPriceForText = if (useMinPrice) minimumPrice else null
                if (minPriceForText != null) {
                    binding.minPriceChargeText.let {
                        UiUtils.showView(it)
                        it.setTextAppearance(R.style.RobotoRegular14Text)
                        val formatter = StringManagerProvider.templateFormatter()
                        // The note reads the booking_flow_modal_min_price_applied template with
                        // the minimum filled in, and the minimum's text is set in bold. If build()
                        // gives null, the elvis hides the note.
                        TextStyler(
                            context, it, formatter.format(
                                formatter.getString(R.string.booking_flow_modal_min_price_applied),
                                StringManager.StringManagerVariables(
                                    minimumPrice = FormattedMoney(minPriceForText.floatMoney, minPriceForText.currency, true)
                                )
                            )
                        )
                            .setAppearance(
                                R.style.RobotoBold14Text,
                                minPriceForText.formatMoneyDeleteZeroCents()
                            )
                            .build() ?: UiUtils.hideView(binding.minPriceChargeText)
                    }

                } else {
                    UiUtils.hideView(binding.minPriceChargeText)
                }

                binding.bookButton.setText(R.string.see_availability)
                binding.bookButton.setSafeOnClickListener {
                    onSeeAvailabilityListener?.invoke()
                }

                // Tapping the price area opens the schedule, while the button opens availability.
                UiUtils.setDefaultTouchListener(binding.serviceLayout)
                UiUtils.setOnSafeClickListener(binding.serviceLayout) {
                    onOpenScheduleListener?.invoke()
                }

                TextStyler(context, binding.serviceText, totalPrice.formatMoneyDeleteZeroCents())
                    .setAppearance(R.style.RobotoSemiBold20Text, totalPrice.formatMoneyDeleteZeroCents())
                    .build()

                setNumServicesBadge(numServices)
                binding.veilRoot.unVeil()
            } else if (bookingData.serviceData.startDate != null) {
                val totalPrice = computeFormPrice(bookingData.professionalForm.main, bookingData.serviceData.formResponse)
                val useMinPrice = totalPrice.amount < minimumPrice.amount

                if (useMinPrice) totalPrice.amount = minimumPrice.amount

                val formattedStartDate =
                    bookingData.serviceData.punctualSchedule?.formatPunctualDateForBookingBanner
                if (formattedStartDate != null) {
                    val numServices = bookingData.getNumOfServices()

                    val minPriceForText = if (useMinPrice) minimumPrice else null
                    UiUtils.showView(binding.priceScheduleLayout)
                    UiUtils.showView(binding.serviceText)
                    UiUtils.showView(binding.bookText)
                    UiUtils.showView(binding.numServicesText)

                    applyButtonConstraints(false)
                    // false stacks bookText under serviceText so the date sits below the price.
                    applyPriceConstraints(false)

                    if (minPriceForText != null) {
                        binding.minPriceChargeText.let {
                            UiUtils.showView(it)
                            it.setTextAppearance(R.style.RobotoRegular14Text)
                            val formatter = StringManagerProvider.templateFormatter()
                            TextStyler(
                                context, it, formatter.format(
                                    formatter.getString(R.string.booking_flow_modal_min_price_applied),
                                    StringManager.StringManagerVariables(
                                        minimumPrice = FormattedMoney(minPriceForText.floatMoney, minPriceForText.currency, true)
                                    )
                                )
                            )
                                .setAppearance(
                                    R.style.RobotoBold14Text,
                                    minPriceForText.formatMoneyDeleteZeroCents()
                                )
                                .build() ?: UiUtils.hideView(binding.minPriceChargeText)
                        }

                    } else {
                        UiUtils.hideView(binding.minPriceChargeText)
                    }


                    // The button turns into continue and opens the schedule here, not
                    // availability.
                    binding.bookButton.setText(R.string.continue_str)
                    binding.bookButton.setSafeOnClickListener {
                        onOpenScheduleListener?.invoke()
                    }

                    TextStyler(context, binding.serviceText, totalPrice.formatMoneyDeleteZeroCents())
                        .setAppearance(
                            R.style.RobotoSemiBold20Text,
                            totalPrice.formatMoneyDeleteZeroCents()
                        )
                        .build()

                    UiUtils.setDefaultTouchListener(binding.serviceLayout)
                    UiUtils.setOnSafeClickListener(binding.serviceLayout) {
                        onOpenScheduleListener?.invoke()
                    }

                    UiUtils.setDefaultTouchListener(binding.bookText)
                    UiUtils.setOnSafeClickListener(binding.bookText) {
                        onOpenScheduleListener?.invoke()
                    }

                    TextStyler(context, binding.bookText, formattedStartDate)
                        .setAppearance(R.style.RobotoSemiBold14Text, formattedStartDate)
                        .underlineText(formattedStartDate)
                        .build()

                    setNumServicesBadge(numServices)
                    binding.veilRoot.unVeil()
                } else {
                    UiUtils.hideView(this)
                }

            }
        }
    }

    /**
     * Used by the hourly punctual and recurrent paths of setBookingData. price is already final,
     * and a non-null minPriceAux means the floor was applied and is the amount named in the note.
     * The count badge is hidden, the date is stacked under the price, and the button and price
     * area both call onOpenScheduleListener.
     */
    fun showPriceAndSchedule(
        price: Money,
        formattedStartDate: String,
        isRecurrent: Boolean,
        minPriceAux: Money?
    ) {
        UiUtils.showView(binding.priceScheduleLayout)
        UiUtils.showView(binding.serviceText)
        UiUtils.showView(binding.bookText)

        UiUtils.hideView(binding.numServicesText)

        applyButtonConstraints(false)
        applyPriceConstraints(false)

        if (minPriceAux != null) {
            UiUtils.showView(binding.minPriceChargeText)
            binding.minPriceChargeText.setTextAppearance(R.style.RobotoRegular14Text)
            val formatter = StringManagerProvider.templateFormatter()
            TextStyler(
                context, binding.minPriceChargeText, formatter.format(
                    formatter.getString(R.string.booking_flow_modal_min_price_applied),
                    StringManager.StringManagerVariables(
                        minimumPrice = FormattedMoney(minPriceAux.floatMoney, minPriceAux.currency, true)
                    )
                )
            )
                .setAppearance(
                    R.style.RobotoBold14Text,
                    minPriceAux.formatMoneyDeleteZeroCents()
                )
                .build() ?: UiUtils.hideView(binding.minPriceChargeText)
        } else {
            UiUtils.hideView(binding.minPriceChargeText)
        }

        binding.bookButton.setText(R.string.continue_str)
        binding.bookButton.setSafeOnClickListener {
            onOpenScheduleListener?.invoke()
        }

        // For recurrent prices the text is the amount plus slash_week, and the suffix is then
        // styled smaller. Other prices show the amount alone.
        TextStyler(
            context,
            binding.serviceText,
            (if (isRecurrent) PreferencesHelper.concat(
                price.formatMoneyDeleteZeroCents(),
                StringManagerProvider.templateFormatter().getString(R.string.slash_week)
            ) else price.formatMoneyDeleteZeroCents())
        ).apply {
            setAppearance(R.style.RobotoSemiBold20Text, price.formatMoneyDeleteZeroCents())
            if (isRecurrent) {
                setResAppearance(R.string.slash_week, R.style.RobotoRegular14Text)
            }
        }.build()

        // The whole price block becomes a tap target for the schedule, in addition to the button.
        UiUtils.setDefaultTouchListener(binding.priceScheduleLayout)
        UiUtils.setOnSafeClickListener(binding.priceScheduleLayout) {
            onOpenScheduleListener?.invoke()
        }

        TextStyler(context, binding.bookText, formattedStartDate)
            .setAppearance(
                R.style.RobotoSemiBold14Text,
                formattedStartDate
            )
            .underlineText(formattedStartDate)
            .build()

        binding.veilRoot.unVeil()
    }

    // Sides: 3 = top, 4 = bottom, 6 = start, 7 = end
    fun applyPriceConstraints(showSeeServices: Boolean) {
        // Starts from a clone of bookLayout's current constraints, so any link not set here keeps
        // its earlier value; applyTo then writes the whole set back. true puts serviceText and
        // bookText side by side, both aligned top and bottom with bookButton, with bookText
        // starting at serviceText's end. false keeps serviceText's top on the button's top, clears
        // its bottom and hangs bookText beneath it. The false branch leaves bookText's start as an
        // earlier call set it.
        val constraintSet = ConstraintSetHelper()
        constraintSet.clone(binding.bookLayout)
        if (showSeeServices) {
            constraintSet.connect(
                binding.serviceText.id,
                3,
                binding.bookButton.id,
                3,
                0
            )
            constraintSet.connect(
                binding.serviceText.id,
                4,
                binding.bookButton.id,
                4,
                0
            )
            constraintSet.connect(
                binding.bookText.id,
                3,
                binding.bookButton.id,
                3,
                0
            )
            constraintSet.connect(
                binding.bookText.id,
                4,
                binding.bookButton.id,
                4,
                0
            )
            constraintSet.connect(
                binding.bookText.id,
                6,
                binding.serviceText.id,
                7,
                0
            )

        } else {
            constraintSet.connect(
                binding.serviceText.id,
                3,
                binding.bookButton.id,
                3,
                0
            )
            // Clearing the bottom link left by a true call lets serviceText rest at the button's
            // top, so bookText can be placed under it.
            constraintSet.clear(binding.serviceText.id, 4)

            constraintSet.connect(
                binding.bookText.id,
                3,
                binding.serviceText.id,
                4,
                0
            )
            constraintSet.connect(
                binding.bookText.id,
                4,
                binding.bookButton.id,
                4,
                0
            )

        }
        constraintSet.applyTo(binding.bookLayout)
    }

    fun applyButtonConstraints(isDisabled: Boolean) {
        // Changes only bookButton's start anchor. true links it to guideline245's start with no
        // margin, and false links it to guideline32's start with a 16 pixel margin, since
        // ConstraintSet margins are in pixels. Callers pass true whenever the price area is
        // hidden, including paths where the button stays enabled.
        val constraintSet = ConstraintSetHelper()
        constraintSet.clone(binding.bookLayout)

        if (isDisabled) {
            constraintSet.connect(
                binding.bookButton.id,
                6,
                binding.guideline245.id,
                6,
                0
            )
        } else {
            constraintSet.connect(
                binding.bookButton.id,
                6,
                binding.guideline32.id,
                6,
                16
            )
        }
        constraintSet.applyTo(binding.bookLayout)
    }

    /**
     * Gives hosts direct access to the main button.
     */
    val button: WebelMainButton
        get() = binding.bookButton

    /**
     * The content is veiled until a later setBookingData or updateBanner path calls unVeil.
     */
    constructor(activity: BaseListActivity) : super(activity) {
        UiUtils.prepareVeil(binding.veilRoot)
        binding.veilRoot.veil()
        setupAddressListeners()
    }

    /**
     * Inflation from XML takes the same steps as the activity constructor. The styled attributes
     * are read and recycled in this constructor because a TypedArray must be recycled after use.
     */
    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        val attributes =
            context.obtainStyledAttributes(attrs, StyleableAttrs.listingBookBanner, 0, 0)
        UiUtils.prepareVeil(binding.veilRoot)
        binding.veilRoot.veil()
        setupAddressListeners()
        attributes.recycle()
    }

    /**
     * Checks cases in order and stops at the first match, so the order matters. Case 1 applies
     * only on a form step. Case 2 catches any MAIN_FORM style before category or schedule checks.
     * Table categories are tested before punctual and recurrent ones. If no case matches, the
     * method returns without touching any view. Unlike setBookingData, it sets the button's
     * enabled state in every case that is reached.
     */
    fun updateBanner(bookingData: BookingData, isFormStep: Boolean, bookingFlowStyle: FormSection) {
        val minimumPrice = Money()
        minimumPrice.amount = bookingData.selectedListing.form.minPrice
        // Holds the amount the note should name, or null when no note is needed; each case that
        // uses it resets it.
        var minPrice: Money? = minimumPrice
    
        // binding shorthand
        val b = binding

        // Case 1: form step and user has no services selected
        if (isFormStep && bookingData.serviceData.formResponse.isEmpty()) {
            UiUtils.hideView(b.minPriceChargeText)
            UiUtils.hideView(b.priceScheduleLayout)

            applyButtonConstraints(true)

            b.bookButton.setText(R.string.no_service)
            b.bookButton.setEnable(false)
            b.veilRoot.unVeil()
            return
        }

        // Case 2: form step without a start date, or main form style
        if ((isFormStep && bookingData.serviceData.startDate == null) || bookingFlowStyle == FormSection.MAIN_FORM) {
            // Same pricing as the form path of setBookingData. The total is floored to the
            // minimum, and minPrice is cleared when the floor was not needed.
            val totalPrice = computeFormPrice(bookingData.professionalForm.main, bookingData.serviceData.formResponse)
            val useMinPrice = totalPrice.amount < minimumPrice.amount
            if (useMinPrice) totalPrice.amount = minimumPrice.amount
            val numServices = bookingData.getNumOfServices()
            if (!useMinPrice) minPrice = null

            UiUtils.showView(b.priceScheduleLayout)
            UiUtils.showView(b.serviceText)
            UiUtils.showView(b.numServicesText)
            UiUtils.hideView(b.bookText)

            // The outer elvis hides the note when minPrice is null.
            minPrice?.let {
                UiUtils.showView(b.minPriceChargeText)
                b.minPriceChargeText.setTextAppearance(R.style.RobotoRegular14Text)
                val minPriceStr = it.formatMoneyDeleteZeroCents()
                val formatter = StringManagerProvider.templateFormatter()
                TextStyler(context, b.minPriceChargeText, formatter.format(
                    formatter.getString(R.string.booking_flow_modal_min_price_applied),
                    StringManager.StringManagerVariables(minimumPrice = FormattedMoney(it.floatMoney, it.currency, true))
                )).setAppearance(R.style.RobotoBold14Text, minPriceStr).build() ?: UiUtils.hideView(b.minPriceChargeText)
            } ?: UiUtils.hideView(b.minPriceChargeText)

            applyButtonConstraints(false)
            applyPriceConstraints(true)

            b.bookButton.setEnable(true)
            b.bookButton.setText(R.string.see_availability)
            // The callback is read at click time, so it can be set after this call.
            b.bookButton.setSafeOnClickListener { this.onSeeAvailabilityListener?.invoke() }

            TextStyler(context, b.serviceText, totalPrice.formatMoneyDeleteZeroCents())
                .setAppearance(R.style.RobotoSemiBold20Text, totalPrice.formatMoneyDeleteZeroCents())
                .build()

            setNumServicesBadge(numServices)
            b.veilRoot.unVeil()
            return
        }

        // Case 3: Category Table and no startDate
        if (bookingData.category.isCategoryTable() && bookingData.serviceData.startDate == null) {
            UiUtils.hideView(b.minPriceChargeText)
            UiUtils.hideView(b.priceScheduleLayout)

            applyButtonConstraints(true)

            b.bookButton.setText(R.string.booking_flow_modal_table_service_once_schedule_selector_button_disabled)
            b.bookButton.setEnable(false)
            b.veilRoot.unVeil()
            return
        }

        // Case 3b: Category Table with startDate
        if (bookingData.category.isCategoryTable() && bookingData.serviceData.startDate != null) {
            // Without a punctual schedule, the method returns and leaves all views as they were,
            // still veiled if nothing unveiled them before.
            val punctual = bookingData.serviceData.punctualSchedule ?: return
            val start = punctual.startMinutes
            val end = punctual.endMinutes

            b.minPriceChargeText.let {
                UiUtils.showView(it)
                it.setTextAppearance(R.style.RobotoRegular14Text)
            }

            UiUtils.hideView(b.priceScheduleLayout)

            applyButtonConstraints(true)

            // Here minPriceChargeText shows the booked time range instead of a price, with the
            // start and end times in bold; no price is shown for table categories.
            val rangeStr = AppUtils.formatFromToRange(start, end)
            TextStyler(context, b.minPriceChargeText, rangeStr)
                .setAppearance(R.style.RobotoBold14Text, AppUtils.formatStartTimeOffset(start))
                .setAppearance(R.style.RobotoBold14Text, AppUtils.getEndTimeFormatted(end))
                .build()

            b.bookButton.setText(R.string.continue_str)
            b.bookButton.setEnable(true)
            b.bookButton.setSafeOnClickListener { onOpenScheduleListener?.invoke() }
            b.veilRoot.unVeil()
            return
        }

        // Case 4: Punctual (hourly) and no startDate
        if (bookingData.serviceData.isPunctual && bookingData.serviceData.startDate == null) {
            UiUtils.hideView(b.minPriceChargeText)
            UiUtils.hideView(b.priceScheduleLayout)
            applyButtonConstraints(true)

            b.bookButton.setText(R.string.booking_flow_modal_hourly_service_once_schedule_selector_button_disabled)
            b.bookButton.setEnable(false)
            b.veilRoot.unVeil()
            return
        }

        // Case 4b: Punctual with startDate selected -> compute price
        if (bookingData.serviceData.isPunctual && bookingData.serviceData.startDate != null) {
            val punctual = bookingData.serviceData.punctualSchedule ?: return
            // Minutes between start and end. Example: start 600 and end 750 give 150.
            val duration = punctual.endMinutes - punctual.startMinutes
            val basePrice = Money().apply { amount = bookingData.serviceData.getTotalCentsFromMinutesApplyingDiscount(duration) }

            // Equal counts as reaching the minimum. Example: minimum 3000 and base 2200 keep
            // minPrice, and the note names 3000 and the missing 800.
            val reachesMinimum = basePrice.amount >= minimumPrice.amount
            minPrice = if (reachesMinimum) null else minimumPrice

            b.minPriceChargeText.let {
                UiUtils.hideView(it)
            }

            UiUtils.hideView(b.priceScheduleLayout)
            applyButtonConstraints(true)

            minPrice?.let {
                UiUtils.showView(b.minPriceChargeText)
                b.minPriceChargeText.setTextAppearance(R.style.RobotoRegular14Text)
                val minStr = it.formatMoneyDeleteZeroCents()
                // The shortfall shown to the user is the minimum minus the uncapped base price.
                val missing = Money().apply { amount = it.amount - basePrice.amount }
                val formatter = StringManagerProvider.templateFormatter()
                TextStyler(context, b.minPriceChargeText, formatter.format(
                    formatter.getString(R.string.reaches_cost_avoid_minimum_price_charge),
                    StringManager.StringManagerVariables(
                        minPrice = FormattedMoney(it.floatMoney, it.currency, true),
                        remainingPrice = FormattedMoney(missing.floatMoney, it.currency, true)
                    )
                )).setSpanAppearance(R.style.RobotoSemiBold14Text, minStr)
                    .setSpanAppearance(R.style.RobotoSemiBold14Text, missing.formatMoneyDeleteZeroCents())
                    .build() ?: UiUtils.hideView(b.minPriceChargeText)
            } ?: UiUtils.hideView(b.minPriceChargeText)

            b.bookButton.setEnable(true)
            val formatter = StringManagerProvider.templateFormatter()
            // The button names the duration and the base price before any floor, while the note
            // covers the gap to the minimum.
            b.bookButton.setText(
                formatter.format(
                    formatter.getString(R.string.book_time_for_price),
                    StringManager.StringManagerVariables(
                        reservationTime = AppUtils.formatHoursMinutes(duration),
                        price = FormattedMoney(basePrice.floatMoney, basePrice.currency, true)
                    )
                )
            )
            // Unlike the other enabled cases, this one books directly through onBookListener.
            b.bookButton.setSafeOnClickListener { onBookListener?.invoke() }
            b.veilRoot.unVeil()
            return
        }

        // Case 5: Recurrent and no scheduled days
        if (bookingData.serviceData.isRecurrent && bookingData.serviceData.scheduled.isEmpty()) {
            // Recurrent with no days chosen: the button is disabled and asks for at least one day.
            UiUtils.hideView(b.minPriceChargeText)
            UiUtils.hideView(b.priceScheduleLayout)
            applyButtonConstraints(true)

            b.bookButton.setText(R.string.configure_at_least_a_day)
            b.bookButton.setEnable(false)
            b.veilRoot.unVeil()
            return
        }

        // Case 5b: Recurrent with scheduled days
        if (bookingData.serviceData.isRecurrent && bookingData.serviceData.scheduled.isNotEmpty()) {
            val weekMinutes = bookingData.serviceData.totalScheduleDuration
            // The weekly price comes from all scheduled minutes with the recurrent discount. No
            // minimum is applied in this case, and the note stays hidden.
            val weekPrice = bookingData.serviceData.getTotalMoneyFromMinutesApplyingDiscount(weekMinutes, bookingData.professionalForm.recurrentDiscount)

            b.minPriceChargeText.let {
                UiUtils.hideView(it)
            }

            UiUtils.hideView(b.priceScheduleLayout)
            applyButtonConstraints(true)

            val formatter = StringManagerProvider.templateFormatter()
            b.bookButton.setText(formatter.format(
                formatter.getString(R.string.recurrent_book_by),
                StringManager.StringManagerVariables(weeklyMoneyAmount = FormattedMoney(weekPrice.floatMoney, weekPrice.currency, true))
            ))
            b.bookButton.setEnable(true)
            // Booking goes straight through onBookListener, as in the punctual case.
            b.bookButton.setSafeOnClickListener { onBookListener?.invoke() }
            b.veilRoot.unVeil()
            return
        }
    }

    /**
     * These functions are the only writers of the private-set callbacks, and the last call wins.
     * Because click handlers read the property when tapped, setting a callback after
     * setBookingData or updateBanner still takes effect.
     */
    fun setOnAddressAddClickListener(onClickCallback: () -> Unit) {
        onAddressAddClickListener = onClickCallback
    }

    fun setOnAddressClickListener(onClickCallback: () -> Unit) {
        onAddressClickListener = onClickCallback
    }

    fun setOnAddressShowListener(onClickCallback: () -> Unit) {
        onAddressShowListener = onClickCallback
    }

    fun setOnBookListener(onClickCallback: () -> Unit) {
        onBookListener = onClickCallback
    }

    fun setOnOpenScheduleListener(onClickCallback: () -> Unit) {
        onOpenScheduleListener = onClickCallback
    }

    fun setOnSeeAvailabilityListener(onClickCallback: () -> Unit) {
        onSeeAvailabilityListener = onClickCallback
    }

    fun setOnSeeServicesListener(onClickCallback: () -> Unit) {
        onSeeServicesListener = onClickCallback
    }
}
