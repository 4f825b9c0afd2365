/*
 * Describes the City entity to ObjectBox: its store name, entity id, cursor factory, id getter and
 * five Property objects, with dbId as the key. CityCursor reads the property ids here to place
 * each value, and ObjectBox reaches that cursor through getCursorFactory.
 */
package es.zalvivo.webel.models.internal.city;

import es.zalvivo.webel.core.utils.external.ObjectBoxConverterUtils;

import io.objectbox.EntityInfo;
import io.objectbox.Property;

import app.model.Visibility;

import io.objectbox.internal.CursorFactory;
import io.objectbox.internal.IdGetter;

public final class City_ implements EntityInfo<City> {
    public final static String __DB_NAME = "City";
    public final static int __ENTITY_ID = 2;
    public final static String __ENTITY_NAME = "City";
    public final static Class<City> __ENTITY_CLASS = City.class;
    public final static CursorFactory<City> __CURSOR_FACTORY = new CityCursor.Factory();
    static final CityIdGetter __ID_GETTER = new CityIdGetter();
    /**
     * Must stay above the Property fields, because each Property constructor takes it. Static
     * fields initialise in source order, so declaring it later would hand them null.
     */
    public final static City_ __INSTANCE = new City_();
    /** see {@link City#getDbId} */
    public final static Property
            dbId = new Property(__INSTANCE, 0, 1, long.class, "dbId", true, "dbId");
    /** see {@link City#getId} */
    public final static Property
            id = new Property(__INSTANCE, 1, 2, String.class, "id");
    /** see {@link City#getName} */
    public final static Property
            name = new Property(__INSTANCE, 2, 3, String.class, "name");
    /** see {@link City#getZoom} */
    public final static Property
            zoom = new Property(__INSTANCE, 3, 7, int.class, "zoom");
    /** see {@link City#getCityStatus}. */
    public final static Property
            cityStatus = new Property(__INSTANCE, 4, 8, String.class, "cityStatus", false, "cityStatus", ObjectBoxConverterUtils.Companion.CityStatusConverter.class, Visibility.class);
    /**
     * Columns are listed in ordinal order, which is the first number each Property gets. The
     * second number is the id CityCursor reads through .id. cityStatus is kept as a String and
     * named with its converter class and Visibility.
     */
    public final static Property[] __ALL_PROPERTIES = new Property[]{
            dbId,
            id,
            name,
            zoom,
            cityStatus
    };
    public final static Property __ID_PROPERTY = dbId;
    public Property getIdProperty() {
        return __ID_PROPERTY;
    }

    public static final class CityIdGetter implements IdGetter<City> {
        /**
         * Reads the key from getDbId. CityCursor reuses this same instance through __ID_GETTER.
         */
        public long getId(City object) {
            return object.getDbId();
        }
    }

    @Override
    public Property[] getAllProperties() {
        return __ALL_PROPERTIES;
    }

    @Override
    public String getDbName() {
        return __DB_NAME;
    }

    @Override
    public Class<City> getEntityClass() {
        return __ENTITY_CLASS;
    }

    public String getEntityName() {
        return __ENTITY_NAME;
    }

    @Override
    public int getEntityId() {
        return __ENTITY_ID;
    }

    @Override
    public CursorFactory<City> getCursorFactory() {
        return __CURSOR_FACTORY;
    }

    @Override
    public IdGetter<City> getIdGetter() {
        return __ID_GETTER;
    }
}
