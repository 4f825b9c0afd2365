/*
 * Writes ListingLevelChallengesDetailRatingAdditional entities through an ObjectBox cursor. The
 * static property ids and id getter come from ListingLevelChallengesDetailRatingAdditional_, put
 * packs quantity and average into one native collect call, and the nested Factory lets the store
 * build this cursor for a transaction and native cursor handle.
 */
package es.zalvivo.webel.models.internal.listing.level.challenges.detail.rating;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;

import io.objectbox.internal.CursorFactory;

public final class ListingLevelChallengesDetailRatingAdditionalCursor
    extends Cursor<ListingLevelChallengesDetailRatingAdditional> {
  private static final ListingLevelChallengesDetailRatingAdditional_.ListingLevelChallengesDetailRatingAdditionalIdGetter ID_GETTER =
      ListingLevelChallengesDetailRatingAdditional_.__ID_GETTER;

  /**
   * Property ids are read once from the entity info so that put can tag each value with the column
   * it belongs to.
   */
  private static final int __ID_average = ListingLevelChallengesDetailRatingAdditional_.average.id;

  private static final int __ID_quantity = ListingLevelChallengesDetailRatingAdditional_.quantity.id;

  public ListingLevelChallengesDetailRatingAdditionalCursor(Transaction tx, long cursor,
      BoxStore boxStore) {
    super(tx, cursor, ListingLevelChallengesDetailRatingAdditional_.__INSTANCE, boxStore);
  }

  @Override
  public final long getId(ListingLevelChallengesDetailRatingAdditional entity) {
    return ID_GETTER.getId(entity);
  }

  @Override
  public final long put(ListingLevelChallengesDetailRatingAdditional entity) {
    // Writes all properties in a single native call and stores the id assigned by the database
    long __assignedId = collect313311(cursor, entity.getDbId(), 3, 0, null, 0, null, 0, null, 0, null,
        __ID_quantity, entity.getQuantity(), 0, 0L, 0, 0L, 0, 0, 0, 0, 0, 0, __ID_average,
        entity.getAverage(), 0, 0.0);
    // An entity whose dbId is 0 is given a new id by the store; writing it back means a later put
    // of the same object updates this record instead of adding another.
    entity.setDbId(__assignedId);
    return __assignedId;
  }

  public static final class Factory implements CursorFactory {
    /** {@inheritDoc} */
    @Override
    public Cursor<ListingLevelChallengesDetailRatingAdditional> createCursor(Transaction tx,
        long cursorHandle, BoxStore store) {
      return new ListingLevelChallengesDetailRatingAdditionalCursor(tx, cursorHandle, store);
    }
  }
}
