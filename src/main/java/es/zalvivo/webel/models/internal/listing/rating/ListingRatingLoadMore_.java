/*
 * Describes the ListingRatingLoadMore entity to the ObjectBox store: its names, its entity id, the
 * dbId id property plus needed and quantity, the cursor factory for writes, and the id getter. Its
 * getters only return static constants, and ListingRatingLoadMoreCursor reads the property ids
 * from here.
 */
package es.zalvivo.webel.models.internal.listing.rating;

import io.objectbox.EntityInfo;
import io.objectbox.Property;

import io.objectbox.internal.CursorFactory;
import io.objectbox.internal.IdGetter;

/**
 * Properties for entity "ListingRatingLoadMore".
 */
public final class ListingRatingLoadMore_ implements EntityInfo<ListingRatingLoadMore> {

    public static final String __DB_NAME = "ListingRatingLoadMore";

    public static final int __ENTITY_ID = 48;

    public static final String __ENTITY_NAME = "ListingRatingLoadMore";

    public static final Class<ListingRatingLoadMore> __ENTITY_CLASS = ListingRatingLoadMore.class;

    public static final CursorFactory<ListingRatingLoadMore> __CURSOR_FACTORY = new ListingRatingLoadMoreCursor.Factory();
    
    static final ListingRatingLoadMoreIdGetter __ID_GETTER = new ListingRatingLoadMoreIdGetter();

    /**
     * This is created ahead of the Property fields because each one takes it as its owner. If it
     * were placed after them, they would get null during class initialisation.
     */
    public final static ListingRatingLoadMore_ __INSTANCE = new ListingRatingLoadMore_();

    public static final Property dbId = new Property(__INSTANCE, 0, 1, long.class, "dbId", true, "dbId");

    /**
     * needed is declared as a boolean here, but the cursor stores it as 1 or 0.
     */
    public static final Property needed = new Property(__INSTANCE, 1, 2, boolean.class, "needed");

    /**
     * The arguments are owner, ordinal, property id, type and name, so quantity has ordinal 2 and
     * property id 3.
     */
    public static final Property quantity = new Property(__INSTANCE, 2, 3, int.class, "quantity");

    public static final Property[] __ALL_PROPERTIES = new Property[]{
        dbId,
        needed,
        quantity
    };

    public static final Property __ID_PROPERTY = dbId;

    @Override
    public Property[] getAllProperties() {
        return __ALL_PROPERTIES;
    }

    @Override
    public Property getIdProperty() {
        return __ID_PROPERTY;
    }

    @Override
    public String getDbName() {
        return __DB_NAME;
    }

    @Override
    public Class<ListingRatingLoadMore> getEntityClass() {
        return __ENTITY_CLASS;
    }

    @Override
    public String getEntityName() {
        return __ENTITY_NAME;
    }

    @Override
    public int getEntityId() {
        return __ENTITY_ID;
    }

    @Override
    public CursorFactory<ListingRatingLoadMore> getCursorFactory() {
        return __CURSOR_FACTORY;
    }

    @Override
    public IdGetter<ListingRatingLoadMore> getIdGetter() {
        return __ID_GETTER;
    }

    public static final class ListingRatingLoadMoreIdGetter implements IdGetter<ListingRatingLoadMore> {
        @Override
        public long getId(ListingRatingLoadMore object) {
            // The store reads the object's identity from dbId, which is the field the cursor sets
            // after each put.
            return object.getDbId();
        }
    }

}
