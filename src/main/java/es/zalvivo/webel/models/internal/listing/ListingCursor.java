/*
 * Stores Listing objects through ObjectBox. Fourteen values besides the key do not fit one native
 * collect call, so put spreads them over three. The first call opens the put with four Strings,
 * the second adds converted fields and numbers, and the last adds isSelected and completes the put
 * under the entity's key. Property ids come from Listing_, and four converters turn the status,
 * level, completion and rating objects into stored Strings.
 */
package es.zalvivo.webel.models.internal.listing;

import es.zalvivo.webel.core.utils.external.ObjectBoxConverterUtils;
import es.zalvivo.webel.models.internal.listing.completation.CompletationListing;
import es.zalvivo.webel.models.internal.listing.level.ListingLevel;
import es.zalvivo.webel.models.internal.listing.rating.ListingRating;

import app.model.UserStatus;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;

import io.objectbox.internal.CursorFactory;

public final class ListingCursor extends Cursor<Listing> {
    private static final Listing_.ListingIdGetter ID_GETTER = Listing_.__ID_GETTER;

    /**
     * These ids are fetched once from Listing_. Passing 0 in place of one of them makes the native
     * call skip that slot.
     */
    private static final int __ID_listingId = Listing_.listingId.id;
    private static final int __ID_categoryId = Listing_.categoryId.id;
    private static final int __ID_description = Listing_.description.id;
    private static final int __ID_status = Listing_.status.id;
    private static final int __ID_level = Listing_.level.id;
    private static final int __ID_completion = Listing_.completion.id;
    private static final int __ID_rating = Listing_.rating.id;
    private static final int __ID_badge = Listing_.badge.id;
    private static final int __ID_badgeText = Listing_.badgeText.id;
    private static final int __ID_textColor = Listing_.textColor.id;
    private static final int __ID_background = Listing_.background.id;
    private static final int __ID_isHeader = Listing_.isHeader.id;
    private static final int __ID_isAddNew = Listing_.isAddNew.id;
    private static final int __ID_isSelected = Listing_.isSelected.id;

    /**
     * Each converter maps one field's object to the String held in its column. They are created
     * per cursor and used only in put.
     */
    private final ObjectBoxConverterUtils.Companion.ListingStatusConverter statusConverter = new ObjectBoxConverterUtils.Companion.ListingStatusConverter();
    private final ObjectBoxConverterUtils.Companion.ListingLevelConverter levelConverter = new ObjectBoxConverterUtils.Companion.ListingLevelConverter();
    private final ObjectBoxConverterUtils.Companion.CompletationListingConverter completionConverter = new ObjectBoxConverterUtils.Companion.CompletationListingConverter();
    private final ObjectBoxConverterUtils.Companion.ListingRatingConverter ratingConverter = new ObjectBoxConverterUtils.Companion.ListingRatingConverter();

    public ListingCursor(Transaction tx, long cursor, BoxStore boxStore) {
        super(tx, cursor, Listing_.__INSTANCE, boxStore);
    }

    public long getId(Listing listing) {
        return ID_GETTER.getId(listing);
    }

    /** A {@link CursorFactory} creating {@link ListingCursor} instances. */
    public static final class Factory implements CursorFactory<Listing> {
        public Cursor<Listing> createCursor(Transaction tx, long cursor, BoxStore boxStore) {
            return new ListingCursor(tx, cursor, boxStore);
        }
    }


    @Override
    public long put(Listing listing) {
        String listingId = listing.getListingId();
        int __listingId = listingId != null ? __ID_listingId : 0;
        String categoryId = listing.getCategoryId();
        int __categoryId = categoryId != null ? __ID_categoryId : 0;
        String description = listing.getDescription();
        int __description = description != null ? __ID_description : 0;
        UserStatus status = listing.getStatus();
        int __status = status != null ? __ID_status : 0;
        String __status_converted = __status != 0 ? statusConverter.convertToDatabaseValue(status) : null;
        // This is the first of three calls. Key 0 with PUT_FLAG_FIRST begins the put without
        // completing it, and the name counts four String pairs. A null String or status travels
        // with id 0 and is skipped.
        collect400000(this.cursor, 0, PUT_FLAG_FIRST,
                __listingId, listingId,  __categoryId, categoryId,  __description, description,  __status, __status_converted);

        ListingLevel level = listing.getLevel();
        int __level = level != null ? __ID_level : 0;
        String __level_converted = __level != 0 ? levelConverter.convertToDatabaseValue(level) : null;
        CompletationListing completion = listing.getCompletion();
        int __completion = completion != null ? __ID_completion : 0;
        String __completion_converted = __completion != 0 ? completionConverter.convertToDatabaseValue(completion) : null;
        ListingRating rating = listing.getRating();
        int __rating = rating != null ? __ID_rating : 0;
        String __rating_converted = __rating != 0 ? ratingConverter.convertToDatabaseValue(rating) : null;
        Integer badge = listing.getBadge();
        int __badge = badge != null ? __ID_badge : 0;
        long badgeText = listing.getBadgeText();
        int __badgeText = __ID_badgeText;
        long textColor = listing.getTextColor();
        int __textColor = __ID_textColor;
        int background = listing.getBackground();
        int __background = __ID_background;
        // Booleans go into int slots as 1 or 0.
        int isHeader = listing.isHeader() ? 1 : 0;
        int __isHeader = __ID_isHeader;
        int isAddNew = listing.isAddNew() ? 1 : 0;
        int __isAddNew = __ID_isAddNew;
        // This middle call passes no flags. It carries three converted Strings, an unused
        // byte-array pair, badge, badgeText and textColor as longs, background and two flags as
        // ints, and empty float and double pairs, matching the 3-1-3-3-1-1 counts in its name. A
        // null badge sends id 0 and value 0, so the boxed Integer is never unboxed.
        collect313311(this.cursor, 0, 0,
                __level, __level_converted,  __completion, __completion_converted,  __rating, __rating_converted,
                0, null,  __badge, __badge != 0 ? badge : 0,  __badgeText, badgeText,  __textColor, textColor,
                __background, background,  __isHeader, isHeader,  __isAddNew, isAddNew, 0, 0, 0, 0);

        boolean isSelected = listing.isSelected();
        int __isSelected = __ID_isSelected;

        // The last call carries the real key and PUT_FLAG_COMPLETE, so the object is stored only
        // after all three calls run in this order. isSelected fills the first of four long pairs,
        // and the rest are empty.
        long dbId = collect004000(this.cursor, listing.getDbId(), PUT_FLAG_COMPLETE,
                __isSelected, isSelected ? 1 : 0,
                0, 0,
                0, 0, 0,0);

        // The key from the completing call is set on the object, so its next put uses the same
        // key.
        listing.setDbId(dbId);
        return dbId;
    }
}
