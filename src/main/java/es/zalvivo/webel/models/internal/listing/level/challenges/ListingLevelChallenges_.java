/*
 * Describes the ListingLevelChallenges entity to ObjectBox: its names, its entity id, its cursor
 * factory, its id getter and the four properties that queries and the cursor refer to. Static
 * fields are built in declaration order. As a result, __INSTANCE exists before the Property fields
 * receive it, and __ALL_PROPERTIES and __ID_PROPERTY come after the properties they refer to. The
 * interface methods only return these statics or repeat their values as literals, so a changed
 * name or id must be changed in both places.
 */
package es.zalvivo.webel.models.internal.listing.level.challenges;

import es.zalvivo.webel.core.utils.external.ObjectBoxConverterUtils;
import es.zalvivo.webel.models.internal.listing.level.challenges.detail.ListingLevelChallengesDetail;

import io.objectbox.EntityInfo;
import io.objectbox.Property;
import io.objectbox.internal.CursorFactory;
import io.objectbox.internal.IdGetter;

/**
 * Properties for entity "ListingLevelChallenges". Can be used for QueryBuilder and for referencing DB names.
 */
public final class ListingLevelChallenges_ implements EntityInfo<ListingLevelChallenges> {
   public static final String __DB_NAME = "ListingLevelChallenges";

   public static final int __ENTITY_ID = 40;

   public static final String __ENTITY_NAME = "ListingLevelChallenges";

   public static final Class<ListingLevelChallenges> __ENTITY_CLASS = ListingLevelChallenges.class;

   public static final CursorFactory<ListingLevelChallenges> __CURSOR_FACTORY = new ListingLevelChallengesCursor.Factory();

    static final ListingLevelChallengesIdGetter __ID_GETTER = new ListingLevelChallengesIdGetter();

    public static final ListingLevelChallenges_ __INSTANCE = new ListingLevelChallenges_();

    /**
     * dbId is the id property, as marked by the true flag. ObjectBox fills it on put, and the
     * IdGetter below reads it back.
     */
    public final static Property<ListingLevelChallenges> dbId =
        new Property<>(__INSTANCE, 0, 1, long.class, "dbId", true, "dbId");

    public final static Property<ListingLevelChallenges> completed =
        new Property<>(__INSTANCE, 1, 2, int.class, "completed");

    public final static Property<ListingLevelChallenges> total =
        new Property<>(__INSTANCE, 2, 3, int.class, "total");

    /**
     * The detail object is stored as a String. The named converter maps between that String and
     * ListingLevelChallengesDetail, and the cursor uses the same converter class when writing.
     */
    public final static Property<ListingLevelChallenges> detail =
        new Property<>(__INSTANCE, 3, 4, String.class, "detail", false, "detail", ObjectBoxConverterUtils.Companion.ListingLevelChallengesDetailConverter.class, ListingLevelChallengesDetail.class);

   /**
    * The array follows the property ordinals, from 0 for dbId to 3 for detail.
    */
   @SuppressWarnings("unchecked")
   public final static Property<ListingLevelChallenges>[] __ALL_PROPERTIES = new Property[]{
   dbId,
   completed,
   total,
   detail};

   public final static Property<ListingLevelChallenges> __ID_PROPERTY = dbId;

    @Override
    public Class<ListingLevelChallenges> getEntityClass() {
        return __ENTITY_CLASS;
    }

    @Override
    public int getEntityId() {
        // Returns the same value as __ENTITY_ID, so the two must be kept equal.
        return 40;
    }

    public String getEntityName() {
        // Repeats __ENTITY_NAME as a literal, and getDbName below does the same with __DB_NAME.
        return "ListingLevelChallenges";
    }

    @Override
    public String getDbName() {
        return "ListingLevelChallenges";
    }

    @Override
    public CursorFactory<ListingLevelChallenges> getCursorFactory() {
        return __CURSOR_FACTORY;
    }

    @Override
    public IdGetter<ListingLevelChallenges> getIdGetter() {
        return __ID_GETTER;
    }

   @Override
    public Property<ListingLevelChallenges>[] getAllProperties() {
        return __ALL_PROPERTIES;
    }

    public Property<ListingLevelChallenges> getIdProperty() {
        return __ID_PROPERTY;
    }

    /**
     * Reads the key from dbId; ListingLevelChallengesCursor.getId reaches this class through
     * __ID_GETTER.
     */
    public static final class ListingLevelChallengesIdGetter implements IdGetter<ListingLevelChallenges> {
        @Override
        public long getId(ListingLevelChallenges object) {
            return object.getDbId();
        }
    }
}
