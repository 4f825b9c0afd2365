/*
 * Writes ListingLevel objects to ObjectBox in two native calls on one cursor handle. listingID and
 * name are stored as they are, while range, statistics and challenges are turned into Strings by
 * their converters. The first four values go in a call that opens the put, and challenges plus the
 * entity's dbId go in a second call that closes it and returns the ID. That ID is then written
 * back to the entity. ListingLevel_ provides the property IDs and exposes the nested Factory.
 */
package es.zalvivo.webel.models.internal.listing.level;

import es.zalvivo.webel.core.utils.external.ObjectBoxConverterUtils.Companion.LevelTypeConverter;
import es.zalvivo.webel.core.utils.external.ObjectBoxConverterUtils.Companion.ListingLevelChallengesConverter;
import es.zalvivo.webel.core.utils.external.ObjectBoxConverterUtils.Companion.ObjectArrayListConverter;
import es.zalvivo.webel.models.internal.listing.level.challenges.ListingLevelChallenges;
import es.zalvivo.webel.models.internal.listing.level.statistic.ListingLevelStatistic;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;
import io.objectbox.internal.CursorFactory;

import java.util.ArrayList;

import app.model.LoyaltyTier;

/**
 * Cursor class for ListingLevel.
 */
public final class ListingLevelCursor extends Cursor<ListingLevel> {

    private static final ListingLevel_.ListingLevelIdGetter ID_GETTER = ListingLevel_.__ID_GETTER;

    private static final int __ID_listingID = ListingLevel_.listingID.id;
    private static final int __ID_name = ListingLevel_.name.id;
    private static final int __ID_range = ListingLevel_.range.id;
    private static final int __ID_statistics = ListingLevel_.statistics.id;
    private static final int __ID_challenges = ListingLevel_.challenges.id;

    /**
     * One converter per converted column; each is called only when its value is non-null.
     */
    private final LevelTypeConverter rangeConverter = new LevelTypeConverter();
    private final ObjectArrayListConverter statisticsConverter = new ObjectArrayListConverter();
    private final ListingLevelChallengesConverter challengesConverter = new ListingLevelChallengesConverter();

    public ListingLevelCursor(Transaction tx, long cursor, BoxStore boxStore) {
        super(tx, cursor, ListingLevel_.__INSTANCE, boxStore);
    }

    @Override
    public long getId(ListingLevel entity) {
        return ID_GETTER.getId(entity);
    }

    /**
     * Put an object into its ObjectBox instance.
     *
     * @return The ID of the object within its ObjectBox instance.
     */
    @Override
    public long put(ListingLevel entity) {
        // listingID and name are already Strings, so they are passed without a converter. A null
        // value gets property ID 0, which makes the store skip that slot.
        String listingID = entity.getListingID();
        int __ID_listingID1 = listingID != null ? __ID_listingID : 0;
        String name = entity.getName();
        int __ID_name1 = name != null ? __ID_name : 0;
        LoyaltyTier range = entity.getRange();
        int __ID_range1 = range != null ? __ID_range : 0;
        // statistics is the fourth value and fills the last of collect400000's four string slots.
        // That call comes next with key 0 and flag 1 to open the put.
        ArrayList<ListingLevelStatistic> statistics = entity.getStatistics();
        int __ID_statistics1 = statistics != null ? __ID_statistics : 0;

        // first part of the put: four string properties
        collect400000(
                cursor, 0, 1,
                __ID_listingID1,
                listingID,
                __ID_name1,
                name,
                __ID_range1,
                __ID_range1 != 0 ? rangeConverter.convertToDatabaseValue(range) : null,
                __ID_statistics1,
                __ID_statistics1 != 0 ? statisticsConverter.convertToDatabaseValue(statistics) : null
        );

        // challenges goes into the completing call with flag 2 and the entity's dbId. For example,
        // for a new level with only name set, the first call writes property 3, the second writes
        // nothing, and dbId 0 gets a new ID.
        ListingLevelChallenges challenges = entity.getChallenges();
        int __ID_challenges1 = challenges != null ? __ID_challenges : 0;

        // completing part of the put
        long id = collect313311(cursor, entity.getDbId(), 2,
                __ID_challenges1,
                __ID_challenges1 != 0 ? challengesConverter.convertToDatabaseValue(challenges) : null,
                0,
                null,
                0, null,
                0,
                null,
                0, 0,
                0, 0,
                0, 0,
                0, 0, 0, 0,
                0, 0,
                0, 0,
                0, 0
        );
        // Writing the ID back turns a later put of the same object into an update.
        entity.setDbId(id);
        return id;
    }

    /**
     * Factory creating cursors for ListingLevel.
     */
    public static final class Factory implements CursorFactory {
        @Override
        public Cursor<ListingLevel> createCursor(Transaction tx, long cursor, BoxStore boxStore) {
            return new ListingLevelCursor(tx, cursor, boxStore);
        }
    }

}
