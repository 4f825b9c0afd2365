/*
 * Describes the ListingLevelChallengesDetail entity to ObjectBox: its id and its four properties
 * acceptance, repetition, completed and rating. Each of the four is a
 * ListingLevelChallengesDetailProgress kept as a String through
 * ListingLevelChallengesDetailProgressConverter. ListingLevelChallengesDetailCursor reads its
 * property ids from these fields, and ObjectBox obtains that cursor from __CURSOR_FACTORY. Static
 * fields are set in declaration order, so __INSTANCE is ready before the properties receive it,
 * and __ALL_PROPERTIES lists them only after they exist.
 */
package es.zalvivo.webel.models.internal.listing.level.challenges.detail;

import es.zalvivo.webel.core.utils.external.ObjectBoxConverterUtils;

import io.objectbox.EntityInfo;
import io.objectbox.Property;
import io.objectbox.internal.CursorFactory;
import io.objectbox.internal.IdGetter;

/**
 * Properties for entity "ListingLevelChallengesDetail". Can be used for QueryBuilder and for referencing DB names.
 */
public final class ListingLevelChallengesDetail_ implements EntityInfo<ListingLevelChallengesDetail> {
   public static final String __DB_NAME = "ListingLevelChallengesDetail";

   public static final int __ENTITY_ID = 31;

   public static final String __ENTITY_NAME = "ListingLevelChallengesDetail";

   public static final Class<ListingLevelChallengesDetail> __ENTITY_CLASS = ListingLevelChallengesDetail.class;

   public static final CursorFactory<ListingLevelChallengesDetail> __CURSOR_FACTORY = new ListingLevelChallengesDetailCursor.Factory();

    static final ListingLevelChallengesDetailIdGetter __ID_GETTER = new ListingLevelChallengesDetailIdGetter();

    /**
     * Created before the Property fields below, each of which receives it.
     */
    public static final ListingLevelChallengesDetail_ __INSTANCE = new ListingLevelChallengesDetail_();

    /**
     * This is the id property, marked by the true flag; after a put, the cursor writes the store's
     * id back into it.
     */
    public final static Property<ListingLevelChallengesDetail> dbId =
        new Property<>(__INSTANCE, 0, 1, long.class, "dbId", true, "dbId");

    /**
     * The four progress properties share one converter class. Each is stored as a String and
     * converted back to ListingLevelChallengesDetailProgress when read.
     */
    public final static Property<ListingLevelChallengesDetail> acceptance =
        new Property<>(__INSTANCE, 1, 2, String.class, "acceptance", false, "acceptance", ObjectBoxConverterUtils.Companion.ListingLevelChallengesDetailProgressConverter.class, ListingLevelChallengesDetailProgress.class);

    public final static Property<ListingLevelChallengesDetail> repetition =
        new Property<>(__INSTANCE, 2, 3, String.class, "repetition", false, "repetition", ObjectBoxConverterUtils.Companion.ListingLevelChallengesDetailProgressConverter.class, ListingLevelChallengesDetailProgress.class);

    public final static Property<ListingLevelChallengesDetail> completed =
        new Property<>(__INSTANCE, 3, 4, String.class, "completed", false, "completed", ObjectBoxConverterUtils.Companion.ListingLevelChallengesDetailProgressConverter.class, ListingLevelChallengesDetailProgress.class);

    public final static Property<ListingLevelChallengesDetail> rating =
        new Property<>(__INSTANCE, 4, 5, String.class, "rating", false, "rating", ObjectBoxConverterUtils.Companion.ListingLevelChallengesDetailProgressConverter.class, ListingLevelChallengesDetailProgress.class);

   /**
    * The array follows the property ordinals, from 0 for dbId to 4 for rating.
    */
   @SuppressWarnings("unchecked")
   public final static Property<ListingLevelChallengesDetail>[] __ALL_PROPERTIES = new Property[]{
   dbId,
   acceptance,
   repetition,
   completed,
   rating};

   public final static Property<ListingLevelChallengesDetail> __ID_PROPERTY = dbId;

    @Override
    public Class<ListingLevelChallengesDetail> getEntityClass() {
        return __ENTITY_CLASS;
    }

    @Override
    public int getEntityId() {
        // Kept equal to __ENTITY_ID.
        return 31;
    }

    public String getEntityName() {
        // Returns the same name as __ENTITY_NAME, and getDbName below returns it again as the
        // database name.
        return "ListingLevelChallengesDetail";
    }

    @Override
    public String getDbName() {
        return "ListingLevelChallengesDetail";
    }

    @Override
    public CursorFactory<ListingLevelChallengesDetail> getCursorFactory() {
        // The factory creates ListingLevelChallengesDetailCursor, whose put converts and writes
        // the four progress properties.
        return __CURSOR_FACTORY;
    }

    @Override
    public IdGetter<ListingLevelChallengesDetail> getIdGetter() {
        return __ID_GETTER;
    }

   @Override
    public Property<ListingLevelChallengesDetail>[] getAllProperties() {
        return __ALL_PROPERTIES;
    }

    public Property<ListingLevelChallengesDetail> getIdProperty() {
        return __ID_PROPERTY;
    }

    /**
     * Reads dbId; ListingLevelChallengesDetailCursor.getId reaches this class through __ID_GETTER.
     */
    public static final class ListingLevelChallengesDetailIdGetter implements IdGetter<ListingLevelChallengesDetail> {
        @Override
        public long getId(ListingLevelChallengesDetail object) {
            return object.getDbId();
        }
    }
}
