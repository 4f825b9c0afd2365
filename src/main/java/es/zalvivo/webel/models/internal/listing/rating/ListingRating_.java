/*
 * Describes the ListingRating entity to the ObjectBox store: its names, its entity id, and three
 * properties. dbId is the id, and two converted String columns hold the detail list and the
 * loadMore object. The getters return only these static constants. ListingRatingCursor reads the
 * detail and loadMore ids from here and applies the matching converters.
 */
package es.zalvivo.webel.models.internal.listing.rating;

import es.zalvivo.webel.core.utils.external.ObjectBoxConverterUtils.Companion.ListingRatingLoadMoreConverter;
import es.zalvivo.webel.core.utils.external.ObjectBoxConverterUtils.Companion.ObjectArrayListConverter;

import io.objectbox.EntityInfo;
import io.objectbox.Property;

import java.util.ArrayList;

import io.objectbox.internal.CursorFactory;
import io.objectbox.internal.IdGetter;

/**
 * Properties for entity "ListingRating".
 */
public final class ListingRating_ implements EntityInfo<ListingRating> {

    public static final String __DB_NAME = "ListingRating";

    public static final int __ENTITY_ID = 46;

    public static final String __ENTITY_NAME = "ListingRating";

    public static final Class<ListingRating> __ENTITY_CLASS = ListingRating.class;

    public static final CursorFactory<ListingRating> __CURSOR_FACTORY = new ListingRatingCursor.Factory();
    
    static final ListingRatingIdGetter __ID_GETTER = new ListingRatingIdGetter();

    /**
     * This is created before the Property fields, which take it as their owner. If it were
     * declared after them, they would see null during static initialisation.
     */
    public final static ListingRating_ __INSTANCE = new ListingRating_();

    public static final Property dbId = new Property(__INSTANCE, 0, 1, long.class, "dbId", true, "dbId");

    /**
     * The value is stored as a String column, and ObjectArrayListConverter maps it to and from the
     * ArrayList field type. ListingRatingCursor uses the same converter in put.
     */
    public static final Property detail = new Property(__INSTANCE, 1, 2, String.class, "detail", false, "detail", ObjectArrayListConverter.class, ArrayList.class);

    /**
     * loadMore follows the same pattern: a String column that ListingRatingLoadMoreConverter
     * converts to a ListingRatingLoadMore value.
     */
    public static final Property loadMore = new Property(__INSTANCE, 2, 3, String.class, "loadMore", false, "loadMore", ListingRatingLoadMoreConverter.class, ListingRatingLoadMore.class);

    public static final Property[] __ALL_PROPERTIES = new Property[]{
        dbId,
        detail,
        loadMore
    };

    /**
     * dbId, flagged as the id by its constructor argument, is the property the store uses as the
     * key.
     */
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
    public Class<ListingRating> getEntityClass() {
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
    public CursorFactory<ListingRating> getCursorFactory() {
        return __CURSOR_FACTORY;
    }

    @Override
    public IdGetter<ListingRating> getIdGetter() {
        return __ID_GETTER;
    }

    public static final class ListingRatingIdGetter implements IdGetter<ListingRating> {
        @Override
        public long getId(ListingRating object) {
            return object.getDbId();
        }
    }

}
