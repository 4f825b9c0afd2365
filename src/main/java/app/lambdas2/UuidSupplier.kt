/*
 * Zero-argument supplier. Index 0 returns a new random UUID string and every other index returns
 * null, so DEFAULT_GENERATOR and NULL_GENERATOR give the same result.
 */
package app.lambdas2

import java.util.UUID
import kotlin.jvm.internal.Lambda

class UuidSupplier(val index: Int) : Lambda<Any?>(0), Function0<Any?> {
    override fun invoke(): Any? = when (index) {
        0 -> UUID.randomUUID().toString()
        else -> null
    }

    companion object {
        @JvmField
        val UUID_GENERATOR = UuidSupplier(0)
        @JvmField
        val DEFAULT_GENERATOR = UuidSupplier(1)
        @JvmField
        val NULL_GENERATOR = UuidSupplier(2)
    }
}
