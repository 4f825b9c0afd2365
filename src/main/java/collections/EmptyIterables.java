/*
 * Holds one shared EmptyIterator and one shared EmptyIterable, both created when the class loads.
 */
package collections;

public abstract class EmptyIterables {

    public static final EmptyIterator emptyIterator = new EmptyIterator();

    public static final EmptyIterable emptyIterable = new EmptyIterable();
}
