/*
 * Writes Money objects into ObjectBox. put sends the currency, amount and id in one native collect
 * call, then stores the assigned id on the entity. Property ids come from Money_.
 */
package es.zalvivo.webel.models.internal.payments;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;
import io.objectbox.internal.CursorFactory;

/**
 * ObjectBox cursor for {@link Money}.
 */
public final class MoneyCursor extends Cursor<Money> {
    private static final Money_.MoneyIdGetter ID_GETTER = Money_.__ID_GETTER;

    private static final int __ID_amount = Money_.amount.id;
    private static final int __ID_currency = Money_.currency.id;

    public MoneyCursor(Transaction tx, long cursor, BoxStore boxStore) {
        super(tx, cursor, Money_.__INSTANCE, boxStore);
    }

    @Override
    public final long getId(Money entity) {
        return ID_GETTER.getId(entity);
    }

    @Override
    public final long put(Money entity) {
        String currency = entity.getCurrency();
        // A null currency gets property id 0 and is left out of the write.
        int __id2 = currency != null ? __ID_currency : 0;

        // currency takes the first string slot and the int amount a long slot; a dbId of 0 makes
        // the store pick a new id.
        long __assignedId = collect313311(cursor, entity.getDbId(), PUT_FLAG_FIRST | PUT_FLAG_COMPLETE,
                __id2, currency, 0, null, 0, null, 0, null,
                __ID_amount, entity.getAmount(), 0, 0, 0, 0,
                0, 0, 0, 0, 0, 0,
                0, 0, 0, 0);

        // Keeps the entity's id in step with its row, so a later put updates that row.
        entity.setDbId(__assignedId);
        return __assignedId;
    }

    static final class Factory implements CursorFactory<Money> {
        @Override
        public Cursor<Money> createCursor(Transaction tx, long cursorHandle, BoxStore boxStoreForEntities) {
            return new MoneyCursor(tx, cursorHandle, boxStoreForEntities);
        }
    }
}
