/*
 * Describes the ListingLevelStatistic entity to the ObjectBox store: its names, its entity id, its
 * three persisted properties, and how to reach its cursor and id. The store and its queries read
 * these static descriptors through the EntityInfo getters, which only return the shared constants.
 * The cursor factory builds the per-transaction cursor that writes rows.
 */
package es.zalvivo.webel.models.internal.listing.level.statistic;

import es.zalvivo.webel.core.utils.external.ObjectBoxConverterUtils.Companion.ListingLevelStatisticFeeConverter;
import es.zalvivo.webel.core.utils.external.ObjectBoxConverterUtils.Companion.ListingLevelStatisticVisibilityConverter;

import io.objectbox.EntityInfo;
import io.objectbox.Property;

import io.objectbox.internal.CursorFactory;
import io.objectbox.internal.IdGetter;

/**
 * Properties for entity "ListingLevelStatistic".
 */
public final class ListingLevelStatistic_ implements EntityInfo<ListingLevelStatistic> {

    public static final String __DB_NAME = "ListingLevelStatistic";

    public static final int __ENTITY_ID = 42;

    public static final String __ENTITY_NAME = "ListingLevelStatistic";

    public static final Class<ListingLevelStatistic> __ENTITY_CLASS = ListingLevelStatistic.class;

    public static final CursorFactory<ListingLevelStatistic> __CURSOR_FACTORY = new ListingLevelStatisticCursor.Factory();
    
    static final ListingLevelStatisticIdGetter __ID_GETTER = new ListingLevelStatisticIdGetter();

    /**
     * The shared instance is created before the Property fields below because each Property takes
     * it as its owning entity. If it were moved after them, they would receive null during static
     * initialisation.
     */
    public final static ListingLevelStatistic_ __INSTANCE = new ListingLevelStatistic_();

    /**
     * The Property arguments are, in order: owner, ordinal position, property id, Java type, name,
     * and the flag marking dbId as the id property.
     */
    public static final Property dbId = new Property(__INSTANCE, 0, 1, long.class, "dbId", true, "dbId");

    /**
     * The value is stored in the database as a String, and
     * ListingLevelStatisticVisibilityConverter maps it to and from the
     * ListingLevelStatisticVisibility field type. fee below follows the same pattern with its own
     * converter.
     */
    public static final Property visibility = new Property(__INSTANCE, 1, 2, String.class, "visibility", false, "visibility", ListingLevelStatisticVisibilityConverter.class, ListingLevelStatisticVisibility.class);

    public static final Property fee = new Property(__INSTANCE, 2, 3, String.class, "fee", false, "fee", ListingLevelStatisticFeeConverter.class, ListingLevelStatisticFee.class);

    public static final Property[] __ALL_PROPERTIES = new Property[]{
        dbId,
        visibility,
        fee
    };

    public static final Property __ID_PROPERTY = dbId;

    @Override
    public Property[] getAllProperties() {
        return __ALL_PROPERTIES;
    }

    @Override
    public Property getIdProperty() {
        return __ID_PROPERTY;
    }

    @Override
    public String getDbName() {
        return __DB_NAME;
    }

    @Override
    public Class<ListingLevelStatistic> getEntityClass() {
        return __ENTITY_CLASS;
    }

    @Override
    public String getEntityName() {
        return __ENTITY_NAME;
    }

    @Override
    public int getEntityId() {
        return __ENTITY_ID;
    }

    @Override
    public CursorFactory<ListingLevelStatistic> getCursorFactory() {
        return __CURSOR_FACTORY;
    }

    @Override
    public IdGetter<ListingLevelStatistic> getIdGetter() {
        return __ID_GETTER;
    }

    public static final class ListingLevelStatisticIdGetter implements IdGetter<ListingLevelStatistic> {
        @Override
        public long getId(ListingLevelStatistic object) {
            return object.getDbId();
        }
    }

}
