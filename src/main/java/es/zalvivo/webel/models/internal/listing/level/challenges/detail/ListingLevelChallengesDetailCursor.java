/*
 * Writes ListingLevelChallengesDetail objects into the ObjectBox store. Each of the four values
 * acceptance, repetition, completed and rating is a ListingLevelChallengesDetailProgress that a
 * converter turns into the value kept in a String property. put checks each value for null and
 * pairs each non-null value with its property id from ListingLevelChallengesDetail_. It passes all
 * four pairs in one collect call that both starts and completes the write, then copies the
 * resulting id back onto the entity. ObjectBox creates this cursor through the nested Factory.
 */
package es.zalvivo.webel.models.internal.listing.level.challenges.detail;

import es.zalvivo.webel.core.utils.external.ObjectBoxConverterUtils;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;
import io.objectbox.internal.CursorFactory;

/**
 * ObjectBox cursor for {@link ListingLevelChallengesDetail}.
 */
public final class ListingLevelChallengesDetailCursor extends Cursor<ListingLevelChallengesDetail> {
    /**
     * This is the same IdGetter instance the meta class exposes, so getId agrees with the key that
     * ObjectBox uses.
     */
    private static final ListingLevelChallengesDetail_.ListingLevelChallengesDetailIdGetter ID_GETTER = ListingLevelChallengesDetail_.__ID_GETTER;

    /**
     * There is one converter instance per property, and put uses each one only for its own field.
     */
    private final ObjectBoxConverterUtils.Companion.ListingLevelChallengesDetailProgressConverter acceptanceConverter = new ObjectBoxConverterUtils.Companion.ListingLevelChallengesDetailProgressConverter();
    private final ObjectBoxConverterUtils.Companion.ListingLevelChallengesDetailProgressConverter repetitionConverter = new ObjectBoxConverterUtils.Companion.ListingLevelChallengesDetailProgressConverter();
    private final ObjectBoxConverterUtils.Companion.ListingLevelChallengesDetailProgressConverter completedConverter = new ObjectBoxConverterUtils.Companion.ListingLevelChallengesDetailProgressConverter();
    private final ObjectBoxConverterUtils.Companion.ListingLevelChallengesDetailProgressConverter ratingConverter = new ObjectBoxConverterUtils.Companion.ListingLevelChallengesDetailProgressConverter();

    /**
     * The ids come from the Property objects in ListingLevelChallengesDetail_ rather than from
     * literals, so the two classes cannot drift apart.
     */
    private static final int __ID_acceptance = ListingLevelChallengesDetail_.acceptance.id;

    private static final int __ID_repetition = ListingLevelChallengesDetail_.repetition.id;

    private static final int __ID_completed = ListingLevelChallengesDetail_.completed.id;

    private static final int __ID_rating = ListingLevelChallengesDetail_.rating.id;

    @Override
    public long getId(ListingLevelChallengesDetail entity) {
        return ID_GETTER.getId(entity);
    }


    public ListingLevelChallengesDetailCursor(Transaction tx,
                                              long cursor,
                                              BoxStore boxStore) {
        super(tx, cursor, ListingLevelChallengesDetail_.__INSTANCE, boxStore);

    }

    @Override
    public long put(ListingLevelChallengesDetail entity) {

        // A property id of 0 tells the collector to skip the value
        ListingLevelChallengesDetailProgress valueAcceptance = entity.getAcceptance();
        // Example: if acceptance is null and rating is set, acceptanceId is 0 and its pair (0,
        // null) is ignored. Rating, on the other hand, is converted and sent under __ID_rating.
        int acceptanceId = valueAcceptance != null ? __ID_acceptance : 0;
        ListingLevelChallengesDetailProgress valueRepetition = entity.getRepetition();
        int repetitionId = valueRepetition != null ? __ID_repetition : 0;
        ListingLevelChallengesDetailProgress valueCompleted = entity.getCompleted();
        int completedId = valueCompleted != null ? __ID_completed : 0;
        ListingLevelChallengesDetailProgress valueRating = entity.getRating();
        int ratingId = valueRating != null ? __ID_rating : 0;

        // The call carries exactly four id/value pairs, one for each converted property. A
        // converter runs only when its id is non-zero, so it never receives null. Because both
        // flags are set, this single call finishes the put.
        long id = collect400000(cursor, entity.getDbId(),
                PUT_FLAG_FIRST | PUT_FLAG_COMPLETE,
                acceptanceId, acceptanceId != 0 ? acceptanceConverter.convertToDatabaseValue(valueAcceptance) : null,
                repetitionId, repetitionId != 0 ? repetitionConverter.convertToDatabaseValue(valueRepetition) : null,
                completedId, completedId != 0 ? completedConverter.convertToDatabaseValue(valueCompleted) : null,
                ratingId, ratingId != 0 ? ratingConverter.convertToDatabaseValue(valueRating) : null);
        // Stores the id the store returned, so a later put of this object updates the same record.
        entity.setDbId(id);
        return id;
    }

    /**
     * ObjectBox calls this through ListingLevelChallengesDetail_.__CURSOR_FACTORY whenever it
     * needs a cursor for this entity.
     */
    public final static class Factory implements CursorFactory<ListingLevelChallengesDetail> {
        @Override
        public Cursor<ListingLevelChallengesDetail> createCursor(Transaction tx, long cursor, BoxStore boxStore) {
            return new ListingLevelChallengesDetailCursor(tx, cursor, boxStore);
        }
    }
}
