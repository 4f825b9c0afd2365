/*
 * Opens the budget summary for a booking: it reads the booking data and identifiers from the
 * launching intent and binds them to BudgetSummaryPresenter, while the BudgetState model goes
 * through the base-model hooks.
 */
package es.zalvivo.webel.domain.service.budget.cartBudget

import app.booking5.BudgetState
import app.booking5.BudgetSummaryPresenter
import app.datasource.LocalStore
import es.zalvivo.webel.models.internal.bases.BaseDataModel
import es.zalvivo.webel.models.internal.booking.BookingData
import app.ui.helpers.BaseListActivity
import app.ui.screen.ScreenController as BasePresenter
import app.dimens.UiUtils

class CartBudgetActivity : BaseListActivity(), LocalStore {

  private val presenter = BudgetSummaryPresenter(this)
  private var model = BudgetState()

  override fun getBaseModel(): BaseDataModel = model
  /**
   * Any restored model other than BudgetState fails this cast.
   */
  override fun restoreBaseModel(model: BaseDataModel) { this.model = model as BudgetState }
  override fun getPresenter(): BasePresenter = presenter

  override fun setupPresenter() {
    // Booking data and client id are required; if either extra is missing the screen backs out and
    // the presenter is never bound.
    val bookingData = UiUtils.getSerializableExtraSafe(
      intent, "bookingData", BookingData::class.java) ?: run {
      onBackPressedDispatcher.onBackPressed(); return
    }
    val budgetClientId = intent.getStringExtra("userId") ?: run {
      onBackPressedDispatcher.onBackPressed(); return
    }
    val budgetProName = intent.getStringExtra("professionalName")
    val messageId = intent.getStringExtra("messageId")
    presenter.bindBooking(bookingData, budgetClientId, budgetProName, messageId)
  }
}
