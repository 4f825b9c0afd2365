/*
 * Describes the CompletationListing entity to ObjectBox: its names, entity ID, three properties,
 * the dbId ID property, the ID getter and the cursor factory. Each EntityInfo getter returns one
 * static field. CompletationListingCursor reads __ID_GETTER and the percent and progress IDs from
 * here, so those IDs must match what that cursor writes.
 */
package es.zalvivo.webel.models.internal.listing.completation;

import es.zalvivo.webel.core.utils.external.ObjectBoxConverterUtils.Companion.CompletationListingProgressConverter;

import io.objectbox.EntityInfo;
import io.objectbox.Property;
import io.objectbox.internal.CursorFactory;
import io.objectbox.internal.IdGetter;

/**
 * Properties for entity "CompletationListing". Can be used for QueryBuilder and for referencing DB names.
 */
public final class CompletationListing_ implements EntityInfo<CompletationListing> {
    public static final int __ENTITY_ID = 25;
    public static final String __ENTITY_NAME = "CompletationListing";
    public static final String __DB_NAME = "CompletationListing";

    public static final Class<CompletationListing> __ENTITY_CLASS = CompletationListing.class;

    public static final CursorFactory<CompletationListing> __CURSOR_FACTORY = new CompletationListingCursor.Factory();

    static final CompletationListingIdGetter __ID_GETTER = new CompletationListingIdGetter();

    /**
     * As with every Property below, this field must be initialized before them, because static
     * fields run in textual order and each Property receives __INSTANCE.
     */
    public final static CompletationListing_ __INSTANCE = new CompletationListing_();

    public final static Property<CompletationListing> dbId = new Property<>(__INSTANCE, 0, 1, long.class, "dbId", true, "dbId");

    /**
     * percent uses the short constructor: a plain int with no converter and no separate DB name.
     */
    public final static Property<CompletationListing> percent = new Property<>(__INSTANCE, 1, 2, int.class, "percent");

    /**
     * The whole CompletationListingProgress object is kept in this listing row as one String
     * column produced by CompletationListingProgressConverter, separate from that entity's own
     * box.
     */
    public final static Property<CompletationListing> progress = new Property<>(__INSTANCE, 2, 3, String.class, "progress", false, "progress", CompletationListingProgressConverter.class, CompletationListingProgress.class);

    /**
     * The array order matches ordinals 0 to 2, and the array must follow its fields so it holds no
     * nulls.
     */
    @SuppressWarnings("unchecked")
    public final static Property<CompletationListing>[] __ALL_PROPERTIES = new Property[]{
            dbId,
            percent,
            progress
    };

    public final static Property<CompletationListing> __ID_PROPERTY = dbId;

    @Override
    public String getDbName() {
        return __DB_NAME;
    }

    @Override
    public Class<CompletationListing> getEntityClass() {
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
    public Property<CompletationListing>[] getAllProperties() {
        return __ALL_PROPERTIES;
    }

    @Override
    public Property<CompletationListing> getIdProperty() {
        return __ID_PROPERTY;
    }

    @Override
    public IdGetter<CompletationListing> getIdGetter() {
        return __ID_GETTER;
    }

    @Override
    public CursorFactory<CompletationListing> getCursorFactory() {
        return __CURSOR_FACTORY;
    }

    /**
     * Reads the ID through getDbId; the cursor uses this through __ID_GETTER.
     */
    public static final class CompletationListingIdGetter implements IdGetter<CompletationListing> {
        @Override
        public long getId(CompletationListing object) {
            return object.getDbId();
        }
    }

}
