// Stand-in for ObjectBox's Transaction: ObjectBox's native store is replaced here by an in-memory
// one (stubs/android/io/objectbox), because no native library for Arm is served. The generated
// cursors take one; the in-memory store has no transactions of its own (each Box call holds the
// Box's lock), so it carries nothing.
package io.objectbox;

public class Transaction {

    Transaction() {
    }
}
