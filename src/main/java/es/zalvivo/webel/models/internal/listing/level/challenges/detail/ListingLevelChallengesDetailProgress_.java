/*
 * Describes the ListingLevelChallengesDetailProgress entity to ObjectBox: its database and entity
 * names, its entity id, its cursor factory, its id getter and its six properties. Queries and
 * ListingLevelChallengesDetailProgressCursor both use these Property objects, and the cursor takes
 * its property ids from them. Static fields initialize from top to bottom, so __INSTANCE is set
 * before each Property receives it, and the array and the id property are built last. The
 * EntityInfo methods only return these statics or repeat their values as literals.
 */
package es.zalvivo.webel.models.internal.listing.level.challenges.detail;

import es.zalvivo.webel.core.utils.external.ObjectBoxConverterUtils;

import io.objectbox.EntityInfo;
import io.objectbox.Property;
import io.objectbox.internal.CursorFactory;
import io.objectbox.internal.IdGetter;

import app.model.PriceUnit;

/**
 * Properties for entity "ListingLevelChallengesDetailProgress". Can be used for QueryBuilder and for referencing DB names.
 */
public final class ListingLevelChallengesDetailProgress_ implements EntityInfo<ListingLevelChallengesDetailProgress> {
   public static final String __DB_NAME = "ListingLevelChallengesDetailProgress";

   public static final int __ENTITY_ID = 32;

   public static final String __ENTITY_NAME = "ListingLevelChallengesDetailProgress";

   public static final Class<ListingLevelChallengesDetailProgress> __ENTITY_CLASS = ListingLevelChallengesDetailProgress.class;

   public static final CursorFactory<ListingLevelChallengesDetailProgress> __CURSOR_FACTORY = new ListingLevelChallengesDetailProgressCursor.Factory();

    static final ListingLevelChallengesDetailProgressIdGetter __ID_GETTER = new ListingLevelChallengesDetailProgressIdGetter();

    public static final ListingLevelChallengesDetailProgress_ __INSTANCE = new ListingLevelChallengesDetailProgress_();

    /**
     * This is the id property, marked by the true flag. The IdGetter below and the cursor both
     * read and write it through the entity's dbId accessors.
     */
    public final static Property<ListingLevelChallengesDetailProgress> dbId =
        new Property<>(__INSTANCE, 0, 1, long.class, "dbId", true, "dbId");

    /**
     * type is held as a String. LevelValueTypeConverter converts between that String and
     * PriceUnit, and the cursor uses the same converter class when writing.
     */
    public final static Property<ListingLevelChallengesDetailProgress> type =
        new Property<>(__INSTANCE, 1, 2, String.class, "type", false, "type", ObjectBoxConverterUtils.Companion.LevelValueTypeConverter.class, PriceUnit.class);

    /**
     * min, max and current are doubles. The cursor writes min in its first collect call and the
     * other two in its second.
     */
    public final static Property<ListingLevelChallengesDetailProgress> min =
        new Property<>(__INSTANCE, 2, 3, double.class, "min");

    public final static Property<ListingLevelChallengesDetailProgress> max =
        new Property<>(__INSTANCE, 3, 4, double.class, "max");

    public final static Property<ListingLevelChallengesDetailProgress> current =
        new Property<>(__INSTANCE, 4, 5, double.class, "current");

    /**
     * The cursor stores this flag as 1 for true and 0 for false.
     */
    public final static Property<ListingLevelChallengesDetailProgress> fullfilled =
        new Property<>(__INSTANCE, 5, 6, boolean.class, "fullfilled");

   /**
    * The array follows the property ordinals, from 0 for dbId to 5 for fullfilled.
    */
   @SuppressWarnings("unchecked")
   public final static Property<ListingLevelChallengesDetailProgress>[] __ALL_PROPERTIES = new Property[]{
   dbId,
   type,
   min,
   max,
   current,
   fullfilled};

   public final static Property<ListingLevelChallengesDetailProgress> __ID_PROPERTY = dbId;

    @Override
    public Class<ListingLevelChallengesDetailProgress> getEntityClass() {
        return __ENTITY_CLASS;
    }

    @Override
    public int getEntityId() {
        // Must equal __ENTITY_ID, because both report the same entity id.
        return 32;
    }

    public String getEntityName() {
        // This is the same string as __ENTITY_NAME; getDbName repeats it again as __DB_NAME.
        return "ListingLevelChallengesDetailProgress";
    }

    @Override
    public String getDbName() {
        return "ListingLevelChallengesDetailProgress";
    }

    @Override
    public CursorFactory<ListingLevelChallengesDetailProgress> getCursorFactory() {
        // The factory creates ListingLevelChallengesDetailProgressCursor, whose put writes the
        // properties above.
        return __CURSOR_FACTORY;
    }

    @Override
    public IdGetter<ListingLevelChallengesDetailProgress> getIdGetter() {
        return __ID_GETTER;
    }

   @Override
    public Property<ListingLevelChallengesDetailProgress>[] getAllProperties() {
        return __ALL_PROPERTIES;
    }

    public Property<ListingLevelChallengesDetailProgress> getIdProperty() {
        return __ID_PROPERTY;
    }

    /**
     * Reads the key from dbId; the cursor's getId delegates here through __ID_GETTER.
     */
    public static final class ListingLevelChallengesDetailProgressIdGetter implements IdGetter<ListingLevelChallengesDetailProgress> {
        @Override
        public long getId(ListingLevelChallengesDetailProgress object) {
            return object.getDbId();
        }
    }
}
