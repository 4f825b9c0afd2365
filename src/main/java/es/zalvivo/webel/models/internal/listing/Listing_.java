/*
 * Describes the Listing entity to ObjectBox: store name, entity id, cursor factory, id getter and
 * fifteen Property objects, with dbId as the key. ListingCursor takes each column's id from here
 * to place values in its three collect calls, and ObjectBox obtains that cursor through
 * getCursorFactory. status, level, completion and rating are stored as Strings, and each names its
 * converter class and the type it maps to.
 */
package es.zalvivo.webel.models.internal.listing;

import es.zalvivo.webel.core.utils.external.ObjectBoxConverterUtils;
import es.zalvivo.webel.models.internal.listing.completation.CompletationListing;
import es.zalvivo.webel.models.internal.listing.level.ListingLevel;
import es.zalvivo.webel.models.internal.listing.rating.ListingRating;

import io.objectbox.EntityInfo;
import io.objectbox.Property;

import app.model.UserStatus;

import io.objectbox.internal.CursorFactory;
import io.objectbox.internal.IdGetter;

public final class Listing_ implements EntityInfo<Listing> {
    public final static String __DB_NAME = "Listing";
    public final static int __ENTITY_ID = 45;
    public final static String __ENTITY_NAME = "Listing";
    public final static Class<Listing> __ENTITY_CLASS = Listing.class;
    /**
     * One shared factory. Each cursor it builds is bound to the transaction and native cursor
     * handle it receives.
     */
    public final static CursorFactory<Listing> __CURSOR_FACTORY = new ListingCursor.Factory();
    static final ListingIdGetter __ID_GETTER = new ListingIdGetter();
    /**
     * Must stay above the Property fields, because they pass __INSTANCE to their constructors.
     * Static fields initialise in source order, so declaring it later would give them null.
     */
    public final static Listing_ __INSTANCE = new Listing_();
    /** see {@link Listing#getDbId} */
    public final static Property
            dbId = new Property(__INSTANCE, 0, 1, long.class, "dbId", true, "dbId");
    /** see {@link Listing#getListingId} */
    public final static Property
            listingId = new Property(__INSTANCE, 1, 2, String.class, "listingId");
    /** see {@link Listing#getCategoryId} */
    public final static Property
            categoryId = new Property(__INSTANCE, 2, 3, String.class, "categoryId");
    /** see {@link Listing#getDescription} */
    public final static Property
            description = new Property(__INSTANCE, 3, 4, String.class, "description");
    /** see {@link Listing#getStatus} */
    public final static Property
            status = new Property(__INSTANCE, 4, 5, String.class, "status", false, "status", ObjectBoxConverterUtils.Companion.ListingStatusConverter.class, UserStatus.class);
    /** see {@link Listing#getLevel} */
    public final static Property
            level = new Property(__INSTANCE, 5, 6, String.class, "level", false, "level", ObjectBoxConverterUtils.Companion.ListingLevelConverter.class, ListingLevel.class);
    /** see {@link Listing#getCompletion} */
    public final static Property
            completion = new Property(__INSTANCE, 6, 7, String.class, "completion", false, "completion", ObjectBoxConverterUtils.Companion.CompletationListingConverter.class, CompletationListing.class);
    /** see {@link Listing#getRating} */
    public final static Property
            rating = new Property(__INSTANCE, 7, 8, String.class, "rating", false, "rating", ObjectBoxConverterUtils.Companion.ListingRatingConverter.class, ListingRating.class);
    /** see {@link Listing#getBadge} */
    public final static Property
            badge = new Property(__INSTANCE, 8, 9, Integer.class, "badge");
    /** see {@link Listing#getBadgeText} */
    public final static Property
            badgeText = new Property(__INSTANCE, 9, 10, int.class, "badgeText");
    /** see {@link Listing#getTextColor} */
    public final static Property
            textColor = new Property(__INSTANCE, 10, 11, int.class, "textColor");
    /** see {@link Listing#getBackground} */
    public final static Property
            background = new Property(__INSTANCE, 11, 12, int.class, "background");
    /** see {@link Listing#isHeader} */
    public final static Property
            isHeader = new Property(__INSTANCE, 12, 13, boolean.class, "isHeader");
    /** see {@link Listing#isAddNew} */
    public final static Property
            isAddNew = new Property(__INSTANCE, 13, 14, boolean.class, "isAddNew");
    /** see {@link Listing#isSelected} */
    public final static Property
            isSelected = new Property(__INSTANCE, 14, 15, boolean.class, "isSelected");
    /**
     * Columns are listed in ordinal order, which is the first number each Property gets. The
     * second number is the id ListingCursor reads through .id, so changing it here moves where put
     * writes that value. Only dbId is flagged as the id, and __ID_PROPERTY repeats that.
     */
    public final static Property[] __ALL_PROPERTIES = new Property[]{
            dbId,
            listingId,
            categoryId,
            description,
            status,
            level,
            completion,
            rating,
            badge,
            badgeText,
            textColor,
            background,
            isHeader,
            isAddNew,
            isSelected
    };
    public final static Property __ID_PROPERTY = dbId;
    public Property getIdProperty() {
        return __ID_PROPERTY;
    }

    public static final class ListingIdGetter implements IdGetter<Listing> {
        /**
         * Reads the key from getDbId. ListingCursor holds this same instance as ID_GETTER, and
         * getIdGetter returns it too.
         */
        public long getId(Listing object) {
            return object.getDbId();
        }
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
    public Class<Listing> getEntityClass() {
        return __ENTITY_CLASS;
    }

    public String getEntityName() {
        return __ENTITY_NAME;
    }

    @Override
    public int getEntityId() {
        return __ENTITY_ID;
    }

    @Override
    public CursorFactory<Listing> getCursorFactory() {
        // Cursors made through this shared factory are ListingCursor instances, so writes go
        // through its three-call put.
        return __CURSOR_FACTORY;
    }

    @Override
    public IdGetter<Listing> getIdGetter() {
        return __ID_GETTER;
    }
}
