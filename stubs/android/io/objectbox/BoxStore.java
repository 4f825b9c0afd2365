// Stand-in for ObjectBox's BoxStore: ObjectBox's native store is replaced here by an in-memory one
// (stubs/android/io/objectbox), because no native library for Arm is served. One store per
// directory in the process: building a store for a directory already opened gives that same store.
// It holds one Box (an in-memory table) per entity class the builder registered; nothing is
// written to the directory, so the data lasts as long as the process.
package io.objectbox;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class BoxStore {

    private static final Map<String, BoxStore> OPEN = new HashMap<>();

    private final Map<Class<?>, EntityInfo<?>> entityInfos = new HashMap<>();
    private final Map<Class<?>, Box<?>> boxes = new HashMap<>();

    private BoxStore(List<EntityInfo<?>> entityInfos) {
        for (EntityInfo<?> info : entityInfos) this.entityInfos.put(info.getEntityClass(), info);
    }

    /** The store of directory, made with these entities when none is open there yet. */
    static BoxStore open(File directory, List<EntityInfo<?>> entityInfos) {
        synchronized (OPEN) {
            return OPEN.computeIfAbsent(directory.getAbsolutePath(), path -> new BoxStore(entityInfos));
        }
    }

    @SuppressWarnings("unchecked")
    public synchronized <T> Box<T> boxFor(Class<T> entityClass) {
        Box<T> box = (Box<T>) boxes.get(entityClass);
        if (box == null) {
            EntityInfo<T> info = (EntityInfo<T>) entityInfos.get(entityClass);
            if (info == null) throw new IllegalArgumentException(entityClass + " is not an entity of this store");
            box = new Box<>(this, info);
            boxes.put(entityClass, box);
        }
        return box;
    }
}
