/*
 * Describes the database schema for the app's stored models and hands back a BoxStoreBuilder set
 * up with it. getModel creates one ModelBuilder and records the highest entity, index and relation
 * pairs on it. It then calls each private buildEntity method once, and each of those adds one
 * entity with its id/uid pair, its last-property pair and its properties. Finally it serializes
 * the whole model to a byte array. builder wraps those bytes in a new BoxStoreBuilder and
 * registers the generated info instance for each same-named entity. Inside every build method the
 * calls run in a fixed order: entity, id, lastPropertyId, the properties, then entityDone.
 */
package es.zalvivo.webel.models.internal;

import es.zalvivo.webel.models.internal.category.Category_;
import es.zalvivo.webel.models.internal.city.City_;
import es.zalvivo.webel.models.internal.listing.Listing_;
import es.zalvivo.webel.models.internal.listing.completation.CompletationListingProgress_;
import es.zalvivo.webel.models.internal.listing.completation.CompletationListing_;
import es.zalvivo.webel.models.internal.listing.level.ListingLevel_;
import es.zalvivo.webel.models.internal.listing.level.challenges.ListingLevelChallenges_;
import es.zalvivo.webel.models.internal.listing.level.challenges.detail.ListingLevelChallengesDetailProgress_;
import es.zalvivo.webel.models.internal.listing.level.challenges.detail.ListingLevelChallengesDetail_;
import es.zalvivo.webel.models.internal.listing.level.challenges.detail.acceptance.ListingLevelChallengesAcceptanceAdditional_;
import es.zalvivo.webel.models.internal.listing.level.challenges.detail.acceptance.ListingLevelChallengesAcceptance_;
import es.zalvivo.webel.models.internal.listing.level.challenges.detail.completed.ListingLevelChallengesDetailCompletedAdditional_;
import es.zalvivo.webel.models.internal.listing.level.challenges.detail.completed.ListingLevelChallengesDetailCompleted_;
import es.zalvivo.webel.models.internal.listing.level.challenges.detail.rating.ListingLevelChallengesDetailRatingAdditional_;
import es.zalvivo.webel.models.internal.listing.level.challenges.detail.rating.ListingLevelChallengesDetailRating_;
import es.zalvivo.webel.models.internal.listing.level.challenges.detail.repetition.ListingLevelChallengesDetailRepetitionAdditionalClient_;
import es.zalvivo.webel.models.internal.listing.level.challenges.detail.repetition.ListingLevelChallengesDetailRepetitionAdditionalContract_;
import es.zalvivo.webel.models.internal.listing.level.challenges.detail.repetition.ListingLevelChallengesDetailRepetitionAdditionalDeepLink_;
import es.zalvivo.webel.models.internal.listing.level.challenges.detail.repetition.ListingLevelChallengesDetailRepetitionAdditional_;
import es.zalvivo.webel.models.internal.listing.level.challenges.detail.repetition.ListingLevelChallengesDetailRepetition_;
import es.zalvivo.webel.models.internal.listing.level.statistic.ListingLevelStatisticFee_;
import es.zalvivo.webel.models.internal.listing.level.statistic.ListingLevelStatisticVisibility_;
import es.zalvivo.webel.models.internal.listing.level.statistic.ListingLevelStatistic_;
import es.zalvivo.webel.models.internal.listing.rating.ListingRatingDetail_;
import es.zalvivo.webel.models.internal.listing.rating.ListingRatingLoadMore_;
import es.zalvivo.webel.models.internal.listing.rating.ListingRating_;
import es.zalvivo.webel.models.internal.messaging.chat.Cost_;
import es.zalvivo.webel.models.internal.messaging.chat.Image_;
import es.zalvivo.webel.models.internal.messaging.chat.Message_;
import es.zalvivo.webel.models.internal.notification.LogDataNotification_;
import es.zalvivo.webel.models.internal.notification.RateNotification_;
import es.zalvivo.webel.models.internal.payments.Money_;

import io.objectbox.BoxStoreBuilder;
import io.objectbox.ModelBuilder;
import io.objectbox.ModelBuilder.EntityBuilder;
import io.objectbox.ModelBuilder.PropertyBuilder;

/**
 * Has only static methods and no fields, so nothing is cached between calls: every call to builder
 * rebuilds the whole model from the build methods below.
 */
public class MyObjectBox {

    /**
     * Adds CacheData as entity 17. Its property ids are 1 to 5, but they are declared in the order
     * 1, 2, 3, 5, 4, so the order of declaration does not follow the ids. What counts is the id
     * each pair carries.
     */
    private static void buildEntityCacheData(ModelBuilder modelBuilder) {
        EntityBuilder entityBuilder = modelBuilder.entity("CacheData");
        // Entity ids across this class are all distinct and run from 2 to 49 with gaps. A new
        // entity must take an id not used by any build method, and if it goes above 49 it must
        // also become getModel's lastEntityId pair.
        entityBuilder.id(17, 6131447514816379697L);
        // lastPropertyId repeats the exact pair of the property holding the highest id, here
        // callVersion at 5 with the same uid. Adding a property with a higher id means replacing
        // this pair with the new property's pair.
        entityBuilder.lastPropertyId(5, 8774952374310050243L);

        // The dbId property opens every entity and is always followed by flags(1). Every other
        // property that sets flags uses flags(2).
        PropertyBuilder property = entityBuilder.property("dbId", 6);
        property.id(1, 1757438502776483568L);
        property.flags(1);
        entityBuilder.property("schema", 9).id(2, 1105537160791251417L);
        entityBuilder.property("eTag", 9).id(3, 7081012571011100902L);
        entityBuilder.property("callVersion", 5).id(5, 8774952374310050243L);
        // type is the only CacheData property besides dbId that gets a flags call. schema, eTag
        // and callVersion are declared with an id alone.
        PropertyBuilder indexed = entityBuilder.property("type", 9);
        indexed.id(4, 3956817695466817644L);
        indexed.flags(2);

        // Every build method ends with entityDone before returning, so each entity is closed on
        // the shared ModelBuilder before getModel opens the next one.
        entityBuilder.entityDone();
    }

    /**
     * Repeats CacheData's five property names and type codes and adds categoryId as id 5, which
     * pushes callVersion to id 6, so the lastPropertyId pair is callVersion's. None of its uids
     * matches any of CacheData's, including dbId's, so a pair belongs to one entity only.
     */
    private static void buildEntityCacheDataCategoryFaq(ModelBuilder modelBuilder) {
        EntityBuilder entityBuilder = modelBuilder.entity("CacheDataCategoryFaq");
        entityBuilder.id(18, 2622265807829535051L);
        entityBuilder.lastPropertyId(6, 5794748489354688899L);

        PropertyBuilder property1 = entityBuilder.property("dbId", 6);
        property1.id(1, 8811161328236712219L);
        property1.flags(1);
        entityBuilder.property("schema", 9).id(2, 3230636267171465693L);
        entityBuilder.property("eTag", 9).id(3, 4600969934833600343L);
        entityBuilder.property("callVersion", 5).id(6, 5794748489354688899L);
        PropertyBuilder indexed1 = entityBuilder.property("type", 9);
        indexed1.id(4, 4742176991414082148L);
        indexed1.flags(2);
        entityBuilder.property("categoryId", 9).id(5, 4187207847305144561L);

        entityBuilder.entityDone();
    }

    /**
     * Adds Category as entity 49, the highest entity id in the model, which is why getModel's
     * lastEntityId pair copies this exact id and uid. The declared property ids are 2 to 16, 18
     * and 20. Ids 1, 17 and 19 are absent, and lastPropertyId points at 20.
     */
    private static void buildEntityCategory(ModelBuilder modelBuilder) {
        EntityBuilder entityBuilder = modelBuilder.entity("Category");
        entityBuilder.id(49, 5463176401020885345L);
        entityBuilder.lastPropertyId(20, 6396828715986514655L);

        // Here the flags(1) property is dbCategoryId at property id 18, not a dbId at id 1. So the
        // property that gets flags(1) is picked out by that call, not by its name or by holding id
        // 1.
        PropertyBuilder property5 = entityBuilder.property("dbCategoryId", 6);
        property5.id(18, 5279391985349155794L);
        property5.flags(1);
        // Unlike the other properties, id is configured through flags(2080) and a second pair,
        // indexId. The pair 3 / 7264898327362823617L is the same one getModel stores as
        // lastIndexId/lastIndexUid, so this is the highest such pair in the model.
        PropertyBuilder indexed2 = entityBuilder.property("id", 9);
        indexed2.id(2, 4698344571065055927L);
        indexed2.flags(2080);
        indexed2.indexId(3, 7264898327362823617L);
        entityBuilder.property("name", 9).id(3, 1313820530357056510L);
        entityBuilder.property("shortName", 9).id(4, 8062236249896989416L);
        entityBuilder.property("parentId", 9).id(5, 459708749696588428L);
        entityBuilder.property("formId", 9).id(6, 3156174522340659952L);
        // order and sizePaddingCategoryDivider are the only Category properties with type code 5,
        // and showMoreCategoriesClient is the only one with code 1. Every other property uses 9.
        entityBuilder.property("order", 5).id(7, 3480375564130882776L);
        entityBuilder.property("icon", 9).id(8, 1616097128151344080L);
        entityBuilder.property("rememberTextProfessional", 9).id(9, 3734128160651454932L);
        entityBuilder.property("rememberTextClient", 9).id(10, 5075445810264617585L);
        PropertyBuilder indexed3 = entityBuilder.property("status", 9);
        indexed3.id(11, 6712226411569367616L);
        indexed3.flags(2);
        PropertyBuilder indexed4 = entityBuilder.property("alias", 9);
        indexed4.id(12, 5034491524722665584L);
        indexed4.flags(2);
        PropertyBuilder indexed5 = entityBuilder.property("categoryTree", 9);
        indexed5.id(13, 8668734943442113714L);
        indexed5.flags(2);
        PropertyBuilder indexed6 = entityBuilder.property("type", 9);
        indexed6.id(14, 3298554003005422932L);
        indexed6.flags(2);
        entityBuilder.property("headerText", 9).id(15, 4168928437547196820L);
        // Declared before showMoreCategoriesClient (id 16), yet holds id 20, the entity's highest,
        // so its pair is the lastPropertyId. Any new Category property with an id above 20 would
        // have to take over that pair.
        PropertyBuilder indexed7 = entityBuilder.property("sizePaddingCategoryDivider", 5);
        indexed7.id(20, 6396828715986514655L);
        indexed7.flags(2);
        PropertyBuilder indexed8 = entityBuilder.property("showMoreCategoriesClient", 1);
        indexed8.id(16, 2828255918598966436L);
        indexed8.flags(2);

        entityBuilder.entityDone();
    }

    /**
     * Adds City as entity 2, the lowest entity id in the model. Its property ids are 1, 2, 3, 7
     * and 8, with 4 to 6 absent, and the lastPropertyId pair is cityStatus's at 8.
     */
    private static void buildEntityCity(ModelBuilder modelBuilder) {
        EntityBuilder entityBuilder = modelBuilder.entity("City");
        entityBuilder.id(2, 5953266992901045204L);
        entityBuilder.lastPropertyId(8, 7891545788112150056L);

        PropertyBuilder property5 = entityBuilder.property("dbId", 6);
        property5.id(1, 1553984785758678555L);
        property5.flags(1);
        // Same flags/indexId setup as Category.id, but with index id 2. Any new pair of this kind must go
        // above 3 and then become the value of lastIndexId in getModel.
        PropertyBuilder indexed2 = entityBuilder.property("id", 9);
        indexed2.id(2, 4125376884083612988L);
        indexed2.flags(2080);
        indexed2.indexId(2, 8154176981563630107L);
        entityBuilder.property("name", 9).id(3, 2507237046513725600L);
        // zoom is the only City property with type code 5. name and cityStatus use 9 like id, and
        // only cityStatus among them gets flags(2).
        entityBuilder.property("zoom", 5).id(7, 9115949145580237993L);
        PropertyBuilder indexed3 = entityBuilder.property("cityStatus", 9);
        indexed3.id(8, 7891545788112150056L);
        indexed3.flags(2);

        entityBuilder.entityDone();
    }

    /**
     * Adds CompletationListing as entity 25, with ids 1 to 3 declared in order. percent has type
     * code 5 and no flags, while progress gets flags(2) and holds the last id.
     */
    private static void buildEntityCompletationListing(ModelBuilder modelBuilder) {
        EntityBuilder entityBuilder = modelBuilder.entity("CompletationListing");
        entityBuilder.id(25, 387158627423295188L);
        entityBuilder.lastPropertyId(3, 6743278680862661791L);

        PropertyBuilder property5 = entityBuilder.property("dbId", 6);
        property5.id(1, 6511122044644823937L);
        property5.flags(1);
        entityBuilder.property("percent", 5).id(2, 3256534793342320858L);
        PropertyBuilder property2 = entityBuilder.property("progress", 9);
        property2.id(3, 6743278680862661791L);
        property2.flags(2);

        entityBuilder.entityDone();
    }

    /**
     * Adds CompletationListingProgress as entity 26. All six non-id properties use code 9 with
     * flags(2) and take ids 2 to 7 in declaration order, so the lastPropertyId is remember's pair
     * at 7.
     */
    private static void buildEntityCompletationListingProgress(ModelBuilder modelBuilder) {
        EntityBuilder entityBuilder = modelBuilder.entity("CompletationListingProgress");
        entityBuilder.id(26, 4909317426479322925L);
        entityBuilder.lastPropertyId(7, 2643386012137218251L);

        PropertyBuilder property5 = entityBuilder.property("dbId", 6);
        property5.id(1, 2462460674701261227L);
        property5.flags(1);
        PropertyBuilder property1 = entityBuilder.property("main", 9);
        property1.id(2, 7225428505852570925L);
        property1.flags(2);
        PropertyBuilder property3 = entityBuilder.property("extra", 9);
        property3.id(3, 791107328789501017L);
        property3.flags(2);
        PropertyBuilder property4 = entityBuilder.property("info", 9);
        property4.id(4, 777148287099227950L);
        property4.flags(2);
        PropertyBuilder property2 = entityBuilder.property("gallery", 9);
        property2.id(5, 2971174725239369288L);
        property2.flags(2);
        PropertyBuilder property6 = entityBuilder.property("description", 9);
        property6.id(6, 222534428668662077L);
        property6.flags(2);
        PropertyBuilder property7 = entityBuilder.property("remember", 9);
        property7.id(7, 2643386012137218251L);
        property7.flags(2);

        entityBuilder.entityDone();
    }

    /**
     * Adds Cost as entity 23. total and hourly both use code 9 with flags(2), and hourly's id 3 is
     * the lastPropertyId.
     */
    private static void buildEntityCost(ModelBuilder modelBuilder) {
        EntityBuilder entityBuilder = modelBuilder.entity("Cost");
        entityBuilder.id(23, 7898593985102482343L);
        entityBuilder.lastPropertyId(3, 5596682749935256983L);

        PropertyBuilder property5 = entityBuilder.property("dbId", 6);
        property5.id(1, 926726038171453491L);
        property5.flags(1);
        PropertyBuilder property1 = entityBuilder.property("total", 9);
        property1.id(2, 3967844516934859288L);
        property1.flags(2);
        PropertyBuilder indexed3 = entityBuilder.property("hourly", 9);
        indexed3.id(3, 5596682749935256983L);
        indexed3.flags(2);

        entityBuilder.entityDone();
    }

    /**
     * Adds Image as entity 22. thumbnail and complete get ids only, so dbId is the sole property
     * here with a flags call.
     */
    private static void buildEntityImage(ModelBuilder modelBuilder) {
        EntityBuilder entityBuilder = modelBuilder.entity("Image");
        entityBuilder.id(22, 2904976184372008129L);
        entityBuilder.lastPropertyId(3, 409637703138959281L);

        PropertyBuilder property5 = entityBuilder.property("dbId", 6);
        property5.id(1, 8915723541334859463L);
        property5.flags(1);
        entityBuilder.property("thumbnail", 9).id(2, 5896664635793812964L);
        entityBuilder.property("complete", 9).id(3, 409637703138959281L);

        entityBuilder.entityDone();
    }

    /**
     * Adds Listing as entity 45, with ids 1 to 15 declared in order, so isSelected at 15 gives the
     * lastPropertyId pair. Only status, level, completion, rating and badge get flags(2).
     */
    private static void buildEntityListing(ModelBuilder modelBuilder) {
        EntityBuilder entityBuilder = modelBuilder.entity("Listing");
        entityBuilder.id(45, 8701130711798283454L);
        entityBuilder.lastPropertyId(15, 267355416387932457L);

        PropertyBuilder property5 = entityBuilder.property("dbId", 6);
        property5.id(1, 7695613772580186694L);
        property5.flags(1);
        entityBuilder.property("listingId", 9).id(2, 8056969783972696558L);
        entityBuilder.property("categoryId", 9).id(3, 8588930653947659826L);
        entityBuilder.property("description", 9).id(4, 2426880977583639355L);
        PropertyBuilder indexed2 = entityBuilder.property("status", 9);
        indexed2.id(5, 587342422773495427L);
        indexed2.flags(2);
        PropertyBuilder property1 = entityBuilder.property("level", 9);
        property1.id(6, 6465086259479516682L);
        property1.flags(2);
        PropertyBuilder property2 = entityBuilder.property("completion", 9);
        property2.id(7, 7132152074084406825L);
        property2.flags(2);
        PropertyBuilder property4 = entityBuilder.property("rating", 9);
        property4.id(8, 2664893886743998479L);
        property4.flags(2);
        // badge is the only code-5 Listing property with flags(2). badgeText, textColor and
        // background share its code but get only an id, so flags follow each property, not its
        // type code.
        PropertyBuilder indexed3 = entityBuilder.property("badge", 5);
        indexed3.id(9, 4159578907668809844L);
        indexed3.flags(2);
        entityBuilder.property("badgeText", 5).id(10, 301221064490394740L);
        entityBuilder.property("textColor", 5).id(11, 9163573100989587087L);
        entityBuilder.property("background", 5).id(12, 3280897618090839215L);
        // The three code-1 properties close the list, with ids 13, 14 and 15.
        entityBuilder.property("isHeader", 1).id(13, 2122896068572887187L);
        entityBuilder.property("isAddNew", 1).id(14, 3513387751180133775L);
        entityBuilder.property("isSelected", 1).id(15, 267355416387932457L);

        entityBuilder.entityDone();
    }

    /**
     * Adds ListingLevel as entity 41. listingID and name get ids only, while range, statistics and
     * challenges take flags(2), with challenges at 6 giving the lastPropertyId.
     */
    private static void buildEntityListingLevel(ModelBuilder modelBuilder) {
        EntityBuilder entityBuilder = modelBuilder.entity("ListingLevel");
        entityBuilder.id(41, 3761259841486996046L);
        entityBuilder.lastPropertyId(6, 4170398435086361399L);

        PropertyBuilder property5 = entityBuilder.property("dbId", 6);
        property5.id(1, 7601382990114151134L);
        property5.flags(1);
        entityBuilder.property("listingID", 9).id(2, 8745176533579974682L);
        entityBuilder.property("name", 9).id(3, 4834293317292683105L);
        PropertyBuilder property1 = entityBuilder.property("range", 9);
        property1.id(4, 654917916272210547L);
        property1.flags(2);
        PropertyBuilder property2 = entityBuilder.property("statistics", 9);
        property2.id(5, 8872580105380452778L);
        property2.flags(2);
        PropertyBuilder property6 = entityBuilder.property("challenges", 9);
        property6.id(6, 4170398435086361399L);
        property6.flags(2);

        entityBuilder.entityDone();
    }

    /**
     * Adds ListingLevelChallenges as entity 40. completed and total use code 5 without flags, and
     * detail at id 4 uses code 9 with flags(2).
     */
    private static void buildEntityListingLevelChallenges(ModelBuilder modelBuilder) {
        EntityBuilder entityBuilder = modelBuilder.entity("ListingLevelChallenges");
        entityBuilder.id(40, 8403738404821162406L);
        entityBuilder.lastPropertyId(4, 9115697167373984612L);

        PropertyBuilder property5 = entityBuilder.property("dbId", 6);
        property5.id(1, 4403656102307958271L);
        property5.flags(1);
        entityBuilder.property("completed", 5).id(2, 4946135539868436819L);
        entityBuilder.property("total", 5).id(3, 783961840669947758L);
        PropertyBuilder property3 = entityBuilder.property("detail", 9);
        property3.id(4, 9115697167373984612L);
        property3.flags(2);

        entityBuilder.entityDone();
    }

    /**
     * Adds ListingLevelChallengesAcceptance as entity 27. Its layout recurs in DetailCompleted
     * (29), DetailRating (33) and Repetition (35): type with flags(2), min, max and current with
     * code 8, fullfilled with code 1, and additional at id 7 with flags(2). Each of those entities
     * carries its own uids.
     */
    private static void buildEntityListingLevelChallengesAcceptance(ModelBuilder modelBuilder) {
        EntityBuilder entityBuilder = modelBuilder.entity("ListingLevelChallengesAcceptance");
        entityBuilder.id(27, 8122769392027390429L);
        entityBuilder.lastPropertyId(7, 3948803510620249016L);

        PropertyBuilder property5 = entityBuilder.property("dbId", 6);
        property5.id(1, 1544219340617133791L);
        property5.flags(1);
        PropertyBuilder indexed2 = entityBuilder.property("type", 9);
        indexed2.id(2, 7511963106610635272L);
        indexed2.flags(2);
        // min, max and current use code 8 in every entity of this family. The count fields in the
        // Additional entities, such as accepted and total, use code 5 instead.
        entityBuilder.property("min", 8).id(3, 9045109574557447716L);
        entityBuilder.property("max", 8).id(4, 8307159822388745024L);
        entityBuilder.property("current", 8).id(5, 8185308851473617382L);
        entityBuilder.property("fullfilled", 1).id(6, 3641166590412205793L);
        PropertyBuilder property2 = entityBuilder.property("additional", 9);
        property2.id(7, 3948803510620249016L);
        property2.flags(2);

        entityBuilder.entityDone();
    }

    /**
     * Adds ListingLevelChallengesAcceptanceAdditional as entity 28. accepted and total use code 5
     * and hasGoogleSync uses code 1 at id 4. None gets flags.
     */
    private static void buildEntityListingLevelChallengesAcceptanceAdditional(ModelBuilder modelBuilder) {
        EntityBuilder entityBuilder = modelBuilder.entity("ListingLevelChallengesAcceptanceAdditional");
        entityBuilder.id(28, 8112657070280445941L);
        entityBuilder.lastPropertyId(4, 1981547701530822043L);

        PropertyBuilder property5 = entityBuilder.property("dbId", 6);
        property5.id(1, 5842288997333683459L);
        property5.flags(1);
        entityBuilder.property("accepted", 5).id(2, 4691142151696275555L);
        entityBuilder.property("total", 5).id(3, 1223083969197456891L);
        entityBuilder.property("hasGoogleSync", 1).id(4, 1981547701530822043L);

        entityBuilder.entityDone();
    }

    /**
     * Adds ListingLevelChallengesDetail as entity 31. Its acceptance, repetition, completed and
     * rating properties take ids 2 to 5 in order, each with code 9 and flags(2). No relation call
     * appears for them, which fits getModel's relation pair staying at 0.
     */
    private static void buildEntityListingLevelChallengesDetail(ModelBuilder modelBuilder) {
        EntityBuilder entityBuilder = modelBuilder.entity("ListingLevelChallengesDetail");
        entityBuilder.id(31, 3908446715435388161L);
        entityBuilder.lastPropertyId(5, 4920557949325740162L);

        PropertyBuilder property5 = entityBuilder.property("dbId", 6);
        property5.id(1, 8307762420954529311L);
        property5.flags(1);
        PropertyBuilder indexed2 = entityBuilder.property("acceptance", 9);
        indexed2.id(2, 6713872466349359529L);
        indexed2.flags(2);
        PropertyBuilder indexed1 = entityBuilder.property("repetition", 9);
        indexed1.id(3, 6883653935398430954L);
        indexed1.flags(2);
        PropertyBuilder indexed3 = entityBuilder.property("completed", 9);
        indexed3.id(4, 89045064866441775L);
        indexed3.flags(2);
        PropertyBuilder indexed4 = entityBuilder.property("rating", 9);
        indexed4.id(5, 4920557949325740162L);
        indexed4.flags(2);

        entityBuilder.entityDone();
    }

    /**
     * Adds ListingLevelChallengesDetailCompleted as entity 29, with the same seven-property layout
     * as Acceptance, and additional at 7 giving the lastPropertyId.
     */
    private static void buildEntityListingLevelChallengesDetailCompleted(ModelBuilder modelBuilder) {
        EntityBuilder entityBuilder = modelBuilder.entity("ListingLevelChallengesDetailCompleted");
        entityBuilder.id(29, 1278323861208665482L);
        entityBuilder.lastPropertyId(7, 3866761053297742304L);

        PropertyBuilder property5 = entityBuilder.property("dbId", 6);
        property5.id(1, 5487937254294211526L);
        property5.flags(1);
        PropertyBuilder indexed2 = entityBuilder.property("type", 9);
        indexed2.id(2, 1248414148064921188L);
        indexed2.flags(2);
        entityBuilder.property("min", 8).id(3, 3389121391653219080L);
        entityBuilder.property("max", 8).id(4, 6456666207080721458L);
        entityBuilder.property("current", 8).id(5, 3289334849036378084L);
        entityBuilder.property("fullfilled", 1).id(6, 7635637834978233055L);
        PropertyBuilder property2 = entityBuilder.property("additional", 9);
        property2.id(7, 3866761053297742304L);
        property2.flags(2);

        entityBuilder.entityDone();
    }

    /**
     * Adds ListingLevelChallengesDetailCompletedAdditional as entity 30. It has two code-5 counts,
     * completed and total, and total at id 3 is the last.
     */
    private static void buildEntityListingLevelChallengesDetailCompletedAdditional(ModelBuilder modelBuilder) {
        EntityBuilder entityBuilder = modelBuilder.entity("ListingLevelChallengesDetailCompletedAdditional");
        entityBuilder.id(30, 3637774196141423061L);
        entityBuilder.lastPropertyId(3, 7415034965609026246L);

        PropertyBuilder property5 = entityBuilder.property("dbId", 6);
        property5.id(1, 6084636364764381835L);
        property5.flags(1);
        entityBuilder.property("completed", 5).id(2, 9093239410344240864L);
        entityBuilder.property("total", 5).id(3, 7415034965609026246L);

        entityBuilder.entityDone();
    }

    /**
     * Adds ListingLevelChallengesDetailProgress as entity 32. It follows the Acceptance layout but
     * has no additional property, so the lastPropertyId stops at fullfilled with id 6.
     */
    private static void buildEntityListingLevelChallengesDetailProgress(ModelBuilder modelBuilder) {
        EntityBuilder entityBuilder = modelBuilder.entity("ListingLevelChallengesDetailProgress");
        entityBuilder.id(32, 5886612234665048580L);
        entityBuilder.lastPropertyId(6, 8861403217454402244L);

        PropertyBuilder property5 = entityBuilder.property("dbId", 6);
        property5.id(1, 2261633006957515883L);
        property5.flags(1);
        PropertyBuilder indexed2 = entityBuilder.property("type", 9);
        indexed2.id(2, 803943740821329177L);
        indexed2.flags(2);
        entityBuilder.property("min", 8).id(3, 1558932583440990314L);
        entityBuilder.property("max", 8).id(4, 6021503131745058941L);
        entityBuilder.property("current", 8).id(5, 7322698524068141211L);
        entityBuilder.property("fullfilled", 1).id(6, 8861403217454402244L);

        entityBuilder.entityDone();
    }

    /**
     * Adds ListingLevelChallengesDetailRating as entity 33, with the Acceptance layout and
     * additional at id 7.
     */
    private static void buildEntityListingLevelChallengesDetailRating(ModelBuilder modelBuilder) {
        EntityBuilder entityBuilder = modelBuilder.entity("ListingLevelChallengesDetailRating");
        entityBuilder.id(33, 5328835547286962689L);
        entityBuilder.lastPropertyId(7, 8614152490395402672L);

        PropertyBuilder property5 = entityBuilder.property("dbId", 6);
        property5.id(1, 8617300681498188515L);
        property5.flags(1);
        PropertyBuilder indexed2 = entityBuilder.property("type", 9);
        indexed2.id(2, 4598008545394473757L);
        indexed2.flags(2);
        entityBuilder.property("min", 8).id(3, 3295937809962767653L);
        entityBuilder.property("max", 8).id(4, 2900082233957248063L);
        entityBuilder.property("current", 8).id(5, 1766338237208807462L);
        entityBuilder.property("fullfilled", 1).id(6, 3975085088841801164L);
        PropertyBuilder property2 = entityBuilder.property("additional", 9);
        property2.id(7, 8614152490395402672L);
        property2.flags(2);

        entityBuilder.entityDone();
    }

    /**
     * Adds ListingLevelChallengesDetailRatingAdditional as entity 34. average is the only property
     * in the whole model with type code 7, and quantity uses 5.
     */
    private static void buildEntityListingLevelChallengesDetailRatingAdditional(ModelBuilder modelBuilder) {
        EntityBuilder entityBuilder = modelBuilder.entity("ListingLevelChallengesDetailRatingAdditional");
        entityBuilder.id(34, 5293300542925559729L);
        entityBuilder.lastPropertyId(3, 2843402644342576884L);

        PropertyBuilder property5 = entityBuilder.property("dbId", 6);
        property5.id(1, 7554005934552118576L);
        property5.flags(1);
        entityBuilder.property("average", 7).id(2, 327016286560547499L);
        entityBuilder.property("quantity", 5).id(3, 2843402644342576884L);

        entityBuilder.entityDone();
    }

    /**
     * Adds ListingLevelChallengesDetailRepetition as entity 35, again with the Acceptance layout
     * and additional at id 7.
     */
    private static void buildEntityListingLevelChallengesDetailRepetition(ModelBuilder modelBuilder) {
        EntityBuilder entityBuilder = modelBuilder.entity("ListingLevelChallengesDetailRepetition");
        entityBuilder.id(35, 1255214839898020404L);
        entityBuilder.lastPropertyId(7, 5057080181750612278L);

        PropertyBuilder property5 = entityBuilder.property("dbId", 6);
        property5.id(1, 1993560941806321709L);
        property5.flags(1);
        PropertyBuilder indexed2 = entityBuilder.property("type", 9);
        indexed2.id(2, 4022671375509290631L);
        indexed2.flags(2);
        entityBuilder.property("min", 8).id(3, 3107256903676204691L);
        entityBuilder.property("max", 8).id(4, 3682114704158120984L);
        entityBuilder.property("current", 8).id(5, 795683662101734102L);
        entityBuilder.property("fullfilled", 1).id(6, 4114478834384153778L);
        PropertyBuilder property2 = entityBuilder.property("additional", 9);
        property2.id(7, 5057080181750612278L);
        property2.flags(2);

        entityBuilder.entityDone();
    }

    /**
     * Adds ListingLevelChallengesDetailRepetitionAdditional as entity 36. contract, client and
     * deepLink take ids 2 to 4 in order, each with flags(2). Their names match the entities 38, 37
     * and 39 declared next.
     */
    private static void buildEntityListingLevelChallengesDetailRepetitionAdditional(ModelBuilder modelBuilder) {
        EntityBuilder entityBuilder = modelBuilder.entity("ListingLevelChallengesDetailRepetitionAdditional");
        entityBuilder.id(36, 8662692528384241785L);
        entityBuilder.lastPropertyId(4, 3421531033129531974L);

        PropertyBuilder property5 = entityBuilder.property("dbId", 6);
        property5.id(1, 4097031226641825080L);
        property5.flags(1);
        PropertyBuilder indexed2 = entityBuilder.property("contract", 9);
        indexed2.id(2, 5725985587429918682L);
        indexed2.flags(2);
        PropertyBuilder indexed1 = entityBuilder.property("client", 9);
        indexed1.id(3, 604852476443061069L);
        indexed1.flags(2);
        PropertyBuilder indexed3 = entityBuilder.property("deepLink", 9);
        indexed3.id(4, 3421531033129531974L);
        indexed3.flags(2);

        entityBuilder.entityDone();
    }

    /**
     * Adds ListingLevelChallengesDetailRepetitionAdditionalClient as entity 37. repeated and total
     * use code 5 without flags.
     */
    private static void buildEntityListingLevelChallengesDetailRepetitionAdditionalClient(ModelBuilder modelBuilder) {
        EntityBuilder entityBuilder = modelBuilder.entity("ListingLevelChallengesDetailRepetitionAdditionalClient");
        entityBuilder.id(37, 3969701413111074379L);
        entityBuilder.lastPropertyId(3, 8909312005243454890L);

        PropertyBuilder property5 = entityBuilder.property("dbId", 6);
        property5.id(1, 948813604462383714L);
        property5.flags(1);
        entityBuilder.property("repeated", 5).id(2, 4454786190882617529L);
        entityBuilder.property("total", 5).id(3, 8909312005243454890L);

        entityBuilder.entityDone();
    }

    /**
     * Adds ListingLevelChallengesDetailRepetitionAdditionalContract as entity 38. It has the same
     * names, codes and ids as the Client entity, but every uid differs.
     */
    private static void buildEntityListingLevelChallengesDetailRepetitionAdditionalContract(ModelBuilder modelBuilder) {
        EntityBuilder entityBuilder = modelBuilder.entity("ListingLevelChallengesDetailRepetitionAdditionalContract");
        entityBuilder.id(38, 9005725985452115500L);
        entityBuilder.lastPropertyId(3, 8529217491007098550L);

        PropertyBuilder property5 = entityBuilder.property("dbId", 6);
        property5.id(1, 3843850033750743110L);
        property5.flags(1);
        entityBuilder.property("repeated", 5).id(2, 2413359802798704793L);
        entityBuilder.property("total", 5).id(3, 8529217491007098550L);

        entityBuilder.entityDone();
    }

    /**
     * Adds ListingLevelChallengesDetailRepetitionAdditionalDeepLink as entity 39. categoryID and
     * listingDescription are code-9 properties with ids only.
     */
    private static void buildEntityListingLevelChallengesDetailRepetitionAdditionalDeepLink(ModelBuilder modelBuilder) {
        EntityBuilder entityBuilder = modelBuilder.entity("ListingLevelChallengesDetailRepetitionAdditionalDeepLink");
        entityBuilder.id(39, 5434294984825867714L);
        entityBuilder.lastPropertyId(3, 7330333911013085093L);

        PropertyBuilder property5 = entityBuilder.property("dbId", 6);
        property5.id(1, 5309122262966992703L);
        property5.flags(1);
        entityBuilder.property("categoryID", 9).id(2, 1151494510082721987L);
        entityBuilder.property("listingDescription", 9).id(3, 7330333911013085093L);

        entityBuilder.entityDone();
    }

    /**
     * Adds ListingLevelStatistic as entity 42. visibility and fee carry flags(2), and their names
     * match the entities 44 and 43 built next.
     */
    private static void buildEntityListingLevelStatistic(ModelBuilder modelBuilder) {
        EntityBuilder entityBuilder = modelBuilder.entity("ListingLevelStatistic");
        entityBuilder.id(42, 1264191615039554463L);
        entityBuilder.lastPropertyId(3, 2775187144178805419L);

        PropertyBuilder property5 = entityBuilder.property("dbId", 6);
        property5.id(1, 6992092713960413544L);
        property5.flags(1);
        PropertyBuilder indexed2 = entityBuilder.property("visibility", 9);
        indexed2.id(2, 32935211760147079L);
        indexed2.flags(2);
        PropertyBuilder indexed1 = entityBuilder.property("fee", 9);
        indexed1.id(3, 2775187144178805419L);
        indexed1.flags(2);

        entityBuilder.entityDone();
    }

    /**
     * Adds ListingLevelStatisticFee as entity 43. returned and new are code-5 counts at ids 2 and
     * 3.
     */
    private static void buildEntityListingLevelStatisticFee(ModelBuilder modelBuilder) {
        EntityBuilder entityBuilder = modelBuilder.entity("ListingLevelStatisticFee");
        entityBuilder.id(43, 2801834092254336384L);
        entityBuilder.lastPropertyId(3, 6593811149845851768L);

        PropertyBuilder property5 = entityBuilder.property("dbId", 6);
        property5.id(1, 7080720351772045545L);
        property5.flags(1);
        entityBuilder.property("returned", 5).id(2, 6151679786480513587L);
        entityBuilder.property("new", 5).id(3, 6593811149845851768L);

        entityBuilder.entityDone();
    }

    /**
     * Adds ListingLevelStatisticVisibility as entity 44. It has a single non-id property, percent,
     * so its lastPropertyId is id 2.
     */
    private static void buildEntityListingLevelStatisticVisibility(ModelBuilder modelBuilder) {
        EntityBuilder entityBuilder = modelBuilder.entity("ListingLevelStatisticVisibility");
        entityBuilder.id(44, 3395942430594616916L);
        entityBuilder.lastPropertyId(2, 4251763257565926060L);

        PropertyBuilder property5 = entityBuilder.property("dbId", 6);
        property5.id(1, 633346750416901315L);
        property5.flags(1);
        entityBuilder.property("percent", 5).id(2, 4251763257565926060L);

        entityBuilder.entityDone();
    }

    /**
     * Adds ListingRating as entity 46. detail and loadMore use code 9 with flags(2), and loadMore
     * at 3 is the last.
     */
    private static void buildEntityListingRating(ModelBuilder modelBuilder) {
        EntityBuilder entityBuilder = modelBuilder.entity("ListingRating");
        entityBuilder.id(46, 4521060058592561277L);
        entityBuilder.lastPropertyId(3, 4510076920586963860L);

        PropertyBuilder property5 = entityBuilder.property("dbId", 6);
        property5.id(1, 8851784036801253688L);
        property5.flags(1);
        PropertyBuilder indexed2 = entityBuilder.property("detail", 9);
        indexed2.id(2, 68402260185056178L);
        indexed2.flags(2);
        PropertyBuilder indexed1 = entityBuilder.property("loadMore", 9);
        indexed1.id(3, 4510076920586963860L);
        indexed1.flags(2);

        entityBuilder.entityDone();
    }

    /**
     * Adds ListingRatingDetail as entity 47, with ids 1 to 6 in order. date uses type code 10, the
     * same as Message.sendAt, while LogDataNotification.date uses code 6.
     */
    private static void buildEntityListingRatingDetail(ModelBuilder modelBuilder) {
        EntityBuilder entityBuilder = modelBuilder.entity("ListingRatingDetail");
        entityBuilder.id(47, 2648849901088271963L);
        entityBuilder.lastPropertyId(6, 1150847126443762258L);

        PropertyBuilder property5 = entityBuilder.property("dbId", 6);
        property5.id(1, 4037558956933398470L);
        property5.flags(1);
        entityBuilder.property("image", 9).id(2, 4881156262123528754L);
        entityBuilder.property("name", 9).id(3, 4511013124192621763L);
        entityBuilder.property("rating", 5).id(4, 8032642583461586329L);
        entityBuilder.property("date", 10).id(5, 5224484965017266771L);
        entityBuilder.property("text", 9).id(6, 1150847126443762258L);

        entityBuilder.entityDone();
    }

    /**
     * Adds ListingRatingLoadMore as entity 48. needed uses code 1 and quantity uses code 5 at id
     * 3.
     */
    private static void buildEntityListingRatingLoadMore(ModelBuilder modelBuilder) {
        EntityBuilder entityBuilder = modelBuilder.entity("ListingRatingLoadMore");
        entityBuilder.id(48, 3555938276386971892L);
        entityBuilder.lastPropertyId(3, 2344600709957620425L);

        PropertyBuilder property5 = entityBuilder.property("dbId", 6);
        property5.id(1, 7084818695074942042L);
        property5.flags(1);
        entityBuilder.property("needed", 1).id(2, 6880214889585835690L);
        entityBuilder.property("quantity", 5).id(3, 2344600709957620425L);

        entityBuilder.entityDone();
    }

    /**
     * Adds LogDataNotification as entity 14. data gets flags(2), and isBackground (code 1) at id 4
     * is the last.
     */
    private static void buildEntityLogDataNotification(ModelBuilder modelBuilder) {
        EntityBuilder entityBuilder = modelBuilder.entity("LogDataNotification");
        entityBuilder.id(14, 1813666123558949417L);
        entityBuilder.lastPropertyId(4, 3162790562475692801L);

        PropertyBuilder property5 = entityBuilder.property("dbId", 6);
        property5.id(1, 2274002436048593581L);
        property5.flags(1);
        PropertyBuilder indexed2 = entityBuilder.property("data", 9);
        indexed2.id(2, 1388727895791933936L);
        indexed2.flags(2);
        // This date uses code 6, the code every flags(1) property in the model uses, unlike the
        // code-10 date fields in ListingRatingDetail and Message.
        entityBuilder.property("date", 6).id(3, 1306152342512017935L);
        entityBuilder.property("isBackground", 1).id(4, 3162790562475692801L);

        entityBuilder.entityDone();
    }

    /**
     * Adds Message as entity 21. Its property ids cover 1 to 21 except 9, declared out of order,
     * and serviceId, declared fourth, holds 21 and so the lastPropertyId. Its id property has only
     * code 9 and an id, without the flags(2080) and indexId calls that Category.id and City.id
     * carry.
     */
    private static void buildEntityMessage(ModelBuilder modelBuilder) {
        EntityBuilder entityBuilder = modelBuilder.entity("Message");
        entityBuilder.id(21, 5118202257823816443L);
        entityBuilder.lastPropertyId(21, 5206258508136156447L);

        PropertyBuilder property5 = entityBuilder.property("dbId", 6);
        property5.id(1, 3048875257373255077L);
        property5.flags(1);
        entityBuilder.property("id", 9).id(2, 7479407586641738216L);
        entityBuilder.property("senderId", 9).id(3, 2290904948971924633L);
        entityBuilder.property("serviceId", 9).id(21, 5206258508136156447L);
        entityBuilder.property("text", 9).id(4, 5709308415254158450L);
        entityBuilder.property("ticketId", 9).id(20, 8745574694797178335L);
        entityBuilder.property("descriptionProfessional", 9).id(15, 1801984223512543316L);
        // sendAt is the only code-10 property in Message. Every other Message property after dbId
        // uses code 9.
        entityBuilder.property("sendAt", 10).id(7, 2778632335102173650L);
        PropertyBuilder indexed2 = entityBuilder.property("image", 9);
        indexed2.id(5, 1336856929816971090L);
        indexed2.flags(2);
        PropertyBuilder indexed1 = entityBuilder.property("messageType", 9);
        indexed1.id(6, 5580098867450539463L);
        indexed1.flags(2);
        PropertyBuilder indexed3 = entityBuilder.property("budgetStatus", 9);
        indexed3.id(13, 4597806947734680984L);
        indexed3.flags(2);
        PropertyBuilder indexed4 = entityBuilder.property("recurrence", 9);
        indexed4.id(14, 7469569007258390484L);
        indexed4.flags(2);
        PropertyBuilder indexed5 = entityBuilder.property("start", 9);
        indexed5.id(16, 8164508014559335164L);
        indexed5.flags(2);
        PropertyBuilder indexed6 = entityBuilder.property("end", 9);
        indexed6.id(17, 1466876585845593466L);
        indexed6.flags(2);
        PropertyBuilder indexed7 = entityBuilder.property("schedules", 9);
        indexed7.id(18, 4127822476803519029L);
        indexed7.flags(2);
        PropertyBuilder property1 = entityBuilder.property("cost", 9);
        property1.id(19, 3459851557720834999L);
        property1.flags(2);
        entityBuilder.property("chatId", 9).id(10, 7180407027988762899L);
        entityBuilder.property("base64", 9).id(12, 4675464982885020626L);
        // type (id 8) and status (id 11) are declared last, after chatId (10) and base64 (12).
        // This is another case where declaration order and id order differ.
        PropertyBuilder property4 = entityBuilder.property("type", 9);
        property4.id(8, 286029631932639429L);
        property4.flags(2);
        PropertyBuilder property2 = entityBuilder.property("status", 9);
        property2.id(11, 6403431056386399742L);
        property2.flags(2);

        entityBuilder.entityDone();
    }

    /**
     * Adds Money as entity 24. amount uses code 5, currency uses code 9, and neither gets flags.
     */
    private static void buildEntityMoney(ModelBuilder modelBuilder) {
        EntityBuilder entityBuilder = modelBuilder.entity("Money");
        entityBuilder.id(24, 1979949222212371887L);
        entityBuilder.lastPropertyId(3, 5271140354988169046L);

        PropertyBuilder property5 = entityBuilder.property("dbId", 6);
        property5.id(1, 4516764788933351742L);
        property5.flags(1);
        entityBuilder.property("amount", 5).id(2, 3968161063227874372L);
        entityBuilder.property("currency", 9).id(3, 5271140354988169046L);

        entityBuilder.entityDone();
    }

    /**
     * Adds RateNotification as entity 4. Its lastPropertyId is 4, while the declared ids stop at 3
     * and no property carries that pair's uid. A new property here would take an id above 4 so the
     * lastPropertyId stays the highest.
     */
    private static void buildEntityRateNotification(ModelBuilder modelBuilder) {
        EntityBuilder entityBuilder = modelBuilder.entity("RateNotification");
        entityBuilder.id(4, 5912489630193208249L);
        entityBuilder.lastPropertyId(4, 4437101905194956286L);

        PropertyBuilder property5 = entityBuilder.property("dbId", 6);
        property5.id(1, 4014388031203009098L);
        property5.flags(1);
        entityBuilder.property("serviceID", 9).id(2, 5938192569188975030L);
        entityBuilder.property("contractID", 9).id(3, 4897184763452274332L);

        entityBuilder.entityDone();
    }

    /**
     * Adds Resource as entity 20. url has an id only, and type at id 3 gets flags(2) and gives the
     * lastPropertyId.
     */
    private static void buildEntityResource(ModelBuilder modelBuilder) {
        EntityBuilder entityBuilder = modelBuilder.entity("Resource");
        entityBuilder.id(20, 5858223978120732792L);
        entityBuilder.lastPropertyId(3, 6230362347150650140L);

        PropertyBuilder property5 = entityBuilder.property("dbId", 6);
        property5.id(1, 3364993063946682868L);
        property5.flags(1);
        entityBuilder.property("url", 9).id(2, 8538653677635158396L);
        PropertyBuilder indexed2 = entityBuilder.property("type", 9);
        indexed2.id(3, 6230362347150650140L);
        indexed2.flags(2);

        entityBuilder.entityDone();
    }

    /**
     * Adds WebelChangeLog as entity 19. title and body have ids only, and resource at id 4 gets
     * flags(2).
     */
    private static void buildEntityWebelChangeLog(ModelBuilder modelBuilder) {
        EntityBuilder entityBuilder = modelBuilder.entity("WebelChangeLog");
        entityBuilder.id(19, 1300425429805137507L);
        entityBuilder.lastPropertyId(4, 1390124529588205225L);

        PropertyBuilder property5 = entityBuilder.property("dbId", 6);
        property5.id(1, 1692682812670364820L);
        property5.flags(1);
        entityBuilder.property("title", 9).id(2, 1661772999775380769L);
        entityBuilder.property("body", 9).id(3, 312808856753132130L);
        PropertyBuilder indexed1 = entityBuilder.property("resource", 9);
        indexed1.id(4, 1390124529588205225L);
        indexed1.flags(2);

        entityBuilder.entityDone();
    }

    /**
     * Generates the required BoxStore Builder.
     */
    public static BoxStoreBuilder builder() {
        // The model bytes are built fresh on each call and passed in first. The entity calls below
        // then register one generated info instance per entity: 36 in all, in the same
        // alphabetical order as the 36 build methods getModel calls.
        BoxStoreBuilder builder = new BoxStoreBuilder(getModel());

        // Each info class here pairs with the build method of the same entity name in getModel.
        // When adding or removing an entity, change both lists together.
        builder.entity(CacheData_.__INSTANCE);
        builder.entity(CacheDataCategoryFaq_.__INSTANCE);
        builder.entity(Category_.__INSTANCE);
        builder.entity(City_.__INSTANCE);
        builder.entity(CompletationListing_.__INSTANCE);
        builder.entity(CompletationListingProgress_.__INSTANCE);
        builder.entity(Cost_.__INSTANCE);
        builder.entity(Image_.__INSTANCE);
        builder.entity(Listing_.__INSTANCE);
        builder.entity(ListingLevel_.__INSTANCE);
        builder.entity(ListingLevelChallenges_.__INSTANCE);
        builder.entity(ListingLevelChallengesAcceptance_.__INSTANCE);
        builder.entity(ListingLevelChallengesAcceptanceAdditional_.__INSTANCE);
        builder.entity(ListingLevelChallengesDetail_.__INSTANCE);
        builder.entity(ListingLevelChallengesDetailCompleted_.__INSTANCE);
        builder.entity(ListingLevelChallengesDetailCompletedAdditional_.__INSTANCE);
        builder.entity(ListingLevelChallengesDetailProgress_.__INSTANCE);
        builder.entity(ListingLevelChallengesDetailRating_.__INSTANCE);
        builder.entity(ListingLevelChallengesDetailRatingAdditional_.__INSTANCE);
        builder.entity(ListingLevelChallengesDetailRepetition_.__INSTANCE);
        builder.entity(ListingLevelChallengesDetailRepetitionAdditional_.__INSTANCE);
        builder.entity(ListingLevelChallengesDetailRepetitionAdditionalClient_.__INSTANCE);
        builder.entity(ListingLevelChallengesDetailRepetitionAdditionalContract_.__INSTANCE);
        builder.entity(ListingLevelChallengesDetailRepetitionAdditionalDeepLink_.__INSTANCE);
        builder.entity(ListingLevelStatistic_.__INSTANCE);
        builder.entity(ListingLevelStatisticFee_.__INSTANCE);
        builder.entity(ListingLevelStatisticVisibility_.__INSTANCE);
        builder.entity(ListingRating_.__INSTANCE);
        builder.entity(ListingRatingDetail_.__INSTANCE);
        builder.entity(ListingRatingLoadMore_.__INSTANCE);
        builder.entity(LogDataNotification_.__INSTANCE);
        builder.entity(Message_.__INSTANCE);
        builder.entity(Money_.__INSTANCE);
        builder.entity(RateNotification_.__INSTANCE);
        builder.entity(Resource_.__INSTANCE);
        builder.entity(WebelChangeLog_.__INSTANCE);

        // Returned without calling build, so the caller can still set further options before the
        // store is opened.
        return builder;
    }

    /**
     * Records the three highest id/uid pairs first, then lets each build method add its entity to
     * the same modelBuilder, and only then serializes. The build methods return nothing and write
     * straight into modelBuilder.
     */
    private static byte[] getModel() {
        ModelBuilder modelBuilder = new ModelBuilder();
        // These values must match the highest pairs declared above: entity 49 is Category, and
        // index 3 with its uid is Category.id's indexId pair.
        int lastEntityId = 49;
        long lastEntityIid = 5463176401020885345L;
        int lastIndexId = 3;
        long lastIndexUid = 7264898327362823617L;
        // None of the build methods declares a relation, and the relation pair passed here is 0
        // for both id and uid.
        int lastRelationId = 0;
        long lastRelationUid = 0;
        modelBuilder.lastEntityId(lastEntityId, lastEntityIid);
        modelBuilder.lastIndexId(lastIndexId, lastIndexUid);
        modelBuilder.lastRelationId(lastRelationId, lastRelationUid);
        // Entity ids come from the pairs inside each method, not from call position. For example,
        // CacheData is called first but is entity 17, and Category, called third, is entity 49.
        buildEntityCacheData(modelBuilder);
        buildEntityCacheDataCategoryFaq(modelBuilder);
        buildEntityCategory(modelBuilder);
        buildEntityCity(modelBuilder);
        buildEntityCompletationListing(modelBuilder);
        buildEntityCompletationListingProgress(modelBuilder);
        buildEntityCost(modelBuilder);
        buildEntityImage(modelBuilder);
        buildEntityListing(modelBuilder);
        buildEntityListingLevel(modelBuilder);
        buildEntityListingLevelChallenges(modelBuilder);
        buildEntityListingLevelChallengesAcceptance(modelBuilder);
        buildEntityListingLevelChallengesAcceptanceAdditional(modelBuilder);
        buildEntityListingLevelChallengesDetail(modelBuilder);
        buildEntityListingLevelChallengesDetailCompleted(modelBuilder);
        buildEntityListingLevelChallengesDetailCompletedAdditional(modelBuilder);
        buildEntityListingLevelChallengesDetailProgress(modelBuilder);
        buildEntityListingLevelChallengesDetailRating(modelBuilder);
        buildEntityListingLevelChallengesDetailRatingAdditional(modelBuilder);
        buildEntityListingLevelChallengesDetailRepetition(modelBuilder);
        buildEntityListingLevelChallengesDetailRepetitionAdditional(modelBuilder);
        buildEntityListingLevelChallengesDetailRepetitionAdditionalClient(modelBuilder);
        buildEntityListingLevelChallengesDetailRepetitionAdditionalContract(modelBuilder);
        buildEntityListingLevelChallengesDetailRepetitionAdditionalDeepLink(modelBuilder);
        buildEntityListingLevelStatistic(modelBuilder);
        buildEntityListingLevelStatisticFee(modelBuilder);
        buildEntityListingLevelStatisticVisibility(modelBuilder);
        buildEntityListingRating(modelBuilder);
        buildEntityListingRatingDetail(modelBuilder);
        buildEntityListingRatingLoadMore(modelBuilder);
        buildEntityLogDataNotification(modelBuilder);
        buildEntityMessage(modelBuilder);
        buildEntityMoney(modelBuilder);
        buildEntityRateNotification(modelBuilder);
        buildEntityResource(modelBuilder);
        // WebelChangeLog is the last entity added, so entityDone inside it closes the final entity
        // just before modelBuilder.build runs.
        buildEntityWebelChangeLog(modelBuilder);

        // Write the model table into the flat buffer and return its bytes.
        return modelBuilder.build();
    }

}
