/*
 * Describes the ListingLevelStatisticVisibility entity, entity id 44, to the ObjectBox store. It
 * has two properties, the id dbId and the int percent. ListingLevelStatisticVisibilityCursor reads
 * percent's property id from here and builds its cursors through __CURSOR_FACTORY. The store reads
 * each row's key through __ID_GETTER, which returns dbId.
 */
package es.zalvivo.webel.models.internal.listing.level.statistic;

import io.objectbox.EntityInfo;
import io.objectbox.Property;

import io.objectbox.internal.CursorFactory;
import io.objectbox.internal.IdGetter;

public final class ListingLevelStatisticVisibility_ implements EntityInfo {
    public static final String __DB_NAME = "ListingLevelStatisticVisibility";
    public static final int __ENTITY_ID = 44;
    public static final String __ENTITY_NAME = "ListingLevelStatisticVisibility";
    public static final Property __ID_PROPERTY;
    public static final Class<ListingLevelStatisticVisibility> __ENTITY_CLASS = ListingLevelStatisticVisibility.class;
    /**
     * Creating the nested Factory does not initialize the outer cursor class, whose static block
     * reads percent.id.
     */
    public static final CursorFactory __CURSOR_FACTORY = new ListingLevelStatisticVisibilityCursor.Factory();
    static final ListingLevelStatisticVisibilityIdGetter __ID_GETTER = new ListingLevelStatisticVisibilityIdGetter();
    /**
     * __INSTANCE has to come before dbId and the other Property objects, because each one takes it
     * as its owning entity.
     */
    public static final ListingLevelStatisticVisibility_ __INSTANCE = new ListingLevelStatisticVisibility_();
    public static final Property dbId = new Property(__INSTANCE, 0, 1, long.class, "dbId", true, "dbId");
    public static final Property percent;
    public static final Property[] __ALL_PROPERTIES;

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
        // Must match __ENTITY_ID; changing only one gives the store two different ids for this
        // entity.
        return 44;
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

    /**
     * The Object overload casts and throws ClassCastException for any other type, and the typed
     * overload returns dbId.
     */
    public static final class ListingLevelStatisticVisibilityIdGetter implements IdGetter {
        public long getId(Object object) {
            return this.getId((ListingLevelStatisticVisibility)object);
        }

        public long getId(ListingLevelStatisticVisibility object) {
            return object.getDbId();
        }
    }

    static {
        __ID_PROPERTY = dbId;
        // percent has ordinal 1 and property id 2; the cursor passes this id with the value in a
        // long slot.
        percent = new Property(__INSTANCE, 1, 2, int.class, "percent");
        // The array lists both properties in ordinal order, and getAllProperties returns this same
        // array.
        __ALL_PROPERTIES = new Property[]{dbId, percent};
    }
}
