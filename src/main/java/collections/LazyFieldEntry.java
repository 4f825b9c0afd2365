/*
 * Wraps another map entry whose value is a LazyField, passing the key through and returning the
 * result of the field's a() call instead of the LazyField itself. setValue writes the new message
 * into that same LazyField object rather than replacing the wrapped entry's value, so the
 * underlying map keeps its field.
 */
package collections;

import java.util.Map;

import kotlin.reflect.jvm.internal.impl.protobuf.LazyField;
import kotlin.reflect.jvm.internal.impl.protobuf.LazyFieldLite;
import kotlin.reflect.jvm.internal.impl.protobuf.MessageLite;

// Map entry that exposes the message held by a LazyField value.
public final class LazyFieldEntry implements Map.Entry {
    /**
     * Must be assigned before any method is called, since every method reads it directly.
     */
    public Map.Entry entry;

    @Override
    public final Object getKey() {
        return entry.getKey();
    }

    @Override
    public final Object getValue() {
        LazyField field = (LazyField) entry.getValue();
        // A null value in the wrapped entry yields null rather than a NullPointerException.
        if (field == null) {
            return null;
        }
        return field.a();
    }

    @Override
    public final Object setValue(Object value) {
        // Anything not a MessageLite, null included, throws before the field is touched.
        if (!(value instanceof MessageLite)) {
            throw new IllegalArgumentException(
                    "LazyField now only used for MessageSet, and the value of MessageSet "
                            + "must be an instance of MessageLite");
        }
        LazyFieldLite field = (LazyField) entry.getValue();
        MessageLite oldValue = field.b;
        field.b = (MessageLite) value;
        field.a = true;
        return oldValue;
    }
}
