/*
 * Describes the LogDataNotification entity to ObjectBox: its names, entity id, four properties in
 * column order, the id property and getter, and the cursor factory. The cursor reads these static
 * fields directly, and the store reads them through the EntityInfo getters, which only hand them
 * back.
 */
package es.zalvivo.webel.models.internal.notification;

import es.zalvivo.webel.core.utils.external.ObjectBoxConverterUtils.Companion.StringMapConverter;

import java.util.HashMap;

import io.objectbox.EntityInfo;
import io.objectbox.Property;
import io.objectbox.internal.CursorFactory;
import io.objectbox.internal.IdGetter;

/**
 * ObjectBox entity properties for {@link LogDataNotification}.
 */
public final class LogDataNotification_ implements EntityInfo<LogDataNotification> {
    public static final String __DB_NAME = "LogDataNotification";
    public static final int __ENTITY_ID = 14;
    public static final String __ENTITY_NAME = "LogDataNotification";
    public static final Class<LogDataNotification> __ENTITY_CLASS = LogDataNotification.class;
    public static final CursorFactory<LogDataNotification> __CURSOR_FACTORY = new LogDataNotificationCursor.Factory();
    static final LogDataNotificationIdGetter __ID_GETTER = new LogDataNotificationIdGetter();

    /**
     * Declared before the Property fields because Java runs static initializers in source order
     * and each Property is built with this instance; placed after them, they would get null.
     */
    public static final LogDataNotification_ __INSTANCE = new LogDataNotification_();

    /**
     * Ordinal 0 in __ALL_PROPERTIES, property id 1, flagged as the id property.
     */
    public static final Property<LogDataNotification> dbId =
            new Property<>(__INSTANCE, 0, 1, long.class, "dbId", true, "dbId");
    /**
     * Stored as a String and mapped back to a HashMap through StringMapConverter, the same
     * converter the cursor applies on put.
     */
    public static final Property<LogDataNotification> data =
            new Property<>(__INSTANCE, 1, 2, String.class, "data", false, "data", StringMapConverter.class, HashMap.class);
    public static final Property<LogDataNotification> date =
            new Property<>(__INSTANCE, 2, 3, long.class, "date");
    public static final Property<LogDataNotification> isBackground =
            new Property<>(__INSTANCE, 3, 4, boolean.class, "isBackground");

    /**
     * Entries follow each property's ordinal: dbId 0, data 1, date 2, isBackground 3; the array
     * must come after the four fields or it would hold nulls.
     */
    @SuppressWarnings("unchecked")
    public static final Property<LogDataNotification>[] __ALL_PROPERTIES = new Property[]{
            dbId,
            data,
            date,
            isBackground
    };

    public static final Property<LogDataNotification> __ID_PROPERTY = dbId;

    @Override
    public String getEntityName() {
        return __ENTITY_NAME;
    }

    @Override
    public int getEntityId() {
        return __ENTITY_ID;
    }

    @Override
    public Class<LogDataNotification> getEntityClass() {
        return __ENTITY_CLASS;
    }

    @Override
    public String getDbName() {
        return __DB_NAME;
    }

    @Override
    public Property<LogDataNotification>[] getAllProperties() {
        return __ALL_PROPERTIES;
    }

    @Override
    public Property<LogDataNotification> getIdProperty() {
        return __ID_PROPERTY;
    }

    @Override
    public IdGetter<LogDataNotification> getIdGetter() {
        return __ID_GETTER;
    }

    @Override
    public CursorFactory<LogDataNotification> getCursorFactory() {
        return __CURSOR_FACTORY;
    }

    /**
     * Reads dbId so the cursor and store can tell an object not yet stored (id 0) from one already
     * stored.
     */
    static final class LogDataNotificationIdGetter implements IdGetter<LogDataNotification> {
        @Override
        public long getId(LogDataNotification object) {
            return object.getDbId();
        }
    }
}
