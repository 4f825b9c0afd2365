/*
 * Runs one request-detail action chosen by actionId: 0 leads to the accept or apply dialogs, 1 to
 * reject reasons or the discard dialog, and any other value shows a dialog and launches an empty
 * intent, with viewState.isProfessionalRequest() choosing between the two paths of 0 and 1.
 */
package app.booking.flow

import android.content.Context
import app.ui.helpers.AlertDialogFactory
import app.model.showDialog
import app.webel.util.ProfileRepository
import app.util.AppUtils
import es.zalvivo.webel.R

internal class RequestActionLambda(
    private val viewModel: RequestDetailPresenter,
    private val context: Context,
    private val actionId: Int,
) : () -> Unit {
    /**
     * Convenience form with actionId 2, which matches neither 0 nor 1 and so always takes the else
     * branch.
     */
    constructor(context: Context, viewModel: RequestDetailPresenter) : this(viewModel, context, 2)

    override fun invoke() {
        when (actionId) {
            0 -> {
                if (viewModel.viewState.isProfessionalRequest()) {
                    // Uses the presenter's context rather than the constructor's; when it is null,
                    // no dialog is shown and the tap does nothing.
                    val dialogContext = viewModel.getContext()
                    // Only one confirmation dialog at a time
                    if (dialogContext != null && viewModel.presenterHolder == null) {
                        val dialogBuilder = AlertDialogFactory.createBuilder(
                            dialogContext,
                            R.string.you_want_realize_this_service
                        )
                        // Body text is built from a template with two bold parts in
                        // RobotoBold14Text, added in order before build().
                        dialogBuilder.v(
                            AlertDialogFactory.createStyledText(
                                dialogContext,
                                R.string.accepting_compromise_perform_service_according_specified,
                                R.string.accepting_compromise_perform_service_according_specified_bold_1,
                                R.style.RobotoBold14Text
                            ).run {
                                addStyledPart(
                                    R.string.accepting_compromise_perform_service_according_specified_bold_2,
                                    R.style.RobotoBold14Text
                                )
                                build()
                            }
                        )
                        dialogBuilder.p(R.string.accept_request, RequestActionLambda2(viewModel, 14))
                        // Storing the returned value in presenterHolder makes later taps skip this
                        // branch while it stays non-null.
                        viewModel.presenterHolder = dialogBuilder.a(RequestActionLambda2(viewModel, 15))
                    }
                } else {
                    // Opportunity path: a confirm dialog with go_back and apply labels; only
                    // clickListener2 is set, to ResultHandler code 2.
                    ProfileRepository.showConfirmDialog(
                        context,
                        R.string.apply_for_opportunity,
                        R.string.if_apply_confirm_have_availability_on_request_and_able_peform_service,
                        R.string.go_back,
                        R.string.apply,
                        clickListener2 = ResultHandler(
                            viewModel,
                            2
                        ),
                        clickListener = null
                    )
                }
            }

            1 -> {
                if (viewModel.viewState.isProfessionalRequest()) {
                    // Professional requests skip confirmation and open the reject reasons
                    // directly.
                    RequestDetailPresenter.openRejectReasons(viewModel)
                } else {
                    // Discard uses the same confirm dialog shape as apply, with ResultHandler code
                    // 3.
                    ProfileRepository.showConfirmDialog(
                        context,
                        R.string.are_sure_want_discard,
                        R.string.if_discard_opportunity_disappear_and_not_able_apply,
                        R.string.go_back,
                        R.string.discard,
                        clickListener = null,
                        clickListener2 = ResultHandler(viewModel, 3)
                    )
                }
            }

            else -> {
                // Fallback for every actionId other than 0 and 1, for example the 2 set by the
                // secondary constructor.
                context.showDialog()
                AppUtils.launchEmptyIntent(viewModel)
            }
        }
    }
}
