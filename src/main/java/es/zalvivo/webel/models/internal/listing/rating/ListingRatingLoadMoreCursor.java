/*
 * Writes ListingRatingLoadMore objects into the ObjectBox store. The Factory builds a
 * transaction-bound cursor. put sends the two scalar fields in one native collect call and copies
 * the returned id onto the entity.
 */
package es.zalvivo.webel.models.internal.listing.rating;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;

import io.objectbox.internal.CursorFactory;

/**
 * Cursor facade for entity "ListingRatingLoadMore".
 */
@SuppressWarnings("unused")
public final class ListingRatingLoadMoreCursor extends Cursor<ListingRatingLoadMore> {

    public static final class Factory implements CursorFactory<ListingRatingLoadMore> {
        @Override
        public Cursor<ListingRatingLoadMore> createCursor(Transaction tx, long cursor, BoxStore boxStore) {
            return new ListingRatingLoadMoreCursor(tx, cursor, boxStore);
        }
    }

    private static final ListingRatingLoadMore_.ListingRatingLoadMoreIdGetter ID_GETTER = ListingRatingLoadMore_.__ID_GETTER;

    private static final int __ID_needed = ListingRatingLoadMore_.needed.id;
    private static final int __ID_quantity = ListingRatingLoadMore_.quantity.id;

    public ListingRatingLoadMoreCursor(Transaction tx, long cursor, BoxStore boxStore) {
        super(tx, cursor, ListingRatingLoadMore_.__INSTANCE, boxStore);
    }

    @Override
    public long getId(ListingRatingLoadMore entity) {
        return ID_GETTER.getId(entity);
    }

    /**
     * Puts an object into its database.
     *
     * @return The ID of the inserted object
     */
    @Override
    public long put(ListingRatingLoadMore entity) {
        // Neither field can be null, so both are always sent with their ids. The boolean needed
        // travels as a long, with true as 1L and false as 0L. The last two zero-id pairs are
        // unused slots.
        long id = collect004000(cursor, entity.getDbId(), 3,
            __ID_quantity, entity.getQuantity(), 
            __ID_needed, entity.getNeeded() ? 1L : 0L, 
            0, 0L, 
            0, 0L);
        // Keeping the returned id on the entity lets a later put of the same object address the
        // same row.
        entity.setDbId(id);
        return id;
    }
}
