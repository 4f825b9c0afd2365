/*
 * Shows one refund as two cards on a card screen. loadRefund first binds empty placeholder cards
 * and fetches the refund off the main thread. On success, it stores the refund in refundData and
 * rebuilds the cards filled in; a failed fetch shows a request error dialog instead. The same two
 * builder methods make both placeholders and filled cards, and their loaderMode flag decides
 * whether they stop after adding an empty card. The first card shows the amount and a date ten
 * days after the refund ran. The second card shows amount, method, dates, an arrival progress bar
 * and a proof button.
 */
package app.refund.details

import android.content.Context
import android.view.View
import android.widget.TextView
import animation.ProgressAnimation
import api.ErrorDialogs
import api.sync.fetchRefundInfo
import app.data.TextStyler
import app.dimens.UiUtils
import app.ui.actions.DeferredActionLambda
import app.ui.helpers.BaseListActivity
import app.ui.screen.ScreenController
import app.ui2.ActionClickLambda
import app.ui2.ComponentLayout
import app.ui2.IconFadeTimer
import app.ui2.RefundDetailsView
import app.ui2.RefundProblemAction
import app.util.AppUtils
import app.util.StringManagerProvider
import com.skydoves.androidveil.VeilLayout
import androidx.core.content.ContextCompat as DrawableLoader
import dispatch.MainDispatcherHolder
import es.zalvivo.webel.R
import es.zalvivo.webel.core.manager.StringManager.StringManagerVariables
import es.zalvivo.webel.models.internal.bases.BaseDataModel
import es.zalvivo.webel.models.internal.payments.RefundInfo
import java.lang.ref.WeakReference
import java.util.Calendar
import kotlinx.coroutines.withContext

class RefundViewerPresenter : ScreenController() {

    /**
     * This must be set through bindData before the fetch in loadRefund returns, because only its
     * refundInfo field is replaced there.
     */
    lateinit var refundData: RefundDataModel
    /**
     * The context is held weakly so that the presenter does not keep the screen's context alive.
     */
    var viewerRef: WeakReference<Context>? = null

    override fun getActivityRef(): WeakReference<Context>? { return viewerRef }
    override fun bindCards() {
        setTitle(StringManagerProvider.getStringManager().getText(R.string.refund_viewer_title))

        // The cards are cleared, the two cards are added and super.bindCards runs, in the same
        // order loadRefund uses for its placeholders.
        clearCards()
        showAdditionalInfo(false)
        showRefundDetails(false)
        super.bindCards()
    }
    override fun bindData(model: BaseDataModel) {
        // Passing any other model type throws ClassCastException.
        refundData = model as RefundDataModel
    }
    private fun showAdditionalInfo(loaderMode: Boolean) {
        val context = getContext() ?: return

        val componentCard = app.ui2.ComponentLayout(context, 3)
        cardViews.add(componentCard)

        // In placeholder mode the method returns after adding the card and before refundData is
        // read, so it works before any refund is loaded.
        if (loaderMode) { return }
        val bindingCard = componentCard.binding as app.dispatch.SevenViewBinding

        val refundMoney = refundData.refundInfo.money
        val refundDate = refundData.refundInfo.executedAt

        (bindingCard.h as TextView).text = refundMoney.getFormatMoney()

        val calendar = Calendar.getInstance()
        calendar.time = refundDate
        // For example, a refund executed on day 5 of the year shows day 15 in the text.
        calendar.add(Calendar.DAY_OF_YEAR, 10)

        val stringManager = StringManagerProvider.getStringManager()
        (bindingCard.g as TextView).text = stringManager.formatTemplate(
            stringManager.getText(R.string.refund_viewer_additional_info_text),
            StringManagerVariables(date = calendar.time)
        )

        (bindingCard.i as VeilLayout).unVeil()
    }
    private fun showRefundDetails(loaderMode: Boolean) {
        val context = getContext() ?: return

        // The context must be a BaseListActivity, otherwise this cast throws.
        val viewer = RefundDetailsView(context as BaseListActivity)
        cardViews.add(viewer)

        if (loaderMode) { return }

        val amount = refundData.refundInfo.money.getFormatMoney()
        val method = refundData.refundInfo.payment.methodAliasString
        val refundDate = refundData.refundInfo.executedAt
        val hasProveImage = refundData.refundInfo.proof != null

        val endCalendar = Calendar.getInstance()
        val startCalendar = Calendar.getInstance()
        startCalendar.time = refundDate
        endCalendar.time = refundDate
        endCalendar.add(Calendar.DAY_OF_YEAR, 10)
        // This is true once ten days have passed since executedAt. For example, a refund executed
        // 12 days ago has an end date 2 days in the past, so the value is true.
        val arrivedDate = endCalendar.time.time < System.currentTimeMillis()

        val binding = viewer.binding
        binding.veilLayout.unVeil()
        binding.amountText.text = amount
        binding.methodText.text = method
        binding.wbtnShowProof.visibility = if (hasProveImage) View.VISIBLE else View.GONE
        binding.dateText.text = AppUtils.formatActionDateDay(startCalendar.time)
        binding.startDateText.text = AppUtils.formatActionDateDay(startCalendar.time)
        binding.endDateText.text = AppUtils.formatActionDateDay(endCalendar.time)

        // If the end date has passed, the contact text is shown and the bar is animated to 100.
        // Otherwise the disable icon is set, the text is hidden and the bar stops at 50.
        val toProgress = if (arrivedDate) {
            UiUtils.showView(binding.txtNotReceivedMoney)
            TextStyler(viewer.context, binding.txtNotReceivedMoney, R.string.refund_viewer_details_not_received_money).apply {
                setStyle(R.string.contact_us, R.style.RobotoBold14Client)
                underline(R.string.contact_us)
                click(R.string.contact_us, RefundProblemAction(viewer))
                apply()
            }
            100f
        } else {
            val disableImage = DrawableLoader.getDrawable(viewer.context, R.drawable.ic_refund_details_disable)
            binding.statusImage.setImageDrawable(disableImage)
            UiUtils.hideView(binding.txtNotReceivedMoney)
            50f
        }
        val progressAnimation = ProgressAnimation(binding.pbRefundArrival, 0f, toProgress)
        // The duration is ten times the target, so 100 gives 1000 ms and 50 gives 500 ms;
        // IconFadeTimer receives this same duration.
        progressAnimation.duration = (2 * (toProgress * 5)).toLong()
        IconFadeTimer(progressAnimation.duration, arrivedDate, viewer).start()
        binding.pbRefundArrival.startAnimation(progressAnimation)

        viewer.setOnProofClickListener(DeferredActionLambda(27, this, context))
    }

    fun loadRefund(refundId: String) {
        // Empty cards are bound first so that the screen has content while the fetch runs.
        clearCards()
        showAdditionalInfo(true)
        showRefundDetails(true)
        super.bindCards()

        // Without a context no fetch starts, although the placeholders are already bound.
        val context = getContext() ?: return
        launchCoroutine { 
            val result = fetchRefundInfo(context, refundId)
            // Execution returns to the main dispatcher before refundData or any view is touched.
            withContext(MainDispatcherHolder.dispatcher) {
                // A null result data selects the error dialog branch, and refundData is left
                // unchanged.
                val refundInfo = result.data as RefundInfo?
                if (refundInfo != null) {
                    refundData.refundInfo = refundInfo
                    bindCards()
                } else {
                    ErrorDialogs.showRequestError(
                        context, result.response, onAcceptWithNoAction = ActionClickLambda(this@RefundViewerPresenter, 27)
                    )
                }
            }
        }


    }
}
