/*
 * Writes ListingLevelChallengesDetailRating entities through an ObjectBox cursor, turning the
 * PriceUnit type and the ListingLevelChallengesDetailProgressAdditional value into database values
 * with converters before handing all fields to native collect calls. Property ids and the id
 * getter come from ListingLevelChallengesDetailRating_, whose Property definitions name the same
 * converter classes, and the nested Factory builds the cursor for a transaction and native cursor
 * handle.
 */
package es.zalvivo.webel.models.internal.listing.level.challenges.detail.rating;

import es.zalvivo.webel.core.utils.external.ObjectBoxConverterUtils.Companion.LevelValueTypeConverter;
import es.zalvivo.webel.core.utils.external.ObjectBoxConverterUtils.Companion.ListingLevelChallengesDetailProgressAdditionalConverter;
import es.zalvivo.webel.models.internal.listing.level.challenges.detail.ListingLevelChallengesDetailProgressAdditional;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;

import app.model.PriceUnit;

import io.objectbox.internal.CursorFactory;

public final class ListingLevelChallengesDetailRatingCursor extends
        Cursor<ListingLevelChallengesDetailRating> {
    private static final ListingLevelChallengesDetailRating_.ListingLevelChallengesDetailRatingIdGetter ID_GETTER = ListingLevelChallengesDetailRating_.__ID_GETTER;

    private static final int __ID_type = ListingLevelChallengesDetailRating_.type.id;

    private static final int __ID_min = ListingLevelChallengesDetailRating_.min.id;

    private static final int __ID_max = ListingLevelChallengesDetailRating_.max.id;

    private static final int __ID_current = ListingLevelChallengesDetailRating_.current.id;

    private static final int __ID_fullfilled = ListingLevelChallengesDetailRating_.fullfilled.id;

    private static final int __ID_additional = ListingLevelChallengesDetailRating_.additional.id;

    /**
     * Converters are held per cursor and used only in put; the entity info names the same classes
     * for the type and additional columns.
     */
    private final LevelValueTypeConverter typeConverter = new LevelValueTypeConverter();

    private final ListingLevelChallengesDetailProgressAdditionalConverter additionalConverter = new ListingLevelChallengesDetailProgressAdditionalConverter();

    public ListingLevelChallengesDetailRatingCursor(Transaction tx, long cursor, BoxStore boxStore) {
        super(tx, cursor, ListingLevelChallengesDetailRating_.__INSTANCE, boxStore);
    }

    @Override
    public final long getId(ListingLevelChallengesDetailRating entity) {
        return ID_GETTER.getId(entity);
    }

    @Override
    public final long put(ListingLevelChallengesDetailRating entity) {
        PriceUnit type = entity.getType();
        // A null type gets property id 0, which leaves its slot unused and skips the converter, so
        // the converter is never called with null and no type value is written; additional is
        // handled the same way.
        int __id = type != null ? __ID_type : 0;
        ListingLevelChallengesDetailProgressAdditional additional = entity.getAdditional();
        int __id2 = additional != null ? __ID_additional : 0;
        // The first call starts the put, the second completes it and returns the assigned id
        collect313311(cursor, 0L, 1, __id, __id != 0 ? typeConverter.convertToDatabaseValue(type) : null, __id2,
                __id2 != 0 ? additionalConverter.convertToDatabaseValue(additional) : null, 0, null, 0, null,
                __ID_fullfilled, entity.getFullfilled() ? 1L : 0L, 0, 0L, 0, 0L, 0, 0, 0, 0, 0, 0, 0, 0.0F, __ID_min,
                entity.getMin());
        // The completing call carries max and current plus the entity's dbId; the first call
        // passes 0L as the id and the fullfilled flag as a number, so true becomes 1L and false
        // 0L.
        long __assignedId = collect002033(cursor, entity.getDbId(), 2, 0, 0L, 0, 0L, 0, 0.0F, 0, 0.0F, 0, 0.0F,
                __ID_max, entity.getMax(), __ID_current, entity.getCurrent(), 0, 0.0);
        // Writing the assigned id back lets the next put of the same object update this record
        // instead of adding one.
        entity.setDbId(__assignedId);
        return __assignedId;
    }

    public static final class Factory implements CursorFactory {
        /**
         * {@inheritDoc}
         */
        @Override
        public Cursor<ListingLevelChallengesDetailRating> createCursor(Transaction tx, long cursorHandle, BoxStore store) {
            return new ListingLevelChallengesDetailRatingCursor(tx, cursorHandle, store);
        }
    }
}
