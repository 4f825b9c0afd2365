/*
 * Describes the Category entity to ObjectBox: the stored name "Category", entity id 49, the
 * CategoryCursor factory, an id getter that reads dbCategoryId, and seventeen properties. Each
 * getter returns a static constant. CategoryCursor caches the property ids from here when it
 * loads. Four properties hold converted values as Strings, and each of them records its converter
 * class and entity-side type on its Property.
 */
package es.zalvivo.webel.models.internal.category;

import es.zalvivo.webel.core.utils.external.ObjectBoxConverterUtils;

import app.model.PricingMode;
import app.model.VisibilityState;

import io.objectbox.EntityInfo;
import io.objectbox.Property;

import java.util.ArrayList;

import io.objectbox.internal.CursorFactory;
import io.objectbox.internal.IdGetter;

public final class Category_ implements EntityInfo<Category> {
    public static final String __DB_NAME = "Category";
    public static final int __ENTITY_ID = 49;
    public static final String __ENTITY_NAME = "Category";
    public static final Class<Category> __ENTITY_CLASS = Category.class;
    public static final CursorFactory<Category> __CURSOR_FACTORY = new CategoryCursor.Factory();
    static final CategoryIdGetter __ID_GETTER = new CategoryIdGetter();
    /**
     * __INSTANCE must be initialized before the Property fields, because each of them receives it
     * during static initialization.
     */
    public static final Category_ __INSTANCE = new Category_();
    /**
     * dbCategoryId has ordinal 0 but property id 18. The true flag marks it as the id property,
     * which is also used as __ID_PROPERTY.
     */
    public static final Property<Category> dbCategoryId = new Property<>(__INSTANCE, 0, 18, long.class, "dbCategoryId", true, "dbCategoryId");
    public static final Property<Category> id = new Property<>(__INSTANCE, 1, 2, String.class, "id");
    public static final Property<Category> name = new Property<>(__INSTANCE, 2, 3, String.class, "name");
    public static final Property<Category> shortName = new Property<>(__INSTANCE, 3, 4, String.class, "shortName");
    public static final Property<Category> parentId = new Property<>(__INSTANCE, 4, 5, String.class, "parentId");
    public static final Property<Category> formId = new Property<>(__INSTANCE, 5, 6, String.class, "formId");
    /**
     * order is a primitive int, so it cannot be null, and CategoryCursor sends it on every put.
     */
    public static final Property<Category> order = new Property<>(__INSTANCE, 6, 7, int.class, "order");
    public static final Property<Category> icon = new Property<>(__INSTANCE, 7, 8, String.class, "icon");
    public static final Property<Category> rememberTextProfessional = new Property<>(__INSTANCE, 8, 9, String.class, "rememberTextProfessional");
    public static final Property<Category> rememberTextClient = new Property<>(__INSTANCE, 9, 10, String.class, "rememberTextClient");
    /**
     * status, alias, categoryTree and type are stored as Strings. The arguments after the name
     * give the stored name, the converter class and the entity-side type: VisibilityState,
     * ArrayList, ArrayList and PricingMode.
     */
    public static final Property<Category> status = new Property<>(__INSTANCE, 10, 11, String.class, "status", false, "status", ObjectBoxConverterUtils.Companion.CategoryStatusConverter.class, VisibilityState.class);
    public static final Property<Category> alias = new Property<>(__INSTANCE, 11, 12, String.class, "alias", false, "alias", ObjectBoxConverterUtils.Companion.ObjectArrayListConverter.class, ArrayList.class);
    public static final Property<Category> categoryTree = new Property<>(__INSTANCE, 12, 13, String.class, "categoryTree", false, "categoryTree", ObjectBoxConverterUtils.Companion.ObjectArrayListConverter.class, ArrayList.class);
    public static final Property<Category> type = new Property<>(__INSTANCE, 13, 14, String.class, "type", false, "type", ObjectBoxConverterUtils.Companion.CategoryTypeConverter.class, PricingMode.class);
    public static final Property<Category> headerText = new Property<>(__INSTANCE, 14, 15, String.class, "headerText");
    /**
     * Property ids are not in declaration order (20 comes before 16), so the id given to each
     * property is used, not the position.
     */
    public static final Property<Category> sizePaddingCategoryDivider = new Property<>(__INSTANCE, 15, 20, Integer.class, "sizePaddingCategoryDivider");
    /**
     * A boxed Boolean, like the Integer above, so it can be null. Its property id, 16, equals its
     * ordinal.
     */
    public static final Property<Category> showMoreCategoriesClient = new Property<>(__INSTANCE, 16, 16, Boolean.class, "showMoreCategoriesClient");
    /**
     * Listed in ordinal order, 0 to 16, so a property's position here is its ordinal, not its
     * property id.
     */
    public static final Property<Category>[] __ALL_PROPERTIES = new Property[]{dbCategoryId, id, name, shortName, parentId, formId, order, icon, rememberTextProfessional, rememberTextClient, status, alias, categoryTree, type, headerText, sizePaddingCategoryDivider, showMoreCategoriesClient};
    public static final Property<Category> __ID_PROPERTY = dbCategoryId;

    /**
     * Returns dbCategoryId, the same value CategoryCursor passes as the key in its final native
     * call.
     */
    public static final class CategoryIdGetter implements IdGetter<Category> {
        public long getId(Category entity) {
            return entity.getDbCategoryId();
        }
    }

    @Override
    public String getDbName() {
        return __DB_NAME;
    }

    @Override
    public int getEntityId() {
        // Returns the literal 49, the same value as __ENTITY_ID.
        return 49;
    }

    public String getEntityName() {
        return __ENTITY_NAME;
    }

    @Override
    public Class<Category> getEntityClass() {
        return __ENTITY_CLASS;
    }

    @Override
    public CursorFactory<Category> getCursorFactory() {
        return __CURSOR_FACTORY;
    }

    @Override
    public IdGetter<Category> getIdGetter() {
        return __ID_GETTER;
    }

    @Override
    public Property<Category> getIdProperty() {
        return __ID_PROPERTY;
    }

    @Override
    public Property<Category>[] getAllProperties() {
        return __ALL_PROPERTIES;
    }
}
