/*
 * Represents a sequence with no elements through the single instance EMPTY; drop and take with any
 * count return that same instance and iteration yields EmptyIterator, so chained calls allocate
 * nothing.
 */
package app.sequences;

import java.util.Iterator;

import kotlin.collections.EmptyIterator;
import kotlin.sequences.DropTakeSequence;
import kotlin.sequences.Sequence;

public final class EmptySequence implements Sequence, DropTakeSequence {
    public static final EmptySequence EMPTY = new EmptySequence();

    @Override
    public final Sequence drop(int n) {
        return EMPTY;
    }

    @Override
    public final Sequence take(int n) {
        return EMPTY;
    }

    @Override
    public final Iterator iterator() {
        return EmptyIterator.INSTANCE;
    }
}
