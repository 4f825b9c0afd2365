package es.zalvivo.webel.models.internal.listing.level.statistic;

import io.objectbox.EntityInfo;
import io.objectbox.Property;

import io.objectbox.internal.CursorFactory;
import io.objectbox.internal.IdGetter;

/**
 * Entity metadata for ListingLevelStatisticFee, entity id 43; the cursor depends on returned
 * having property id 2 and new having property id 3.
 */
public final class ListingLevelStatisticFee_ implements EntityInfo {
    public static final String __DB_NAME = "ListingLevelStatisticFee";
    public static final int __ENTITY_ID = 43;
    public static final String __ENTITY_NAME = "ListingLevelStatisticFee";
    public static final Property __ID_PROPERTY;
    public static final Class<ListingLevelStatisticFee> __ENTITY_CLASS = ListingLevelStatisticFee.class;
    public static final CursorFactory __CURSOR_FACTORY = new ListingLevelStatisticFeeCursor.Factory();
    static final ListingLevelStatisticFeeIdGetter __ID_GETTER = new ListingLevelStatisticFeeIdGetter();
    public static final ListingLevelStatisticFee_ __INSTANCE = new ListingLevelStatisticFee_();
    public static final Property dbId = new Property(__INSTANCE, 0, 1, long.class, "dbId", true, "dbId");
    public static final Property returned;
    public static final Property new_;
    public static final Property[] __ALL_PROPERTIES;

    @Override
    public String getDbName() {
        return "ListingLevelStatisticFee";
    }

    @Override
    public Class<ListingLevelStatisticFee> getEntityClass() {
        return ListingLevelStatisticFee.class;
    }

    public String getEntityName() {
        return "ListingLevelStatisticFee";
    }

    @Override
    public int getEntityId() {
        return 43;
    }

    @Override
    public Property[] getAllProperties() {
        return __ALL_PROPERTIES;
    }

    public Property getIdProperty() {
        return __ID_PROPERTY;
    }

    @Override
    public CursorFactory getCursorFactory() {
        return __CURSOR_FACTORY;
    }

    @Override
    public IdGetter getIdGetter() {
        return __ID_GETTER;
    }

    public static final class ListingLevelStatisticFeeIdGetter implements IdGetter {
        public long getId(Object object) {
            return this.getId((ListingLevelStatisticFee)object);
        }

        public long getId(ListingLevelStatisticFee object) {
            return object.getDbId();
        }
    }

    static {
        __ID_PROPERTY = dbId;
        // returned is property id 2, after dbId's 1; the cursor caches this id through the id
        // field.
        returned = new Property(__INSTANCE, 1, 2, int.class, "returned");
        // new is property id 3; its field is new_, as new is a Java keyword.
        new_ = new Property(__INSTANCE, 2, 3, int.class, "new");
        // Lists the properties in order; a property added later must also be added to this array.
        __ALL_PROPERTIES = new Property[]{dbId, returned, new_};
    }
}
