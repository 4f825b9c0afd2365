/*
 * Describes the Image entity to ObjectBox. It gives the store name, entity id 22, a long key plus
 * two plain string properties, and the factory and id getter ObjectBox uses to create ImageCursor
 * instances and read keys. ImageCursor caches the ids of thumbnail and complete from here.
 */
package es.zalvivo.webel.models.internal.messaging.chat;

import io.objectbox.EntityInfo;
import io.objectbox.Property;

import io.objectbox.internal.CursorFactory;
import io.objectbox.internal.IdGetter;

/**
 * ObjectBox entity properties for {@link Image}.
 */
public final class Image_ implements EntityInfo<Image> {
    public static final String __DB_NAME = "Image";
    public static final int __ENTITY_ID = 22;
    public static final String __ENTITY_NAME = "Image";
    public static final Class<Image> __ENTITY_CLASS = Image.class;
    public static final CursorFactory<Image> __CURSOR_FACTORY = new ImageCursor.Factory();
    static final ImageIdGetter __ID_GETTER = new ImageIdGetter();

    /**
     * Must stay above the Property fields, which take it as their first argument. Static fields
     * initialize in textual order, so a later declaration would hand them null.
     */
    public static final Image_ __INSTANCE = new Image_();

    /**
     * The true flag makes dbId the id property, with ordinal 0 and property id 1.
     */
    public static final Property<Image> dbId =
            new Property<>(__INSTANCE, 0, 1, long.class, "dbId", true, "dbId");
    /**
     * Plain strings with no converter: ordinals 1 and 2, ids 2 and 3.
     */
    public static final Property<Image> thumbnail = new Property<>(__INSTANCE, 1, 2, String.class, "thumbnail");
    public static final Property<Image> complete = new Property<>(__INSTANCE, 2, 3, String.class, "complete");

    /**
     * Listed in ordinal order, after every property has been created.
     */
    public static final Property[] __ALL_PROPERTIES = new Property[]{
            dbId,
            thumbnail,
            complete
    };

    public static final Property<Image> __ID_PROPERTY = dbId;

    @Override
    public Property<Image>[] getAllProperties() {
        return __ALL_PROPERTIES;
    }

    public Property<Image> getIdProperty() {
        return __ID_PROPERTY;
    }

    @Override
    public String getDbName() {
        return __DB_NAME;
    }

    public String getEntityName() {
        return __ENTITY_NAME;
    }

    @Override
    public Class<Image> getEntityClass() {
        return __ENTITY_CLASS;
    }

    @Override
    public int getEntityId() {
        return __ENTITY_ID;
    }

    @Override
    public CursorFactory<Image> getCursorFactory() {
        return __CURSOR_FACTORY;
    }

    @Override
    public IdGetter<Image> getIdGetter() {
        return __ID_GETTER;
    }

    /**
     * Returns dbId, the same field ImageCursor.put sets after storing.
     */
    public static final class ImageIdGetter implements IdGetter<Image> {
        @Override
        public long getId(Image object) {
            return object.getDbId();
        }
    }

}
