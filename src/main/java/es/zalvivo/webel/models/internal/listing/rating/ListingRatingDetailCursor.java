/*
 * Writes ListingRatingDetail objects into the ObjectBox store. The Factory makes a cursor bound to
 * a transaction. put passes the three strings, the date and the rating to one native collect call,
 * then stores the returned id back on the entity.
 */
package es.zalvivo.webel.models.internal.listing.rating;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;

import java.util.Date;

import io.objectbox.internal.CursorFactory;

/**
 * Cursor facade for entity "ListingRatingDetail".
 */
@SuppressWarnings("unused")
public final class ListingRatingDetailCursor extends Cursor<ListingRatingDetail> {

    public static final class Factory implements CursorFactory<ListingRatingDetail> {
        @Override
        public Cursor<ListingRatingDetail> createCursor(Transaction tx, long cursor, BoxStore boxStore) {
            return new ListingRatingDetailCursor(tx, cursor, boxStore);
        }
    }

    private static final ListingRatingDetail_.ListingRatingDetailIdGetter ID_GETTER = ListingRatingDetail_.__ID_GETTER;

    private static final int __ID_image = ListingRatingDetail_.image.id;
    private static final int __ID_name = ListingRatingDetail_.name.id;
    private static final int __ID_rating = ListingRatingDetail_.rating.id;
    private static final int __ID_date = ListingRatingDetail_.date.id;
    private static final int __ID_text = ListingRatingDetail_.text.id;

    public ListingRatingDetailCursor(Transaction tx, long cursor, BoxStore boxStore) {
        super(tx, cursor, ListingRatingDetail_.__INSTANCE, boxStore);
    }

    @Override
    public long getId(ListingRatingDetail entity) {
        return ID_GETTER.getId(entity);
    }

    /**
     * Puts an object into its database.
     *
     * @return The ID of the inserted object
     */
    @Override
    public long put(ListingRatingDetail entity) {
        String image8 = entity.getImage();
        // Each nullable field follows the same rule: a null value is paired with property id 0, so
        // that slot is skipped rather than stored.
        int __id8 = image8 != null ? __ID_image : 0;
        String name9 = entity.getName();
        int __id9 = name9 != null ? __ID_name : 0;
        String text10 = entity.getText();
        int __id10 = text10 != null ? __ID_text : 0;
        Date date11 = entity.getDate();
        // The date is sent as epoch milliseconds from getTime; for example, one second after the
        // epoch becomes 1000L. A null date sends id 0 and 0L.
        int __id11 = date11 != null ? __ID_date : 0;
        // The rating is always written with its id because an int cannot be null. The remaining
        // zero-id slots are unused.
        long id = collect313311(cursor, entity.getDbId(), 3,
            __id8, image8, 
            __id9, name9, 
            __id10, text10, 
            0, null, 
            __id11, __id11 != 0 ? date11.getTime() : 0L, 
            __ID_rating, entity.getRating(), 
            0, 0L, 
            0, 0, 
            0, 0, 
            0, 0, 
            0, 0f, 
            0, 0.0);
        entity.setDbId(id);
        return id;
    }
}
