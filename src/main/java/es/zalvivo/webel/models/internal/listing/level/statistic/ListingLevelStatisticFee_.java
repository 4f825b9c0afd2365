package es.zalvivo.webel.models.internal.listing.level.statistic;

import io.objectbox.EntityInfo;
import io.objectbox.h_2;

import uq.a_2;
import uq.b_2;

/**
 * Entity metadata for ListingLevelStatisticFee, entity id 43; the cursor depends on returned
 * having property id 2.
 */
public final class ListingLevelStatisticFee_ implements EntityInfo {
    public static final String __DB_NAME = "ListingLevelStatisticFee";
    public static final int __ENTITY_ID = 43;
    public static final String __ENTITY_NAME = "ListingLevelStatisticFee";
    public static final h_2 __ID_PROPERTY;
    public static final Class<ListingLevelStatisticFee> __ENTITY_CLASS = ListingLevelStatisticFee.class;
    public static final a_2 __CURSOR_FACTORY = new ListingLevelStatisticFeeCursor.Factory();
    static final ListingLevelStatisticFeeIdGetter __ID_GETTER = new ListingLevelStatisticFeeIdGetter();
    public static final ListingLevelStatisticFee_ __INSTANCE = new ListingLevelStatisticFee_();
    public static final h_2 dbId = new h_2(1, "dbId", "dbId");
    public static final h_2 returned;
    public static final h_2[] __ALL_PROPERTIES;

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
    public h_2[] getAllProperties() {
        return __ALL_PROPERTIES;
    }

    public h_2 getIdProperty() {
        return __ID_PROPERTY;
    }

    @Override
    public a_2 getCursorFactory() {
        return __CURSOR_FACTORY;
    }

    @Override
    public b_2 getIdGetter() {
        return __ID_GETTER;
    }

    public static final class ListingLevelStatisticFeeIdGetter implements b_2 {
        public long getId(Object object) {
            return this.getId((ListingLevelStatisticFee)object);
        }

        public long getId(ListingLevelStatisticFee object) {
            return object.getDbId();
        }
    }

    static {
        __ID_PROPERTY = dbId;
        // returned is property id 2, after dbId's 1; the cursor caches this id through the d
        // field.
        returned = new h_2(1, 2, "returned");
        // Lists both properties in order; a property added later must also be added to this array.
        __ALL_PROPERTIES = new h_2[]{dbId, returned};
    }
}
