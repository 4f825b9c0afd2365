/*
 * Describes the Cost entity to ObjectBox: its store name, entity id, three properties with their
 * ordinals and ids, and how to read an entity's key and build its cursor. CostCursor reads its
 * property ids and id getter from here, so changing an id in this class changes where put writes.
 * All members are static and are set once when the class loads.
 */
package es.zalvivo.webel.models.internal.messaging.chat;

import es.zalvivo.webel.core.utils.external.ObjectBoxConverterUtils;
import es.zalvivo.webel.models.internal.payments.Money;

import io.objectbox.EntityInfo;
import io.objectbox.Property;

import io.objectbox.internal.CursorFactory;
import io.objectbox.internal.IdGetter;

/**
 * ObjectBox entity properties for {@link Cost}.
 */
public final class Cost_ implements EntityInfo<Cost> {
    public static final String __DB_NAME = "Cost";
    public static final int __ENTITY_ID = 23;
    public static final String __ENTITY_NAME = "Cost";
    public static final Class<Cost> __ENTITY_CLASS = Cost.class;
    public static final CursorFactory<Cost> __CURSOR_FACTORY = new CostCursor.Factory();
    static final CostIdGetter __ID_GETTER = new CostIdGetter();

    /**
     * Declared before the properties because each Property constructor receives it. Java runs
     * static initializers top to bottom, so moving it below them would pass null.
     */
    public static final Cost_ __INSTANCE = new Cost_();

    /**
     * Ordinal 0 and property id 1. The true flag marks dbId as the id property that __ID_PROPERTY
     * and the id getter refer to.
     */
    public static final Property<Cost> dbId =
            new Property<>(__INSTANCE, 0, 1, long.class, "dbId", true, "dbId");
    /**
     * Stored as a String while the entity holds Money. The converter class and Money.class tell
     * ObjectBox how to map between the two when reading.
     */
    public static final Property<Cost> total = new Property<>(__INSTANCE, 1, 2, String.class, "total", false, "total", ObjectBoxConverterUtils.Companion.WebelMoneyConverter.class, Money.class);
    public static final Property<Cost> hourly = new Property<>(__INSTANCE, 2, 3, String.class, "hourly", false, "hourly", ObjectBoxConverterUtils.Companion.WebelMoneyConverter.class, Money.class);

    /**
     * Listed in ordinal order 0, 1, 2, and placed after the properties so it does not capture
     * nulls.
     */
    public static final Property[] __ALL_PROPERTIES = new Property[]{
            dbId,
            total,
            hourly
    };

    public static final Property<Cost> __ID_PROPERTY = dbId;

    @Override
    public Property<Cost>[] getAllProperties() {
        return __ALL_PROPERTIES;
    }

    public Property<Cost> getIdProperty() {
        return __ID_PROPERTY;
    }

    @Override
    public String getDbName() {
        return __DB_NAME;
    }

    public String getEntityName() {
        return __ENTITY_NAME;
    }

    @Override
    public Class<Cost> getEntityClass() {
        return __ENTITY_CLASS;
    }

    @Override
    public int getEntityId() {
        return __ENTITY_ID;
    }

    @Override
    public CursorFactory<Cost> getCursorFactory() {
        return __CURSOR_FACTORY;
    }

    @Override
    public IdGetter<Cost> getIdGetter() {
        return __ID_GETTER;
    }

    /**
     * The key ObjectBox uses is the entity's dbId, the same field CostCursor.put overwrites with
     * the assigned id.
     */
    public static final class CostIdGetter implements IdGetter<Cost> {
        @Override
        public long getId(Cost object) {
            return object.getDbId();
        }
    }

}
