// Stand-in for ObjectBox's CursorFactory: ObjectBox's native store is replaced here by an in-memory
// one (stubs/android/io/objectbox), because no native library for Arm is served. Makes the
// entity's generated Cursor, through which a Box puts an entity.
package io.objectbox.internal;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;

public interface CursorFactory<T> {

    Cursor<T> createCursor(Transaction tx, long cursorHandle, BoxStore boxStore);
}
