package app.ui2

import app.model.AccountType

/**
 * Ordinal-to-case table for the profile's account type label: 1 for a work group (TEAM), 2 for a
 * business (COMPANY), 0 (no label) for a personal account.
 */
object AccountTypeSwitchMap {
    @JvmField
    val accountTypeMap = IntArray(AccountType.values().size).apply {
        this[AccountType.TEAM.ordinal] = 1
        this[AccountType.COMPANY.ordinal] = 2
    }
}
