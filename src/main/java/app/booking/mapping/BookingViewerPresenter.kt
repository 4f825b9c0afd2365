/*
 * Builds the booking detail screen as a list of cards from a BookingModel that holds a service
 * (with its contract) or a request. load() first fills the shared cardViews with placeholder cards
 * for every section, then starts a fetch coroutine picked by which ids were passed. bindCards()
 * later rebuilds the same sections from model with real data, and skips cards whose data is
 * missing. Each bind method makes its card from the activity context and appends it to cardViews,
 * so the order of the bind calls sets the order of the cards. In every fallback chain, service
 * data comes before request data.
 */
package app.booking.mapping

import android.view.View
import androidx.core.view.isGone
import app.badges.FormatFloat
import callbacks.BaseActivityCallbacks
import app.ui.helpers.AlertDialogFactory
import app.dimens.dp
import app.dimens.hide
import app.dimens.setDefaultTouchListener
import app.dimens.setMarginsOptional
import app.dimens.setOnSafeClickListener
import app.dimens.show
import app.model.PaymentMethodType
import app.model.PaymentStatus
import app.model.RequestStatus
import app.model.ResponseStatus
import app.model.ServicePaymentStatus
import app.model.ImageUtils.loadImageWithSize
import app.model.ImageUtils.loadImageWithStroke
import app.bookingviewer.BookingStatusView
import app.bookingviewer.PaidDateView
import app.bookingviewer.PaymentView
import app.bookingviewer.ServiceDateView
import app.bookingviewer.TotalPaymentView
import helpers.setFormattedText
import app.ui.helpers.BaseListActivity
import app.ui.screen.ScreenController
import app.ui2.ComponentLayout
import app.bindings.ProfessionalBookingBinding
import app.util.AppUtils
import app.util.StringManagerProvider
import es.zalvivo.webel.R
import es.zalvivo.webel.core.manager.StringManager.StringManagerVariables
import es.zalvivo.webel.models.internal.bases.BaseDataModel
import java.lang.ref.WeakReference

class BookingViewerPresenter : ScreenController() {

    /**
     * Set only through bindData; any non-skeleton bind that runs before that throws
     * UninitializedPropertyAccessException.
     */
    lateinit var model: BookingModel
    /**
     * Held weakly so the presenter does not keep the activity alive; getActivityRef hands this
     * same reference to the base controller.
     */
    lateinit var viewRef: WeakReference<BaseActivityCallbacks>

    override fun getActivityRef(): WeakReference<BaseActivityCallbacks> = viewRef

    override fun bindData(model: BaseDataModel) {
        // The cast is unchecked, so any other BaseDataModel subtype throws ClassCastException
        // here.
        this.model = model as BookingModel
    }

    /**
     * A request id wins over category and service; if both are given, the service ids are ignored.
     */
    fun load(category: String?, service: String?, request: String?) {
        setTitle(StringManagerProvider.get().getText(R.string.booking_viewer_title))
        setContentBackground(true)
        // Clearing first keeps repeated calls from stacking duplicate cards.
        clearCards()
        (viewRef.get() as BaseListActivity?)?.useMargins = false

        // In skeleton mode every section adds its card before looking at data, so with a context
        // present all six placeholders appear.
        bindCategoryAndDate(true)
        bindStatusBanner(true)
        bindProfessional(true)
        bindTotalPayment(true)
        bindPaidDate(true)
        bindPayments(true)
        // Calls the parent version on purpose, because the override here would rebind with
        // skeleton false and read model before it is set.
        super.bindCards()

        when {
            // With no context, no fetch is launched and the placeholders stay.
            request != null -> getContext()?.let { c ->
                launchCoroutine { RequestFetchCoroutine(c, request, this@BookingViewerPresenter)() }
            }

            category != null && service != null -> getContext()?.let { c ->
                launchCoroutine { ServiceFetchCoroutine(c, category, service, this@BookingViewerPresenter)() }
            }

            else -> AppUtils.launchEmptyIntent(this)
        }
    }

    /**
     * This is the real-data pass in the same section order; the status, total and paid-date cards
     * drop out when their data is null, so the list can be shorter than the skeleton.
     */
    override fun bindCards() {
        setTitle(StringManagerProvider.get().getText(R.string.booking_viewer_title))
        setContentBackground(true)
        clearCards()
        (viewRef.get() as BaseListActivity?)?.useMargins = false

        bindCategoryAndDate(false)
        bindStatusBanner(false)
        bindProfessional(false)
        bindTotalPayment(false)
        bindPaidDate(false)
        bindPayments(false)
        super.bindCards()
    }

    fun bindCategoryAndDate(skeleton: Boolean) {
        val context = getContext() ?: return
        // The context must be a BaseListActivity, or the cast throws.
        val card = ServiceDateView(context as BaseListActivity)
        cardViews.add(card)
        // The placeholder card is already added before this return, so it stays veiled.
        if (skeleton) return

        val service = model.service
        // A service is described by its contract dates, a request by its own dates or its recurring days
        val text = if (service != null) {
            // Any missing start, end or start date makes the text null, and the date line is then
            // hidden; otherwise it reads "<formatted date> · <formatted range>".
            service.contract?.let { c ->
                val start = c.start?.toDate() ?: return@let null
                val end = c.end?.toDate() ?: return@let null
                val date = c.start?.date ?: return@let null

                val manager = StringManagerProvider.get()
                val dateText = manager.format(
                    manager.getText(R.string.internal_action_date_format),
                    StringManagerVariables(date = date)
                )
                val rangeManager = StringManagerProvider.get()
                "$dateText · ${
                    rangeManager.format(
                        rangeManager.getText(R.string.booking_service_details_service_date),
                        StringManagerVariables(startDate = start, endDate = end)
                    )
                }"
            }
        } else {
            model.request?.let { r ->
                if (r.ticket?.isRecurrent() == true) {
                    // The fold joins day names: for three days, i=0 adds nothing, i=1 adds ", "
                    // and i=2, the last index, adds " and ", giving "D1, D2 and D3". With one day,
                    // i=0 is checked first, so no separator is added.
                    r.schedule?.let { s ->
                        s.foldIndexed("") { i, acc, it ->
                            val separator = if (i == 0) {
                                ""
                            } else if (i == s.lastIndex) {
                                " ${StringManagerProvider.get().getText(R.string.and)} "
                            } else ", "
                            "$acc$separator${AppUtils.getDayName(it.day)}"
                        }
                    }
                } else {
                    // This also runs when the ticket is null, since only an explicit true selects
                    // the schedule form.
                    val start = r.start?.toDate() ?: return@let null
                    val end = r.end?.toDate() ?: return@let null
                    val date = r.start?.date ?: return@let null

                    val manager = StringManagerProvider.get()
                    val dateText = manager.format(
                        manager.getText(R.string.internal_action_date_format),
                        StringManagerVariables(date = date)
                    )
                    val rangeManager = StringManagerProvider.get()
                    "$dateText · ${
                        rangeManager.format(
                            rangeManager.getText(R.string.booking_service_details_service_date),
                            StringManagerVariables(startDate = start, endDate = end)
                        )
                    }"
                }
            }
        }
        // Category is read without a null check, unlike service and request.
        val icon = model.category.icon
        val name = model.category.name

        card.binding.ivCategory.loadImageWithSize(R.drawable.ic_default_category, icon)
        card.binding.titleText.text = name
        card.binding.txtServiceDate.apply {
            if (text != null) {
                show()
                this.text = text
            } else {
                hide()
            }
        }
        // Removes the placeholder veil once the real content is set.
        card.binding.veilLayout.unVeil()
        card.setDefaultTouchListener()
        // The whole card is clickable in every non-skeleton bind of this section.
        card.setOnSafeClickListener(ClickListenerLambda(this, 1))
    }

    fun bindStatusBanner(skeleton: Boolean) {
        val context = getContext() ?: return
        // The banner is added only in skeleton mode or after a status is resolved below.
        val card = BookingStatusView(context as BaseListActivity)
        if (skeleton) {
            cardViews.add(card)
            return
        }

        // An available cancellation decides the state first, then an available claim, then the contract and request states
        val status = if (model.service?.contract?.cancellation?.isAvailable() == true) {
            // A resolution outside these three gives null, so there is no banner, even if a claim
            // or contract status exists.
            when (model.service?.contract?.cancellation?.resolution) {
                ResponseStatus.PENDING -> ServicePaymentStatus.SERVICE_CANCELLED_PENDING
                ResponseStatus.REJECTED -> ServicePaymentStatus.SERVICE_CANCELLED_NOT_REFUNDED
                ResponseStatus.ACCEPTED -> ServicePaymentStatus.SERVICE_CANCELLED_REFUNDED
                else -> null
            }
        } else if (model.service?.contract?.claim?.isAvailable() == true) {
            when {
                model.service?.contract?.claim?.resolution == ResponseStatus.PENDING ->
                    ServicePaymentStatus.SERVICE_CLAIMED_PENDING

                // Pending is tested first, so a pending claim with amount 0 still shows as
                // pending; a null or negative amount falls through to null.
                model.service?.contract?.claim?.payment?.amount == 0 ->
                    ServicePaymentStatus.SERVICE_CLAIMED_NOT_REFUNDED

                model.service?.contract?.claim?.payment?.amount?.let { a -> a > 0 } == true ->
                    ServicePaymentStatus.SERVICE_CLAIMED_REFUNDED

                else -> null
            }
        } else {
            when {
                // The request states are reached only when the contract status is none of these
                // three, for example with no service at all.
                model.service?.contract?.status == PaymentStatus.PAID -> ServicePaymentStatus.SERVICE_PAID
                model.service?.contract?.status == PaymentStatus.DELIVERED -> ServicePaymentStatus.SERVICE_PROVIDED
                model.service?.contract?.status == PaymentStatus.WITHDRAWN -> ServicePaymentStatus.SERVICE_PROVIDED
                model.request?.status?.code == RequestStatus.PENDING -> ServicePaymentStatus.REQUEST_PENDING
                model.request != null -> ServicePaymentStatus.REQUEST_NOT_ACCEPTED
                else -> null
            }
        }
        // With no status, no banner card is added.
        if (status == null) return
        cardViews.add(card)

        // The payment shown is chosen apart from the status branch: the first non-null of the
        // cancellation payment, the claim payment and the request refund.
        val payment = model.service?.contract?.cancellation?.payment
            ?: model.service?.contract?.claim?.payment
            ?: model.request?.status?.refund
        card.bind(status, payment)
        card.setOnSeeBalanceClickListener(DispatchLambda(this, 2))
    }

    fun bindProfessional(skeleton: Boolean) {
        val context = getContext() ?: return
        // Unlike the other sections, this card does not cast the context to BaseListActivity.
        val card = ComponentLayout(context, 6)
        cardViews.add(card)
        if (skeleton) return

        // True only when the chosen user's listing view is not blocked; when a service exists, the
        // request is never consulted, and with neither it is false.
        val listingInfo = model.service?.let { !it.user.listingViewBlocked.enabled }
            ?: model.request?.let { !it.user.listingViewBlocked.enabled }
            ?: false
        val text = model.service?.user?.name?.getName()
            ?: model.request?.user?.name?.getName()
            ?: ""
        // The fallback image comes from the request itself, not from its user.
        val image = model.service?.user?.image ?: model.request?.image

        (card.binding as ProfessionalBookingBinding).professionalName.text = text
        (card.binding as ProfessionalBookingBinding).ivProfessional.loadImageWithStroke(card.context, R.drawable.ic_default_profile_image, image)
        (card.binding as ProfessionalBookingBinding).veilLayout.unVeil()
        (card.binding as ProfessionalBookingBinding).ivArrow.visibility = if (listingInfo) {
            View.VISIBLE
        } else {
            View.GONE
        }

        if (listingInfo) {
            card.setDefaultTouchListener()
            card.setOnSafeClickListener(ClickListenerLambda(this, 0))
        }
    }

    fun bindTotalPayment(skeleton: Boolean) {
        val context = getContext() ?: return
        val card = TotalPaymentView(context as BaseListActivity)
        if (skeleton) {
            cardViews.add(card)
            return
        }

        // Without a formatted total, the card is not added.
        val payment = model.service?.contract?.payment?.getTotalPaymentFormat()
            ?: model.request?.payment?.getTotalPaymentFormat()
        if (payment == null) return
        cardViews.add(card)

        card.setData(payment)
    }

    fun bindPaidDate(skeleton: Boolean) {
        val context = getContext() ?: return
        val card = PaidDateView(context as BaseListActivity)
        if (skeleton) {
            cardViews.add(card)
            return
        }

        // The paid time is formatted only when one exists; otherwise the card is left out.
        val paidDate = (model.service?.contract?.payment?.paidAt
            ?: model.request?.payment?.paidAt)
            ?.let { AppUtils.formatDateTime(it) }
        if (paidDate == null) return
        cardViews.add(card)

        card.setData(paidDate)
    }

    fun bindPayments(skeleton: Boolean) {
        val context = getContext() ?: return
        val card = PaymentView(context as BaseListActivity)
        // This card is always added, even when both text lines end up hidden.
        cardViews.add(card)
        if (skeleton) return

        val totalBalance = model.service?.contract?.payment?.balance
            ?: model.request?.payment?.balance

        val paymentMethod = model.service?.contract?.payment?.money
            ?: model.request?.payment?.money

        val paymentMethodType = model.service?.contract?.payment?.methodType
            ?: model.request?.payment?.methodType

        card.binding.apply {
            if (totalBalance != null) {
                // The balance is shown as money formatted with its own currency.
                StringManagerProvider.get().setFormattedText(
                    R.string.booking_payment_method_type_balance,
                    StringManagerVariables(price = FormatFloat(totalBalance.getFloatMoney(), totalBalance.currency)),
                    txtBalance
                )
                txtBalance.show()
            } else {
                txtBalance.hide()
            }
            if (paymentMethod != null) {
                StringManagerProvider.get().setFormattedText(
                    when (paymentMethodType) {
                        PaymentMethodType.GOOGLE_PAY -> R.string.booking_payment_method_type_google_pay
                        PaymentMethodType.APPLE_PAY -> R.string.booking_payment_method_type_apple_pay
                        else -> R.string.booking_payment_method_type_card
                    },
                    StringManagerVariables(price = FormatFloat(paymentMethod.getFloatMoney(), paymentMethod.currency)),
                    txtPaymentMethod
                )
                txtPaymentMethod.show()
                // This reads the visibility set by the balance block above, so the two blocks must
                // stay in this order; the extra end margin applies only when the balance line is
                // hidden.
                if (txtBalance.isGone) {
                    txtPaymentMethod.setMarginsOptional(end = 16.dp)
                }
            } else {
                txtPaymentMethod.hide()
            }
            veilLayout.unVeil()
        }
    }

    companion object {

        // Shows the booking viewer error dialog with a tappable highlighted part
        @JvmStatic
        fun showErrorDialog(presenter: BookingViewerPresenter) {
            // With no context, no dialog is shown.
            val context = presenter.getContext() ?: return
            val dialog = AlertDialogFactory.createDialog(context, R.string.booking_viewer_error_dialog_title)
            // The bold string id is passed both as the part to style with RobotoBold14Client and
            // as a further argument.
            val message = AlertDialogFactory.createStyledText(
                context,
                R.string.booking_viewer_error_dialog_text,
                R.string.booking_viewer_error_dialog_text_bold,
                R.style.RobotoBold14Client,
                R.string.booking_viewer_error_dialog_text_bold
            )
            // Tapping the highlighted part runs ErrorDialogLinkAction; this needs the context to
            // be a BaseListActivity, or the cast throws.
            message.setClickAction(
                R.string.booking_viewer_error_dialog_text_bold,
                ErrorDialogLinkAction(context as BaseListActivity)
            )
            dialog.v(message.build())
            dialog.t(R.string.understood, DispatchLambda(presenter, 3))
            dialog.a(DispatchLambda(presenter, 4))
        }
    }
}
