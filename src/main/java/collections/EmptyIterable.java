/*
 * An Iterable whose every iterator call returns the one shared EmptyIterables.emptyIterator.
 */
package collections;

import java.util.Iterator;

public final class EmptyIterable implements Iterable<Object> {
    @Override
    public final Iterator iterator() {
        return EmptyIterables.emptyIterator;
    }
}
