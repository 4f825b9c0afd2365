/*
 * Bit-flag login options where None is 0, Enabled is 1 and RequireConfirm is 2, and ALL holds
 * every constant.
 */
package app.session3

import java.util.EnumSet

enum class SmartLoginOption(val value: Long) {
    None(0),
    Enabled(1),
    RequireConfirm(1 shl 1);

    companion object {
        @JvmStatic
        val ALL: EnumSet<SmartLoginOption> = EnumSet.allOf(SmartLoginOption::class.java)
    }
}
