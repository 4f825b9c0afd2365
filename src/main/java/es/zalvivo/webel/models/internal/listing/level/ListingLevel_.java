/*
 * Describes the ListingLevel entity to ObjectBox: its names, entity ID, six properties with their
 * IDs and types, the dbId ID property, how to read an object's ID and how to create its cursor.
 * Each EntityInfo getter returns one static field, and queries use the public Property fields.
 * ListingLevelCursor reads __ID_GETTER and the property IDs from here, so changing an ID here
 * changes which column the cursor writes.
 */
package es.zalvivo.webel.models.internal.listing.level;

import es.zalvivo.webel.core.utils.external.ObjectBoxConverterUtils.Companion.LevelTypeConverter;
import es.zalvivo.webel.core.utils.external.ObjectBoxConverterUtils.Companion.ListingLevelChallengesConverter;
import es.zalvivo.webel.core.utils.external.ObjectBoxConverterUtils.Companion.ObjectArrayListConverter;
import es.zalvivo.webel.models.internal.listing.level.challenges.ListingLevelChallenges;

import io.objectbox.EntityInfo;
import io.objectbox.Property;
import io.objectbox.internal.CursorFactory;
import io.objectbox.internal.IdGetter;

import java.util.ArrayList;

import app.model.LoyaltyTier;

/**
 * Properties for entity "ListingLevel". Can be used for QueryBuilder and for referencing DB names.
 */
public final class ListingLevel_ implements EntityInfo<ListingLevel> {
    public static final int __ENTITY_ID = 41;
    public static final String __ENTITY_NAME = "ListingLevel";
    public static final String __DB_NAME = "ListingLevel";

    public static final Class<ListingLevel> __ENTITY_CLASS = ListingLevel.class;

    /**
     * ObjectBox gets this factory through getCursorFactory to build a ListingLevelCursor for each
     * transaction.
     */
    public static final CursorFactory<ListingLevel> __CURSOR_FACTORY = new ListingLevelCursor.Factory();

    static final ListingLevelIdGetter __ID_GETTER = new ListingLevelIdGetter();

    /**
     * This field must be initialized before the Property fields, which receive it as their entity;
     * static fields run in textual order.
     */
    public final static ListingLevel_ __INSTANCE = new ListingLevel_();

    public final static Property<ListingLevel> dbId = new Property<>(__INSTANCE, 0, 1, long.class, "dbId", true, "dbId");

    /**
     * listingID and name are plain String columns with no converter.
     */
    public final static Property<ListingLevel> listingID = new Property<>(__INSTANCE, 1, 2, String.class, "listingID");

    public final static Property<ListingLevel> name = new Property<>(__INSTANCE, 2, 3, String.class, "name");

    /**
     * range is stored as a String, and LevelTypeConverter maps it to and from the LoyaltyTier
     * value the entity holds.
     */
    public final static Property<ListingLevel> range = new Property<>(__INSTANCE, 3, 4, String.class, "range", false, "range", LevelTypeConverter.class, LoyaltyTier.class);

    /**
     * The custom type here is the raw ArrayList class, so the element type is not recorded in this
     * descriptor.
     */
    public final static Property<ListingLevel> statistics = new Property<>(__INSTANCE, 4, 5, String.class, "statistics", false, "statistics", ObjectArrayListConverter.class, ArrayList.class);

    public final static Property<ListingLevel> challenges = new Property<>(__INSTANCE, 5, 6, String.class, "challenges", false, "challenges", ListingLevelChallengesConverter.class, ListingLevelChallenges.class);

    /**
     * The raw array needs the unchecked suppression. Its order follows ordinals 0 to 5, and it
     * must come after the fields it lists.
     */
    @SuppressWarnings("unchecked")
    public final static Property<ListingLevel>[] __ALL_PROPERTIES = new Property[]{
            dbId,
            listingID,
            name,
            range,
            statistics,
            challenges
    };

    public final static Property<ListingLevel> __ID_PROPERTY = dbId;

    @Override
    public String getDbName() {
        return __DB_NAME;
    }

    @Override
    public Class<ListingLevel> getEntityClass() {
        return __ENTITY_CLASS;
    }

    @Override
    public int getEntityId() {
        return __ENTITY_ID;
    }

    @Override
    public String getEntityName() {
        return __ENTITY_NAME;
    }

    @Override
    public Property<ListingLevel>[] getAllProperties() {
        return __ALL_PROPERTIES;
    }

    @Override
    public Property<ListingLevel> getIdProperty() {
        return __ID_PROPERTY;
    }

    @Override
    public IdGetter<ListingLevel> getIdGetter() {
        return __ID_GETTER;
    }

    @Override
    public CursorFactory<ListingLevel> getCursorFactory() {
        return __CURSOR_FACTORY;
    }

    /**
     * Reads the ID through getDbId; ListingLevelCursor uses this through __ID_GETTER.
     */
    public static final class ListingLevelIdGetter implements IdGetter<ListingLevel> {
        @Override
        public long getId(ListingLevel object) {
            return object.getDbId();
        }
    }

}
