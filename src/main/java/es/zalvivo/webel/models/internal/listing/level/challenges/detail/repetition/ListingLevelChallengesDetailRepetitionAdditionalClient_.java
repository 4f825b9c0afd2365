/*
 * Describes the client record to the store: its stored name, its entity id, its Java class, three
 * properties keyed by dbId, a cursor factory and an id getter. The store reads these through the
 * EntityInfo getters on __INSTANCE, while the cursor reads the static Property ids and __ID_GETTER
 * directly. Static fields are set up top to bottom. So __INSTANCE must exist before the Property
 * fields that take it, and those Property fields must exist before __ALL_PROPERTIES and
 * __ID_PROPERTY use them.
 */
package es.zalvivo.webel.models.internal.listing.level.challenges.detail.repetition;

import io.objectbox.EntityInfo;
import io.objectbox.Property;

import io.objectbox.internal.CursorFactory;
import io.objectbox.internal.IdGetter;

public final class ListingLevelChallengesDetailRepetitionAdditionalClient_ implements EntityInfo {
    public static final java.lang.String __DB_NAME = "ListingLevelChallengesDetailRepetitionAdditionalClient";

    public static final int __ENTITY_ID = 37;

    public static final java.lang.String __ENTITY_NAME = "ListingLevelChallengesDetailRepetitionAdditionalClient";

    public static final java.lang.Class<ListingLevelChallengesDetailRepetitionAdditionalClient> __ENTITY_CLASS = ListingLevelChallengesDetailRepetitionAdditionalClient.class;

    public static final CursorFactory __CURSOR_FACTORY = new ListingLevelChallengesDetailRepetitionAdditionalClientCursor.Factory();

    static final ListingLevelChallengesDetailRepetitionAdditionalClientIdGetter __ID_GETTER = new ListingLevelChallengesDetailRepetitionAdditionalClientIdGetter();

    public final static ListingLevelChallengesDetailRepetitionAdditionalClient_ __INSTANCE = new ListingLevelChallengesDetailRepetitionAdditionalClient_();

    /**
     * Ordinal 0 with property id 1. The true argument marks this as the id property, and
     * __ID_PROPERTY below points to the same object.
     */
    public static final Property dbId = new Property(__INSTANCE, 0, 1, long.class, "dbId", true, "dbId");

    /**
     * The cursor copies this id into __ID_repeated, so changing it here also changes the slot that
     * put writes.
     */
    public static final Property repeated = new Property(__INSTANCE, 1, 2, int.class, "repeated");

    public static final Property total = new Property(__INSTANCE, 2, 3, int.class, "total");

    /**
     * The array is ordered by ordinal (dbId 0, repeated 1, total 2), and getAllProperties returns
     * this same array rather than a copy.
     */
    public static final Property[] __ALL_PROPERTIES = new Property[]{
        dbId,
        repeated,
        total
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
    public Class<ListingLevelChallengesDetailRepetitionAdditionalClient> getEntityClass() {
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
     * The untyped overload casts its argument to the client type and then reads dbId. Passing any
     * other type throws ClassCastException, and passing null throws NullPointerException.
     */
    public static final class ListingLevelChallengesDetailRepetitionAdditionalClientIdGetter implements IdGetter {
        @Override
        public long getId(Object object) {
            return getId((ListingLevelChallengesDetailRepetitionAdditionalClient) object);
        }

        public long getId(ListingLevelChallengesDetailRepetitionAdditionalClient object) {
            return object.getDbId();
        }
    }

}
