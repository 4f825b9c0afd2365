/*
 * Chat header view that pulls its data from the host through provider callbacks and pushes user
 * actions back through action callbacks. The host wires both kinds before use, either by assigning
 * the public properties or through the matching set...Listener methods. Every callback is
 * nullable, and the ?.invoke calls skip an unset one, leaving null where a value was asked for, or
 * false from canBook and canSendBudget. The constructor inflates the layout, starts it veiled and
 * wires the book and service-info clicks. The show methods then toggle sections and report
 * visibility, while the create...Chip methods build styled chips for the caller to place.
 */
package es.zalvivo.webel.components

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import app.bindings.ComponentChatHeaderBinding
import app.dimens.UiUtils
import app.model.RecurrenceType
import compat.ColorUtils
import es.zalvivo.webel.R.styleable as StyleableAttrs
import app.util.StringManagerProvider
import com.google.android.material.chip.Chip
import es.zalvivo.webel.R
import es.zalvivo.webel.models.internal.messaging.chat.ChatHeader

class WebelChatHeader : ConstraintLayout {
  /**
   * Public so code outside the view can reach the inflated children, for example to unveil
   * veilLayout, which nothing in this class does.
   */
  val binding: ComponentChatHeaderBinding
  var onHeaderTypeSelected: (() -> Unit)? = null
  /**
   * Both show methods invoke this with true before they change any view visibility.
   */
  var onHeaderChangeVisibility: ((Boolean) -> Unit)? = null
  /**
   * Providers from here to onGetCanSendBudget, plus onAddressNotFound, are queried for current
   * state rather than fired by taps; their results may be null even when the callback is set.
   */
  var onGetSchedulesAsString: (() -> String?)? = null
  var onGetRequestId: (() -> String?)? = null
  var onGetServiceId: (() -> String?)? = null
  var onGetCanBook: (() -> Boolean)? = null
  var onGetCancellation: (() -> ChatHeader.CancellationHeader?)? = null
  var onGetAddress: (() -> ChatHeader.AddressHeader?)? = null
  var onAddressNotFound: (() -> Boolean)? = null
  var onGetRating: (() -> ChatHeader.RatingHeader?)? = null
  var onGetClaim: (() -> ChatHeader.ClaimHeader?)? = null
  var onGetCanAddToCalendar: (() -> Boolean)? = null
  var onGetCanSendBudget: (() -> Boolean)? = null

  /**
   * Action callbacks: the host decides what each navigation or action does, and the header or the
   * companion helpers only forward arguments.
   */
  var onGoToProfessionalDetails: (() -> Unit)? = null
  var onGoToRequestViewer: ((requestId: String, isExclusive: Boolean) -> Unit)? = null
  var onGoToServiceViewer: ((requestId: String) -> Unit)? = null
  var onGoToSupportSections: (() -> Unit)? = null
  var onGoToCancelService: ((
    requestId: String?,
    serviceId: String?,
    recurrenceType: RecurrenceType
  ) -> Unit)? = null
  var onShareLink: (() -> Unit)? = null
  var onGoToReviewFlow: ((requestId: String, serviceId: String) -> Unit)? = null
  var onGoToClaimService: ((requestId: String, serviceId: String) -> Unit)? = null
  var onAddToCalendar: (() -> Unit)? = null
  var onGoToCreateBudget: (() -> Unit)? = null

  /**
   * Address callbacks that receive the AddressHeader to show, typically one obtained from
   * onGetAddress.
   */
  var onCannotFindAddress: (() -> Unit)? = null
  var onShowAddressDialog: ((addressDetails: ChatHeader.AddressHeader) -> Unit)? = null
  var onShowAreaDialog: ((addressDetails: ChatHeader.AddressHeader) -> Unit)? = null

  /**
   * The only two callbacks wired to views in the constructor.
   */
  var onBookClick: (() -> Unit)? = null
  var onServiceInfoClick: (() -> Unit)? = null

  companion object {
    /**
     * JvmStatic lets Java call these on the class without Companion, but Java callers must pass
     * every argument because the null defaults only apply from Kotlin.
     */
    @JvmStatic
    fun goToCancelService(
      header: WebelChatHeader, requestId: String? = null, serviceId: String? = null,
      recurrenceType: RecurrenceType
    ) {
      header.onGoToCancelService?.invoke(requestId, serviceId, recurrenceType)
    }

    @JvmStatic
    fun goToSupportSections(header: WebelChatHeader) {
      header.onGoToSupportSections?.invoke()
    }
  }

  /**
   * Only an XML-style constructor exists, so the view needs an AttributeSet. The binding is
   * inflated first because the val must be assigned and the later steps use its views.
   */
  constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
    val binding = inflateLayout(context, this)
    this.binding = binding

    val customAttrsArray = context.obtainStyledAttributes(
      attrs, StyleableAttrs.chatHeaderAttrs, 0, 0
    )
    // The header starts veiled, showing its placeholder state until some other code unveils
    // veilLayout.
    UiUtils.initVeil(binding.veilLayout)
    binding.veilLayout.veil()

    // The lambdas read the fields at click time, so callbacks assigned later through
    // setOnBookClickListener or setOnServiceInfoClickListener still take effect, and a tap with
    // nothing set does nothing.
    binding.wbtnBook.setSafeOnClickListener { onBookClick?.invoke() }
    UiUtils.setOnSafeClickListener(binding.clServiceInfo) { onServiceInfoClick?.invoke() }

    customAttrsArray.recycle()
  }

  /**
   * attachToRoot is true, so the inflated views become children of this header instead of a
   * detached tree.
   */
  private fun inflateLayout(context: Context, view: ViewGroup): ComponentChatHeaderBinding {
    return ComponentChatHeaderBinding.inflate(LayoutInflater.from(context), view, true)
  }

  fun notifyHeaderChangeVisibility(isVisible: Boolean) {
    onHeaderChangeVisibility?.invoke(isVisible)
  }

  /**
   * Base chip that every create...Chip method starts from: it fills the parent's height, has a
   * transparent fill, a 1dp greyscale outline and 16dp side padding. It is returned unattached and
   * without a click listener.
   */
  fun createChip() = Chip(context, null).apply {
    layoutParams = ViewGroup.LayoutParams(
      ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT
    )
    // Without this, Material chips add extra inset to reach the minimum touch size, which would
    // change the chip's measured height inside the row.
    setEnsureMinTouchTargetSize(false)
    setTextAppearance(R.style.RobotoSemiBold14Text)
    chipBackgroundColor = ColorUtils.getColorStateList(this@WebelChatHeader.context, R.color.transparent)
    chipCornerRadius = this@WebelChatHeader.resources.getDimension(R.dimen.round_buttons)
    chipEndPadding = UiUtils.dpToPx(16).toFloat()
    chipStartPadding = UiUtils.dpToPx(16).toFloat()
    chipIconSize = UiUtils.dpToPx(14).toFloat()
    chipStrokeColor = ColorUtils.getColorStateList(this@WebelChatHeader.context, R.color.greyscale_80)
    chipStrokeWidth = UiUtils.dpToPx(1).toFloat()
    // Runs after the explicit settings, so anything it sets overrides them.
    UiUtils.applyDefaultStyle(this)
  }

  /**
   * The variants only replace the text and icon on a fresh base chip, so each call returns a new,
   * independent view.
   */
  fun createServiceChip() = createChip().apply {
    text = StringManagerProvider.getStringManager().getString(R.string.service)
    chipIcon = ColorUtils.getDrawable(this@WebelChatHeader.context, R.drawable.ic_chat_service_details)
  }

  fun createHelpChip() = createChip().apply {
    text = StringManagerProvider.getStringManager().getString(R.string.chat_header_help_chip)
    chipIcon = ColorUtils.getDrawable(this@WebelChatHeader.context, R.drawable.ic_chat_header_help_chip)
  }

  fun createShareChip() = createChip().apply {
    text = StringManagerProvider.getStringManager().getString(R.string.chat_header_share_chip)
    chipIcon = ColorUtils.getDrawable(this@WebelChatHeader.context, R.drawable.ic_chat_header_share_chip)
  }

  fun createCancelChip() = createChip().apply {
    text = StringManagerProvider.getStringManager().getString(R.string.chat_header_cancel_chip)
    chipIcon = ColorUtils.getDrawable(this@WebelChatHeader.context, R.drawable.ic_chat_header_cancel_chip)
  }

  /**
   * isInitial true gives a filled chip: background and outline both professional_100, white text
   * and white icon. False keeps the transparent base look with the black icon.
   */
  fun createBudgetChip(isInitial: Boolean) = createChip().apply {
    text = StringManagerProvider.getStringManager().getString(R.string.chat_header_budget_chip)
    if (isInitial) {
      chipBackgroundColor = ColorUtils.getColorStateList(this@WebelChatHeader.context, R.color.professional_100)
      chipStrokeColor = ColorUtils.getColorStateList(this@WebelChatHeader.context, R.color.professional_100)
      setTextAppearance(R.style.RobotoSemiBold14White)
      chipIcon = ColorUtils.getDrawable(this@WebelChatHeader.context, R.drawable.ic_chat_header_budget_white_chip)
    } else {
      chipIcon = ColorUtils.getDrawable(this@WebelChatHeader.context, R.drawable.ic_chat_header_budget_black_chip)
    }
  }

  fun setOnServiceInfoClickListener(onClickCallback: () -> Unit) {
    onServiceInfoClick = onClickCallback
  }

  fun setOnHeaderTypeSelectedListener(onClickCallback: () -> Unit) {
    onHeaderTypeSelected = onClickCallback
  }

  /**
   * Shows the separator, service-info block and buttons row, hides wbtnBook, restyles both text
   * lines and fills the subtitle from the schedules provider.
   */
  fun showServiceInfo() {
    notifyHeaderChangeVisibility(true)
    UiUtils.show(binding.separator)
    UiUtils.show(binding.clServiceInfo)
    UiUtils.show(binding.clButtons)
    UiUtils.hide(binding.wbtnBook)
    binding.txtServiceInfoTitle.setTextAppearance(R.style.RobotoRegular14SecondaryText)
    binding.txtServiceInfoSubtitle.setTextAppearance(R.style.RobotoSemiBold16Text)
    // With no provider or a null result the subtitle is set to null, which a TextView shows as
    // empty text.
    binding.txtServiceInfoSubtitle.text = onGetSchedulesAsString?.invoke()
  }

  fun setOnBookClickListener(onClickCallback: () -> Unit) {
    onBookClick = onClickCallback
  }

  fun setOnShowAreaDialogListener(onClickCallback: (ChatHeader.AddressHeader) -> Unit) {
    onShowAreaDialog = onClickCallback
  }

  /**
   * The setter takes a non-null return type although the property accepts null results, so
   * clearing the callback means assigning the property directly.
   */
  fun setOnGetAddressListener(onClickCallback: () -> ChatHeader.AddressHeader) {
    onGetAddress = onClickCallback
  }

  fun setOnShowAddressDialogListener(onClickCallback: (ChatHeader.AddressHeader) -> Unit) {
    onShowAddressDialog = onClickCallback
  }

  fun setOnCannotFindAddressListener(onClickCallback: () -> Unit) {
    onCannotFindAddress = onClickCallback
  }

  fun setOnAddressNotFoundListener(onClickCallback: () -> Boolean) {
    onAddressNotFound = onClickCallback
  }

  /**
   * Applies the same visibility as showServiceInfo, including hiding wbtnBook, but leaves the text
   * styles and subtitle unchanged.
   */
  fun showBookButton() {
    notifyHeaderChangeVisibility(true)
    UiUtils.show(binding.separator)
    UiUtils.show(binding.clButtons)
    UiUtils.show(binding.clServiceInfo)
    UiUtils.hide(binding.wbtnBook)
  }

  fun setOnHeaderChangeVisibilityListener(onClickCallback: (Boolean) -> Unit) {
    onHeaderChangeVisibility = onClickCallback
  }

  fun setOnGoToProfessionalDetailsListener(onClickCallback: () -> Unit) {
    onGoToProfessionalDetails = onClickCallback
  }

  fun setOnGoToRequestViewerListener(onClickCallback: (
    requestId: String,
    isExclusive: Boolean
  ) -> Unit) {
    onGoToRequestViewer = onClickCallback
  }

  fun setOnGoToServiceViewerListener(onClickCallback: (requestId: String) -> Unit) {
    onGoToServiceViewer = onClickCallback
  }

  fun setOnGoToCancelServiceListener(onClickCallback: (
    requestId: String?,
    serviceId: String?,
    recurrenceType: RecurrenceType
  ) -> Unit) {
    onGoToCancelService = onClickCallback
  }

  fun setOnGoToSupportSectionsListener(onClickCallback: () -> Unit) {
    onGoToSupportSections = onClickCallback
  }

  fun setOnGoToReviewFlowListener(onClickCallback: (
    requestId: String,
    actualUserId: String
  ) -> Unit) {
    onGoToReviewFlow = onClickCallback
  }

  fun setOnGoToClaimServiceListener(onClickCallback: (
    background: String,
    evidenceIds: String
  ) -> Unit) {
    onGoToClaimService = onClickCallback
  }

  fun setOnGoToCreateBudgetListener(onClickCallback: () -> Unit) {
    onGoToCreateBudget = onClickCallback
  }

  fun setOnAddToCalendarListener(onClickCallback: () -> Unit) {
    onAddToCalendar = onClickCallback
  }

  fun setOnGetSchedulesAsStringListener(onClickCallback: () -> String) {
    onGetSchedulesAsString = onClickCallback
  }

  fun setOnGetRequestIdListener(onClickCallback: () -> String) {
    onGetRequestId = onClickCallback
  }

  fun setOnGetServiceIdListener(onClickCallback: () -> String) {
    onGetServiceId = onClickCallback
  }

  fun setOnGetCanBookListener(onClickCallback: () -> Boolean) {
    onGetCanBook = onClickCallback
  }

  /**
   * False when no provider is set; canSendBudget follows the same rule.
   */
  fun canBook() = onGetCanBook?.invoke() ?: false

  fun setOnGetCancellationListener(onClickCallback: () -> ChatHeader.CancellationHeader) {
    onGetCancellation = onClickCallback
  }

  fun setOnGetRatingListener(onClickCallback: () -> ChatHeader.RatingHeader) {
    onGetRating = onClickCallback
  }

  fun setOnGetClaimListener(onClickCallback: () -> ChatHeader.ClaimHeader) {
    onGetClaim = onClickCallback
  }

  fun setOnGetCanAddToCalendarListener(onClickCallback: () -> Boolean) {
    onGetCanAddToCalendar = onClickCallback
  }

  fun setOnGetCanSendBudgetListener(onClickCallback: () -> Boolean) {
    onGetCanSendBudget = onClickCallback
  }

  fun canSendBudget() = onGetCanSendBudget?.invoke() ?: false

  fun setOnShareLinkListener(onClickCallback: () -> Unit) {
    onShareLink = onClickCallback
  }
}
