/*
 * Describes the WebelChangeLog entity to ObjectBox: its stored name, entity id 19, the cursor
 * factory used to write it, how to read its id, and its four properties. Each getter returns one
 * of the static constants. WebelChangeLogCursor reads the property ids and the id getter from here
 * when that class loads.
 */
package es.zalvivo.webel.models.internal;

import es.zalvivo.webel.core.utils.external.ObjectBoxConverterUtils;

import io.objectbox.EntityInfo;
import io.objectbox.Property;

import io.objectbox.internal.CursorFactory;
import io.objectbox.internal.IdGetter;

public final class WebelChangeLog_ implements EntityInfo<WebelChangeLog> {
    public static final String __DB_NAME = "WebelChangeLog";
    public static final int __ENTITY_ID = 19;
    public static final String __ENTITY_NAME = "WebelChangeLog";
    public static final Class<WebelChangeLog> __ENTITY_CLASS = WebelChangeLog.class;
    public static final CursorFactory<WebelChangeLog> __CURSOR_FACTORY = new WebelChangeLogCursor.Factory();
    static final WebelChangeLogIdGetter __ID_GETTER = new WebelChangeLogIdGetter();
    /**
     * __INSTANCE must be initialized before the Property fields below, because each of them is
     * passed __INSTANCE during static initialization.
     */
    public static final WebelChangeLog_ __INSTANCE = new WebelChangeLog_();
    /**
     * The Property arguments are the ordinal, the property id, the Java type and the name,
     * followed by an id flag and the stored name. dbId is marked as the id and is also used as
     * __ID_PROPERTY.
     */
    public static final Property<WebelChangeLog> dbId = new Property<>(__INSTANCE, 0, 1, long.class, "dbId", true, "dbId");
    public static final Property<WebelChangeLog> title = new Property<>(__INSTANCE, 1, 2, String.class, "title");
    public static final Property<WebelChangeLog> body = new Property<>(__INSTANCE, 2, 3, String.class, "body");
    /**
     * Stored as a String. The converter class and the Resource class tell ObjectBox how to map the
     * column back to the entity's Resource value.
     */
    public static final Property<WebelChangeLog> resource = new Property<>(__INSTANCE, 3, 4, String.class, "resource", false, "resource", ObjectBoxConverterUtils.Companion.ResourceChangeLogConverter.class, Resource.class);
    /**
     * Listed in ordinal order, 0 to 3, so each property's position here equals its ordinal.
     */
    public static final Property<WebelChangeLog>[] __ALL_PROPERTIES = new Property[]{dbId, title, body, resource};
    public static final Property<WebelChangeLog> __ID_PROPERTY = dbId;

    /**
     * Reads dbId, so an entity reports whatever id put last wrote into it.
     */
    public static final class WebelChangeLogIdGetter implements IdGetter<WebelChangeLog> {
        public long getId(WebelChangeLog entity) {
            return entity.getDbId();
        }
    }

    @Override
    public String getDbName() {
        return __DB_NAME;
    }

    @Override
    public int getEntityId() {
        // Returns the literal 19, the same value as __ENTITY_ID.
        return 19;
    }

    public String getEntityName() {
        return __ENTITY_NAME;
    }

    @Override
    public Class<WebelChangeLog> getEntityClass() {
        return __ENTITY_CLASS;
    }

    @Override
    public CursorFactory<WebelChangeLog> getCursorFactory() {
        return __CURSOR_FACTORY;
    }

    @Override
    public IdGetter<WebelChangeLog> getIdGetter() {
        return __ID_GETTER;
    }

    @Override
    public Property<WebelChangeLog> getIdProperty() {
        return __ID_PROPERTY;
    }

    @Override
    public Property<WebelChangeLog>[] getAllProperties() {
        return __ALL_PROPERTIES;
    }
}
