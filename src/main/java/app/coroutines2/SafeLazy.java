/*
 * Computes a value on first request and caches it. Several threads may run the initializer at
 * once, but only the first result is published. getValue returns the cached value when one is set;
 * otherwise it runs initializer, tries to install the result in field e with a compare-and-set,
 * and drops the initializer on success. Serialization replaces the object with an already
 * initialized lazy holding the value.
 */
package app.coroutines2;

import java.io.Serializable;
import java.util.concurrent.atomic.AtomicReferenceFieldUpdater;

import kotlin.InitializedLazyImpl;
import kotlin.Lazy;
import kotlin.SafePublicationLazyImpl$Companion;
import kotlin.UNINITIALIZED_VALUE;
import kotlin.jvm.functions.Function0;

public final class SafeLazy implements Lazy, Serializable {
    /**
     * Updates field e atomically in place; the field name passed in the static block must match
     * the declared field.
     */
    public static final AtomicReferenceFieldUpdater valueUpdater;
    // Looked up by name through valueUpdater.
    public volatile Object e = UNINITIALIZED_VALUE.INSTANCE;
    /**
     * Set to null after a value is installed, so the function and anything it captures can be
     * collected.
     */
    public volatile Function0 initializer;

    static {
        new SafePublicationLazyImpl$Companion(0);
        valueUpdater = AtomicReferenceFieldUpdater.newUpdater(SafeLazy.class, Object.class, "e");
    }

    private final Object writeReplace() {
        // Calls getValue first, so serialization carries the computed value rather than the
        // initializer.
        return new InitializedLazyImpl(getValue());
    }

    @Override
    public final Object getValue() {
        Object cachedValue = this.e;
        Object uninitialized = UNINITIALIZED_VALUE.INSTANCE;
        if (cachedValue != uninitialized) {
            return cachedValue;
        }
        Function0 function0 = this.initializer;
        // With no initializer, the method skips straight to the final read of e.
        if (function0 != null) {
            cachedValue = function0.invoke();
            // The compare-and-set is retried only while e still holds the marker. Example: threads
            // A and B both compute; A's compare-and-set succeeds, B's fails, B sees that e has
            // changed and exits the loop, then returns A's value from e, discarding its own.
            do {
                if (valueUpdater.compareAndSet(this, uninitialized, cachedValue)) {
                    this.initializer = null;
                    return cachedValue;
                }
            } while (valueUpdater.get(this) == uninitialized);
        }
        return this.e;
    }

    @Override
    public final String toString() {
        // Reads e once and calls getValue only when it is already set, so toString never runs the
        // initializer.
        Object cachedValue = this.e;
        if (cachedValue != UNINITIALIZED_VALUE.INSTANCE) {
            return String.valueOf(getValue());
        }
        return "Lazy value not initialized yet.";
    }
}
