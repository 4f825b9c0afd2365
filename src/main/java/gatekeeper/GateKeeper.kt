/*
 * Holds a named boolean flag, compared by both fields as a data class.
 */
package gatekeeper

data class GateKeeper(
    val name: String,
    val value: Boolean
)
