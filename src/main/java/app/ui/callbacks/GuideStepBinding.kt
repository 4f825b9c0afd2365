/*
 * Provides shared one-argument callbacks, fixed by variant, that cast their argument and then
 * write a marker property, refresh a holder, or only check the argument's type. A failed cast
 * throws ClassCastException; otherwise invoke returns Unit.
 */
package app.ui.callbacks

import kotlin.jvm.internal.Lambda
import logging.LogLevel
import properties.PropertyConfiguration
import properties.PropertyKeys
import properties.PropertyReceiver

// One function object per variant; only variants 0, 3 and the last one have side effects.
class GuideStepBinding(
  @JvmField val variant: Int
) : Lambda<Any?>(1), Function1<Any?, Any?> {

  override fun invoke(p1: Any?): Any? {
    // Any variant other than 0 to 4, including 5 used by refreshIfAttached, falls into the else
    // branch and treats p1 as a holder.
    when (variant) {
      0 -> {
        val bind = p1 as PropertyReceiver
        (bind as PropertyConfiguration).set(PropertyKeys.primaryMarker, Unit)

      }
      1 -> {
        // Any boxed number is accepted; toLong truncates fractions, so 2.7 becomes 2.
        val offset = (p1 as Number).toLong()
      }
      2 -> {
        val attr = p1 as LogLevel
      }
      3 -> {
        val bind = p1 as PropertyReceiver
        (bind as PropertyConfiguration).set(PropertyKeys.secondaryMarker, Unit)

      }
      4 -> {
        val attr = p1 as LogLevel
      }
      else -> {
        val holder = p1 as BudgetAcceptedViewHolder

        // A holder not attached to a window is left unchanged, and the call still returns Unit.
        if (holder.isAttachedToWindow) {

          holder.refresh()
        }
      }
    }
    return Unit
  }

  companion object {
    @JvmField
    val setPrimaryMarker = GuideStepBinding(0)
    @JvmField
    val ignoreLong = GuideStepBinding(1)

    @JvmField
    val ignoreLevel = GuideStepBinding(2)

    @JvmField
    val setSecondaryMarker = GuideStepBinding(3)

    @JvmField
    val ignoreOtherLevel = GuideStepBinding(4)

    @JvmField
    val refreshIfAttached = GuideStepBinding(5)

}
}
