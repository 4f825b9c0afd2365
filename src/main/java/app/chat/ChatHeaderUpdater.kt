/*
 * Maps the chat header carried in an ApiResult onto the chat screen's header view. update reads
 * the ChatHeader from headerState and stores it and the counterpart name on the activity's view
 * model. It then derives a HeaderState from the request and service flags, and updateUIState
 * dispatches to one handler per state. Each handler clears the chip group, resets the scroll and
 * rebuilds the chips for the client or the professional side, chosen by viewModel.isClient. The
 * view model's headerType must be set before updateUIState runs, because the dispatch reads it
 * back from there.
 */
package app.chat

import app.badges.ApiResult
import es.zalvivo.webel.core.manager.StringManager.Companion.instance as TemplateFormatter
import app.dimens.UiUtils
import app.dimens.setOnSafeClickListener as setSafeOnClickListener
import app.model.ButtonStyle
import app.model.HeaderState
import compat.ColorUtils
import es.zalvivo.webel.R
import es.zalvivo.webel.components.WebelChatHeader
import es.zalvivo.webel.domain.chat.chat.ChatActivity
import es.zalvivo.webel.models.internal.messaging.chat.ChatHeader

/**
 * Holds one result and the activity it renders into. It keeps no state of its own, so each update
 * call rebuilds the header from headerState alone.
 */
class ChatHeaderUpdater(
    val headerState: ApiResult,
    val activity: ChatActivity
) {
    /**
     * A null header hides the header view and sets NO_HEADER without calling any handler. A
     * non-null one updates the view model and then renders through updateUIState.
     */
    fun update() {
        // The nullable cast accepts null, which leads to the hide path below. Non-null data of any
        // other type throws ClassCastException here.
        val newHeader = headerState.data as ChatHeader?
        activity.viewModel.apply {
            if (newHeader != null) {
                header = newHeader
                // The name comes from the header's address, so a null address makes
                // counterPartName null.
                counterPartName = newHeader.address?.workAreaName
                // updateTitle runs after header and counterPartName are assigned, so any read of
                // them inside it sees the values from this header.
                activity.updateTitle()

                // Branches are checked top to bottom and the first match wins. For example,
                // request.enabled true with an enabled service that has not ended still gives
                // REQUEST_PENDING, because the request check comes first.
                headerType = when {
                    header?.request?.enabled == true -> HeaderState.REQUEST_PENDING
                    // ended is compared with false and true explicitly. An enabled service whose
                    // ended is null matches neither this line nor the next and falls through to
                    // else, giving NO_HEADER.
                    header?.service?.enabled == true && header?.service?.ended == false -> HeaderState.UPCOMING_SERVICE
                    header?.service?.enabled == true && header?.service?.ended == true -> HeaderState.SERVICE_PAST
                    // Covers a null service, a null enabled and enabled false. A header that gets
                    // here has request.enabled not true, since the first branch takes that case,
                    // so this branch yields NO_SERVICE.
                    header?.service?.enabled != true -> {
                        if (header?.request?.enabled == true) {
                            HeaderState.NO_HEADER
                        } else {
                            HeaderState.NO_SERVICE
                        }
                    }

                    else -> HeaderState.NO_HEADER
                }
                // Called only after headerType is assigned, since updateUIState reads the state
                // from the view model rather than taking a parameter.
                updateUIState()
            } else {
                // On a null header, unVeil is still called before the whole header view is hidden.
                // header and counterPartName keep the values from the previous non-null update.
                activity.binding.chatHeader.binding.veilLayout.unVeil()
                UiUtils.hideView(activity.binding.chatHeader)
                headerType = HeaderState.NO_HEADER
            }
        }
    }

    /**
     * Any headerType without its own case, NO_HEADER included, goes to handleNoHeader. After the
     * handler runs, onHeaderTypeSelected is invoked and the veil is lifted, so the callback fires
     * once the chips for the new state are in place.
     */
    private fun updateUIState() {
        when (activity.viewModel.headerType) {
            HeaderState.NO_SERVICE -> handleNoService()
            HeaderState.REQUEST_PENDING -> handleRequestPending()
            HeaderState.UPCOMING_SERVICE -> handleUpcomingService()
            HeaderState.SERVICE_PAST -> handleServicePastth()
            else -> handleNoHeader()
        }
        // onHeaderTypeSelected is an optional callback, and nothing is called while it is unset.
        activity.binding.chatHeader.onHeaderTypeSelected?.invoke()
        with(activity.binding) {
            chatHeader.binding.veilLayout.unVeil()
        }
    }

    /**
     * Leaves the header with no chips and hides the book button, separator, button row and service
     * info. Unlike the null path in update, the chatHeader view itself is not hidden;
     * notifyHeaderChangeVisibility receives false instead.
     */
    private fun handleNoHeader() {
        activity.binding.chatHeader.apply {
            with(binding) {
                // Every handler first clears the chips, so repeated updates never stack chips from
                // an earlier state. It then scrolls the chip row back to its start.
                chipGroup.removeAllViews()
                scrollView.scrollTo(0, 0)
                notifyHeaderChangeVisibility(false)

                UiUtils.hideView(wbtnBook)
                UiUtils.hideView(separator)
                UiUtils.hideView(clButtons)
                UiUtils.hideView(clServiceInfo)
            }
        }
    }

    /**
     * In the NO_SERVICE state, clients get the book button and no chips. Professionals get the
     * button row and up to three chips: budget, area and help.
     */
    private fun handleNoService() {
        activity.binding.chatHeader.apply {
            with(binding) {
                // isClient is read once per handler, and that value decides the whole branch.
                val isClient = activity.viewModel.isClient
                chipGroup.removeAllViews()
                scrollView.scrollTo(0, 0)
                if (isClient) {
                    notifyHeaderChangeVisibility(true)

                    UiUtils.showView(separator)

                    UiUtils.showView(wbtnBook)
                    UiUtils.hideView(clServiceInfo)
                    UiUtils.hideView(clButtons)

                    // When canBook returns false, the book button is still shown but keeps
                    // whatever text, style and listener it had before, since none are set here.
                    if (canBook()) {
                        // Client: book button
                        wbtnBook.setText(R.string.chat_header_no_service_client_button)
                        wbtnBook.setButtonStyle(ButtonStyle.NORMAL)
                        // setSafeOnClickListener is an import alias for setOnSafeClickListener
                        // from app.dimens, used for every click in this class.
                        wbtnBook.setSafeOnClickListener {
                            onBookClick?.invoke()
                        }
                    }
                } else {
                    // notifyHeaderChangeVisibility(true) is called on both branches, so NO_SERVICE
                    // always reports a visible header.
                    notifyHeaderChangeVisibility(true)

                    UiUtils.showView(separator)
                    // Professional: budget, area and help chips
                    UiUtils.showView(clButtons)

                    UiUtils.hideView(wbtnBook)
                    UiUtils.hideView(clServiceInfo)

                    // The outlined budget chip is used here and in the professional past-service
                    // state. The pending and upcoming professional states use the filled one.
                    val sendBudgetChip = createBudgetChip(isInitial = false)

                    // The area chip is built on every call but only added when onGetAddress
                    // returns an address.
                    val seeAreaChip = createChip().apply {
                        setText(
                            TemplateFormatter.getText(
                                R.string.chat_header_show_area_chip
                            )
                        )
                        chipIcon = ColorUtils.getDrawable(context, R.drawable.ic_chat_header_show_area_chip)
                    }

                    val questionChip = createHelpChip()
                    // Chips appear in the order they are added. For a professional the row is
                    // budget, area, help, with the first two skipped when their conditions fail.
                    if (canSendBudget()) {
                        sendBudgetChip.setSafeOnClickListener {
                            onGoToCreateBudget?.invoke()
                        }
                        chipGroup.addView(sendBudgetChip)
                    }

                    // The address is captured when the chip is built. The dialog therefore gets
                    // that value even if the address changes before the click, until the next
                    // update rebuilds the chip.
                    onGetAddress?.invoke()?.let { addressHeader ->
                        seeAreaChip.setSafeOnClickListener {
                            onShowAreaDialog?.invoke(addressHeader)
                        }
                        chipGroup.addView(seeAreaChip)
                    }

                    // The help chip has no condition and is always the last chip in this state.
                    questionChip.setSafeOnClickListener {
                        onGoToSupportSections?.invoke()
                    }
                    chipGroup.addView(questionChip)
                }
            }
        }
    }

    /**
     * In the REQUEST_PENDING state, the client side shows the service info with a fixed title and
     * up to six chips. The professional side calls showBookButton, fills the title and subtitle
     * with the schedules and a pending label, and shows up to three chips.
     */
    private fun handleRequestPending() {
        activity.binding.chatHeader.apply {
            with(binding) {
                val isClient = activity.viewModel.isClient
                chipGroup.removeAllViews()
                scrollView.scrollTo(0, 0)
                if (isClient) {
                    // showServiceInfo is a member of the header view reached through apply. Each
                    // client branch of the pending, upcoming and past states calls it before
                    // setting the title.
                    showServiceInfo()

                    txtServiceInfoTitle.text =
                        TemplateFormatter.getText(R.string.chat_header_request_pending_client_title)

                    val serviceButton = createServiceChip()

                    val editChip = createChip().apply {
                        text = TemplateFormatter.getText(R.string.chat_header_edit_chip)
                        setChipIcon(
                            ColorUtils.getDrawable(context, R.drawable.ic_chat_header_edit_chip)
                        )
                    }

                    val helpChip = createHelpChip()

                    val cancellationButton = createCancelChip()

                    val moreBookingsChip = createChip().apply {
                        text = TemplateFormatter
                            .getText(R.string.chat_header_more_book_chip)
                        chipIcon = ColorUtils.getDrawable(
                            context,
                            R.drawable.ic_chat_header_more_book_chip
                        )
                    }

                    val shareChip = createShareChip()

                    // The view chip and the edit chip share one request id, and both open
                    // onGoToRequestViewer: the second argument is false to view and true to edit.
                    // Neither chip is added when onGetRequestId is unset or returns null.
                    onGetRequestId?.invoke()?.let { requestId ->
                        serviceButton.setSafeOnClickListener {
                            onGoToRequestViewer?.invoke(requestId, false)
                        }
                        chipGroup.addView(serviceButton)
                        editChip.setSafeOnClickListener {
                            onGoToRequestViewer?.invoke(requestId, true)
                        }
                        chipGroup.addView(editChip)
                    }

                    helpChip.setSafeOnClickListener {
                        onGoToSupportSections?.invoke()
                    }
                    chipGroup.addView(helpChip)

                    // The cancel chip is added only when a cancellation value is available.
                    onGetCancellation?.invoke()?.let { cancellation ->
                        cancellationButton.setSafeOnClickListener {
                            // The click passes this header view and the captured request id,
                            // service id and service type to WebelChatHeader.goToCancelService.
                            WebelChatHeader.goToCancelService(this@apply, cancellation.requestId, cancellation.serviceId, cancellation.serviceType)
                        }
                        chipGroup.addView(cancellationButton)
                    }

                    // Client order in this state: service, edit, help, cancel, more bookings,
                    // share. Only help and share are always present.
                    if (canBook()) {
                        moreBookingsChip.setSafeOnClickListener {
                            onBookClick?.invoke()
                        }
                        chipGroup.addView(moreBookingsChip)
                    }

                    shareChip.setSafeOnClickListener {
                        onShareLink?.invoke()
                    }
                    chipGroup.addView(shareChip)
                } else {
                    // From here the professional side never calls showServiceInfo, yet it still
                    // fills txtServiceInfoTitle and txtServiceInfoSubtitle.
                    showBookButton()

                    // The schedules become the title. An unset onGetSchedulesAsString sets it to
                    // null. A text appearance follows each text, so this state restyles both lines
                    // whatever style an earlier state left.
                    txtServiceInfoTitle.text = onGetSchedulesAsString?.invoke()
                    txtServiceInfoTitle.setTextAppearance(R.style.RobotoSemiBold16Text)
                    txtServiceInfoSubtitle.text =
                        TemplateFormatter.getText(R.string.chat_header_request_pending_professional_title)
                    txtServiceInfoSubtitle.setTextAppearance(R.style.RobotoBold14Error)

                    // Unlike the other chips made here, the see-request chip sets its own colors:
                    // professional_100 for background and stroke, with white semi-bold text.
                    val seeRequestChip = createChip().apply {
                        text = TemplateFormatter
                            .getText(R.string.chat_header_see_request_chip)
                        chipBackgroundColor =
                            ColorUtils.getColorStateList(
                                context,
                                R.color.professional_100
                            )
                        chipStrokeColor =
                            ColorUtils.getColorStateList(
                                context,
                                R.color.professional_100
                            )
                        setTextAppearance(R.style.RobotoSemiBold14White)
                        chipIcon =
                            ColorUtils.getDrawable(
                                context,
                                R.drawable.ic_chat_header_see_request_chip
                            )
                    }
                    val budgetChip = createBudgetChip(isInitial = true)
                    val helpChip = createHelpChip()

                    // Professional order in this state: see request, budget, help. Only help is
                    // always added.
                    onGetRequestId?.invoke()?.let { requestId ->
                        seeRequestChip.setSafeOnClickListener {
                            onGoToRequestViewer?.invoke(requestId, false)
                        }
                        chipGroup.addView(seeRequestChip)
                    }
                    if (canSendBudget()) {
                        budgetChip.setSafeOnClickListener {
                            onGoToCreateBudget?.invoke()
                        }
                        chipGroup.addView(budgetChip)
                    }
                    helpChip.setSafeOnClickListener {
                        onGoToSupportSections?.invoke()
                    }
                    chipGroup.addView(helpChip)
                }
            }
        }
    }

    /**
     * In the UPCOMING_SERVICE state, both sides offer the service viewer by service id, help and
     * the optional calendar chip. Clients add cancel, more bookings and share; professionals add
     * see address, cannot find address, budget and cancel.
     */
    private fun handleUpcomingService() {
        activity.binding.chatHeader.apply {
            with(binding) {
                val isClient = activity.viewModel.isClient
                chipGroup.removeAllViews()
                scrollView.scrollTo(0, 0)
                if (isClient) {
                    showServiceInfo()

                    txtServiceInfoTitle.text =
                        TemplateFormatter.getText(R.string.chat_header_upcoming_service_title)

                    val serviceButton = createServiceChip()

                    val helpChip = createHelpChip()

                    val calendarChip = createChip().apply {
                        text = TemplateFormatter
                            .getText(R.string.add_to_calendar_client)
                        chipIcon = ColorUtils.getDrawable(
                            context,
                            R.drawable.ic_add_to_calendar_chip
                        )
                    }
                    val cancellationButton = createCancelChip()

                    val moreBookingsChip = createChip().apply {
                        text = TemplateFormatter
                            .getText(R.string.chat_header_more_book_chip)
                        chipIcon = ColorUtils.getDrawable(
                            context,
                            R.drawable.ic_chat_header_more_book_chip
                        )
                    }

                    val shareChip = createShareChip()

                    // Client order in this state: service, help, calendar, cancel, more bookings,
                    // share. A null service id drops only the service chip.
                    onGetServiceId?.invoke()?.let { serviceId ->
                        serviceButton.setSafeOnClickListener {
                            onGoToServiceViewer?.invoke(serviceId)
                        }
                        chipGroup.addView(serviceButton)
                    }
                    helpChip.setSafeOnClickListener {
                        onGoToSupportSections?.invoke()
                    }
                    chipGroup.addView(helpChip)

                    // The calendar chip is shown only on a true result, so an unset callback or a
                    // null result counts as false.
                    if (onGetCanAddToCalendar?.invoke() == true) {
                        calendarChip.setSafeOnClickListener {
                            onAddToCalendar?.invoke()
                        }
                        chipGroup.addView(calendarChip)
                    }

                    onGetCancellation?.invoke()?.let { cancellation ->
                        cancellationButton.setSafeOnClickListener {
                            WebelChatHeader.goToCancelService(this@apply, cancellation.requestId, cancellation.serviceId, cancellation.serviceType)
                        }
                        chipGroup.addView(cancellationButton)
                    }

                    if (canBook()) {
                        moreBookingsChip.setSafeOnClickListener {
                            onBookClick?.invoke()
                        }
                        chipGroup.addView(moreBookingsChip)
                    }

                    shareChip.setSafeOnClickListener {
                        onShareLink?.invoke()
                    }
                    chipGroup.addView(shareChip)
                } else {
                    // The professional layout puts the fixed title in regular weight and the
                    // schedules in a semi-bold subtitle. That is the reverse of the pending
                    // professional layout, where the schedules are the title.
                    showBookButton()

                    txtServiceInfoTitle.text =
                        TemplateFormatter.getText(R.string.chat_header_upcoming_service_title)
                    txtServiceInfoTitle.setTextAppearance(R.style.RobotoRegular14Text)
                    txtServiceInfoSubtitle.text = onGetSchedulesAsString?.invoke()
                    txtServiceInfoSubtitle.setTextAppearance(R.style.RobotoSemiBold16Text)

                    val serviceButton = createServiceChip()

                    val seeAddressChip = createChip().apply {
                        text =
                            TemplateFormatter
                                .getText(R.string.chat_header_see_address_chip)
                        chipIcon =
                            ColorUtils
                                .getDrawable(
                                    context,
                                    R.drawable.ic_chat_header_see_address_chip
                                )
                    }

                    val cannotFindAddressChip = createChip().apply {
                        text =
                            TemplateFormatter
                                .getText(R.string.chat_header_cannot_find_address_chip)
                        chipIcon =
                            ColorUtils
                                .getDrawable(
                                    context,
                                    R.drawable.ic_chat_header_cannot_find_address_chip
                                )
                    }

                    val budgetChip = createBudgetChip(isInitial = true)

                    val cancellationButton = createCancelChip()
                    val helpChip = createHelpChip()
                    val calendarChip = createChip().apply {
                        text = TemplateFormatter.getText(R.string.add_to_calendar_client)
                        chipIcon = ColorUtils.getDrawable(context, R.drawable.ic_add_to_calendar_chip)
                    }

                    // Professional order in this state: service, see address, cannot find address,
                    // budget, cancel, help, calendar. Only help is unconditional.
                    onGetServiceId?.invoke()?.let { serviceId ->
                        serviceButton.setSafeOnClickListener {
                            onGoToServiceViewer?.invoke(serviceId)
                        }
                        chipGroup.addView(serviceButton)
                    }

                    // The address shown by onShowAddressDialog is the one returned when the header
                    // was built, not read again on click.
                    onGetAddress?.invoke()?.let { addressHeader ->
                        seeAddressChip.setSafeOnClickListener {
                            onShowAddressDialog?.invoke(addressHeader)
                        }
                        chipGroup.addView(seeAddressChip)
                    }

                    // onAddressNotFound acts as a predicate, so the chip appears only on a true
                    // result. Its click goes to the separate onCannotFindAddress callback.
                    if (onAddressNotFound?.invoke() == true) {
                        cannotFindAddressChip.setSafeOnClickListener {
                            onCannotFindAddress?.invoke()
                        }
                        chipGroup.addView(cannotFindAddressChip)
                    }

                    if (canSendBudget()) {
                        budgetChip.setSafeOnClickListener {
                            onGoToCreateBudget?.invoke()
                        }
                        chipGroup.addView(budgetChip)
                    }

                    // As in the client branches, the cancel chip opens the cancellation with the
                    // captured cancellation value.
                    onGetCancellation?.invoke()?.let { cancellation ->
                        cancellationButton.setSafeOnClickListener {
                            WebelChatHeader.goToCancelService(this@apply, cancellation.requestId, cancellation.serviceId, cancellation.serviceType)
                        }
                        chipGroup.addView(cancellationButton)
                    }

                    helpChip.setSafeOnClickListener {
                        onGoToSupportSections?.invoke()
                    }
                    chipGroup.addView(helpChip)

                    if (onGetCanAddToCalendar?.invoke() == true) {
                        calendarChip.setSafeOnClickListener {
                            onAddToCalendar?.invoke()
                        }
                        chipGroup.addView(calendarChip)
                    }
                }
            }
        }
    }

    /**
     * In the SERVICE_PAST state, clients get rebook, service, rate, claim, share and help.
     * Professionals get budget, service, rate and help. Share and help are added without any
     * check; every other chip depends on its own check or callback result.
     */
    private fun handleServicePastth() {
        activity.binding.chatHeader.apply {
            with(binding) {
                val isClient = activity.viewModel.isClient
                chipGroup.removeAllViews()
                scrollView.scrollTo(0, 0)
                if (isClient) {
                    showServiceInfo()

                    txtServiceInfoTitle.text =
                        TemplateFormatter.getText(R.string.chat_header_service_past_title)

                    // Rebook is filled with client_100 and white text. It is the first chip and is
                    // added only when canBook is true, in which case it calls the same onBookClick
                    // as the book button.
                    val rebookButton = createChip().apply {
                        text = TemplateFormatter.getText(R.string.chat_header_rebook_chip)
                        chipBackgroundColor =
                            ColorUtils.getColorStateList(
                                context,
                                R.color.client_100
                            )
                        chipStrokeColor =
                            ColorUtils.getColorStateList(
                                context,
                                R.color.client_100
                            )
                        setTextAppearance(R.style.RobotoSemiBold14White)
                        chipIcon =
                            ColorUtils.getDrawable(
                                context,
                                R.drawable.ic_chat_header_rebook_chip
                            )
                    }

                    val serviceButton = createServiceChip()

                    val rateButton = createChip().apply {
                        text = TemplateFormatter.getText(R.string.chat_header_rate_chip)
                        chipIcon =
                            ColorUtils
                                .getDrawable(
                                    context,
                                    R.drawable.ic_chat_header_rate_chip
                                )
                    }

                    val claimButton = createChip().apply {
                        text = TemplateFormatter.getText(R.string.chat_header_claim_chip)
                        chipIcon =
                            ColorUtils
                                .getDrawable(
                                    context,
                                    R.drawable.ic_chat_header_claim_chip
                                )
                    }

                    val shareButton = createShareChip()

                    val helpChip = createHelpChip()

                    // canBook is evaluated once per render. A change after this point only shows
                    // after the next update call.
                    if (canBook()) {
                        rebookButton.setSafeOnClickListener {
                            onBookClick?.invoke()
                        }
                        chipGroup.addView(rebookButton)
                    }

                    onGetServiceId?.invoke()?.let { serviceId ->
                        serviceButton.setSafeOnClickListener {
                            onGoToServiceViewer?.invoke(serviceId)
                        }
                        chipGroup.addView(serviceButton)
                    }

                    // The rate chip is added only when onGetRating returns a value. The service
                    // and contract ids are taken from that value at build time.
                    onGetRating?.invoke()?.let { rating ->
                        rateButton.setSafeOnClickListener {
                            onGoToReviewFlow?.invoke(rating.serviceId, rating.contractId)
                        }
                        chipGroup.addView(rateButton)
                    }

                    // The claim chip appears only when onGetClaim returns a non-null value, which
                    // is then passed to onGoToClaimService.
                    onGetClaim?.invoke()?.let { claim ->
                        claimButton.setSafeOnClickListener {
                            onGoToClaimService?.invoke(claim.serviceId, claim.contractId)
                        }
                        chipGroup.addView(claimButton)
                    }

                    shareButton.setSafeOnClickListener {
                        onShareLink?.invoke()
                    }
                    chipGroup.addView(shareButton)

                    helpChip.setSafeOnClickListener {
                        onGoToSupportSections?.invoke()
                    }
                    chipGroup.addView(helpChip)
                } else {
                    // Professional past layout: same title and subtitle styling as the
                    // professional upcoming layout, with the past-service title text.
                    showBookButton()

                    txtServiceInfoTitle.text =
                        TemplateFormatter.getText(R.string.chat_header_service_past_title)
                    txtServiceInfoTitle.setTextAppearance(R.style.RobotoRegular14Text)
                    txtServiceInfoSubtitle.text = onGetSchedulesAsString?.invoke()
                    txtServiceInfoSubtitle.setTextAppearance(R.style.RobotoSemiBold16Text)

                    // Professional order in this state: budget, service, rate, help. Only help is
                    // unconditional.
                    val budgetChip = createBudgetChip(isInitial = false)
                    val serviceButton = createServiceChip()
                    val rateButton = createChip().apply {
                        text = TemplateFormatter.getText(R.string.chat_header_rate_chip)
                        chipIcon =
                            ColorUtils
                                .getDrawable(
                                    context,
                                    R.drawable.ic_chat_header_rate_chip
                                )
                    }
                    val helpChip = createHelpChip()

                    // canSendBudget gates the budget chip here exactly as in the NO_SERVICE,
                    // pending and upcoming professional states, and the click again goes to
                    // onGoToCreateBudget.
                    if (canSendBudget()) {
                        budgetChip.setSafeOnClickListener {
                            onGoToCreateBudget?.invoke()
                        }
                        chipGroup.addView(budgetChip)
                    }

                    onGetServiceId?.invoke()?.let { serviceId ->
                        serviceButton.setSafeOnClickListener {
                            onGoToServiceViewer?.invoke(serviceId)
                        }
                        chipGroup.addView(serviceButton)
                    }

                    // As for the client, the rate chip opens the review flow with the rating's
                    // service and contract.
                    onGetRating?.invoke()?.let { rating ->
                        rateButton.setSafeOnClickListener {
                            onGoToReviewFlow?.invoke(rating.serviceId, rating.contractId)
                        }
                        chipGroup.addView(rateButton)
                    }

                    helpChip.setSafeOnClickListener {
                        onGoToSupportSections?.invoke()
                    }
                    chipGroup.addView(helpChip)
                }
            }
        }
    }
}
