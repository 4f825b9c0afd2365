/*
 * Exposes the SequenceFunctions members through a class that cannot be instantiated.
 */
package kotlin.sequences

import sequenceparts.SequenceFunctions

class SequencesKt private constructor() : SequenceFunctions()
