/*
 * Stores the two int fields of ListingLevelStatisticFee in long slots through a single native
 * collect call, and writes the new id back into the entity.
 */
package es.zalvivo.webel.models.internal.listing.level.statistic;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;

import io.objectbox.internal.CursorFactory;

/**
 * Writes ListingLevelStatisticFee rows, which hold dbId, returned and new.
 */
public final class ListingLevelStatisticFeeCursor extends Cursor<ListingLevelStatisticFee> {
   /**
    * Shares the id getter instance held by ListingLevelStatisticFee_, which returns the entity's
    * dbId.
    */
   private static final ListingLevelStatisticFee_.ListingLevelStatisticFeeIdGetter ID_GETTER = ListingLevelStatisticFee_.__ID_GETTER;
   private static final int __ID_returned;
   private static final int __ID_new;

   /**
    * No converters are needed, because both stored fields are ints passed straight into long
    * slots.
    */
   public ListingLevelStatisticFeeCursor(Transaction tx, long cursor, BoxStore boxStore) {
      super(tx, cursor, ListingLevelStatisticFee_.__INSTANCE, boxStore);
   }

   @Override
   public long getId(ListingLevelStatisticFee entity) {
      return ID_GETTER.getId(entity);
   }

   @Override
   public long put(ListingLevelStatisticFee entity) {
      // One collect call with flag 3 stores returned and new and finishes the put; the slots set to
      // 0 are unused.
      long id = Cursor.collect004000(this.cursor, entity.getDbId(), 3, __ID_returned, entity.getReturned(), __ID_new, entity.getNew(), 0, 0L, 0, 0L);
      // Writing the id back means a later put passes this id as the key.
      entity.setDbId(id);
      return id;
   }

   static {
      // The property ids are copied when this class is first initialized. This class reads new_
      // because new is a Java keyword and cannot be a field name.
      __ID_returned = ListingLevelStatisticFee_.returned.id;
      __ID_new = ListingLevelStatisticFee_.new_.id;
   }

   public static final class Factory implements CursorFactory {
      @Override
      public Cursor<ListingLevelStatisticFee> createCursor(Transaction tx, long cursor, BoxStore boxStore) {
         return new ListingLevelStatisticFeeCursor(tx, cursor, boxStore);
      }
   }
}
