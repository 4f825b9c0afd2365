// Stand-in for ObjectBox's IdGetter: ObjectBox's native store is replaced here by an in-memory one
// (stubs/android/io/objectbox), because no native library for Arm is served. Reads an entity's id
// (0 for one never put).
package io.objectbox.internal;

public interface IdGetter<T> {

    long getId(T entity);
}
