package app.booking5

import app.util.AppUtils

class CartRefreshCallback(private val reload: Boolean, private val presenter: BudgetSummaryPresenter, private val classId: Int) : () -> Unit {
   // One class serves several retry callbacks; the id tells them apart, every case retries the same way.
   override fun invoke() {
      // Every branch does the same thing, so an unknown id still retries.
      when (classId) {
         // With reload false nothing happens, for any id.
         0 -> if (reload) {
            presenter.register();
         }
         1 -> if (reload) {
            presenter.register();
         }
         2 -> if (reload) {
            presenter.register();
         }
         else -> if (reload) {
            presenter.register();
         }
      }
   }
}
