/*
 * Writes ListingLevelChallengesDetailRepetition entities into the ObjectBox store. The store gets
 * an instance through the nested Factory for a transaction and a native cursor handle. put spreads
 * the entity's fields over two native collect calls, turning type and additional into strings and
 * fullfilled into 1 or 0. It then writes the returned id back into the entity. The property ids
 * come from ListingLevelChallengesDetailRepetition_ and are cached once in the static block.
 */
package es.zalvivo.webel.models.internal.listing.level.challenges.detail.repetition;

import es.zalvivo.webel.core.utils.external.ObjectBoxConverterUtils.Companion.LevelValueTypeConverter;
import es.zalvivo.webel.core.utils.external.ObjectBoxConverterUtils.Companion.ListingLevelChallengesDetailProgressAdditionalConverter;
import es.zalvivo.webel.models.internal.listing.level.challenges.detail.ListingLevelChallengesDetailProgressAdditional;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;

import app.model.PriceUnit;

import io.objectbox.internal.CursorFactory;

public final class ListingLevelChallengesDetailRepetitionCursor extends Cursor<ListingLevelChallengesDetailRepetition> {
    private static final ListingLevelChallengesDetailRepetition_.ListingLevelChallengesDetailRepetitionIdGetter ID_GETTER;
    private static final int __ID_type;
    private static final int __ID_min;
    private static final int __ID_max;
    private static final int __ID_current;
    private static final int __ID_fullfilled;
    private static final int __ID_additional;
    /**
     * Each cursor instance makes its own converters in the constructor, so they are not shared
     * between cursors.
     */
    private final LevelValueTypeConverter typeConverter;
    private final ListingLevelChallengesDetailProgressAdditionalConverter additionalConverter;

    @Override
    public long getId(ListingLevelChallengesDetailRepetition entity) {
       return ID_GETTER.getId(entity);
    }

    @Override
    public long put(ListingLevelChallengesDetailRepetition entity) {
       PriceUnit type = entity.getType();
       int typeId;
       // A null type gets slot id 0, so the native side skips that column. The ternary in the
       // collect call also keeps the converter from being called with null.
       if (type != null) {
          typeId = __ID_type;
       } else {
          typeId = 0;
       }

       ListingLevelChallengesDetailProgressAdditional additional = entity.getAdditional();
       int additionalId;
       // additional follows the same rule as type: when it is null, id 0 and a null value leave
       // the column unwritten.
       if (additional != null) {
          additionalId = __ID_additional;
       } else {
          additionalId = 0;
       }

       // the first call only collects properties, the second one completes the put and returns the id
       Cursor.collect313311(this.cursor, 0L, 1, typeId, typeId != 0 ? this.typeConverter.convertToDatabaseValue(type) : null, additionalId, additionalId != 0 ? this.additionalConverter.convertToDatabaseValue(additional) : null, 0, null, 0, null, __ID_fullfilled, entity.getFullfilled() ? 1L : 0L, 0, 0L, 0, 0L, 0, 0, 0, 0, 0, 0, 0, 0.0F, __ID_min, entity.getMin());
       // Flag 2 completes the put under the entity's current dbId. max and current take two of the
       // three double slots, and the third stays unused with id 0.
       long id = Cursor.collect002033(this.cursor, entity.getDbId(), 2, 0, 0L, 0, 0L, 0, 0.0F, 0, 0.0F, 0, 0.0F, __ID_max, entity.getMax(), __ID_current, entity.getCurrent(), 0, 0.0);
       // Storing the returned id means a later put of the same object passes this id instead of
       // its earlier value.
       entity.setDbId(id);
       return id;
    }

    public ListingLevelChallengesDetailRepetitionCursor(Transaction tx, long cursor, BoxStore boxStore) {
        super(tx, cursor, ListingLevelChallengesDetailRepetition_.__INSTANCE, boxStore);
        this.typeConverter = new LevelValueTypeConverter();
        this.additionalConverter = new ListingLevelChallengesDetailProgressAdditionalConverter();
    }

    static {
        // This block reads type.id and the other ids from ListingLevelChallengesDetailRepetition_,
        // which must already be initialized. Creating the nested Factory there does not initialize
        // this outer class, so the block runs only when a cursor is first built.
        ID_GETTER = ListingLevelChallengesDetailRepetition_.__ID_GETTER;
        __ID_type = ListingLevelChallengesDetailRepetition_.type.id;
        __ID_min = ListingLevelChallengesDetailRepetition_.min.id;
        __ID_max = ListingLevelChallengesDetailRepetition_.max.id;
        __ID_current = ListingLevelChallengesDetailRepetition_.current.id;
        __ID_fullfilled = ListingLevelChallengesDetailRepetition_.fullfilled.id;
        __ID_additional = ListingLevelChallengesDetailRepetition_.additional.id;
    }

    public static final class Factory implements CursorFactory {
        @Override
        public Cursor<ListingLevelChallengesDetailRepetition> createCursor(Transaction tx, long cursor, BoxStore boxStore) {
            return new ListingLevelChallengesDetailRepetitionCursor(tx, cursor, boxStore);
        }
    }
}
