/*
 * Exposes the DurationUnitFunctions members through a class that cannot be instantiated.
 */
package kotlin.time

import timeparts.DurationUnitFunctions

class DurationUnitKt private constructor() : DurationUnitFunctions()
