/*
 * A hash key for a message object plus a field number, where equals demands the very same message
 * object, and hashCode builds on the identity hash so it agrees with that equals.
 */
package collections;

import kotlin.reflect.jvm.internal.impl.protobuf.MessageLite;

// Key pairing a message, compared by identity, with a field number.
public final class FieldKey {

    public final Object message;
    public final int number;

    public FieldKey(MessageLite message, int number) {
        this.message = message;
        this.number = number;
    }

    @Override
    public final boolean equals(Object obj) {
        if (!(obj instanceof FieldKey)) {
            return false;
        }
        FieldKey other = (FieldKey) obj;
        return message == other.message && number == other.number;
    }

    @Override
    public final int hashCode() {
        // Int overflow in the multiplication just wraps, which is harmless for a hash; equal keys
        // still get equal codes.
        return (System.identityHashCode(message) * 65535) + number;
    }
}
