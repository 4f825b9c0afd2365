/*
 * Describes RateNotification to ObjectBox: its names, entity id, the three properties dbId,
 * serviceID and contractID, the id property and getter, and the cursor factory. The getters return
 * the static fields unchanged, and RateNotificationCursor reads its property ids from here.
 */
package es.zalvivo.webel.models.internal.notification;


import io.objectbox.EntityInfo;
import io.objectbox.Property;
import io.objectbox.internal.CursorFactory;
import io.objectbox.internal.IdGetter;

/**
 * ObjectBox entity properties for {@link RateNotification}.
 */
public final class RateNotification_ implements EntityInfo<RateNotification> {
    public static final String __DB_NAME = "RateNotification";
    public static final int __ENTITY_ID = 4;
    public static final String __ENTITY_NAME = "RateNotification";
    public static final Class<RateNotification> __ENTITY_CLASS = RateNotification.class;
    public static final CursorFactory<RateNotification> __CURSOR_FACTORY = new RateNotificationCursor.Factory();
    static final RateNotificationIdGetter __ID_GETTER = new RateNotificationIdGetter();

    /**
     * Must stay above the Property fields: static fields initialize top to bottom, and each
     * Property is built with this instance.
     */
    public static final RateNotification_ __INSTANCE = new RateNotification_();

    /**
     * Ordinal 0, property id 1, and the flag marking it as the id property.
     */
    public static final Property<RateNotification> dbId =
            new Property<>(__INSTANCE, 0, 1, long.class, "dbId", true, "dbId");
    public static final Property<RateNotification> serviceID =
            new Property<>(__INSTANCE, 1, 2, String.class, "serviceID");
    public static final Property<RateNotification> contractID =
            new Property<>(__INSTANCE, 2, 3, String.class, "contractID");

    /**
     * Listed in ordinal order, and built after the properties so that no entry is null.
     */
    @SuppressWarnings("unchecked")
    public static final Property<RateNotification>[] __ALL_PROPERTIES = new Property[]{
            dbId,
            serviceID,
            contractID
    };

    /**
     * Must come after dbId for the same ordering reason.
     */
    public static final Property<RateNotification> __ID_PROPERTY = dbId;

    @Override
    public String getEntityName() {
        return __ENTITY_NAME;
    }

    @Override
    public int getEntityId() {
        return __ENTITY_ID;
    }

    @Override
    public Class<RateNotification> getEntityClass() {
        return __ENTITY_CLASS;
    }

    @Override
    public String getDbName() {
        return __DB_NAME;
    }

    @Override
    public Property<RateNotification>[] getAllProperties() {
        return __ALL_PROPERTIES;
    }

    @Override
    public Property<RateNotification> getIdProperty() {
        return __ID_PROPERTY;
    }

    @Override
    public IdGetter<RateNotification> getIdGetter() {
        return __ID_GETTER;
    }

    @Override
    public CursorFactory<RateNotification> getCursorFactory() {
        return __CURSOR_FACTORY;
    }

    /**
     * Returns dbId, which is 0 for an object not yet put.
     */
    static final class RateNotificationIdGetter implements IdGetter<RateNotification> {
        @Override
        public long getId(RateNotification object) {
            return object.getDbId();
        }
    }
}
