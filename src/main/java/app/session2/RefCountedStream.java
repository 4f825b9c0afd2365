/*
 * Wraps a sink stream and ties it to a shared handle owned by an EmptyStateViewHolder. Closing
 * first closes the underlying stream. On the first close only, it then decrements the handle's
 * reference count under the owner's lock and asks the owner to remove the handle once the count
 * reaches zero and removal is already pending.
 */
package app.session2;

import java.io.IOException;

import stream.BalanceClickListener;
import stream.DayStatus;

import kotlin.Unit;

public final class RefCountedStream extends BalanceClickListener {
    public boolean closed;
    public final EmptyStateViewHolder owner;
    public final ClickListenerAdapter handle;

    public RefCountedStream(final DayStatus sink, final EmptyStateViewHolder owner, final ClickListenerAdapter handle) {
        super(sink);
        this.owner = owner;
        this.handle = handle;
    }

    @Override
    public final void close() throws IOException {
        // super.close runs on every call, repeated ones included; only the bookkeeping below is
        // guarded by closed.
        super.close();
        if (closed) {
            return;
        }
        this.closed = true;
        final EmptyStateViewHolder owner = this.owner;
        ClickListenerAdapter handle = this.handle;
        // Locking on owner serializes this count change with other code that synchronizes on the
        // same owner.
        synchronized (owner) {
            // Release the handle once its last reader closes and it is marked for removal.
            handle.referenceCount--;
            if (handle.referenceCount == 0) {
                if (handle.removalPending) {
                    owner.removeHandle(handle);
                }
            }
            Unit unit = Unit.INSTANCE;
        }
    }
}
