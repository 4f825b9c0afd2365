/*
 * Wraps five untyped captured values as a zero-argument callback whose meaning depends on variant.
 * Variant 0 hands them to a BudgetAcceptedViewHolder update. Variant 1 builds a filter from a
 * Calendar and two nullable ints and passes it, with true, to a two-argument function. Other
 * variants pass a type parameter and attributes rebuilt from third, fourth and fifth to first's
 * resolver.
 */
package app.ui.callbacks

import availability.hourly.AvailabilityFilterFragment
import java.util.Calendar
import kotlin.jvm.internal.Lambda
import kotlin.reflect.jvm.internal.impl.descriptors.TypeParameterDescriptor
import kotlin.reflect.jvm.internal.impl.load.java.lazy.types.JavaTypeAttributes
import kotlin.reflect.jvm.internal.impl.load.java.lazy.types.JavaTypeResolver
import kotlin.reflect.jvm.internal.impl.load.java.structure.JavaClassifierType
import kotlin.reflect.jvm.internal.impl.types.TypeConstructor
import layout.LayoutSetting

// Variants 0 and 1 run invokeTask; any other variant computes an erased upper bound.
class ResolverTask(
  @JvmField val first: Any?,
  @JvmField val second: Any?,
  @JvmField val third: Any?,
  @JvmField val fourth: Any?,
  @JvmField val fifth: Any?,
  @JvmField val variant: Int
) : Lambda<Any?>(0), Function0<Any?> {

  /**
   * For variants 0 and 1 the result is Unit because invokeTask returns nothing; otherwise it is
   * whatever d.b yields.
   */
  override operator fun invoke(): Any? = when (variant) {
    0 -> {
      invokeTask()
    }
    1 -> {
      invokeTask()
    }
    else -> (first as JavaTypeResolver).d.b(
          second as TypeParameterDescriptor,
          JavaTypeAttributes.e(
            JavaTypeAttributes.e(third as JavaTypeAttributes, null, false, null, (fourth as TypeConstructor).a()?.r(), 31),
            null,
            (fifth as JavaClassifierType).y(),
            null,
            null,
            59
          )
        )
  }

 fun invokeTask() {
  // Only 0 is matched here, so a direct call with any other variant, including 2 or more, takes
  // the filter branch.
  when (variant) {
    0 -> {
      (first as BudgetAcceptedViewHolder).update(second as Function0<Unit>, third as ContractPresenter, fourth as String, fifth as LayoutSetting)

    }

    else -> {

      // The cast result is discarded; it only makes the call fail when second is not an
      // AvailabilityFilterFragment.
      second as AvailabilityFilterFragment
      (first as Function2<Any?, Boolean, Any?>).invoke(
        AvailabilityFilterFragment.createFilter(
          third as Calendar,
          fourth as Int?,
          fifth as Int?
        ),
        true
      )

    }
  }
  }
}
