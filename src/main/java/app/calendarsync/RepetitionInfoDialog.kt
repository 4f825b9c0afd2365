/*
 * Full-screen dialog that shows a listing's repetition figures as styled text, with a tappable
 * info link, and lets the user share them. The binding is created in onCreateView, used in
 * onViewCreated and cleared in onDestroyView, which also cancels any share request still running
 * under shareJob. A share looks up the category from the deep link, tracks an analytics event,
 * fetches the share link on the IO dispatcher and then builds ShareRepetitionWorker on Main with
 * the result.
 */
package app.calendarsync

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.analytics.AnalyticsEvent
import app.badges.FormatFloat
import app.bindings.ProfileDescriptionBinding
import app.data.TextStyler
import app.dimens.setDefaultTouchListener
import app.webel.util.ProfileRepository
import app.util.StringManagerProvider
import tracking.AnalyticsTracker
import app.ui.dialogs.BaseFullscreenDialog
import app.ui.helpers.AlertDialogFactory
import es.zalvivo.webel.R
import es.zalvivo.webel.components.WebelUpperBar
import es.zalvivo.webel.core.manager.StringManager
import es.zalvivo.webel.core.singletons.CategorySingleton
import es.zalvivo.webel.models.internal.listing.level.challenges.detail.repetition.ListingLevelChallengesDetailRepetitionAdditional
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancelChildren
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class RepetitionInfoDialog(
    private val repetitionData: ListingLevelChallengesDetailRepetitionAdditional,
    private val listingId: String
) : BaseFullscreenDialog() {
    /**
     * Non-null only between onCreateView and onDestroyView, so the dialog holds no views after its
     * view is gone.
     */
    private var binding: ProfileDescriptionBinding? = null

    /** Parent of the share requests; its children are cancelled when the view is destroyed. */
    private val shareJob = SupervisorJob()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val inflate = inflater.inflate(R.layout.modal_repetition_info, container, false)
        binding = ProfileDescriptionBinding.bind(inflate)
        // The binding was assigned just above, so the fallback View only keeps the return type
        // non-null.
        return binding?.root ?: View(requireContext())
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // cancelChildren stops running requests but leaves shareJob itself active, so shares
        // launched after the view is created again still run.
        shareJob.cancelChildren()
        binding = null
    }

    /**
     * Called when the view is created. Checks that the context and the binding are not null
     * before using them.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        dialog?.window?.attributes?.windowAnimations = R.style.FullScreenBaseDialogAnimationHorizontal
        val context: Context? = context
        if (context != null) {  // Safety check
            val safeBinding = binding // Auxiliary property
            if (safeBinding != null) { // validate fields
                (safeBinding.upperBar as WebelUpperBar).setOnSafeBackClickListener { dismiss() }
                with(safeBinding.wbtnShare) {
                    // The share button gets the default touch listener with 0.2f in place of the
                    // default value.
                    setDefaultTouchListener(0.2f)
                    setSafeOnClickListener {
                        // showMessage(true) runs on every tap, before the context and category
                        // checks below, so it runs even when the share stops early.
                        showMessage(true)
                        this@RepetitionInfoDialog.context?.let { context ->
                            CategorySingleton.searchCategoryFromId(repetitionData.deepLink.categoryID ?: "")?.let {category ->
                                AnalyticsTracker.getInstance().track(AnalyticsEvent.SHARE_LISTING_PROFESSIONAL_LEVELS_REPETITION)
                                val mapRequest = HashMap<String, String>()
                                // The share-link request carries only the listing id.
                                mapRequest["listingId"] = listingId
                                // The profile is fetched on the IO dispatcher, and the share
                                // worker is built back on Main. The request is cancelled when
                                // the dialog view is destroyed.
                                CoroutineScope(Dispatchers.IO + shareJob).launch {
                                    val result = ProfileRepository.fetchShareLink(
                                        context = context,
                                        parameters = mapRequest,
                                        updateLastSyncTime = true
                                    )
                                    withContext(Dispatchers.Main) {
                                        ShareRepetitionWorker(result, this@RepetitionInfoDialog, context, category)
                                    }
                                }
                            }
                        }
                    }
                }

                with(safeBinding.txtNumberRepetition) {
                    // Clients come from repetitionData.client, but the times figure comes from
                    // repetitionData.contract.repeated, not from a client count.
                    val numClients = repetitionData.client.total
                    val numRepeated = repetitionData.client.repeated
                    val numAcceptedContract = repetitionData.contract.repeated

                    // The count picks the plural form and is also put into the template as a
                    // float; for example, numClients = 3 selects the form for 3 and passes
                    // FormatFloat(3.0f).
                    val clients = StringManagerProvider.getTemplateFormatter().let { stringManager ->
                        val pluralResource = R.plurals.num_clients
                        val quantityText = stringManager.getQuantityText(pluralResource, numClients)
                        stringManager.formatTemplate(quantityText,
                            StringManager.StringManagerVariables(
                                numberNumClientes = FormatFloat(numClients.toFloat())
                            )
                        )
                    }
                    val repeated = StringManagerProvider.getTemplateFormatter().let { stringManager ->
                        val pluralResource = R.plurals.num_repeated
                        val quantityText = stringManager.getQuantityText(pluralResource, numRepeated)
                        stringManager.formatTemplate(quantityText,
                            StringManager.StringManagerVariables(
                                numberNumRepeated = FormatFloat(numRepeated.toFloat())
                            )
                        )
                    }

                    val totalOfTimes = StringManagerProvider.getTemplateFormatter().let { stringManager ->
                        val pluralResource = R.plurals.total_of_num_times
                        val quantityText = stringManager.getQuantityText(pluralResource, numAcceptedContract)
                        stringManager.formatTemplate(quantityText,
                            StringManager.StringManagerVariables(
                                numberNumTotalTimes = FormatFloat(numAcceptedContract.toFloat())
                            )
                        )
                    }

                    val addInfo = StringManagerProvider.getTemplateFormatter().getText(R.string.add_info)
                    // The three phrases are joined by spaces and followed by a period before the
                    // info text, e.g. clients, repeated and times phrases, then ". " and add_info.
                    val textToStyle = "$clients $repeated $totalOfTimes. $addInfo"
                    val textStyler = TextStyler(
                        context = context,
                        value = textToStyle,
                        textView = this
                    )
                    // Styling, link and click action are all registered on the add_info part of
                    // the text; none of them reach the TextView until build() is called at the end
                    // of this block.
                    textStyler.styleText(R.string.add_info, R.style.RobotoBold14Professional)
                    textStyler.setLinkText(R.string.add_info)
                    textStyler.setClickAction(R.string.add_info) {
                        // The context is read again at click time, so a tap after the dialog has
                        // lost its context does nothing.
                        this@RepetitionInfoDialog.context?.let { context ->
                            AlertDialogFactory.createDialog(
                                context,
                                R.string.info_repetition_dialog_title
                            ).apply {
                                // The dialog body is its own TextStyler built from
                                // info_repetition_dialog_text, with the
                                // info_repetition_dialog_text_bold part styled semibold before
                                // build().
                                v(
                                    TextStyler(
                                        context = context,
                                        stringId = R.string.info_repetition_dialog_text
                                    ).apply {
                                        styleText(
                                            R.string.info_repetition_dialog_text_bold,
                                            R.style.RobotoSemiBold14Text
                                        )
                                    }.build()
                                )
                                p(R.string.understood)
                                a(null)
                            }
                        }
                    }
                    textStyler.build()
                }
                // Apply format to text
                with(safeBinding.txtOfferBestService){
                    // This block and the two after it follow one pattern: a TextStyler takes a
                    // full string resource, styles one part of it semibold, and build() writes the
                    // result into the TextView.
                    val textStyler = TextStyler(
                        context = context,
                        stringId = R.string.offer_best_service_you_can,
                        textView = this
                    )
                    textStyler.styleText(R.string.offer_best_service, R.style.RobotoSemiBold14Text)
                    textStyler.build()
                }
                // Apply format to text
                with(safeBinding.txtHireNextTime){
                    // The next_time_through_webel part of the hire text is the part shown in
                    // semibold.
                    val textStyler = TextStyler(
                        context = context,
                        stringId = R.string.ask_clients_hire_next_time_through_webel,
                        textView = this
                    )
                    textStyler.styleText(R.string.next_time_through_webel, R.style.RobotoSemiBold14Text)
                    textStyler.build()
                }
                // Apply format to text
                with(safeBinding.txtDiscount){
                    // Only the put_a_discount_recurrent_service_bold part of the discount text is
                    // styled.
                    val textStyler = TextStyler(
                        context = context,
                        stringId = R.string.put_a_discount_recurrent_service,
                        textView = this
                    )
                    textStyler.styleText(R.string.put_a_discount_recurrent_service_bold, R.style.RobotoSemiBold14Text)
                    textStyler.build()
                }
            }
        }
    }

    companion object {
        const val ZERO = 0
    }
}
