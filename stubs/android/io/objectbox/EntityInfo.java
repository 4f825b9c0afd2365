// Stand-in for ObjectBox's EntityInfo: ObjectBox's native store is replaced here by an in-memory
// one (stubs/android/io/objectbox), because no native library for Arm is served. What the generated
// X_ classes tell about an entity; the in-memory Box uses its class, cursor factory and id getter.
package io.objectbox;

import io.objectbox.internal.CursorFactory;
import io.objectbox.internal.IdGetter;

public interface EntityInfo<T> {

    String getEntityName();

    String getDbName();

    Class<T> getEntityClass();

    int getEntityId();

    Property<T>[] getAllProperties();

    Property<T> getIdProperty();

    IdGetter<T> getIdGetter();

    CursorFactory<T> getCursorFactory();
}
