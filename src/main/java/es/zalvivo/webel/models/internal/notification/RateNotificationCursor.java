/*
 * Writes RateNotification objects into ObjectBox. put sends the id and the two id strings in one
 * native collect call, then stores the assigned id on the entity. Property ids and the id getter
 * come from RateNotification_.
 */
package es.zalvivo.webel.models.internal.notification;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;
import io.objectbox.internal.CursorFactory;

/**
 * ObjectBox cursor for {@link RateNotification}.
 */
public final class RateNotificationCursor extends Cursor<RateNotification> {
    private static final RateNotification_.RateNotificationIdGetter ID_GETTER = RateNotification_.__ID_GETTER;

    private static final int __ID_serviceID = RateNotification_.serviceID.id;
    private static final int __ID_contractID = RateNotification_.contractID.id;

    public RateNotificationCursor(Transaction tx, long cursor, BoxStore boxStore) {
        super(tx, cursor, RateNotification_.__INSTANCE, boxStore);
    }

    @Override
    public final long getId(RateNotification entity) {
        return ID_GETTER.getId(entity);
    }

    @Override
    public final long put(RateNotification entity) {
        String serviceID = entity.getServiceID();
        // A null string gets property id 0, so its slot is skipped and nothing is stored for it;
        // contractID below works the same way.
        int __id1 = serviceID != null ? __ID_serviceID : 0;
        String contractID = entity.getContractID();
        int __id2 = contractID != null ? __ID_contractID : 0;

        // Only the first two string slots carry data, and every other slot passes 0. A dbId of 0
        // makes the store assign a new id.
        long __assignedId = collect313311(cursor, entity.getDbId(), PUT_FLAG_FIRST | PUT_FLAG_COMPLETE,
                __id1, serviceID, __id2, contractID, 0, null, 0, null,
                0, 0, 0, 0, 0, 0,
                0, 0, 0, 0, 0, 0,
                0, 0, 0, 0);

        // With the id written back, putting the same object again replaces its row.
        entity.setDbId(__assignedId);
        return __assignedId;
    }

    static final class Factory implements CursorFactory<RateNotification> {
        @Override
        public Cursor<RateNotification> createCursor(Transaction tx, long cursorHandle, BoxStore boxStoreForEntities) {
            return new RateNotificationCursor(tx, cursorHandle, boxStoreForEntities);
        }
    }
}
