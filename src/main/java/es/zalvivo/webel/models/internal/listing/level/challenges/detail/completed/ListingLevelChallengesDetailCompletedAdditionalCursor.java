/*
 * Writes ListingLevelChallengesDetailCompletedAdditional records into an ObjectBox store through a
 * native cursor. The nested Factory builds the cursor for a transaction. The metadata class
 * ListingLevelChallengesDetailCompletedAdditional_ supplies the property ids and the id getter.
 * put sends the id, completed and total in a single collect call and stores the returned id on the
 * entity.
 */
package es.zalvivo.webel.models.internal.listing.level.challenges.detail.completed;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;

import io.objectbox.internal.CursorFactory;

public final class ListingLevelChallengesDetailCompletedAdditionalCursor extends Cursor<ListingLevelChallengesDetailCompletedAdditional> {
  public ListingLevelChallengesDetailCompletedAdditionalCursor(final Transaction tx, final long cursor,
      final BoxStore boxStore) {
    super(tx, cursor, ListingLevelChallengesDetailCompletedAdditional_.__INSTANCE, boxStore);
  }

  /**
   * Shared with the metadata class, so getId reads dbId the same way the store's id getter does.
   */
  private static final ListingLevelChallengesDetailCompletedAdditional_.ListingLevelChallengesDetailCompletedAdditionalIdGetter ID_GETTER =
      ListingLevelChallengesDetailCompletedAdditional_.__ID_GETTER;

  /**
   * Property ids are read once from the metadata and passed next to each value, so the store knows
   * which column each int belongs to.
   */
  private static final int __ID_completed = ListingLevelChallengesDetailCompletedAdditional_.completed.id;

  private static final int __ID_total = ListingLevelChallengesDetailCompletedAdditional_.total.id;

  @Override
  public long getId(ListingLevelChallengesDetailCompletedAdditional entity) {
    return ID_GETTER.getId(entity);
  }

  @Override
  public long put(ListingLevelChallengesDetailCompletedAdditional entity) {
    // The trailing zero ids and values fill the unused slots of the fixed-width collect signature.
    // The id that comes back is copied onto the entity so later calls see the stored id.
    long entityId = Cursor.collect004000(this.cursor, entity.getDbId(), 3, __ID_completed,
        entity.getCompleted(), __ID_total, entity.getTotal(), 0, 0L, 0, 0L);
    entity.setDbId(entityId);
    return entityId;
  }

  public static final class Factory implements CursorFactory {
    @Override
    public Cursor<ListingLevelChallengesDetailCompletedAdditional> createCursor(final Transaction tx,
        final long cursor, final BoxStore boxStore) {
      return new ListingLevelChallengesDetailCompletedAdditionalCursor(tx, cursor, boxStore);
    }
  }
}
