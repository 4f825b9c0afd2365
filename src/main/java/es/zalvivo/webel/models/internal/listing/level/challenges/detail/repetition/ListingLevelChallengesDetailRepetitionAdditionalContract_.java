/*
 * Gives the store everything it needs to handle contract records. This covers the stored name, the
 * entity id, the class, the dbId, repeated and total properties, the cursor factory and the id
 * getter. The store works through the EntityInfo methods on __INSTANCE, and each of those methods
 * returns a static field. The contract cursor reads the Property ids and __ID_GETTER directly.
 * Because the Property fields take __INSTANCE, they must stay declared after it, and the arrays
 * built from them must stay declared after them.
 */
package es.zalvivo.webel.models.internal.listing.level.challenges.detail.repetition;

import io.objectbox.EntityInfo;
import io.objectbox.Property;

import io.objectbox.internal.CursorFactory;
import io.objectbox.internal.IdGetter;

public final class ListingLevelChallengesDetailRepetitionAdditionalContract_ implements EntityInfo {
    public static final java.lang.String __DB_NAME = "ListingLevelChallengesDetailRepetitionAdditionalContract";

    public static final int __ENTITY_ID = 38;

    public static final java.lang.String __ENTITY_NAME = "ListingLevelChallengesDetailRepetitionAdditionalContract";

    public static final java.lang.Class<ListingLevelChallengesDetailRepetitionAdditionalContract> __ENTITY_CLASS = ListingLevelChallengesDetailRepetitionAdditionalContract.class;

    public static final CursorFactory __CURSOR_FACTORY = new ListingLevelChallengesDetailRepetitionAdditionalContractCursor.Factory();

    static final ListingLevelChallengesDetailRepetitionAdditionalContractIdGetter __ID_GETTER = new ListingLevelChallengesDetailRepetitionAdditionalContractIdGetter();

    public final static ListingLevelChallengesDetailRepetitionAdditionalContract_ __INSTANCE = new ListingLevelChallengesDetailRepetitionAdditionalContract_();

    /**
     * dbId sits at ordinal 0 with property id 1 and is flagged as the id property. __ID_PROPERTY
     * names this same object.
     */
    public static final Property dbId = new Property(__INSTANCE, 0, 1, long.class, "dbId", true, "dbId");

    /**
     * The contract cursor keys the repeated slot by this id, so any change here also changes what
     * put writes.
     */
    public static final Property repeated = new Property(__INSTANCE, 1, 2, int.class, "repeated");

    public static final Property total = new Property(__INSTANCE, 2, 3, int.class, "total");

    /**
     * The array is ordered by ordinal 0, 1, 2, and getAllProperties hands out this one shared
     * array.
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
    public Class<ListingLevelChallengesDetailRepetitionAdditionalContract> getEntityClass() {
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
     * Casts the untyped argument to the contract type and returns its dbId. Any other type throws
     * ClassCastException.
     */
    public static final class ListingLevelChallengesDetailRepetitionAdditionalContractIdGetter implements IdGetter {
        @Override
        public long getId(Object object) {
            return getId((ListingLevelChallengesDetailRepetitionAdditionalContract) object);
        }

        public long getId(ListingLevelChallengesDetailRepetitionAdditionalContract object) {
            return object.getDbId();
        }
    }

}
