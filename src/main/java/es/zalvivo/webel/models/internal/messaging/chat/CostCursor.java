/*
 * Writes Cost entities into an ObjectBox store. ObjectBox obtains a CostCursor through the nested
 * Factory. put turns the total and hourly Money values into strings with this cursor's converters
 * and hands them, with the current dbId, to the native store in a single call. The returned id is
 * written back onto the entity. Property ids and the id getter come from Cost_, so both classes
 * must agree.
 */
package es.zalvivo.webel.models.internal.messaging.chat;

import es.zalvivo.webel.core.utils.external.ObjectBoxConverterUtils;
import es.zalvivo.webel.models.internal.payments.Money;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;

import io.objectbox.internal.CursorFactory;

/**
 * ObjectBox cursor for {@link Cost}.
 */
public final class CostCursor extends Cursor<Cost> {
    /**
     * Each cursor holds its own converter for each Money property, and both use the same converter
     * type.
     */
    private final ObjectBoxConverterUtils.Companion.WebelMoneyConverter totalConverter = new ObjectBoxConverterUtils.Companion.WebelMoneyConverter();

    private final ObjectBoxConverterUtils.Companion.WebelMoneyConverter hourlyConverter = new ObjectBoxConverterUtils.Companion.WebelMoneyConverter();

    private static final Cost_.CostIdGetter ID_GETTER = Cost_.__ID_GETTER;

    /**
     * Property ids cached from Cost_: total is 2 and hourly is 3, the keys under which put writes
     * the converted strings.
     */
    private static final int __ID_total = Cost_.total.id;
    private static final int __ID_hourly = Cost_.hourly.id;

    public CostCursor(Transaction tx, long cursor, BoxStore boxStore) {
        super(tx, cursor, Cost_.__INSTANCE, boxStore);
    }

    @Override
    public final long getId(Cost entity) {
        return ID_GETTER.getId(entity);
    }

    @Override
    public final long put(Cost entity) {
        Money total = entity.getTotal();
        // A null Money yields property id 0, which makes the native call skip that slot. The
        // property is left unset and the converter is never called with null. Example: with hourly
        // set and total null, __id2 = 0 and __id3 = 3.
        int __id2 = total != null ? __ID_total : 0;
        String totalStr = __id2 != 0 ? totalConverter.convertToDatabaseValue(total) : null;
        Money hourly = entity.getHourly();
        int __id3 = hourly != null ? __ID_hourly : 0;
        String hourlyStr = __id3 != 0 ? hourlyConverter.convertToDatabaseValue(hourly) : null;

        // Flag 3 marks this as both the first and the last part of the put, so one call stores the
        // whole entity. Only the first two string slots carry data; every other slot has id 0.
        // Passing the current dbId lets ObjectBox treat 0 as a new object and assign an id.
        long __assignedId = collect313311(this.cursor, entity.getDbId(), 3, __id2, totalStr, __id3, hourlyStr, 0, null, 0, null, 0, 0L, 0, 0L, 0, 0L, 0, 0, 0, 0, 0, 0, 0, 0.0F, 0, 0.0);
        entity.setDbId(__assignedId);
        return __assignedId;
    }

    /**
     * Creates {@link CostCursor} instances.
     */
    public static final class Factory implements CursorFactory<Cost> {
        @Override
        public Cursor<Cost> createCursor(Transaction tx, long cursor, BoxStore boxStore) {
            return new CostCursor(tx, cursor, boxStore);
        }
    }

}
