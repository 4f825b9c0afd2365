/*
 * Describes the ListingLevelChallengesAcceptanceAdditional entity to ObjectBox: its names, its
 * entity id, its cursor factory, its id getter and its four properties. The EntityInfo getters
 * return the static constants declared here. The cursor class reads the property ids and the id
 * getter from these fields, and the store uses the cursor factory to build cursors. dbId is marked
 * as the id property, and accepted, total and hasGoogleSync are the stored values.
 */
package es.zalvivo.webel.models.internal.listing.level.challenges.detail.acceptance;

import io.objectbox.EntityInfo;
import io.objectbox.Property;
import io.objectbox.internal.CursorFactory;
import io.objectbox.internal.IdGetter;

/**
 * ObjectBox Meta Data Java class for ListingLevelChallengesAcceptanceAdditional.
 */
@SuppressWarnings("unused") // Suppress warnings for potentially unused generated fields in this file
public final class ListingLevelChallengesAcceptanceAdditional_ implements EntityInfo {
    public static final String __DB_NAME = "ListingLevelChallengesAcceptanceAdditional";
    
    /**
     * Returned by getEntityId, and kept distinct from the 27 used by
     * ListingLevelChallengesAcceptance_.
     */
    public static final int __ENTITY_ID = 28;
    
    public static final String __ENTITY_NAME = "ListingLevelChallengesAcceptanceAdditional";
    
    public static final Class<ListingLevelChallengesAcceptanceAdditional> __ENTITY_CLASS = ListingLevelChallengesAcceptanceAdditional.class;
    
    public static final CursorFactory<ListingLevelChallengesAcceptanceAdditional> __CURSOR_FACTORY = new ListingLevelChallengesAcceptanceAdditionalCursor.Factory();
    static final ListingLevelChallengesAcceptanceAdditionalIdGetter __ID_GETTER = new ListingLevelChallengesAcceptanceAdditionalIdGetter();
    /**
     * Java runs static initialisers in textual order, so __INSTANCE has to appear before the
     * Property fields that receive it. If it were moved below them, each Property would get null
     * as its entity.
     */
    public static final ListingLevelChallengesAcceptanceAdditional_ __INSTANCE = new ListingLevelChallengesAcceptanceAdditional_();
    
    /**
     * After __INSTANCE come the position in __ALL_PROPERTIES (0 here) and the property id (1
     * here). The cursor reads that id through .id. The true flag makes dbId the id property.
     */
    public static final Property dbId = new Property(__INSTANCE, 0, 1, long.class, "dbId", true, "dbId");
    public static final Property accepted = new Property(__INSTANCE, 1, 2, int.class, "accepted");
    public static final Property total = new Property(__INSTANCE, 2, 3, int.class, "total");
    /**
     * Declared as boolean, but the cursor writes it as the number 1 for true and 0 for false.
     */
    public static final Property hasGoogleSync = new Property(__INSTANCE, 3, 4, boolean.class, "hasGoogleSync");
    
    /**
     * The array order matches each Property's second argument: dbId 0, accepted 1, total 2,
     * hasGoogleSync 3.
     */
    public static final Property[] __ALL_PROPERTIES = new Property[]{
        dbId,
        accepted,
        total,
        hasGoogleSync
    };
    
    /**
     * getIdProperty returns this, and it must be the Property built with the id flag set to true.
     */
    public static final Property __ID_PROPERTY = dbId;
    
    @Override
    public CursorFactory<ListingLevelChallengesAcceptanceAdditional> getCursorFactory() {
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
    public  Class<ListingLevelChallengesAcceptanceAdditional> getEntityClass() {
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
    public static final class ListingLevelChallengesAcceptanceAdditionalIdGetter implements IdGetter<ListingLevelChallengesAcceptanceAdditional> {
        @Override
        public long getId(ListingLevelChallengesAcceptanceAdditional object) {
            return object.getDbId();
        }
    }
    
}
