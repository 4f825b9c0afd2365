/*
 * Describes the CompletationListingProgress entity to ObjectBox: its names, entity ID, seven
 * properties with their IDs and types, its ID property, how to read an object's ID and how to make
 * its cursor. Each EntityInfo getter returns one static field, and queries use the public Property
 * fields. CompletationListingProgressCursor reads __ID_GETTER and the property IDs from here, so
 * changing an ID here changes what the cursor writes.
 */
package es.zalvivo.webel.models.internal.listing.completation;

import es.zalvivo.webel.core.utils.external.ObjectBoxConverterUtils.Companion.CompletationStatusConverter;

import io.objectbox.EntityInfo;
import io.objectbox.Property;
import io.objectbox.internal.CursorFactory;
import io.objectbox.internal.IdGetter;

import app.model.TaskState;

/**
 * Properties for entity "CompletationListingProgress". Can be used for QueryBuilder and for referencing DB names.
 */
public final class CompletationListingProgress_ implements EntityInfo<CompletationListingProgress> {
    public static final int __ENTITY_ID = 26;
    public static final String __ENTITY_NAME = "CompletationListingProgress";
    public static final String __DB_NAME = "CompletationListingProgress";

    public static final Class<CompletationListingProgress> __ENTITY_CLASS = CompletationListingProgress.class;

    /**
     * ObjectBox gets this factory through getCursorFactory and uses it to build a
     * CompletationListingProgressCursor for each transaction.
     */
    public static final CursorFactory<CompletationListingProgress> __CURSOR_FACTORY = new CompletationListingProgressCursor.Factory();

    static final CompletationListingProgressIdGetter __ID_GETTER = new CompletationListingProgressIdGetter();

    /**
     * This field must stay above the Property fields. Static fields are initialized in textual
     * order, and each Property takes __INSTANCE as its entity, so moving this line below them
     * would pass null.
     */
    public final static CompletationListingProgress_ __INSTANCE = new CompletationListingProgress_();

    /**
     * The arguments are ordinal, property ID, stored type, name, ID flag and DB name. dbId has
     * ordinal 0 and ID 1, and it is the only property marked as the ID.
     */
    public final static Property<CompletationListingProgress> dbId = new Property<>(__INSTANCE, 0, 1, long.class, "dbId", true, "dbId");

    /**
     * Every TaskState column is stored as a String, and the last two arguments name the converter
     * and the type the entity uses. Property IDs run from 2 to 7 in declaration order.
     */
    public final static Property<CompletationListingProgress> main = new Property<>(__INSTANCE, 1, 2, String.class, "main", false, "main", CompletationStatusConverter.class, TaskState.class);

    public final static Property<CompletationListingProgress> extra = new Property<>(__INSTANCE, 2, 3, String.class, "extra", false, "extra", CompletationStatusConverter.class, TaskState.class);

    public final static Property<CompletationListingProgress> info = new Property<>(__INSTANCE, 3, 4, String.class, "info", false, "info", CompletationStatusConverter.class, TaskState.class);

    public final static Property<CompletationListingProgress> gallery = new Property<>(__INSTANCE, 4, 5, String.class, "gallery", false, "gallery", CompletationStatusConverter.class, TaskState.class);

    public final static Property<CompletationListingProgress> description = new Property<>(__INSTANCE, 5, 6, String.class, "description", false, "description", CompletationStatusConverter.class, TaskState.class);

    public final static Property<CompletationListingProgress> remember = new Property<>(__INSTANCE, 6, 7, String.class, "remember", false, "remember", CompletationStatusConverter.class, TaskState.class);

    /**
     * Building a raw Property array is what needs the unchecked suppression. The order follows
     * ordinals 0 to 6, and the array must come after the fields it lists, or it would hold nulls.
     */
    @SuppressWarnings("unchecked")
    public final static Property<CompletationListingProgress>[] __ALL_PROPERTIES = new Property[]{
            dbId,
            main,
            extra,
            info,
            gallery,
            description,
            remember
    };

    public final static Property<CompletationListingProgress> __ID_PROPERTY = dbId;

    @Override
    public String getDbName() {
        return __DB_NAME;
    }

    @Override
    public Class<CompletationListingProgress> getEntityClass() {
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
    public Property<CompletationListingProgress>[] getAllProperties() {
        return __ALL_PROPERTIES;
    }

    @Override
    public Property<CompletationListingProgress> getIdProperty() {
        return __ID_PROPERTY;
    }

    @Override
    public IdGetter<CompletationListingProgress> getIdGetter() {
        return __ID_GETTER;
    }

    @Override
    public CursorFactory<CompletationListingProgress> getCursorFactory() {
        return __CURSOR_FACTORY;
    }

    /**
     * Reads the ID through getDbId; the cursor uses this through __ID_GETTER.
     */
    public static final class CompletationListingProgressIdGetter implements IdGetter<CompletationListingProgress> {
        @Override
        public long getId(CompletationListingProgress object) {
            return object.getDbId();
        }
    }

}
