/*
 * Describes the ListingLevelChallengesAcceptance entity to ObjectBox: its names, its entity id,
 * its cursor factory, its id getter and its seven properties. The EntityInfo getters return the
 * static constants declared here. The cursor class reads the property ids and the id getter from
 * these fields. type and additional are stored as Strings, and each one names a converter class
 * and the custom type it holds, so the stored text can be turned back into a PriceUnit or a
 * ListingLevelChallengesDetailProgressAdditional. min, max and current are doubles, and fullfilled
 * is a boolean.
 */
package es.zalvivo.webel.models.internal.listing.level.challenges.detail.acceptance;

import es.zalvivo.webel.core.utils.external.ObjectBoxConverterUtils;
import es.zalvivo.webel.models.internal.listing.level.challenges.detail.ListingLevelChallengesDetailProgressAdditional;

import io.objectbox.EntityInfo;
import io.objectbox.Property;
import io.objectbox.internal.CursorFactory;
import io.objectbox.internal.IdGetter;

import app.model.PriceUnit;

/**
 * ObjectBox Meta Data Java class for ListingLevelChallengesAcceptance.
 */
@SuppressWarnings("unused") // Suppress warnings for potentially unused generated fields in this file
public final class ListingLevelChallengesAcceptance_ implements EntityInfo {
    public static final String __DB_NAME = "ListingLevelChallengesAcceptance";
    
    /**
     * Returned by getEntityId, and kept distinct from the 28 used by
     * ListingLevelChallengesAcceptanceAdditional_.
     */
    public static final int __ENTITY_ID = 27;
    
    public static final String __ENTITY_NAME = "ListingLevelChallengesAcceptance";
    
    public static final Class<ListingLevelChallengesAcceptance> __ENTITY_CLASS = ListingLevelChallengesAcceptance.class;
    
    public static final CursorFactory<ListingLevelChallengesAcceptance> __CURSOR_FACTORY = new ListingLevelChallengesAcceptanceCursor.Factory();
    static final ListingLevelChallengesAcceptanceIdGetter __ID_GETTER = new ListingLevelChallengesAcceptanceIdGetter();
    /**
     * Static initialisers run in textual order, so this must stay above the Property fields that
     * take it as their entity. Otherwise they would receive null.
     */
    public static final ListingLevelChallengesAcceptance_ __INSTANCE = new ListingLevelChallengesAcceptance_();
    
    /**
     * After __INSTANCE come the position in __ALL_PROPERTIES and the property id that the cursor
     * reads through .id. The true flag makes dbId the id property.
     */
    public static final Property dbId = new Property(__INSTANCE, 0, 1, long.class, "dbId", true, "dbId");
    /**
     * Stored as a String. LevelValueTypeConverter converts between that String and PriceUnit,
     * which is the same converter class the cursor uses when writing.
     */
    public static final Property type = new Property(__INSTANCE, 1, 2, String.class, "type", false, "type", ObjectBoxConverterUtils.Companion.LevelValueTypeConverter.class, PriceUnit.class);
    public static final Property min = new Property(__INSTANCE, 2, 3, double.class, "min");
    public static final Property max = new Property(__INSTANCE, 3, 4, double.class, "max");
    public static final Property current = new Property(__INSTANCE, 4, 5, double.class, "current");
    /**
     * Declared as boolean, but the cursor writes it as the number 1 for true and 0 for false.
     */
    public static final Property fullfilled = new Property(__INSTANCE, 5, 6, boolean.class, "fullfilled");
    /**
     * Stored as a String that ListingLevelChallengesDetailProgressAdditionalConverter converts to
     * and from a ListingLevelChallengesDetailProgressAdditional.
     */
    public static final Property additional = new Property(__INSTANCE, 6, 7, String.class, "additional", false, "additional", ObjectBoxConverterUtils.Companion.ListingLevelChallengesDetailProgressAdditionalConverter.class, ListingLevelChallengesDetailProgressAdditional.class);
    
    /**
     * The order matches each Property's second argument, from dbId at 0 to additional at 6.
     */
    public static final Property[] __ALL_PROPERTIES = new Property[]{
        dbId,
        type,
        min,
        max,
        current,
        fullfilled,
        additional
    };
    
    /**
     * getIdProperty returns this, and it must be the Property built with the id flag set to true.
     */
    public static final Property __ID_PROPERTY = dbId;
    
    @Override
    public CursorFactory<ListingLevelChallengesAcceptance> getCursorFactory() {
        return __CURSOR_FACTORY;
    }
    
    @Override
    public IdGetter getIdGetter() {
        return __ID_GETTER;
    }
    
    @Override
    public  Property[] getAllProperties() {
        return __ALL_PROPERTIES;
    }
    
    public  Property getIdProperty() {
        return __ID_PROPERTY;
    }
    
    public  String getEntityName() {
        return __ENTITY_NAME;
    }
    
    @Override
    public int getEntityId() {
        return __ENTITY_ID;
    }
    
    @Override
    public  Class<ListingLevelChallengesAcceptance> getEntityClass() {
        return __ENTITY_CLASS;
    }
    
    @Override
    public  String getDbName() {
        return __DB_NAME;
    }
    
    /**
     * Reads the id straight from getDbId, so an object that has never been stored returns whatever
     * dbId it already holds.
     */
    public static final class ListingLevelChallengesAcceptanceIdGetter implements IdGetter<ListingLevelChallengesAcceptance> {
        @Override
        public long getId(ListingLevelChallengesAcceptance object) {
            return object.getDbId();
        }
    }
    
}
