/*
 * Describes Money to ObjectBox: its names, entity id, the properties dbId, amount and currency in
 * ordinal order, the id property and getter, and the cursor factory. MoneyCursor reads its
 * property ids and id getter from these static fields, and the EntityInfo getters return them as
 * they are.
 */
package es.zalvivo.webel.models.internal.payments;


import io.objectbox.EntityInfo;
import io.objectbox.Property;
import io.objectbox.internal.CursorFactory;
import io.objectbox.internal.IdGetter;

/**
 * ObjectBox entity properties for {@link Money}.
 */
public final class Money_ implements EntityInfo<Money> {
    public static final String __DB_NAME = "Money";
    public static final int __ENTITY_ID = 24;
    public static final String __ENTITY_NAME = "Money";
    public static final Class<Money> __ENTITY_CLASS = Money.class;
    public static final CursorFactory<Money> __CURSOR_FACTORY = new MoneyCursor.Factory();
    static final MoneyIdGetter __ID_GETTER = new MoneyIdGetter();

    /**
     * Declared before the properties because they are built with it; Java initializes statics in
     * source order, so moving it down would hand them null.
     */
    public static final Money_ __INSTANCE = new Money_();

    public static final Property<Money> dbId =
            new Property<>(__INSTANCE, 0, 1, long.class, "dbId", true, "dbId");
    /**
     * amount is an int, with ordinal 1 and property id 2.
     */
    public static final Property<Money> amount =
            new Property<>(__INSTANCE, 1, 2, int.class, "amount");
    public static final Property<Money> currency =
            new Property<>(__INSTANCE, 2, 3, String.class, "currency");

    /**
     * Order matches the ordinals 0 to 2, and the array must come after the three fields.
     */
    @SuppressWarnings("unchecked")
    public static final Property<Money>[] __ALL_PROPERTIES = new Property[]{
            dbId,
            amount,
            currency
    };

    public static final Property<Money> __ID_PROPERTY = dbId;

    @Override
    public String getEntityName() {
        return __ENTITY_NAME;
    }

    @Override
    public int getEntityId() {
        return __ENTITY_ID;
    }

    @Override
    public Class<Money> getEntityClass() {
        return __ENTITY_CLASS;
    }

    @Override
    public String getDbName() {
        return __DB_NAME;
    }

    @Override
    public Property<Money>[] getAllProperties() {
        return __ALL_PROPERTIES;
    }

    @Override
    public Property<Money> getIdProperty() {
        return __ID_PROPERTY;
    }

    @Override
    public IdGetter<Money> getIdGetter() {
        return __ID_GETTER;
    }

    @Override
    public CursorFactory<Money> getCursorFactory() {
        return __CURSOR_FACTORY;
    }

    /**
     * Gives the store dbId, which stays 0 until the first put.
     */
    static final class MoneyIdGetter implements IdGetter<Money> {
        @Override
        public long getId(Money object) {
            return object.getDbId();
        }
    }
}
