/*
 * Shows one of six informational fullscreen modals, chosen by an integer type fixed at
 * construction together with a Serializable argument. onCreateView inflates that type's layout and
 * keeps its generated binding in an untyped field. onViewCreated casts the binding back to the
 * same class and fills in text, click handlers, animations or preferences from the argument.
 * onDestroyView cancels any background job and clears the binding. canDismiss sends a close tag to
 * the listener for some types and, for type 5, refuses dismissal until that modal's button is
 * enabled.
 */
package app.calendarsync

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.balance.EventDispatchLambda
import app.badges.FormatFloat
import app.bindings.BecomeProfessionalBinding
import app.bindings.CancelServiceBinding
import app.bindings.CheckPaymentBinding
import app.bindings.HiddenCityBinding
import app.bindings.MyAddressesBinding
import app.changelog.ActionLambda
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import app.data.TextStyler
import app.dialogs2.CallbackDispatcher
import app.dialogs2.ClickAction
import app.dimens.UiUtils
import app.model.ActivityDialogHelper
import app.model.areNotificationsEnabled
import app.ui.dialogs.BaseFullscreenDialog
import app.ui2.ActionCountDownTimer
import app.util.StringManagerProvider
import app.workarea.dialog.loadWorkAreaAction
import app.workarea.ProvideServicesAction
import kotlinx.coroutines.launch
import es.zalvivo.webel.R
import es.zalvivo.webel.core.manager.StringManager
import es.zalvivo.webel.models.internal.listing.level.challenges.detail.completed.ListingLevelChallengesDetailCompletedAdditional
import es.zalvivo.webel.models.internal.listing.level.challenges.detail.rating.ListingLevelChallengesDetailRatingAdditional
import java.io.Serializable

/**
 * The type and argument must agree, because onViewCreated casts argument to the class its branch
 * expects without checking. The public constructors fix the type for the two challenge models and
 * leave it to the caller for String arguments.
 */
class ModalInfoDialog private constructor(private val modalType: Int, val argument: Serializable) :
    BaseFullscreenDialog() {

    /**
     * Used for types 2 to 5, whose argument is a String read as city name (2), category name (4)
     * or client name (5); type 3 never reads it. The parameter order is swapped so that this
     * overload does not clash with the private constructor.
     */
    constructor(argument: String, modalType: Int) : this(modalType, argument)

    /**
     * A rating model always maps to type 1, the rating info modal.
     */
    constructor(argument: ListingLevelChallengesDetailRatingAdditional) : this(1, argument)

    /**
     * A completed-services model always maps to type 0, the completed info modal.
     */
    constructor(argument: ListingLevelChallengesDetailCompletedAdditional) : this(0, argument)

    /**
     * Typed as Any? because each modal type stores a different generated binding class here. It is
     * null before onCreateView and after onDestroyView, so every reader uses a nullable cast
     * followed by let.
     */
    var binding: Any? = null

    /**
     * Holds the IO coroutine started for type 3, so onDestroyView can cancel it once the view goes
     * away.
     */
    private var workAreaJob: Job? = null

    /**
     * Allows dismissal for every type except 5. Types 2, 3 and 4 first send the listener a close
     * tag with null data, each tag different, so the receiver can tell which modal closed.
     */
    override fun canDismiss(): Boolean {
        when (modalType) {
            MODAL_HIDDEN_CITY -> {
                listener?.onResult(null, "closeDialog")
                return true
            }
            MODAL_HIDDEN_WORK_AREA -> {
                listener?.onResult(null, "closeDialogHiddenWorkArea")
                return true
            }
            MODAL_REQUEST_ACCEPTED -> {
                listener?.onResult(null, "closeDialogRequestAccepted")
                return true
            }
            MODAL_PROFESSIONAL_REPEAT_THROUGH_WEBEL -> {
                // Starts as false, so a null binding after onDestroyView or a disabled button both
                // refuse dismissal. The listener is told only when dismissal is allowed.
                var canBeDismissed = false

                (binding as CheckPaymentBinding?)?.let { thisBinding ->
                    if (thisBinding.button.buttonEnabled) {
                        canBeDismissed = true
                        listener?.onResult(null, "closeDialogProfessionalRepeatThroughWebel")
                    }
                }

                return canBeDismissed
            }
            else -> {
                return true
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Any type outside 0 to 4 falls to the else branch and gets the type 5 layout and
        // CheckPaymentBinding, which matches the else branch of onViewCreated.
        return when (modalType) {
            MODAL_COMPLETED_INFO -> {
                val view = inflater.inflate(R.layout.modal_completed_info, container, false)

                // The binding is stored before its root is returned so that onViewCreated, which
                // runs next, can reach it.
                CancelServiceBinding.bind(view).also { binding = it }.root
            }
            MODAL_RATING_INFO -> {
                val view = inflater.inflate(R.layout.modal_rating_info, container, false)

                MyAddressesBinding.bind(view).also { binding = it }.root
            }
            MODAL_HIDDEN_CITY -> {
                val view = inflater.inflate(R.layout.modal_hidden_city, container, false)

                HiddenCityBinding.bind(view).also { binding = it }.root
            }
            MODAL_HIDDEN_WORK_AREA -> {
                val view = inflater.inflate(R.layout.modal_hidden_work_area, container, false)

                // Type 3 reuses HiddenCityBinding, so its onViewCreated branch uses the same field
                // names as type 2: wbtnUnderstood and ivBack.
                HiddenCityBinding.bind(view).also { binding = it }.root
            }
            MODAL_REQUEST_ACCEPTED -> {
                val view = inflater.inflate(R.layout.modal_request_accepted, container, false)

                BecomeProfessionalBinding.bind(view).also { binding = it }.root
            }
            else -> {
                val view = inflater.inflate(
                    R.layout.modal_professional_repeat_through_webel,
                    container,
                    false
                )

                CheckPaymentBinding.bind(view).also { binding = it }.root
            }
        }
    }

    /**
     * The job is cancelled and the binding cleared, so the background load and later canDismiss
     * calls do not keep or use the destroyed views.
     */
    override fun onDestroyView() {
        super.onDestroyView()

        workAreaJob?.cancel()
        workAreaJob = null
        binding = null
    }

    /**
     * Each branch calls super first and then configures the views. Types 0 to 3 set the horizontal
     * window animation, type 4 sets a status bar colour instead, and the else branch sets neither.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        when (modalType) {
            MODAL_COMPLETED_INFO -> {
                super.onViewCreated(view, savedInstanceState)

                dialog?.window?.attributes?.windowAnimations =
                    R.style.FullScreenBaseDialogAnimationHorizontal

                (binding as CancelServiceBinding?)?.let { cancelServiceBinding ->
                    context?.let { thisContext ->
                        cancelServiceBinding.upperBar.setOnSafeBackClickListener(PerformedServicesAction(this, 0))

                        val txtPerformedServices = cancelServiceBinding.txtPerformedServices
                        // Completed and total come from the same model. They are used as Ints to
                        // pick plural forms and as floats for formatting.
                        val completed = (argument as ListingLevelChallengesDetailCompletedAdditional).completed
                        val total = (argument as ListingLevelChallengesDetailCompletedAdditional).total

                        val performedManager = StringManagerProvider.get()
                        val performedVariables = StringManager.StringManagerVariables(
                            completed = FormatFloat(completed.toFloat())
                        )
                        val performedText = performedManager.format(
                            performedManager.getQuantityString(R.plurals.performed_num_services, completed),
                            performedVariables
                        )

                        val totalManager = StringManagerProvider.get()
                        val totalVariables = StringManager.StringManagerVariables(
                            total = FormatFloat(total.toFloat())
                        )
                        // The full text is "<performed> <of total>. <add_info>". For example,
                        // completed = 3 and total = 5 picks the plural for 3 and the plural for 5,
                        // joins them with a space, then appends ". " and the add_info string.
                        val text = performedText + " " +
                            totalManager.format(
                                totalManager.getQuantityString(R.plurals.of_total_accepted_services, total),
                                totalVariables
                            ) + ". " + StringManagerProvider.get().getString(R.string.add_info)

                        // The style, underline and click listener calls all receive the add_info
                        // resource, the same string appended at the end of text, so only that part
                        // of the text is styled and clickable.
                        val performedStyler = TextStyler(thisContext, txtPerformedServices, text)
                        performedStyler.setStyle(R.string.add_info, R.style.RobotoBold14Professional)
                        performedStyler.setUnderline(R.string.add_info)
                        performedStyler.setClickListener(R.string.add_info, PerformedServicesAction(this, 1))
                        performedStyler.render()

                        val noShowUpStyler = TextStyler(
                            thisContext,
                            cancelServiceBinding.txtNoShowUp,
                            R.string.no_show_up_for_service_ask_client_to_cancel_affect_as_not_delivered
                        )
                        noShowUpStyler.setStyle(R.string.affect_as_not_delivered, R.style.RobotoBold14Text)
                        noShowUpStyler.render()

                        val acceptRequestStyler = TextStyler(
                            thisContext,
                            cancelServiceBinding.txtAcceptRequest,
                            R.string.accept_request_sure_be_able_to_attend_service
                        )
                        acceptRequestStyler.setStyle(R.string.sure_be_able_to_attend_service, R.style.RobotoBold14Text)
                        acceptRequestStyler.render()
                    }
                }
            }
            MODAL_RATING_INFO -> {
                super.onViewCreated(view, savedInstanceState)

                dialog?.window?.attributes?.windowAnimations =
                    R.style.FullScreenBaseDialogAnimationHorizontal

                (binding as MyAddressesBinding?)?.let { thisBinding ->
                    context?.let { thisContext ->
                        thisBinding.upperBar.setOnSafeBackClickListener(EventDispatchLambda(this, 12))

                        // The rating count picks the plural form and fills the quantity
                        // placeholder. The average is formatted with deleteZero = false, while the
                        // count uses FormatFloat's default.
                        val ratingTotal = (argument as ListingLevelChallengesDetailRatingAdditional).quantity

                        val stringManager = StringManagerProvider.get()
                        val quantityFormat = FormatFloat(ratingTotal.toFloat())
                        val averageFormat = FormatFloat(
                            (argument as ListingLevelChallengesDetailRatingAdditional).average,
                            deleteZero = false
                        )
                        val variables = StringManager.StringManagerVariables(
                            average = averageFormat,
                            quantity = quantityFormat
                        )
                        thisBinding.txtReceivedRatings.text = stringManager.format(
                            stringManager.getQuantityString(R.plurals.received_ratings_average_of, ratingTotal),
                            variables
                        )

                        // The three stylers below each take a whole string resource and bold the
                        // part named by a second resource.
                        val professionalStyler = TextStyler(
                            thisContext,
                            thisBinding.txtBeProfessional,
                            R.string.be_professional_try_provide_service_10
                        )
                        professionalStyler.setStyle(R.string.be_professional_try, R.style.RobotoBold14Text)
                        professionalStyler.render()

                        val onTimeStyler = TextStyler(
                            thisContext,
                            thisBinding.txtBeOnTime,
                            R.string.be_on_time_arriving_before_service_good_image_to_client
                        )
                        onTimeStyler.setStyle(R.string.be_on_time, R.style.RobotoBold14Text)
                        onTimeStyler.render()

                        val politeStyler = TextStyler(
                            thisContext,
                            thisBinding.txtBePolite,
                            R.string.be_polite_send_message_when_hired_to_introduce_yourself
                        )
                        politeStyler.setStyle(R.string.be_polite, R.style.RobotoBold14Text)
                        politeStyler.render()
                    }
                }
            }
            MODAL_HIDDEN_CITY -> {
                super.onViewCreated(view, savedInstanceState)

                dialog?.window?.attributes?.windowAnimations =
                    R.style.FullScreenBaseDialogAnimationHorizontal

                (binding as HiddenCityBinding?)?.let { thisBinding ->
                    context?.let { thisContext ->
                        val stringManager = StringManagerProvider.get()
                        // Cast to String, so a type 2 dialog must be built with the String
                        // constructor.
                        val variables = StringManager.StringManagerVariables(
                            cityName = argument as String
                        )
                        val text = stringManager.format(
                            stringManager.getString(R.string.hidden_city_text),
                            variables
                        )

                        // The bold, underlined and clickable part is the hidden_city_text_bold
                        // resource. Clicking it runs ProvideServicesAction with the current
                        // context.
                        val textStyler = TextStyler(thisContext, thisBinding.txtText, text)
                        textStyler.setStyle(R.string.hidden_city_text_bold, R.style.RobotoBold16Professional)
                        textStyler.setUnderline(R.string.hidden_city_text_bold)
                        textStyler.setClickListener(R.string.hidden_city_text_bold, ProvideServicesAction(thisContext))
                        textStyler.render()

                        thisBinding.wbtnUnderstood.setSafeOnClickListener(EventDispatchLambda(this, 24))

                        UiUtils.setOnSafeClick(thisBinding.ivBack) { ActionLambda(this, 27)() }
                    }
                }
            }
            MODAL_HIDDEN_WORK_AREA -> {
                super.onViewCreated(view, savedInstanceState)

                dialog?.window?.attributes?.windowAnimations =
                    R.style.FullScreenBaseDialogAnimationHorizontal

                (binding as HiddenCityBinding?)?.let { thisBinding ->
                    thisBinding.wbtnUnderstood.setSafeOnClickListener(EventDispatchLambda(this, 28))

                    UiUtils.setOnSafeClick(thisBinding.ivBack) { ActionLambda(this, 29)() }

                    context?.let { thisContext ->
                        // Loads the work area in the background
                        workAreaJob = CoroutineScope(Dispatchers.IO).launch {
                            loadWorkAreaAction(thisContext, this@ModalInfoDialog)
                        }
                    }
                }
            }
            MODAL_REQUEST_ACCEPTED -> {
                super.onViewCreated(view, savedInstanceState)

                // Nothing in this branch runs unless both context and the dialog window exist, and
                // the binding is applied only inside that window block.
                context?.let { thisContext ->
                    dialog?.window?.let { window ->
                        UiUtils.setStatusBarColor(
                            thisContext,
                            window,
                            R.color.modal_request_accept_status_bar
                        )

                        (binding as BecomeProfessionalBinding?)?.let { thisBinding ->
                            context?.let { currentContext ->
                                UiUtils.setOnSafeClick(thisBinding.wbtnClose, CallbackDispatcher(this, 25))

                                thisBinding.btnShowService.setSafeOnClickListener(ClickAction(this, 17))

                                val stringManager = StringManagerProvider.get()
                                val variables = StringManager.StringManagerVariables(
                                    categoryName = argument as String
                                )
                                // The category name from the String argument fills the placeholder
                                // of you_have_accepted_service.
                                thisBinding.textView151.text = stringManager.format(
                                    stringManager.getString(R.string.you_have_accepted_service),
                                    variables
                                )

                                // The flag is written as true only when notifications are enabled,
                                // and apply() saves it asynchronously. Nothing in this file reads
                                // the flag or resets it.
                                if (currentContext.areNotificationsEnabled()) {
                                    currentContext.getSharedPreferences(
                                        "userPreferences",
                                        Context.MODE_PRIVATE
                                    ).edit().putBoolean(
                                        "needShowNotificationModal",
                                        true
                                    ).apply()
                                }
                            }
                        }
                    }
                }
            }
            else -> {
                // Handles type 5 and any type outside 0 to 4, matching the layout chosen in
                // onCreateView.
                super.onViewCreated(view, savedInstanceState)

                (binding as CheckPaymentBinding?)?.let { thisBinding ->
                    context?.let { thisContext ->
                        thisBinding.button.apply {
                            // The button starts disabled, so canDismiss returns false for type 5
                            // until the button becomes enabled.
                            setEnable(false)
                            setSafeOnClickListener(ClickAction(this@ModalInfoDialog, 19))
                        }

                        val stringManager = StringManagerProvider.get()
                        val variables = StringManager.StringManagerVariables(
                            clientName = argument as String
                        )
                        // The client name from the String argument fills the placeholder of the
                        // title string.
                        thisBinding.titleText.text = stringManager.format(
                            stringManager.getString(R.string.get_client_repeat_with_you),
                            variables
                        )

                        val textStyler = TextStyler(
                            thisContext,
                            thisBinding.txtText,
                            R.string.remember_more_repeat_higher_searches_less_comision
                        )
                        textStyler.setStyle(R.string.remember_more_repeat_higher_searches, R.style.RobotoBold16Text)
                        textStyler.render()

                        // Receives the whole binding along with 9, so it can reach this modal's
                        // views, including the button that canDismiss checks.
                        ActionCountDownTimer(thisBinding, 9).start()

                        // Plays the raw animation resource once the texts are set.
                        thisBinding.starsAnimation.apply {
                            setAnimation(R.raw.professionbal_repeat_through_webel)
                            playAnimation()
                        }
                    }
                }
            }
        }
    }

    companion object {
        const val missingId = 0

        // Kinds of modal this dialog can show
        private const val MODAL_COMPLETED_INFO = 0
        private const val MODAL_RATING_INFO = 1
        private const val MODAL_HIDDEN_CITY = 2
        private const val MODAL_HIDDEN_WORK_AREA = 3
        private const val MODAL_REQUEST_ACCEPTED = 4
        /**
         * Type 5 is also the fallback layout and setup in onCreateView and onViewCreated, but
         * canDismiss blocks dismissal only for exactly 5; any other unknown value is always
         * dismissible.
         */
        private const val MODAL_PROFESSIONAL_REPEAT_THROUGH_WEBEL = 5
    }
}
