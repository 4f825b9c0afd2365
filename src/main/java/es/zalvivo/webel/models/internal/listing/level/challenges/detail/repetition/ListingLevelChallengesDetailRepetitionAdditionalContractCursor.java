/*
 * Writes one contract record per put call, holding the ints repeated and total, and gives the
 * record its key. Property ids are read once from
 * ListingLevelChallengesDetailRepetitionAdditionalContract_ when the class loads, so they always
 * follow that class. The store creates the cursor through the nested Factory for a transaction,
 * and callers then use getId and put on it.
 */
package es.zalvivo.webel.models.internal.listing.level.challenges.detail.repetition;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;

import io.objectbox.internal.CursorFactory;

public final class ListingLevelChallengesDetailRepetitionAdditionalContractCursor extends Cursor<ListingLevelChallengesDetailRepetitionAdditionalContract> {
    private static final ListingLevelChallengesDetailRepetitionAdditionalContract_.ListingLevelChallengesDetailRepetitionAdditionalContractIdGetter ID_GETTER = ListingLevelChallengesDetailRepetitionAdditionalContract_.__ID_GETTER;
    private static final int __ID_repeated = ListingLevelChallengesDetailRepetitionAdditionalContract_.repeated.id;
    private static final int __ID_total = ListingLevelChallengesDetailRepetitionAdditionalContract_.total.id;

    public ListingLevelChallengesDetailRepetitionAdditionalContractCursor(Transaction tx, long cursor, BoxStore boxStore) {
        super(tx, cursor, ListingLevelChallengesDetailRepetitionAdditionalContract_.__INSTANCE, boxStore);
    }

    @Override
    public long getId(ListingLevelChallengesDetailRepetitionAdditionalContract entity) {
        return ID_GETTER.getId(entity);
    }

    /**
    * Puts an object into its box.
    *
    * @return The ID of the object within its box.
    */
    @Override
    public long put(ListingLevelChallengesDetailRepetitionAdditionalContract entity) {
        // repeated and total are widened into the first two long slots. The two trailing pairs
        // have id 0 and are skipped. The call's result is the key the record now has, which may
        // differ from the dbId that was passed in.
        long __assignedId = collect004000(this.cursor, entity.getDbId(), 3, __ID_repeated, entity.getRepeated(), __ID_total, entity.getTotal(), 0, 0L, 0, 0L);
        // Writes that key back so a later put of the same object targets this record.
        entity.setDbId(__assignedId);
        return __assignedId;
    }


    public static final class Factory implements CursorFactory {
        @Override
        public Cursor<ListingLevelChallengesDetailRepetitionAdditionalContract> createCursor(Transaction tx, long cursor, BoxStore boxStore) {
            return new ListingLevelChallengesDetailRepetitionAdditionalContractCursor(tx, cursor, boxStore);
        }
    }
}
