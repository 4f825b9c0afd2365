/*
 * Describes the ListingLevelChallengesDetailRepetitionAdditional entity to the ObjectBox store. It
 * gives the entity's name, its entity id 36, its four properties and the helpers the store uses to
 * write and identify rows. The store reads this metadata through the EntityInfo getters. It gets
 * cursors from __CURSOR_FACTORY to write rows and reads each row's key through __ID_GETTER. The
 * contract, client and deepLink values are objects that their converters turn into String columns,
 * and dbId is the id property.
 */
package es.zalvivo.webel.models.internal.listing.level.challenges.detail.repetition;

import es.zalvivo.webel.core.utils.external.ObjectBoxConverterUtils.Companion.ListingLevelChallengesDetailRepetitionAdditionalClientConverter;
import es.zalvivo.webel.core.utils.external.ObjectBoxConverterUtils.Companion.ListingLevelChallengesDetailRepetitionAdditionalContractConverter;
import es.zalvivo.webel.core.utils.external.ObjectBoxConverterUtils.Companion.ListingLevelChallengesDetailRepetitionAdditionalDeepLinkConverter;

import io.objectbox.EntityInfo;
import io.objectbox.Property;

import io.objectbox.internal.CursorFactory;
import io.objectbox.internal.IdGetter;

public final class ListingLevelChallengesDetailRepetitionAdditional_ implements EntityInfo {
    public static final String __DB_NAME = "ListingLevelChallengesDetailRepetitionAdditional";
    public static final int __ENTITY_ID = 36;
    public static final String __ENTITY_NAME = "ListingLevelChallengesDetailRepetitionAdditional";
    public static final Property __ID_PROPERTY;
    public static final Class<ListingLevelChallengesDetailRepetitionAdditional> __ENTITY_CLASS = ListingLevelChallengesDetailRepetitionAdditional.class;
    public static final CursorFactory __CURSOR_FACTORY = new ListingLevelChallengesDetailRepetitionAdditionalCursor.Factory();
    static final ListingLevelChallengesDetailRepetitionAdditionalIdGetter __ID_GETTER = new ListingLevelChallengesDetailRepetitionAdditionalIdGetter();
    /**
     * __INSTANCE has to be created before the Property fields below, because each Property takes
     * it as its owning entity. Static initializers run in textual order, so moving this line below
     * them would hand every Property a null entity.
     */
    public static final ListingLevelChallengesDetailRepetitionAdditional_ __INSTANCE = new ListingLevelChallengesDetailRepetitionAdditional_();
    /**
     * Ordinal 0 and property id 1; the true flag marks dbId as the id property, which the static
     * block also exposes as __ID_PROPERTY.
     */
    public static final Property dbId = new Property(__INSTANCE, 0, 1, long.class, "dbId", true, "dbId");
    /**
     * The column is a String, and the named converter maps it to and from a
     * ListingLevelChallengesDetailRepetitionAdditionalContract. Ordinal 1 has property id 2, and
     * the same pattern follows for client (2, 3) and deepLink (3, 4).
     */
    public static final Property contract = new Property(__INSTANCE, 1, 2, String.class, "contract", false, "contract", ListingLevelChallengesDetailRepetitionAdditionalContractConverter.class, ListingLevelChallengesDetailRepetitionAdditionalContract.class);
    public static final Property client = new Property(__INSTANCE, 2, 3, String.class, "client", false, "client", ListingLevelChallengesDetailRepetitionAdditionalClientConverter.class, ListingLevelChallengesDetailRepetitionAdditionalClient.class);
    public static final Property deepLink = new Property(__INSTANCE, 3, 4, String.class, "deepLink", false, "deepLink", ListingLevelChallengesDetailRepetitionAdditionalDeepLinkConverter.class, ListingLevelChallengesDetailRepetitionAdditionalDeepLink.class);
    /**
     * The array holds the properties in ordinal order, 0 to 3. getAllProperties hands out this
     * same array rather than a copy, so a change to its contents would be seen by every caller.
     */
    public static final Property[] __ALL_PROPERTIES = new Property[]{dbId, contract, client, deepLink};

    @Override
    public String getDbName() {
        // Returns the same literal as __DB_NAME, so renaming the table means changing both.
        return "ListingLevelChallengesDetailRepetitionAdditional";
    }

    @Override
    public Class<ListingLevelChallengesDetailRepetitionAdditional> getEntityClass() {
        return ListingLevelChallengesDetailRepetitionAdditional.class;
    }

    public String getEntityName() {
        return "ListingLevelChallengesDetailRepetitionAdditional";
    }

    @Override
    public int getEntityId() {
        // Repeats __ENTITY_ID; changing only one of them would give the store two different ids
        // for this entity.
        return 36;
    }

    @Override
    public Property[] getAllProperties() {
        return __ALL_PROPERTIES;
    }

    public Property getIdProperty() {
        // Returns dbId, which the static block assigns after all field initializers have run.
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
     * The Object overload casts before delegating, so passing an object of any other type throws
     * ClassCastException. The typed overload returns the entity's dbId.
     */
    public static final class ListingLevelChallengesDetailRepetitionAdditionalIdGetter implements IdGetter {
        public long getId(Object object) {
            return this.getId((ListingLevelChallengesDetailRepetitionAdditional)object);
        }

        public long getId(ListingLevelChallengesDetailRepetitionAdditional additional) {
            return additional.getDbId();
        }
    }

    static {
        // The static block runs after every field initializer above it, so dbId already exists
        // when it is copied here.
        __ID_PROPERTY = dbId;
    }
}
