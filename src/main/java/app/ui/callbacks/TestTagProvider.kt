/*
 * Supplies zero-argument test tag providers: variant 1 returns a fixed string, every other variant
 * a fresh random UUID.
 */
package app.ui.callbacks

import java.util.UUID
import kotlin.jvm.internal.Lambda

class TestTagProvider(@JvmField val variant: Int) : Lambda<Any>(0), Function0<Any> {
  override operator fun invoke(): Any = when (variant) {
    0 -> UUID.randomUUID()

    1 -> "DEFAULT_TEST_TAG"

    else -> {
      // Variant 2 and unlisted variants land here, matching variant 0.
      UUID.randomUUID()
    }
  }

  companion object {
    @JvmField
    val randomId = TestTagProvider(0)

    @JvmField
    val defaultTestTag = TestTagProvider(1)

    @JvmField
    val otherRandomId = TestTagProvider(2)
  }
}
