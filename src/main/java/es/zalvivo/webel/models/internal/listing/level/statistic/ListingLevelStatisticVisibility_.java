package es.zalvivo.webel.models.internal.listing.level.statistic;

import io.objectbox.EntityInfo;
import io.objectbox.h_2;

import uq.a_2;
import uq.b_2;

/**
 * Entity metadata for ListingLevelStatisticVisibility, entity id 44; the id must match the store
 * model or the class maps to another entity.
 */
public final class ListingLevelStatisticVisibility_ implements EntityInfo {
    public static final String __DB_NAME = "ListingLevelStatisticVisibility";
    public static final int __ENTITY_ID = 44;
    public static final String __ENTITY_NAME = "ListingLevelStatisticVisibility";
    public static final h_2 __ID_PROPERTY;
    public static final Class<ListingLevelStatisticVisibility> __ENTITY_CLASS = ListingLevelStatisticVisibility.class;
    public static final a_2 __CURSOR_FACTORY = new ListingLevelStatisticVisibilityCursor.Factory();
    static final ListingLevelStatisticVisibilityIdGetter __ID_GETTER = new ListingLevelStatisticVisibilityIdGetter();
    public static final ListingLevelStatisticVisibility_ __INSTANCE = new ListingLevelStatisticVisibility_();
    public static final h_2 dbId = new h_2(1, "dbId", "dbId");
    public static final h_2 percent;
    public static final h_2[] __ALL_PROPERTIES;

    @Override
    public String getDbName() {
        return "ListingLevelStatisticVisibility";
    }

    @Override
    public Class<ListingLevelStatisticVisibility> getEntityClass() {
        return ListingLevelStatisticVisibility.class;
    }

    public String getEntityName() {
        return "ListingLevelStatisticVisibility";
    }

    @Override
    public int getEntityId() {
        return 44;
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

    public static final class ListingLevelStatisticVisibilityIdGetter implements b_2 {
        public long getId(Object object) {
            return this.getId((ListingLevelStatisticVisibility)object);
        }

        public long getId(ListingLevelStatisticVisibility object) {
            return object.getDbId();
        }
    }

    static {
        __ID_PROPERTY = dbId;
        // percent is property id 2, after dbId's 1; the visibility cursor reads this id through
        // the d field.
        percent = new h_2(1, 2, "percent");
        // Lists both properties in order; getAllProperties hands this same array back to
        // ObjectBox.
        __ALL_PROPERTIES = new h_2[]{dbId, percent};
    }
}
