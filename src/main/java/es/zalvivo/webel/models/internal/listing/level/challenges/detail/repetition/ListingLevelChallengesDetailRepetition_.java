/*
 * Describes the ListingLevelChallengesDetailRepetition entity, entity id 35, to the ObjectBox
 * store. It declares seven properties: dbId as the id, type and additional as converted String
 * columns, min, max and current as doubles, and fullfilled as a boolean.
 * ListingLevelChallengesDetailRepetitionCursor copies the property ids from here and writes rows
 * through the cursor factory, while the store finds each row's key with the id getter. Every
 * property except dbId is assigned in the static block, which also builds __ALL_PROPERTIES.
 */
package es.zalvivo.webel.models.internal.listing.level.challenges.detail.repetition;

import es.zalvivo.webel.core.utils.external.ObjectBoxConverterUtils.Companion.LevelValueTypeConverter;
import es.zalvivo.webel.core.utils.external.ObjectBoxConverterUtils.Companion.ListingLevelChallengesDetailProgressAdditionalConverter;
import es.zalvivo.webel.models.internal.listing.level.challenges.detail.ListingLevelChallengesDetailProgressAdditional;

import io.objectbox.EntityInfo;
import io.objectbox.Property;

import app.model.PriceUnit;

import io.objectbox.internal.CursorFactory;
import io.objectbox.internal.IdGetter;

public final class ListingLevelChallengesDetailRepetition_ implements EntityInfo {
    public static final String __DB_NAME = "ListingLevelChallengesDetailRepetition";
    public static final int __ENTITY_ID = 35;
    public static final String __ENTITY_NAME = "ListingLevelChallengesDetailRepetition";
    public static final Property __ID_PROPERTY;
    public static final Class<ListingLevelChallengesDetailRepetition> __ENTITY_CLASS = ListingLevelChallengesDetailRepetition.class;
    /**
     * Building the nested Factory does not run the cursor class's static block, which reads
     * type.id and the other ids assigned later in this class.
     */
    public static final CursorFactory __CURSOR_FACTORY = new ListingLevelChallengesDetailRepetitionCursor.Factory();
    static final ListingLevelChallengesDetailRepetitionIdGetter __ID_GETTER = new ListingLevelChallengesDetailRepetitionIdGetter();
    public static final ListingLevelChallengesDetailRepetition_ __INSTANCE = new ListingLevelChallengesDetailRepetition_();
    public static final Property dbId = new Property(__INSTANCE, 0, 1, long.class, "dbId", true, "dbId");
    /**
     * These final fields have no initializer, so each one is assigned exactly once, in the static
     * block at the end.
     */
    public static final Property type;
    public static final Property min;
    public static final Property max;
    public static final Property current;
    public static final Property fullfilled;
    public static final Property additional;
    public static final Property[] __ALL_PROPERTIES;

    @Override
    public String getDbName() {
        return "ListingLevelChallengesDetailRepetition";
    }

    @Override
    public Class<ListingLevelChallengesDetailRepetition> getEntityClass() {
        return ListingLevelChallengesDetailRepetition.class;
    }

    public String getEntityName() {
        return "ListingLevelChallengesDetailRepetition";
    }

    @Override
    public int getEntityId() {
        // Must stay equal to __ENTITY_ID, since the store may read either one.
        return 35;
    }

    @Override
    public Property[] getAllProperties() {
        return __ALL_PROPERTIES;
    }

    public Property getIdProperty() {
        return __ID_PROPERTY;
    }

    @Override
    public CursorFactory getCursorFactory() {
        return __CURSOR_FACTORY;
    }

    @Override
    public IdGetter getIdGetter() {
        return __ID_GETTER;
    }

    /**
     * The Object overload casts and throws ClassCastException for any other type. The cursor's
     * getId reaches the typed overload through __ID_GETTER.
     */
    public static final class ListingLevelChallengesDetailRepetitionIdGetter implements IdGetter {
        public long getId(Object object) {
            return this.getId((ListingLevelChallengesDetailRepetition)object);
        }

        public long getId(ListingLevelChallengesDetailRepetition object) {
            return object.getDbId();
        }
    }

    static {
        __ID_PROPERTY = dbId;
        // The column is a String that LevelValueTypeConverter maps to and from a PriceUnit value;
        // it has ordinal 1 and property id 2.
        type = new Property(__INSTANCE, 1, 2, String.class, "type", false, "type", LevelValueTypeConverter.class, PriceUnit.class);
        // min, max, current and fullfilled use the positional constructor, with 3 to 6 as their
        // property ids; the cursor reads these ids through the id field.
        min = new Property(__INSTANCE, 2, 3, double.class, "min");
        max = new Property(__INSTANCE, 3, 4, double.class, "max");
        current = new Property(__INSTANCE, 4, 5, double.class, "current");
        // fullfilled is declared boolean, and the cursor writes it into a long slot as 1 or 0.
        fullfilled = new Property(__INSTANCE, 5, 6, boolean.class, "fullfilled");
        // Ordinal 6 has property id 7, and ListingLevelChallengesDetailProgressAdditionalConverter
        // turns the value into a String column.
        additional = new Property(__INSTANCE, 6, 7, String.class, "additional", false, "additional", ListingLevelChallengesDetailProgressAdditionalConverter.class, ListingLevelChallengesDetailProgressAdditional.class);
        // The array lists all seven properties in ordinal order, 0 to 6, and getAllProperties
        // returns this same array.
        __ALL_PROPERTIES = new Property[]{dbId, type, min, max, current, fullfilled, additional};
    }
}
