// Stand-in for ObjectBox's Property: ObjectBox's native store is replaced here by an in-memory one
// (stubs/android/io/objectbox), because no native library for Arm is served. A property of an
// entity, as the generated X_ classes declare it; their cursors read its id.
package io.objectbox;

import io.objectbox.converter.PropertyConverter;

public class Property<T> {

    public final int id;

    public Property(EntityInfo<T> entity, int ordinal, int id, Class<?> type, String name) {
        this.id = id;
    }

    public Property(EntityInfo<T> entity, int ordinal, int id, Class<?> type, String name, boolean isId,
                    String dbName) {
        this(entity, ordinal, id, type, name);
    }

    public Property(EntityInfo<T> entity, int ordinal, int id, Class<?> type, String name, boolean isId,
                    String dbName, Class<? extends PropertyConverter> converterClass, Class<?> customType) {
        this(entity, ordinal, id, type, name);
    }
}
