/*
 * A shared zero-argument action that does nothing when invoked.
 */
package app.review.ui

val NoOpAction: Function0<Unit> = {}
