/*
 * Deep-link metadata that the store reads through the EntityInfo getters on __INSTANCE. It holds
 * the stored name, the entity id, the class, the dbId key property and two string properties, plus
 * the cursor factory and id getter. The deep-link cursor reads the static Property ids and
 * __ID_GETTER directly, so both paths rely on these same objects. Static setup runs in declaration
 * order: __INSTANCE is created before the Property fields that refer to it, and those fields are
 * created before the arrays that collect them.
 */
package es.zalvivo.webel.models.internal.listing.level.challenges.detail.repetition;

import io.objectbox.EntityInfo;
import io.objectbox.Property;

import io.objectbox.internal.CursorFactory;
import io.objectbox.internal.IdGetter;

public final class ListingLevelChallengesDetailRepetitionAdditionalDeepLink_ implements EntityInfo {
    public static final java.lang.String __DB_NAME = "ListingLevelChallengesDetailRepetitionAdditionalDeepLink";

    public static final int __ENTITY_ID = 39;

    public static final java.lang.String __ENTITY_NAME = "ListingLevelChallengesDetailRepetitionAdditionalDeepLink";

    public static final java.lang.Class<ListingLevelChallengesDetailRepetitionAdditionalDeepLink> __ENTITY_CLASS = ListingLevelChallengesDetailRepetitionAdditionalDeepLink.class;

    public static final CursorFactory __CURSOR_FACTORY = new ListingLevelChallengesDetailRepetitionAdditionalDeepLinkCursor.Factory();

    static final ListingLevelChallengesDetailRepetitionAdditionalDeepLinkIdGetter __ID_GETTER = new ListingLevelChallengesDetailRepetitionAdditionalDeepLinkIdGetter();

    public final static ListingLevelChallengesDetailRepetitionAdditionalDeepLink_ __INSTANCE = new ListingLevelChallengesDetailRepetitionAdditionalDeepLink_();

    /**
     * The id property is at ordinal 0 with property id 1, marked by the true argument.
     * __ID_PROPERTY refers to it.
     */
    public static final Property dbId = new Property(__INSTANCE, 0, 1, long.class, "dbId", true, "dbId");

    /**
     * categoryID has ordinal 1 and property id 2 and is stored as a String. The cursor uses this
     * id for its first object slot.
     */
    public static final Property categoryID = new Property(__INSTANCE, 1, 2, String.class, "categoryID");

    /**
     * listingDescription has ordinal 2 and property id 3, and the cursor uses it for the second
     * object slot.
     */
    public static final Property listingDescription = new Property(__INSTANCE, 2, 3, String.class, "listingDescription");

    /**
     * Ordered by ordinal, and returned as this same array by getAllProperties.
     */
    public static final Property[] __ALL_PROPERTIES = new Property[]{
        dbId,
        categoryID,
        listingDescription
    };

    public static final Property __ID_PROPERTY = dbId;

    @Override
    public CursorFactory getCursorFactory() {
        return __CURSOR_FACTORY;
    }

    @Override
    public IdGetter getIdGetter() {
        return __ID_GETTER;
    }

    @Override
    public Property[] getAllProperties() {
        return __ALL_PROPERTIES;
    }

    @Override
    public String getDbName() {
        return __DB_NAME;
    }

    @Override
    public Class<ListingLevelChallengesDetailRepetitionAdditionalDeepLink> getEntityClass() {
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
    public Property getIdProperty() {
        return __ID_PROPERTY;
    }


    /**
     * Casts the untyped argument to the deep-link type and reads dbId. A different type throws
     * ClassCastException.
     */
    public static final class ListingLevelChallengesDetailRepetitionAdditionalDeepLinkIdGetter implements IdGetter {
        @Override
        public long getId(Object object) {
            return getId((ListingLevelChallengesDetailRepetitionAdditionalDeepLink) object);
        }

        public long getId(ListingLevelChallengesDetailRepetitionAdditionalDeepLink object) {
            return object.getDbId();
        }
    }

}
