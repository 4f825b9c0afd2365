/*
 * Stores ListingLevelChallengesDetailCompleted records in ObjectBox through a native cursor
 * created by the nested Factory. put turns the PriceUnit type and the
 * ListingLevelChallengesDetailProgressAdditional value into database values with the converters
 * from ObjectBoxConverterUtils. It then sends all properties in two collect calls on the same
 * cursor. The first call carries the converted values, fullfilled and min. The second carries max
 * and current together with the entity's id and returns the stored id. Property ids come from
 * ListingLevelChallengesDetailCompleted_.
 */
package es.zalvivo.webel.models.internal.listing.level.challenges.detail.completed;

import es.zalvivo.webel.core.utils.external.ObjectBoxConverterUtils;
import es.zalvivo.webel.models.internal.listing.level.challenges.detail.ListingLevelChallengesDetailProgressAdditional;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;

import app.model.PriceUnit;

import io.objectbox.internal.CursorFactory;

public final class ListingLevelChallengesDetailCompletedCursor extends Cursor<ListingLevelChallengesDetailCompleted> {
  public ListingLevelChallengesDetailCompletedCursor(final Transaction tx, final long cursor,
      final BoxStore boxStore) {
    super(tx, cursor, ListingLevelChallengesDetailCompleted_.__INSTANCE, boxStore);
  }

  private static final ListingLevelChallengesDetailCompleted_.ListingLevelChallengesDetailCompletedIdGetter ID_GETTER =
      ListingLevelChallengesDetailCompleted_.__ID_GETTER;

  private static final int __ID_type = ListingLevelChallengesDetailCompleted_.type.id;

  private static final int __ID_min = ListingLevelChallengesDetailCompleted_.min.id;

  private static final int __ID_max = ListingLevelChallengesDetailCompleted_.max.id;

  private static final int __ID_current = ListingLevelChallengesDetailCompleted_.current.id;

  private static final int __ID_fullfilled = ListingLevelChallengesDetailCompleted_.fullfilled.id;

  private static final int __ID_additional = ListingLevelChallengesDetailCompleted_.additional.id;

  /**
   * The converter instances belong to this cursor and are reused for every put it performs.
   */
  private final ObjectBoxConverterUtils.Companion.LevelValueTypeConverter typeConverter =
      new ObjectBoxConverterUtils.Companion.LevelValueTypeConverter();

  private final ObjectBoxConverterUtils.Companion.ListingLevelChallengesDetailProgressAdditionalConverter additionalConverter =
      new ObjectBoxConverterUtils.Companion.ListingLevelChallengesDetailProgressAdditionalConverter();

  @Override
  public long getId(ListingLevelChallengesDetailCompleted entity) {
    return ID_GETTER.getId(entity);
  }

  @Override
  public long put(ListingLevelChallengesDetailCompleted entity) {
    PriceUnit type = entity.getType();
    // A null type or a null additional gets id 0 and a null value slot. That means no converter
    // runs on null and the field is skipped, just like the zero padding slots.
    int typeId = type != null ? __ID_type : 0;
    ListingLevelChallengesDetailProgressAdditional additional = entity.getAdditional();
    // When both are non-null, the first call carries typeId and additionalId with their converted
    // values. fullfilled travels in a long slot, so true becomes 1L and false becomes 0L.
    int additionalId = additional != null ? __ID_additional : 0;

    // First call writes the converted and flag values, second call stores the entity and assigns its id
    Cursor.collect313311(this.cursor, 0L, 1, typeId,
        typeId != 0 ? typeConverter.convertToDatabaseValue(type) : null, additionalId,
        additionalId != 0 ? additionalConverter.convertToDatabaseValue(additional) : null, 0, null, 0, null,
        __ID_fullfilled, entity.getFullfilled() ? 1L : 0L, 0, 0L, 0, 0L, 0, 0, 0, 0, 0, 0, 0, 0.0F, __ID_min,
        entity.getMin());

    // The first call passes 0L as the id. Only this second call carries getDbId, and its return
    // value is the id the record was stored under.
    long entityId = Cursor.collect002033(this.cursor, entity.getDbId(), 2, 0, 0L, 0, 0L, 0, 0.0F, 0, 0.0F, 0,
        0.0F, __ID_max, entity.getMax(), __ID_current, entity.getCurrent(), 0, 0.0);

    // Writing the returned id back keeps getId and any later put on this entity in line with the
    // stored record.
    entity.setDbId(entityId);
    return entityId;
  }

  public static final class Factory implements CursorFactory {
    @Override
    public Cursor<ListingLevelChallengesDetailCompleted> createCursor(final Transaction tx,
        final long cursor, final BoxStore boxStore) {
      return new ListingLevelChallengesDetailCompletedCursor(tx, cursor, boxStore);
    }
  }
}
