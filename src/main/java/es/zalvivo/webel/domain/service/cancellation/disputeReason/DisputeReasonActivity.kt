/*
 * Shows a list of reasons for cancelling, rejecting or claiming about a service request, and sends
 * the chosen reason on to the next screen. onCreate copies the dispute type and the request
 * identifiers from the launching intent into the view model. It then fills viewModel.items with a
 * reason set chosen by the user's role and the dispute type, and adds one reason view per item to
 * the radio group. The next button reads the selection from one of the view model's adapters and
 * starts a confirmation, free-text or claim screen with the identifiers and the reason. Both
 * result launchers copy that screen's result to this activity and finish, so the outcome reaches
 * whoever opened this screen.
 */
package es.zalvivo.webel.domain.service.cancellation.disputeReason

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import androidx.core.os.bundleOf
import app.cancellation.DisputeReasonVM
import app.data.TextStyler
import app.dimens.UiUtils
import helpers.PreferencesHelper
import app.model.AppPreferences
import app.model.CancellationReason
import app.model.CancellationReason2
import app.model.DeclineReason
import app.model.DisputeType
import androidx.activity.result.contract.ActivityResultContracts.StartActivityForResult as StartActivityForResultContract
import app.ui2.CancellationReasonView as BudgetAcceptedViewHolder
import app.util.StringManagerProvider
import app.model.IntentHelper
import es.zalvivo.webel.R
import es.zalvivo.webel.core.bases.activities.BaseActivity
import es.zalvivo.webel.core.manager.StringManager.StringManagerVariables
import es.zalvivo.webel.domain.service.cancellation.dispute.DisputeActivity
import es.zalvivo.webel.databinding.ActivityCancelReasonBinding
import es.zalvivo.webel.models.internal.bases.BaseDataModel
import es.zalvivo.webel.models.internal.cancellation.CancellationRejectionReasonItem

/**
 * All screen state lives in a DisputeReasonVM, which the base class reads through getBaseModel and
 * hands back through restoreBaseModel.
 */
class DisputeReasonActivity :
    BaseActivity<DisputeReasonVM>() {

    /**
     * Gives the base class whichever view-model instance the field holds right now, so it reflects
     * any swap done by restoreBaseModel.
     */
    override fun getBaseModel(): BaseDataModel {
        return viewModel
    }

    lateinit var binding: ActivityCancelReasonBinding
    /**
     * Declared var so restoreBaseModel can replace the instance; every later read in onCreate and
     * in the click handlers uses whatever instance is stored here at that moment.
     */
    var viewModel = DisputeReasonVM()

    override fun onCreate(savedInstanceState: Bundle?) {
        // Base-class setup runs before the layout is inflated and before any intent extra is
        // copied into the view model.
        initActivity(savedInstanceState, true)
        binding = ActivityCancelReasonBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // The type comes from the "style" extra and falls back to CANCELLATION when that extra is
        // missing. Only CANCELLATION, REJECTION and CLAIM get a reason list further down, so any
        // other type leaves the list empty.
        viewModel.disputeType =
            UiUtils.getSerializableExtraSafe(
                intent,
                "style",
                DisputeType::class.java
            )
                ?: DisputeType.CANCELLATION

        // A missing extra becomes "" rather than null, so each bundle built below always carries a
        // string for the request, service, contract and professional-name keys.
        viewModel.requestId = intent.getStringExtra("requestId").orEmpty()

        viewModel.serviceId = intent.getStringExtra("serviceId").orEmpty()

        viewModel.contractId = intent.getStringExtra("contractId").orEmpty()

        viewModel.professionalName = intent.getStringExtra("professionalName").orEmpty()

        // A cancellation its caller sends itself: confirming only hands the reason back.
        viewModel.returnReason = intent.getBooleanExtra(Constants.EXTRA_RETURN_REASON, false)

        // Clicks are guarded in the handler, which does nothing without a selection.
        binding.wlbNext.setOnSafeButtonClickListener {
            // The role decides which adapter is read. The client side takes only the first
            // selected item of the service, claim or rejection adapter. The professional side
            // checks every selected item before picking a route.
            if (viewModel.isClient) {

                // On the client side, a null adapter, an empty selection or a null id makes the
                // let block skip, so no screen starts.
                when (viewModel.disputeType) {
                    DisputeType.CANCELLATION -> {
                        (viewModel.serviceAdapter?.selectedItems?.firstOrNull()?.id)?.let { reason ->
                            val intent =
                                Intent(this@DisputeReasonActivity, ConfirmActivity::class.java)
                            // putExtras returns the same Intent it was called on, so intentData
                            // and intent are one object.
                            val intentData = intent.putExtras(
                                bundleOf(
                                    Constants.EXTRA_REQUEST_ID to viewModel.requestId,
                                    Constants.EXTRA_SERVICE_ID to viewModel.serviceId,
                                    Constants.EXTRA_CONTRACT_ID to viewModel.contractId,
                                    Constants.EXTRA_PROFESSIONAL_NAME to viewModel.professionalName,
                                    Constants.EXTRA_REASON_ID to reason,
                                    Constants.EXTRA_DISPUTE_TYPE to viewModel.disputeType.name,
                                    Constants.EXTRA_RETURN_REASON to viewModel.returnReason
                                )
                            )
                            firstResultLauncher.launch(intentData)
                        }
                    }

                    // Claims do not go to the confirmation screen; they open DisputeActivity
                    // through the second launcher, whose result is forwarded in the same way.
                    DisputeType.CLAIM -> {
                        (viewModel.claimAdapter?.selectedItems?.firstOrNull()?.id)?.let { reason ->
                            val intent = Intent(
                                this@DisputeReasonActivity,
                                DisputeActivity::class.java
                            )
                            // The dispute type travels twice: as its name string under
                            // EXTRA_DISPUTE_TYPE and as the enum value itself under "style".
                            val intentData = intent.putExtras(
                                bundleOf(
                                    Constants.EXTRA_REQUEST_ID to viewModel.requestId,
                                    Constants.EXTRA_SERVICE_ID to viewModel.serviceId,
                                    Constants.EXTRA_CONTRACT_ID to viewModel.contractId,
                                    Constants.EXTRA_PROFESSIONAL_NAME to viewModel.professionalName,
                                    Constants.EXTRA_REASON_ID to reason,
                                    Constants.EXTRA_DISPUTE_TYPE to viewModel.disputeType.name,
                                    // The claim screen reads its style and the reason itself under
                                    // these keys.
                                    "style" to viewModel.disputeType,
                                    "cancelRejectReason" to reason.reason
                                )
                            )
                            secondResultLauncher4.launch(intentData)
                        }
                    }

                    else -> {
                        (viewModel.rejectionAdapter?.selectedItems?.firstOrNull()?.id)?.let { reason ->
                            val intent =
                                Intent(this@DisputeReasonActivity, ConfirmActivity::class.java)

                            // This branch covers REJECTION and any other type. It sends no
                            // EXTRA_RETURN_REASON flag, so ConfirmActivity gets only the
                            // identifiers, the reason id and the type name.
                            val intentData = intent.putExtras(
                                bundleOf(
                                    Constants.EXTRA_REQUEST_ID to viewModel.requestId,
                                    Constants.EXTRA_SERVICE_ID to viewModel.serviceId,
                                    Constants.EXTRA_CONTRACT_ID to viewModel.contractId,
                                    Constants.EXTRA_PROFESSIONAL_NAME to viewModel.professionalName,
                                    Constants.EXTRA_REASON_ID to reason,
                                    Constants.EXTRA_DISPUTE_TYPE to viewModel.disputeType.name
                                )
                            )
                            firstResultLauncher.launch(intentData)
                        }
                    }
                }

            } else {

                // Only CANCELLATION and REJECTION have professional routes. A professional on a
                // CLAIM or any other type reaches the empty else, and the button does nothing.
                when (viewModel.disputeType) {
                    DisputeType.CANCELLATION -> {
                        viewModel.professionalCancellationAdapter?.let { adapter ->
                            when {
                                // An empty selection matches this first case and ends the when, so
                                // the later branches never read a first item from an empty list.
                                adapter.getSelectedItems().isEmpty() -> {
                                    // No option selected
                                }

                                // This check comes before the OTHER check and looks at every
                                // selected item, not only the first. If a good-grounds item and an
                                // OTHER item are both selected, the good-grounds route wins. The
                                // fixed GOOD_GROUNDS_CANCELLATION id is sent instead of the
                                // item's own id.
                                adapter.getSelectedItems()
                                    .any { it?.id?.value == ProfessionalCancellationReasonEnum.GOOD_GROUNDS_CANCELLATION } -> {
                                    val intent = Intent(
                                        this@DisputeReasonActivity,
                                        ConfirmActivity::class.java
                                    )
                                    // The reason id sent here is the GOOD_GROUNDS_CANCELLATION
                                    // constant itself. Together with the return-reason flag, this
                                    // lets ConfirmActivity see that a good-grounds cancellation
                                    // was chosen.
                                    val intentData = intent.putExtras(
                                        bundleOf(
                                            Constants.EXTRA_REQUEST_ID to viewModel.requestId,
                                            Constants.EXTRA_SERVICE_ID to viewModel.serviceId,
                                            Constants.EXTRA_CONTRACT_ID to viewModel.contractId,
                                            Constants.EXTRA_PROFESSIONAL_NAME to viewModel.professionalName,
                                            Constants.EXTRA_REASON_ID to ProfessionalCancellationReasonEnum.GOOD_GROUNDS_CANCELLATION,
                                            Constants.EXTRA_DISPUTE_TYPE to viewModel.disputeType.name,
                                            Constants.EXTRA_RETURN_REASON to viewModel.returnReason
                                        )
                                    )
                                    firstResultLauncher.launch(intentData)
                                }

                                // Choosing OTHER opens the free-text screen. The reason id sent is
                                // CancellationReason.OTHER, not the professional enum value the
                                // selection was matched on.
                                adapter.getSelectedItems()
                                    .any { it?.id?.value == ProfessionalCancellationReasonEnum.OTHER } -> {
                                    val intent = Intent(
                                        this@DisputeReasonActivity,
                                        CancellationReasonOtherActivity::class.java
                                    )
                                    val intentData = intent.putExtras(
                                        bundleOf(
                                            Constants.EXTRA_REQUEST_ID to viewModel.requestId,
                                            Constants.EXTRA_SERVICE_ID to viewModel.serviceId,
                                            Constants.EXTRA_CONTRACT_ID to viewModel.contractId,
                                            Constants.EXTRA_PROFESSIONAL_NAME to viewModel.professionalName,
                                            Constants.EXTRA_REASON_ID to CancellationReason.OTHER,
                                            Constants.EXTRA_DISPUTE_TYPE to viewModel.disputeType.name,
                                            Constants.EXTRA_RETURN_REASON to viewModel.returnReason
                                        )
                                    )
                                    secondResultLauncher4.launch(intentData)
                                }

                                else -> {
                                    // No special item is selected, so the first selected item is
                                    // used. Its id goes out as its toString() text, or as "" when
                                    // the item or its id is null.
                                    val reason = adapter.getSelectedItems().firstOrNull()?.id

                                    val intent = Intent(
                                        this@DisputeReasonActivity,
                                        ConfirmActivity::class.java
                                    )
                                    val intentData = intent.putExtras(
                                        bundleOf(
                                            Constants.EXTRA_REQUEST_ID to viewModel.requestId,
                                            Constants.EXTRA_SERVICE_ID to viewModel.serviceId,
                                            Constants.EXTRA_CONTRACT_ID to viewModel.contractId,
                                            Constants.EXTRA_PROFESSIONAL_NAME to viewModel.professionalName,
                                            Constants.EXTRA_REASON_ID to (reason?.toString()
                                                ?: ""),
                                            Constants.EXTRA_DISPUTE_TYPE to viewModel.disputeType.name,
                                            Constants.EXTRA_RETURN_REASON to viewModel.returnReason
                                        )
                                    )
                                    firstResultLauncher.launch(intentData)
                                }
                            }
                        }
                    }

                    // Follows the professional cancellation routes with two differences: there is
                    // no good-grounds branch, and no return-reason flag is sent. OTHER here
                    // carries DeclineReason.OTHER.
                    DisputeType.REJECTION -> {

                        viewModel.professionalRejectionAdapter?.let { adapter ->
                            when {
                                adapter.getSelectedItems().isEmpty() -> {
                                    // No option selected
                                }

                                adapter.getSelectedItems()
                                    .any { it?.id?.value == ProfessionalCancellationReasonEnum.OTHER } -> {
                                    val intent = Intent(
                                        this@DisputeReasonActivity,
                                        CancellationReasonOtherActivity::class.java
                                    )
                                    val intentData = intent.putExtras(
                                        bundleOf(
                                            Constants.EXTRA_REQUEST_ID to viewModel.requestId,
                                            Constants.EXTRA_SERVICE_ID to viewModel.serviceId,
                                            Constants.EXTRA_CONTRACT_ID to viewModel.contractId,
                                            Constants.EXTRA_PROFESSIONAL_NAME to viewModel.professionalName,
                                            Constants.EXTRA_REASON_ID to DeclineReason.OTHER,
                                            Constants.EXTRA_DISPUTE_TYPE to viewModel.disputeType.name
                                        )
                                    )
                                    secondResultLauncher4.launch(intentData)
                                }

                                else -> {
                                    val reason = adapter.getSelectedItems().firstOrNull()?.id

                                    val intent = Intent(
                                        this@DisputeReasonActivity,
                                        ConfirmActivity::class.java
                                    )
                                    val intentData = intent.putExtras(
                                        bundleOf(
                                            Constants.EXTRA_REQUEST_ID to viewModel.requestId,
                                            Constants.EXTRA_SERVICE_ID to viewModel.serviceId,
                                            Constants.EXTRA_CONTRACT_ID to viewModel.contractId,
                                            Constants.EXTRA_PROFESSIONAL_NAME to viewModel.professionalName,
                                            Constants.EXTRA_REASON_ID to (reason?.toString()
                                                ?: ""),
                                            Constants.EXTRA_DISPUTE_TYPE to viewModel.disputeType.name
                                        )
                                    )
                                    firstResultLauncher.launch(intentData)
                                }
                            }
                        }
                    }

                    else -> {
                    }
                }

            }
        }

        // Leaving this way never calls setResult, because only the two launcher callbacks call it.
        // The caller therefore receives the platform default, RESULT_CANCELED.
        binding.upperBar.setOnSafeBackClickListener {
            onBackPressedDispatcher.onBackPressed()
        }

        // Keeps a single reason checked. For example, with seven reason views, tapping the third
        // reports that view's id: all seven are unchecked, and then the view whose getId() equals
        // checkedId is checked again.
        binding.rgReasons.setOnCheckedChangeListener { _, checkedId ->
            (0 until viewModel.selectCheckboxList.size).forEach {
                viewModel.selectCheckboxList[it].setChecked(false)
            }

            viewModel.selectCheckboxList.find { it.getId() == checkedId }?.setChecked(true)
        }

        // The branches are tested in order. A client with CLAIM fails the first four, which
        // require CANCELLATION or REJECTION, and lands in the last branch. A type outside all five
        // adds no items, so the list shows nothing.
        if (viewModel.isClient && viewModel.disputeType == DisputeType.CANCELLATION) {

            binding.upperBar.setTitleText(StringManagerProvider.getInstance().getText(R.string.client_cancel_reason_request_title))

            // Builds the subtitle with its cancellation-policy phrase styled, bolded and made
            // clickable, and only then calls create(). The style depends on
            // AppPreferences.isClientUser, which is checked separately from viewModel.isClient.
            TextStyler(
                this,
                binding.txtSubTitle,
                R.string.client_cancel_reason_service_subtitle
            ).apply {
                if (AppPreferences.isClientUser(this@DisputeReasonActivity)) {
                    applyStyle(R.string.cancellation_policy, R.style.RobotoSemiBold14Client)
                } else {
                    applyStyle(R.string.cancellation_policy, R.style.RobotoSemiBold14Professional)
                }
                applyBold(R.string.cancellation_policy)
                setClickable(R.string.cancellation_policy) { cancellationPolicyUrl() }
                create()
            }
            PreferencesHelper.setTextRes(R.string.why_cancelling_service, binding.txtWhyCancel)

            // The seven client cancellation reasons, added in display order with OTHER last.
            viewModel.items.apply {
                add(CancellationRejectionReasonItem(CancellationReason2.DO_NOT_NEED_SERVICE))
                add(CancellationRejectionReasonItem(CancellationReason2.PROFESSIONAL_ASKING_TO_CANCEL))
                add(CancellationRejectionReasonItem(CancellationReason2.CHANGE_DAY_WANTED))
                add(CancellationRejectionReasonItem(CancellationReason2.CHANGE_PROFESSIONAL_WANTED))
                add(CancellationRejectionReasonItem(CancellationReason2.MEDICAL_ABSENT))
                add(CancellationRejectionReasonItem(CancellationReason2.MUTUAL_AGREEMENT))
                add(CancellationRejectionReasonItem(CancellationReason2.OTHER))
            }

        } else if (viewModel.isClient && viewModel.disputeType == DisputeType.REJECTION) {

            binding.upperBar.setTitleText(
                StringManagerProvider.getInstance().getText(R.string.client_cancel_reason_request_title)
            )
            // The request subtitle is filled with the professional name read from the intent,
            // which is "" if that extra was missing.
            PreferencesHelper.setTextWithVariables(
                StringManagerProvider.getInstance(),
                R.string.client_cancel_reason_request_subtitle,
                StringManagerVariables(professionalName = viewModel.professionalName),
                binding.txtSubTitle
            )
            PreferencesHelper.setTextRes(R.string.why_cancelling_request, binding.txtWhyCancel)

            viewModel.items.apply {
                add(CancellationRejectionReasonItem(CancellationReason2.CHANGE_SERVICE_DATE_HOUR))
                add(CancellationRejectionReasonItem(CancellationReason2.PROFESSIONAL_ASKING_TO_CANCEL))
                add(CancellationRejectionReasonItem(CancellationReason2.PROFESSIONAL_WITHOUT_AVAILABILITY))
                add(CancellationRejectionReasonItem(CancellationReason2.PROFESSIONAL_DOES_NOT_ANSWER))
                add(CancellationRejectionReasonItem(CancellationReason2.AGREE_DIFFERENT_CONDITIONS))
                add(CancellationRejectionReasonItem(CancellationReason2.DO_NOT_WANT_SERVICE))
                add(CancellationRejectionReasonItem(CancellationReason2.OTHER))
            }

        } else if (!viewModel.isClient && viewModel.disputeType == DisputeType.CANCELLATION) {

            binding.upperBar.setTitleText(
                StringManagerProvider.getInstance().getText(R.string.client_cancel_reason_request_title)
            )
            // Same subtitle pattern as the client cancellation, but the clickable phrase is the
            // good-cause wording and it opens goodGroundsCancellationUrl.
            TextStyler(
                this,
                binding.txtSubTitle,
                R.string.professional_cancel_reason_service_subtitle
            ).apply {
                if (AppPreferences.isClientUser(this@DisputeReasonActivity)) {
                    applyStyle(R.string.good_cause_cancellation, R.style.RobotoSemiBold14Client)
                } else {
                    applyStyle(R.string.good_cause_cancellation, R.style.RobotoSemiBold14Professional)
                }
                applyBold(R.string.good_cause_cancellation)
                setClickable(R.string.good_cause_cancellation) { goodGroundsCancellationUrl() }
                create()
            }
            PreferencesHelper.setTextRes(R.string.why_cancelling_service, binding.txtWhyCancel)

            // The six professional cancellation reasons. MUTUAL_AGREEMENT and OTHER also appear in
            // the client cancellation list.
            viewModel.items.apply {
                add(CancellationRejectionReasonItem(CancellationReason2.CAN_NOT_MAKE_SERVICE))
                add(CancellationRejectionReasonItem(CancellationReason2.CLIENT_ASKING_TO_CANCEL))
                add(CancellationRejectionReasonItem(CancellationReason2.SERVICE_ACCEPT_ERROR))
                add(CancellationRejectionReasonItem(CancellationReason2.CLIENT_NOT_COMFORTABLE))
                add(CancellationRejectionReasonItem(CancellationReason2.MUTUAL_AGREEMENT))
                add(CancellationRejectionReasonItem(CancellationReason2.OTHER))
            }

        } else if (!viewModel.isClient && viewModel.disputeType == DisputeType.REJECTION) {

            binding.upperBar.setTitleText(
                StringManagerProvider.getInstance().getText(R.string.reject_request)
            )

            // Same subtitle pattern, with the visibility phrase as the clickable part.
            TextStyler(
                this,
                binding.txtSubTitle,
                R.string.rejecting_request_affect_visibility_on_platform
            ).apply {
                if (AppPreferences.isClientUser(this@DisputeReasonActivity)) {
                    applyStyle(R.string.affect_visibility_on_platform, R.style.RobotoSemiBold14Client)
                } else {
                    applyStyle(R.string.affect_visibility_on_platform, R.style.RobotoSemiBold14Professional)
                }
                applyBold(R.string.affect_visibility_on_platform)
                setClickable(R.string.affect_visibility_on_platform) {
                    affectVisibilityOnPlatformUrl()
                }
                create()
            }
            PreferencesHelper.setTextRes(R.string.why_rejecting_request, binding.txtWhyCancel)

            // Nine DeclineReason values form the professional rejection list, again with OTHER
            // last.
            viewModel.items.apply {
                add(CancellationRejectionReasonItem(DeclineReason.UNAVAILABLE_SELECTED_DATE))
                add(CancellationRejectionReasonItem(DeclineReason.SERVICE_TOO_FAR))
                add(CancellationRejectionReasonItem(DeclineReason.MEDICAL_ABSENT))
                add(CancellationRejectionReasonItem(DeclineReason.CAN_NOT_OFFER_SERVICE))
                add(CancellationRejectionReasonItem(DeclineReason.PRICE_TOO_LOW))
                add(CancellationRejectionReasonItem(DeclineReason.DO_NOT_OFFER_HOME_SERVICE))
                add(CancellationRejectionReasonItem(DeclineReason.CLIENT_DOES_NOT_ANSWER))
                add(CancellationRejectionReasonItem(DeclineReason.BUDGET_PROPOSAL))
                add(CancellationRejectionReasonItem(DeclineReason.OTHER))
            }

        } else if (viewModel.disputeType == DisputeType.CLAIM) {

            // Claims show no subtitle. The reason heading is set straight from the resource, not
            // through PreferencesHelper as in the other branches.
            UiUtils.hide(binding.txtSubTitle)
            binding.upperBar.setTitleText(StringManagerProvider.getInstance().getText(R.string.claim_reason_title))
            binding.txtWhyCancel.setText(R.string.claim_reason_sub_title)

            viewModel.items.apply {
                add(CancellationRejectionReasonItem(CancellationReason.GHOSTED))
                add(CancellationRejectionReasonItem(CancellationReason.SERVICE_INCOMPLETE))
                add(CancellationRejectionReasonItem(CancellationReason.RESULT_DOES_NOT_MEET_EXPECTATIONS))
                add(CancellationRejectionReasonItem(CancellationReason.SERVICE_CHANGE_SCHEDULE))
                add(CancellationRejectionReasonItem(CancellationReason.DIFFERENT_PERSON))
                add(CancellationRejectionReasonItem(CancellationReason.OTHER))
            }

        }

        // Adds one reason view per item, in list order. Each view is also appended to
        // selectCheckboxList, so position i in that list is the view for item i.
        for (i in viewModel.items) {
            val budgetLayoutParams = LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT
            )
            val bugetItemView = BudgetAcceptedViewHolder(this)
            bugetItemView.setData(i)

            // A freshly generated id for each view is what the radio-group listener receives as
            // checkedId and matches with getId() when it re-checks a view.
            bugetItemView.id = View.generateViewId()
            viewModel.selectCheckboxList.add(bugetItemView)

            binding.rgReasons.addView(
                bugetItemView,
                budgetLayoutParams
            )
        }

    }

    /**
     * Registration happens in a property initializer, so it runs while the activity is being
     * constructed. The Activity Result API requires registering before the activity reaches
     * STARTED, so moving this into a click handler or a later callback would throw. Whatever
     * result comes back, this screen passes it on and finishes, so the user never returns to the
     * reason list.
     */
    val firstResultLauncher =
        registerForActivityResult(StartActivityForResultContract()) { result ->
            // The confirmation's result goes on to the screen that opened the reasons.
            setResult(result.resultCode, result.data)
            // Finishing right after setting the result takes this screen off the back stack, so
            // the caller receives the forwarded code and data directly.
            finish()
        }

    /**
     * Behaves exactly like firstResultLauncher. It is the launcher used for the free-text OTHER
     * screen and for the claim screen.
     */
    val secondResultLauncher4 =
        registerForActivityResult(StartActivityForResultContract()) { result ->
            setResult(result.resultCode, result.data)
            finish()
        }

    override fun restoreBaseModel(model: BaseDataModel) {
        // The cast assumes the base class hands back the same DisputeReasonVM type it got from
        // getBaseModel; any other type throws ClassCastException.
        viewModel = model as DisputeReasonVM
    }

    override fun onEventReceived(event: Any?, tag: String?) {
    }

    /** The links of the subtitles all open the cancellation policy page, where each topic is explained. */
    fun cancellationPolicyUrl() = IntentHelper.openUrl(this, StringManagerProvider.get().getText(R.string.cancel_policy_link))

    /**
     * Opens the same cancel_policy_link text as cancellationPolicyUrl, fetched again on each
     * click.
     */
    fun goodGroundsCancellationUrl() = IntentHelper.openUrl(this, StringManagerProvider.get().getText(R.string.cancel_policy_link))

    /**
     * Also opens cancel_policy_link; only the subtitle phrase that calls it differs.
     */
    fun affectVisibilityOnPlatformUrl() = IntentHelper.openUrl(this, StringManagerProvider.get().getText(R.string.cancel_policy_link))

    companion object {
        const val DEFAULT_FLAG = 0
    }
}
