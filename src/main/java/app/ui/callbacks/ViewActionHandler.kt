package app.ui.callbacks

import effect.DisposableEffectResult
import kotlin.jvm.internal.Lambda
import presenter.BudgetPresenter
import scope.DisposableEffectScope

// Variant 0 shows the owner and returns its disposal handle; any other variant forwards a dismiss request.
class ViewActionHandler(
  @JvmField val owner: BalanceClickListener,
  @JvmField val variant: Int
) : Lambda<Any?>(1), Function1<Any?, Any?> {

  /**
   * The cast fails with ClassCastException when the argument is not the type its variant expects.
   */
  override fun invoke(p1: Any?): Any? = when (variant) {
    0 -> {
      val scoped = p1 as DisposableEffectScope

      owner.show()

      DisposableEffectResult(owner, 9)
    } else -> {
      val ctx = p1 as BudgetPresenter

      // Nothing is dismissed when dismissEnabled is false; Unit is still returned.
      if (owner.options.dismissEnabled) owner.onDismiss()
      Unit
    }
  }
}
