/*
 * Describes the ListingLevelChallengesDetailRating entity to ObjectBox: names, entity id 33, seven
 * properties with dbId as the id, an id getter and the cursor factory. The type and additional
 * properties are String columns paired with converter classes and the Java types PriceUnit and
 * ListingLevelChallengesDetailProgressAdditional, matching the converters
 * ListingLevelChallengesDetailRatingCursor uses in put. The cursor takes its property ids from the
 * static fields here, and the store works through the shared __INSTANCE.
 */
package es.zalvivo.webel.models.internal.listing.level.challenges.detail.rating;

import es.zalvivo.webel.core.utils.external.ObjectBoxConverterUtils.Companion.LevelValueTypeConverter;
import es.zalvivo.webel.core.utils.external.ObjectBoxConverterUtils.Companion.ListingLevelChallengesDetailProgressAdditionalConverter;
import es.zalvivo.webel.models.internal.listing.level.challenges.detail.ListingLevelChallengesDetailProgressAdditional;

import io.objectbox.EntityInfo;
import io.objectbox.Property;

import app.model.PriceUnit;

import io.objectbox.internal.CursorFactory;
import io.objectbox.internal.IdGetter;

public final class ListingLevelChallengesDetailRating_ implements EntityInfo {
    public static final String __DB_NAME = "ListingLevelChallengesDetailRating";

    public static final int __ENTITY_ID = 33;

    public static final String __ENTITY_NAME = "ListingLevelChallengesDetailRating";

    public static final Class<ListingLevelChallengesDetailRating> __ENTITY_CLASS = ListingLevelChallengesDetailRating.class;

    public static final CursorFactory __CURSOR_FACTORY = new ListingLevelChallengesDetailRatingCursor.Factory();

    static final ListingLevelChallengesDetailRatingIdGetter __ID_GETTER = new ListingLevelChallengesDetailRatingIdGetter();

    /**
     * Declared before the Property fields because static fields initialise in source order and
     * each Property is given __INSTANCE; placed lower, they would receive null.
     */
    public static final ListingLevelChallengesDetailRating_ __INSTANCE = new ListingLevelChallengesDetailRating_();

    public static final Property dbId = new Property(__INSTANCE, 0, 1, long.class, "dbId", true, "dbId");

    /**
     * Kept as a String column, converted to and from PriceUnit by LevelValueTypeConverter; this
     * converter class must stay in line with the one the cursor uses in put.
     */
    public static final Property type = new Property(__INSTANCE, 1, 2, String.class, "type", false, "type", LevelValueTypeConverter.class, PriceUnit.class);

    public static final Property min = new Property(__INSTANCE, 2, 3, double.class, "min");

    public static final Property max = new Property(__INSTANCE, 3, 4, double.class, "max");

    public static final Property current = new Property(__INSTANCE, 4, 5, double.class, "current");

    public static final Property fullfilled = new Property(__INSTANCE, 5, 6, boolean.class, "fullfilled");

    public static final Property additional = new Property(__INSTANCE, 6, 7, String.class, "additional", false, "additional", ListingLevelChallengesDetailProgressAdditionalConverter.class, ListingLevelChallengesDetailProgressAdditional.class);

    /**
     * Order matches the second constructor argument of each Property, running from 0 for dbId to 6
     * for additional.
     */
    public static final Property[] __ALL_PROPERTIES = {dbId, type, min, max, current, fullfilled, additional};

    public static final Property __ID_PROPERTY = dbId;

    @Override
    public Property[] getAllProperties() {
        return __ALL_PROPERTIES;
    }

    public Property getIdProperty() {
        return __ID_PROPERTY;
    }

    @Override
    public String getDbName() {
        return __DB_NAME;
    }

    @Override
    public Class<ListingLevelChallengesDetailRating> getEntityClass() {
        return __ENTITY_CLASS;
    }

    public String getEntityName() {
        return __ENTITY_NAME;
    }

    @Override
    public int getEntityId() {
        // Literal copy of __ENTITY_ID; both must change together.
        return 33;
    }

    @Override
    public IdGetter getIdGetter() {
        return __ID_GETTER;
    }

    @Override
    public CursorFactory getCursorFactory() {
        return __CURSOR_FACTORY;
    }

    public static final class ListingLevelChallengesDetailRatingIdGetter implements IdGetter {
        public long getId(Object object) {
            return getId((ListingLevelChallengesDetailRating) object);
        }

        /**
         * Reads dbId directly; the Object overload casts first, so passing an object of another
         * class throws ClassCastException.
         */
        public long getId(ListingLevelChallengesDetailRating object) {
            return object.getDbId();
        }
    }
}
