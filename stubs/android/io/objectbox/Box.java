// Stand-in for ObjectBox's Box: ObjectBox's native store is replaced here by an in-memory one
// (stubs/android/io/objectbox), because no native library for Arm is served. The in-memory table of
// one entity class: the entities themselves (not copies) by id, for as long as the process lives.
// A put goes through the entity's generated cursor, which gives a new entity (id 0) the next id and
// writes it back; an entity put again with its id replaces the one stored under it.
package io.objectbox;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.TreeMap;

public class Box<T> {

    private final BoxStore store;
    private final EntityInfo<T> entityInfo;
    private final TreeMap<Long, T> entities = new TreeMap<>();
    private long lastId;

    Box(BoxStore store, EntityInfo<T> entityInfo) {
        this.store = store;
        this.entityInfo = entityInfo;
    }

    /** Stores entity and returns its id, assigning a new one when its id is 0. */
    public synchronized long put(T entity) {
        long handle = Cursor.open(this);
        try {
            Cursor<T> cursor = entityInfo.getCursorFactory().createCursor(new Transaction(), handle, store);
            long id = cursor.put(entity);
            entities.put(id, entity);
            return id;
        } finally {
            Cursor.close(handle);
        }
    }

    public synchronized void put(Collection<T> entities) {
        for (T entity : entities) put(entity);
    }

    /** Every stored entity, in id order, in a new ArrayList. */
    public synchronized List<T> getAll() {
        return new ArrayList<>(entities.values());
    }

    /** Removes the entity stored under id; false when there is none. */
    public synchronized boolean remove(long id) {
        return entities.remove(id) != null;
    }

    public synchronized void remove(T entity) {
        remove(entityInfo.getIdGetter().getId(entity));
    }

    public synchronized void remove(Collection<T> entities) {
        for (T entity : entities) remove(entity);
    }

    public synchronized void removeAll() {
        entities.clear();
    }

    /** The id of a completed put: id itself, or the next free one when id is 0. */
    synchronized long assignId(long id) {
        if (id == 0) return ++lastId;
        lastId = Math.max(lastId, id);
        return id;
    }
}
