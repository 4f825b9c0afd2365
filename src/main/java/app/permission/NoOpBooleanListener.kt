/*
 * A Boolean callback that ignores its argument, for callers that need a listener that does
 * nothing.
 */
package app.permission

val NoOpBooleanListener: (Boolean) -> Unit = {}
