// Stand-in for ObjectBox's Cursor: ObjectBox's native store is replaced here by an in-memory one
// (stubs/android/io/objectbox), because no native library for Arm is served. A Box puts an entity
// through its generated XCursor, which hands the property values to the collect methods below, the
// last call flagged PUT_FLAG_COMPLETE with the entity's id (0 for a new one). Here the values are
// not kept (the Box keeps the entity itself): the completing call only gives the id, a new one from
// the Box when it is 0, and the cursor writes it back onto the entity.
package io.objectbox;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;

public abstract class Cursor<T> {

    protected static final int PUT_FLAG_FIRST = 1;
    protected static final int PUT_FLAG_COMPLETE = 2;

    /** The Box of each open cursor, by its handle. */
    private static final Map<Long, Box<?>> OPEN = new ConcurrentHashMap<>();
    private static final AtomicLong LAST_HANDLE = new AtomicLong();

    protected final long cursor;

    protected Cursor(Transaction tx, long cursor, EntityInfo<T> entityInfo, BoxStore boxStore) {
        this.cursor = cursor;
    }

    public abstract long getId(T entity);

    public abstract long put(T entity);

    /** A handle for a cursor that puts into box, until close(handle). */
    static long open(Box<?> box) {
        long handle = LAST_HANDLE.incrementAndGet();
        OPEN.put(handle, box);
        return handle;
    }

    static void close(long handle) {
        OPEN.remove(handle);
    }

    /** The id of the entity when this call completes its put, else 0. */
    private static long collect(long cursor, long keyIfComplete, int flags) {
        if ((flags & PUT_FLAG_COMPLETE) == 0) return 0;
        Box<?> box = OPEN.get(cursor);
        if (box == null) throw new IllegalStateException("Cursor " + cursor + " is not open");
        return box.assignId(keyIfComplete);
    }

    protected static long collect400000(long cursor, long keyIfComplete, int flags,
                                        int idStr1, String valueStr1, int idStr2, String valueStr2,
                                        int idStr3, String valueStr3, int idStr4, String valueStr4) {
        return collect(cursor, keyIfComplete, flags);
    }

    protected static long collect313311(long cursor, long keyIfComplete, int flags,
                                        int idStr1, String valueStr1, int idStr2, String valueStr2,
                                        int idStr3, String valueStr3, int idBytes1, byte[] valueBytes1,
                                        int idLong1, long valueLong1, int idLong2, long valueLong2,
                                        int idLong3, long valueLong3, int idInt1, int valueInt1,
                                        int idInt2, int valueInt2, int idInt3, int valueInt3,
                                        int idFloat1, float valueFloat1, int idDouble1, double valueDouble1) {
        return collect(cursor, keyIfComplete, flags);
    }

    protected static long collect004000(long cursor, long keyIfComplete, int flags,
                                        int idLong1, long valueLong1, int idLong2, long valueLong2,
                                        int idLong3, long valueLong3, int idLong4, long valueLong4) {
        return collect(cursor, keyIfComplete, flags);
    }

    protected static long collect002033(long cursor, long keyIfComplete, int flags,
                                        int idLong1, long valueLong1, int idLong2, long valueLong2,
                                        int idFloat1, float valueFloat1, int idFloat2, float valueFloat2,
                                        int idFloat3, float valueFloat3, int idDouble1, double valueDouble1,
                                        int idDouble2, double valueDouble2, int idDouble3, double valueDouble3) {
        return collect(cursor, keyIfComplete, flags);
    }
}
