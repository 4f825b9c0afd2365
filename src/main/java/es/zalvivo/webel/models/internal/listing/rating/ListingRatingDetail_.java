/*
 * Describes the ListingRatingDetail entity to the ObjectBox store: its names, its entity id, and
 * six persisted properties with dbId as the id. It also supplies the cursor factory used for
 * writes and the getter that reads an object's id. The EntityInfo methods only hand out these
 * static constants, which ListingRatingDetailCursor also reads for its property ids.
 */
package es.zalvivo.webel.models.internal.listing.rating;

import io.objectbox.EntityInfo;
import io.objectbox.Property;

import io.objectbox.internal.CursorFactory;
import io.objectbox.internal.IdGetter;

/**
 * Properties for entity "ListingRatingDetail".
 */
public final class ListingRatingDetail_ implements EntityInfo<ListingRatingDetail> {

    public static final String __DB_NAME = "ListingRatingDetail";

    public static final int __ENTITY_ID = 47;

    public static final String __ENTITY_NAME = "ListingRatingDetail";

    public static final Class<ListingRatingDetail> __ENTITY_CLASS = ListingRatingDetail.class;

    public static final CursorFactory<ListingRatingDetail> __CURSOR_FACTORY = new ListingRatingDetailCursor.Factory();
    
    static final ListingRatingDetailIdGetter __ID_GETTER = new ListingRatingDetailIdGetter();

    /**
     * This must be initialised before the Property fields, which take it as their owner. If it
     * were declared after them, they would receive null.
     */
    public final static ListingRatingDetail_ __INSTANCE = new ListingRatingDetail_();

    /**
     * The arguments are owner, ordinal, property id, Java type, name and the id flag. The property
     * ids here are the ones ListingRatingDetailCursor passes to collect.
     */
    public static final Property dbId = new Property(__INSTANCE, 0, 1, long.class, "dbId", true, "dbId");

    public static final Property image = new Property(__INSTANCE, 1, 2, String.class, "image");

    public static final Property name = new Property(__INSTANCE, 2, 3, String.class, "name");

    public static final Property rating = new Property(__INSTANCE, 3, 4, int.class, "rating");

    /**
     * The property is declared as java.util.Date, while the cursor writes it as a long of epoch
     * milliseconds.
     */
    public static final Property date = new Property(__INSTANCE, 4, 5, java.util.Date.class, "date");

    public static final Property text = new Property(__INSTANCE, 5, 6, String.class, "text");

    /**
     * The properties are listed in ordinal order, 0 through 5.
     */
    public static final Property[] __ALL_PROPERTIES = new Property[]{
        dbId,
        image,
        name,
        rating,
        date,
        text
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
    public Class<ListingRatingDetail> getEntityClass() {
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
    public CursorFactory<ListingRatingDetail> getCursorFactory() {
        return __CURSOR_FACTORY;
    }

    @Override
    public IdGetter<ListingRatingDetail> getIdGetter() {
        return __ID_GETTER;
    }

    public static final class ListingRatingDetailIdGetter implements IdGetter<ListingRatingDetail> {
        @Override
        public long getId(ListingRatingDetail object) {
            return object.getDbId();
        }
    }

}
