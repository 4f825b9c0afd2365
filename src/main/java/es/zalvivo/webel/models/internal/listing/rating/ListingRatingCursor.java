/*
 * Writes ListingRating objects into the ObjectBox store inside a transaction. The Factory builds
 * one cursor per native cursor handle. put turns the detail list and the loadMore object into
 * stored String values through converters, then makes one native collect call. The id assigned by
 * the store is written back into the entity.
 */
package es.zalvivo.webel.models.internal.listing.rating;

import es.zalvivo.webel.core.utils.external.ObjectBoxConverterUtils;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;

import java.util.ArrayList;

import io.objectbox.internal.CursorFactory;

/**
 * Cursor facade for entity "ListingRating".
 */
@SuppressWarnings("unused")
public final class ListingRatingCursor extends Cursor<ListingRating> {

    public static final class Factory implements CursorFactory<ListingRating> {
        @Override
        public Cursor<ListingRating> createCursor(Transaction tx, long cursor, BoxStore boxStore) {
            return new ListingRatingCursor(tx, cursor, boxStore);
        }
    }

    /**
     * Each cursor owns its own converter instances. They are used only in put, and only for
     * non-null values.
     */
    private final ObjectBoxConverterUtils.Companion.ObjectArrayListConverter detailConverter = new ObjectBoxConverterUtils.Companion.ObjectArrayListConverter<ListingRatingDetail>();

    private final ObjectBoxConverterUtils.Companion.ListingRatingLoadMoreConverter loadMoreConverter = new ObjectBoxConverterUtils.Companion.ListingRatingLoadMoreConverter();

    private static final ListingRating_.ListingRatingIdGetter ID_GETTER = ListingRating_.__ID_GETTER;

    private static final int __ID_detail = ListingRating_.detail.id;
    private static final int __ID_loadMore = ListingRating_.loadMore.id;

    public ListingRatingCursor(Transaction tx, long cursor, BoxStore boxStore) {
        super(tx, cursor, ListingRating_.__INSTANCE, boxStore);
    }

    @Override
    public long getId(ListingRating entity) {
        return ID_GETTER.getId(entity);
    }

    /**
     * Puts an object into its database.
     *
     * @return The ID of the inserted object
     */
    @Override
    public long put(ListingRating entity) {
        ArrayList<ListingRatingDetail> detail10 = entity.getDetail();
        // A null list gets property id 0 and a null value, so the collect call treats the slot as
        // unused and no detail value is written; loadMore below follows the same rule.
        int __id10 = detail10 != null ? __ID_detail : 0;

        ListingRatingLoadMore loadMore11 = entity.getLoadMore();
        int __id11 = loadMore11 != null ? __ID_loadMore : 0;

        // The trailing zero ids with null or zero values fill the unused slots of the fixed
        // collect signature.
        long id = collect313311(cursor, entity.getDbId(), 3,
            __id10, __id10 != 0 ? detailConverter.convertToDatabaseValue(detail10) : null, 
            __id11, __id11 != 0 ? loadMoreConverter.convertToDatabaseValue(loadMore11) : null, 
            0, null, 0, null, 0, 0L, 0, 0L, 0, 0L, 0, 0, 0, 0, 0, 0, 0, 0f, 0, 0.0);
        // Storing the returned id on the entity lets a later put of the same object address the
        // same row.
        entity.setDbId(id);
        return id;
    }
}
