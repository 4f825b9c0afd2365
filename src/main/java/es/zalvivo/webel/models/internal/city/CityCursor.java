/*
 * Stores City objects through ObjectBox. A cursor built per transaction by the nested factory
 * flattens each City into one native collect call, keyed by the property ids declared in City_,
 * then writes the returned key back onto the object. The static ids and id getter are read from
 * City_ when this class loads, so both classes agree on which slot each field uses.
 */
package es.zalvivo.webel.models.internal.city;

import es.zalvivo.webel.core.utils.external.ObjectBoxConverterUtils;

import app.model.Visibility;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;

import io.objectbox.internal.CursorFactory;

public final class CityCursor extends Cursor<City> {
    private static final City_.CityIdGetter ID_GETTER = City_.__ID_GETTER;

    private static final int __ID_id = City_.id.id;
    private static final int __ID_name = City_.name.id;
    private static final int __ID_zoom = City_.zoom.id;
    private static final int __ID_cityStatus = City_.cityStatus.id;

    private final ObjectBoxConverterUtils.Companion.CityStatusConverter cityStatusConverter = new ObjectBoxConverterUtils.Companion.CityStatusConverter();

    public CityCursor(Transaction tx, long cursor, BoxStore boxStore) {
        super(tx, cursor, City_.__INSTANCE, boxStore);
    }

    public long getId(City city) {
        return ID_GETTER.getId(city);
    }

    /** A {@link CursorFactory} creating {@link CityCursor} instances. */
    public static final class Factory implements CursorFactory {
        public Cursor<City> createCursor(Transaction tx, long cursor, BoxStore boxStore) {
            return new CityCursor(tx, cursor, boxStore);
        }
    }


    @Override
    public long put(City city) {
        String id = city.getId();
        // An id of 0 makes the native call skip that slot, so a null id is not written; name and
        // cityStatus follow the same rule.
        int __id = id != null ? __ID_id : 0;
        String name = city.getName();
        int __name = name != null ? __ID_name : 0;
        Visibility cityStatus = city.getCityStatus();
        int __cityStatus = cityStatus != null ? __ID_cityStatus : 0;
        String __cityStatus_converted = __cityStatus != 0 ? cityStatusConverter.convertToDatabaseValue(cityStatus) : null;
        long zoom = city.getZoom();
        int __zoom = __ID_zoom;
        // The digits in collect313311 count its typed pairs: three String, one byte array, three
        // long, three int, one float and one double, with unused pairs left as 0 or null. Passing
        // FIRST and COMPLETE together stores the whole City in this single call under getDbId.
        long dbId = collect313311(this.cursor, city.getDbId(), PUT_FLAG_FIRST | PUT_FLAG_COMPLETE,
                __id, id,  __name, name,  __cityStatus, __cityStatus_converted,
                0, null,  __zoom, zoom, 0, 0,
                0, 0, 0, 0, 0, 0,
                0, 0, 0, 0, 0, 0);

        // The key returned by the store is set on the object, so a later put of it uses the same
        // key.
        city.setDbId(dbId);
        return dbId;
    }
}
