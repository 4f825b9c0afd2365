/*
 * Writes LogDataNotification objects into ObjectBox. put packs the id, the converted data map, the
 * date and the background flag into one native collect call, then stores the id it gets back on
 * the entity. Property ids and the id getter come from LogDataNotification_, which in turn builds
 * this cursor through the nested Factory.
 */
package es.zalvivo.webel.models.internal.notification;

import es.zalvivo.webel.core.utils.external.ObjectBoxConverterUtils.Companion.StringMapConverter;

import java.util.HashMap;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;
import io.objectbox.internal.CursorFactory;

/**
 * ObjectBox cursor for {@link LogDataNotification}.
 */
public final class LogDataNotificationCursor extends Cursor<LogDataNotification> {
    private static final LogDataNotification_.LogDataNotificationIdGetter ID_GETTER = LogDataNotification_.__ID_GETTER;

    private static final int __ID_data = LogDataNotification_.data.id;
    private static final int __ID_date = LogDataNotification_.date.id;
    private static final int __ID_isBackground = LogDataNotification_.isBackground.id;

    /**
     * Turns the data map into the String column declared for it in LogDataNotification_.
     */
    private final StringMapConverter dataConverter = new StringMapConverter();

    public LogDataNotificationCursor(Transaction tx, long cursor, BoxStore boxStore) {
        super(tx, cursor, LogDataNotification_.__INSTANCE, boxStore);
    }

    @Override
    public final long getId(LogDataNotification entity) {
        return ID_GETTER.getId(entity);
    }

    @Override
    public final long put(LogDataNotification entity) {
        HashMap<String, String> data = entity.getData();
        // A property id of 0 marks the slot unused, so a null map writes nothing for data and the
        // converter is never called with null.
        int __id1 = data != null ? __ID_data : 0;

        // The store assigns a new id when dbId is 0 and otherwise overwrites the row with that id;
        // isBackground goes into a long slot as 1 or 0.
        long __assignedId = collect313311(cursor, entity.getDbId(), PUT_FLAG_FIRST | PUT_FLAG_COMPLETE,
                __id1, __id1 != 0 ? dataConverter.convertToDatabaseValue(data) : null, 0, null, 0, null, 0, null,
                __ID_date, entity.getDate(), __ID_isBackground, entity.isBackground() ? 1 : 0, 0, 0,
                0, 0, 0, 0, 0, 0,
                0, 0, 0, 0);

        // Writing the id back means a second put of the same object updates its row instead of
        // adding one.
        entity.setDbId(__assignedId);
        return __assignedId;
    }

    static final class Factory implements CursorFactory<LogDataNotification> {
        @Override
        public Cursor<LogDataNotification> createCursor(Transaction tx, long cursorHandle, BoxStore boxStoreForEntities) {
            return new LogDataNotificationCursor(tx, cursorHandle, boxStoreForEntities);
        }
    }
}
