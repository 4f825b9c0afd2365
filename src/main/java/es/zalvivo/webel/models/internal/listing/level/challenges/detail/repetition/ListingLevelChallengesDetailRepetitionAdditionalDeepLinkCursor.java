/*
 * Writes one deep-link record per put call, holding two strings, categoryID and
 * listingDescription. Null strings are left out of the write. The property ids and the id getter
 * come from ListingLevelChallengesDetailRepetitionAdditionalDeepLink_. The store creates the
 * cursor through the nested Factory, and put hands the key and the strings to one native collect
 * call, then copies the resulting key onto the object.
 */
package es.zalvivo.webel.models.internal.listing.level.challenges.detail.repetition;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;

import io.objectbox.internal.CursorFactory;

public final class ListingLevelChallengesDetailRepetitionAdditionalDeepLinkCursor extends Cursor<ListingLevelChallengesDetailRepetitionAdditionalDeepLink> {
    private static final ListingLevelChallengesDetailRepetitionAdditionalDeepLink_.ListingLevelChallengesDetailRepetitionAdditionalDeepLinkIdGetter ID_GETTER = ListingLevelChallengesDetailRepetitionAdditionalDeepLink_.__ID_GETTER;
    private static final int __ID_categoryID = ListingLevelChallengesDetailRepetitionAdditionalDeepLink_.categoryID.id;
    private static final int __ID_listingDescription = ListingLevelChallengesDetailRepetitionAdditionalDeepLink_.listingDescription.id;

    public ListingLevelChallengesDetailRepetitionAdditionalDeepLinkCursor(Transaction tx, long cursor, BoxStore boxStore) {
        super(tx, cursor, ListingLevelChallengesDetailRepetitionAdditionalDeepLink_.__INSTANCE, boxStore);
    }

    @Override
    public long getId(ListingLevelChallengesDetailRepetitionAdditionalDeepLink entity) {
        return ID_GETTER.getId(entity);
    }

    /**
    * Puts an object into its box.
    *
    * @return The ID of the object within its box.
    */
    @Override
    public long put(ListingLevelChallengesDetailRepetitionAdditionalDeepLink entity) {
        String categoryID = entity.getCategoryID();
        // A null categoryID sets the slot id to 0, so the call writes nothing for it.
        int __id1 = categoryID != null ? __ID_categoryID : 0;

        String listingDescription = entity.getListingDescription();
        // The same null check applies to listingDescription, independently of categoryID.
        int __id2 = listingDescription != null ? __ID_listingDescription : 0;

        // Both strings go into the first two object slots with their ids, or with id 0 when null.
        // Every other slot is padded with id 0. If both strings are null, only the key is sent.
        long __assignedId = collect313311(this.cursor, entity.getDbId(), 3, __id1, categoryID, __id2, listingDescription, 0, null, 0, null, 0, 0L, 0, 0L, 0, 0L, 0, 0, 0, 0, 0, 0, 0, 0.0F, 0, 0.0);
        // The key the store used is copied back, so a later put of this object updates the record.
        entity.setDbId(__assignedId);
        return __assignedId;
    }


    public static final class Factory implements CursorFactory {
        @Override
        public Cursor<ListingLevelChallengesDetailRepetitionAdditionalDeepLink> createCursor(Transaction tx, long cursor, BoxStore boxStore) {
            return new ListingLevelChallengesDetailRepetitionAdditionalDeepLinkCursor(tx, cursor, boxStore);
        }
    }
}
