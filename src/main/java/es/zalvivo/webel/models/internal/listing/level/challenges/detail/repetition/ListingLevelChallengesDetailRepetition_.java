package es.zalvivo.webel.models.internal.listing.level.challenges.detail.repetition;

import es.zalvivo.webel.core.utils.external.ObjectBoxConverterUtils$Companion$LevelValueTypeConverter;
import es.zalvivo.webel.core.utils.external.ObjectBoxConverterUtils$Companion$ListingLevelChallengesDetailProgressAdditionalConverter;
import es.zalvivo.webel.models.internal.listing.level.challenges.detail.ListingLevelChallengesDetailProgressAdditional;

import io.objectbox.EntityInfo;
import io.objectbox.h_2;

import app.model.PriceUnit;

import uq.a_2;
import uq.b_2;

/**
 * Entity metadata for ListingLevelChallengesDetailRepetition, entity id 35, with dbId as its id
 * property.
 */
public final class ListingLevelChallengesDetailRepetition_ implements EntityInfo {
    public static final String __DB_NAME = "ListingLevelChallengesDetailRepetition";
    public static final int __ENTITY_ID = 35;
    public static final String __ENTITY_NAME = "ListingLevelChallengesDetailRepetition";
    public static final h_2 __ID_PROPERTY;
    public static final Class<ListingLevelChallengesDetailRepetition> __ENTITY_CLASS = ListingLevelChallengesDetailRepetition.class;
    public static final a_2 __CURSOR_FACTORY = new ListingLevelChallengesDetailRepetitionCursor.Factory();
    static final ListingLevelChallengesDetailRepetitionIdGetter __ID_GETTER = new ListingLevelChallengesDetailRepetitionIdGetter();
    public static final ListingLevelChallengesDetailRepetition_ __INSTANCE = new ListingLevelChallengesDetailRepetition_();
    public static final h_2 dbId = new h_2(1, "dbId", "dbId");
    public static final h_2 type;
    public static final h_2 min;
    public static final h_2 max;
    public static final h_2 current;
    public static final h_2 fullfilled;
    public static final h_2 additional;
    public static final h_2[] __ALL_PROPERTIES;

    @Override
    public String getDbName() {
        return "ListingLevelChallengesDetailRepetition";
    }

    @Override
    public Class<ListingLevelChallengesDetailRepetition> getEntityClass() {
        return ListingLevelChallengesDetailRepetition.class;
    }

    public String getEntityName() {
        return "ListingLevelChallengesDetailRepetition";
    }

    @Override
    public int getEntityId() {
        return 35;
    }

    @Override
    public h_2[] getAllProperties() {
        return __ALL_PROPERTIES;
    }

    public h_2 getIdProperty() {
        return __ID_PROPERTY;
    }

    @Override
    public a_2 getCursorFactory() {
        return __CURSOR_FACTORY;
    }

    @Override
    public b_2 getIdGetter() {
        return __ID_GETTER;
    }

    public static final class ListingLevelChallengesDetailRepetitionIdGetter implements b_2 {
        public long getId(Object object) {
            return this.getId((ListingLevelChallengesDetailRepetition)object);
        }

        public long getId(ListingLevelChallengesDetailRepetition object) {
            return object.getDbId();
        }
    }

    static {
        __ID_PROPERTY = dbId;
        // type and additional are converter-backed properties; the converter turns a PriceUnit or
        // a ListingLevelChallengesDetailProgressAdditional into a database value.
        type = new h_2(2, "type", "type", ObjectBoxConverterUtils$Companion$LevelValueTypeConverter.class, PriceUnit.class);
        // min, max, current and fullfilled use the positional constructor, with 3 to 6 as their
        // property ids; the cursor reads these ids through the d field.
        min = new h_2(2, 3, "min");
        max = new h_2(3, 4, "max");
        current = new h_2(4, 5, "current");
        fullfilled = new h_2(5, 6, "fullfilled");
        additional = new h_2(7, "additional", "additional", ObjectBoxConverterUtils$Companion$ListingLevelChallengesDetailProgressAdditionalConverter.class, ListingLevelChallengesDetailProgressAdditional.class);
        // The array must list every property above; the cursor's put writes only the ones it
        // names.
        __ALL_PROPERTIES = new h_2[]{dbId, type, min, max, current, fullfilled, additional};
    }
}
