/*
 * Writes Category entities to the store through a native cursor handle. put reads sixteen
 * properties plus the dbCategoryId key. It turns status, alias, categoryTree and type into Strings
 * with converter instances, then sends everything in four native calls. The first three calls each
 * carry four String slots. The last carries headerText, the numeric and boolean values and the
 * key, and the id it returns is written back into the entity. The property ids come from
 * Category_, so both classes must agree on the columns.
 */
package es.zalvivo.webel.models.internal.category;

import es.zalvivo.webel.core.utils.external.ObjectBoxConverterUtils;

import app.model.PricingMode;
import app.model.VisibilityState;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;

import java.util.ArrayList;

import io.objectbox.internal.CursorFactory;

public final class CategoryCursor extends Cursor<Category> {
    private static final Category_.CategoryIdGetter ID_GETTER = Category_.__ID_GETTER;

    /**
     * Cached once, when the class loads, from Category_. Most ids are the ordinal plus one, but
     * sizePaddingCategoryDivider is 20 and showMoreCategoriesClient is 16.
     */
    private static final int __ID_id = Category_.id.id;
    private static final int __ID_name = Category_.name.id;
    private static final int __ID_shortName = Category_.shortName.id;
    private static final int __ID_parentId = Category_.parentId.id;
    private static final int __ID_formId = Category_.formId.id;
    private static final int __ID_order = Category_.order.id;
    private static final int __ID_icon = Category_.icon.id;
    private static final int __ID_rememberTextProfessional = Category_.rememberTextProfessional.id;
    private static final int __ID_rememberTextClient = Category_.rememberTextClient.id;
    private static final int __ID_status = Category_.status.id;
    private static final int __ID_alias = Category_.alias.id;
    private static final int __ID_categoryTree = Category_.categoryTree.id;
    private static final int __ID_type = Category_.type.id;
    private static final int __ID_headerText = Category_.headerText.id;
    private static final int __ID_sizePaddingCategoryDivider = Category_.sizePaddingCategoryDivider.id;
    private static final int __ID_showMoreCategoriesClient = Category_.showMoreCategoriesClient.id;
    private final ObjectBoxConverterUtils.Companion.CategoryStatusConverter statusConverter = new ObjectBoxConverterUtils.Companion.CategoryStatusConverter();
    /**
     * alias and categoryTree each get their own ObjectArrayListConverter instance, and both turn
     * an ArrayList<String> into a String.
     */
    private final ObjectBoxConverterUtils.Companion.ObjectArrayListConverter aliasConverter = new ObjectBoxConverterUtils.Companion.ObjectArrayListConverter();
    private final ObjectBoxConverterUtils.Companion.ObjectArrayListConverter categoryTreeConverter = new ObjectBoxConverterUtils.Companion.ObjectArrayListConverter();
    private final ObjectBoxConverterUtils.Companion.CategoryTypeConverter typeConverter = new ObjectBoxConverterUtils.Companion.CategoryTypeConverter();

    public CategoryCursor(Transaction tx, long cursor, BoxStore boxStore) {
        super(tx, cursor, Category_.__INSTANCE, boxStore);
    }

    @Override
    public long getId(Category entity) {
        return ID_GETTER.getId(entity);
    }

    @Override
    public long put(Category entity) {
        // Properties are handed to native code in batches; the last call performs the put.
        String id = entity.getId();
        int __id2 = id != null ? __ID_id : 0;
        String name = entity.getName();
        int __id3 = name != null ? __ID_name : 0;
        String shortName = entity.getShortName();
        int __id4 = shortName != null ? __ID_shortName : 0;
        String parentId = entity.getParentId();
        int __id5 = parentId != null ? __ID_parentId : 0;
        // First batch, sent with key 0 and flag 1. A null value goes out with slot id 0. For
        // example, a name of "Tools" and a null shortName give __id3 = 3 and __id4 = 0.
        collect400000(this.cursor, 0, 1, __id2, id, __id3, name, __id4, shortName, __id5, parentId);
        String formId = entity.getFormId();
        int __id6 = formId != null ? __ID_formId : 0;
        String icon = entity.getIcon();
        int __id7 = icon != null ? __ID_icon : 0;
        String rememberTextProfessional = entity.getRememberTextProfessional();
        int __id8 = rememberTextProfessional != null ? __ID_rememberTextProfessional : 0;
        String rememberTextClient = entity.getRememberTextClient();
        int __id9 = rememberTextClient != null ? __ID_rememberTextClient : 0;
        // Second batch, sent with flag 0. order is not sent here because it is an int, and it goes
        // into a long slot in the last call.
        collect400000(this.cursor, 0, 0, __id6, formId, __id7, icon, __id8, rememberTextProfessional, __id9, rememberTextClient);
        VisibilityState status = entity.getStatus();
        int __id10 = status != null ? __ID_status : 0;
        // The converters run only for non-null values. A null status is never passed to
        // convertToDatabaseValue; its slot goes out with id 0 and a null String.
        String status_data = __id10 != 0 ? this.statusConverter.convertToDatabaseValue(status) : null;
        ArrayList<String> alias = entity.getAlias();
        int __id11 = alias != null ? __ID_alias : 0;
        String alias_data = __id11 != 0 ? this.aliasConverter.convertToDatabaseValue(alias) : null;
        ArrayList<String> categoryTree = entity.getCategoryTree();
        int __id12 = categoryTree != null ? __ID_categoryTree : 0;
        String categoryTree_data = __id12 != 0 ? this.categoryTreeConverter.convertToDatabaseValue(categoryTree) : null;
        PricingMode type = entity.getType();
        int __id13 = type != null ? __ID_type : 0;
        // type is converted inline in the argument list, under the same non-null check as the
        // other three.
        collect400000(this.cursor, 0, 0, __id10, status_data, __id11, alias_data, __id12, categoryTree_data, __id13, __id13 != 0 ? this.typeConverter.convertToDatabaseValue(type) : null);
        String headerText = entity.getHeaderText();
        int __id14 = headerText != null ? __ID_headerText : 0;
        Integer sizePaddingCategoryDivider = entity.getSizePaddingCategoryDivider();
        int __id15 = sizePaddingCategoryDivider != null ? __ID_sizePaddingCategoryDivider : 0;
        Boolean showMoreCategoriesClient = entity.getShowMoreCategoriesClient();
        int __id16 = showMoreCategoriesClient != null ? __ID_showMoreCategoriesClient : 0;
        // Final call, using the real key from getDbCategoryId and flag 2. headerText fills the one
        // String slot in use. order is always sent under __ID_order, since an int can't be null. A
        // sizePaddingCategoryDivider of 12 is sent as 12L under id 20. For
        // showMoreCategoriesClient, TRUE sends 1 under id 16, FALSE sends 0 under id 16, and null
        // sends 0 under id 0, so only the slot id tells false apart from null.
        long id2 = collect313311(this.cursor, entity.getDbCategoryId(), 2, __id14, headerText, 0, (String) null, 0, (String) null, 0, (byte[]) null, __ID_order, (long) entity.getOrder(), __id15, __id15 != 0 ? (long) sizePaddingCategoryDivider.intValue() : 0, __id16, (__id16 == 0 || !showMoreCategoriesClient.booleanValue()) ? 0 : 1, 0, 0, 0, 0, 0, 0, 0, 0.0f, 0, 0.0d);
        // The returned id replaces the key, so the next put of this object passes it in place of
        // the earlier value.
        entity.setDbCategoryId(id2);
        return id2;
    }

    /**
     * Category_.__CURSOR_FACTORY holds one of these. It wraps each transaction and native handle
     * in a new CategoryCursor.
     */
    public static final class Factory implements CursorFactory<Category> {
        @Override
        public Cursor<Category> createCursor(Transaction transaction, long cursor, BoxStore boxStore) {
            return new CategoryCursor(transaction, cursor, boxStore);
        }
    }
}
