/*
 * Describes the ListingLevelChallengesDetailRatingAdditional entity to ObjectBox: its database and
 * entity names, entity id 34, the three properties dbId, average and quantity, which of them is
 * the id, how to read the id from an object and which cursor factory writes it. The cursor class
 * reads its property ids from the static Property fields here, and the store works through the
 * getters of the shared __INSTANCE.
 */
package es.zalvivo.webel.models.internal.listing.level.challenges.detail.rating;

import io.objectbox.EntityInfo;
import io.objectbox.Property;

import io.objectbox.internal.CursorFactory;
import io.objectbox.internal.IdGetter;

public final class ListingLevelChallengesDetailRatingAdditional_ implements EntityInfo {
    public static final String __DB_NAME = "ListingLevelChallengesDetailRatingAdditional";

    public static final int __ENTITY_ID = 34;

    public static final String __ENTITY_NAME = "ListingLevelChallengesDetailRatingAdditional";

    public static final Class<ListingLevelChallengesDetailRatingAdditional> __ENTITY_CLASS = ListingLevelChallengesDetailRatingAdditional.class;

    public static final CursorFactory __CURSOR_FACTORY = new ListingLevelChallengesDetailRatingAdditionalCursor.Factory();

    static final ListingLevelChallengesDetailRatingAdditionalIdGetter __ID_GETTER = new ListingLevelChallengesDetailRatingAdditionalIdGetter();

    /**
     * Must stay above the Property fields: Java runs static initialisers in source order and each
     * Property is given __INSTANCE, so placed lower they would receive null.
     */
    public static final ListingLevelChallengesDetailRatingAdditional_ __INSTANCE = new ListingLevelChallengesDetailRatingAdditional_();

    /**
     * Each Property gets the entity info, its position in __ALL_PROPERTIES, its id, Java type and
     * name; the trailing true marks dbId as the id property.
     */
    public static final Property dbId = new Property(__INSTANCE, 0, 1, long.class, "dbId", true, "dbId");

    public static final Property average = new Property(__INSTANCE, 1, 2, float.class, "average");

    public static final Property quantity = new Property(__INSTANCE, 2, 3, int.class, "quantity");

    public static final Property[] __ALL_PROPERTIES = {dbId, average, quantity};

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
    public Class<ListingLevelChallengesDetailRatingAdditional> getEntityClass() {
        return __ENTITY_CLASS;
    }

    public String getEntityName() {
        return __ENTITY_NAME;
    }

    @Override
    public int getEntityId() {
        // Returns the literal 34 rather than __ENTITY_ID, so both must be changed together.
        return 34;
    }

    @Override
    public IdGetter getIdGetter() {
        return __ID_GETTER;
    }

    @Override
    public CursorFactory getCursorFactory() {
        return __CURSOR_FACTORY;
    }

    public static final class ListingLevelChallengesDetailRatingAdditionalIdGetter implements IdGetter {
        public long getId(Object object) {
            return getId((ListingLevelChallengesDetailRatingAdditional) object);
        }

        public long getId(ListingLevelChallengesDetailRatingAdditional object) {
            return object.getDbId();
        }
    }
}
