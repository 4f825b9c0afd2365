/*
 * Stores the parent record, which holds a contract, a client and a deep link as three nested
 * objects. Each nested object is turned into one database value by a converter from
 * ObjectBoxConverterUtils instead of getting a key of its own. put reads each nested object and
 * checks it for null. It converts only the non-null ones and sends everything to the store in a
 * single native collect call. The nested Factory builds the cursor for a transaction, and each
 * cursor holds its own three converter instances.
 */
package es.zalvivo.webel.models.internal.listing.level.challenges.detail.repetition;

import es.zalvivo.webel.core.utils.external.ObjectBoxConverterUtils;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;

import io.objectbox.internal.CursorFactory;

public final class ListingLevelChallengesDetailRepetitionAdditionalCursor extends Cursor<ListingLevelChallengesDetailRepetitionAdditional> {
    private static final ListingLevelChallengesDetailRepetitionAdditional_.ListingLevelChallengesDetailRepetitionAdditionalIdGetter ID_GETTER = ListingLevelChallengesDetailRepetitionAdditional_.__ID_GETTER;
    /**
     * These ids come from ListingLevelChallengesDetailRepetitionAdditional_ and are fixed once
     * when the class loads.
     */
    private static final int __ID_contract = ListingLevelChallengesDetailRepetitionAdditional_.contract.id;
    private static final int __ID_client = ListingLevelChallengesDetailRepetitionAdditional_.client.id;
    private static final int __ID_deepLink = ListingLevelChallengesDetailRepetitionAdditional_.deepLink.id;

    /**
     * The converters are instance fields, so each cursor uses its own set of converters throughout
     * its lifetime.
     */
    private final ObjectBoxConverterUtils.Companion.ListingLevelChallengesDetailRepetitionAdditionalContractConverter contractConverter = new ObjectBoxConverterUtils.Companion.ListingLevelChallengesDetailRepetitionAdditionalContractConverter();
    private final ObjectBoxConverterUtils.Companion.ListingLevelChallengesDetailRepetitionAdditionalClientConverter clientConverter = new ObjectBoxConverterUtils.Companion.ListingLevelChallengesDetailRepetitionAdditionalClientConverter();
    private final ObjectBoxConverterUtils.Companion.ListingLevelChallengesDetailRepetitionAdditionalDeepLinkConverter deepLinkConverter = new ObjectBoxConverterUtils.Companion.ListingLevelChallengesDetailRepetitionAdditionalDeepLinkConverter();

    public ListingLevelChallengesDetailRepetitionAdditionalCursor(Transaction tx, long cursor, BoxStore boxStore) {
        super(tx, cursor, ListingLevelChallengesDetailRepetitionAdditional_.__INSTANCE, boxStore);
    }

    @Override
    public long getId(ListingLevelChallengesDetailRepetitionAdditional entity) {
        return ID_GETTER.getId(entity);
    }

    /**
    * Puts an object into its box.
    *
    * @return The ID of the object within its box.
    */
    @Override
    public long put(ListingLevelChallengesDetailRepetitionAdditional entity) {
        ListingLevelChallengesDetailRepetitionAdditionalContract contract = entity.getContract();
        // A null contract turns the slot id into 0. put then passes null as the value and skips
        // calling the converter for it.
        int __id1 = contract != null ? __ID_contract : 0;

        ListingLevelChallengesDetailRepetitionAdditionalClient client = entity.getClient();
        int __id2 = client != null ? __ID_client : 0;

        ListingLevelChallengesDetailRepetitionAdditionalDeepLink deepLink = entity.getDeepLink();
        int __id3 = deepLink != null ? __ID_deepLink : 0;

        // The three converted values fill the first three object slots. Every remaining slot has
        // id 0 and a null or zero value, so those slots write nothing. For example, with a
        // contract present, a null client and a deep link present, the call sends (__ID_contract,
        // converted contract), (0, null) and (__ID_deepLink, converted deep link). Only the client
        // converter is skipped.
        long __assignedId = collect313311(this.cursor, entity.getDbId(), 3, __id1, __id1 != 0 ? contractConverter.convertToDatabaseValue(contract) : null, __id2, __id2 != 0 ? clientConverter.convertToDatabaseValue(client) : null, __id3, __id3 != 0 ? deepLinkConverter.convertToDatabaseValue(deepLink) : null, 0, null, 0, 0L, 0, 0L, 0, 0L, 0, 0, 0, 0, 0, 0, 0, 0.0F, 0, 0.0);
        // The returned key is stored on the entity so that a repeated put updates this record.
        entity.setDbId(__assignedId);
        return __assignedId;
    }


    public static final class Factory implements CursorFactory {
        @Override
        public Cursor<ListingLevelChallengesDetailRepetitionAdditional> createCursor(Transaction tx, long cursor, BoxStore boxStore) {
            return new ListingLevelChallengesDetailRepetitionAdditionalCursor(tx, cursor, boxStore);
        }
    }
}
