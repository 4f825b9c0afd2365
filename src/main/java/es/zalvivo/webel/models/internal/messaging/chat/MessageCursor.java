/*
 * Writes Message entities into ObjectBox in five chained native calls. collect400000 carries four
 * strings and collect313311 three, so the eighteen string properties need 4+4+4+4+2 slots. Each
 * step reads a group of getters, turns null values into property id 0, and runs enum, date, image,
 * schedule-list and cost values through this cursor's converters to get strings. The first call
 * opens the put and the middle ones add strings. The last adds the remaining strings and sendAt,
 * closes the put with the entity's dbId, and returns the assigned id, which is then set on the
 * entity.
 */
package es.zalvivo.webel.models.internal.messaging.chat;

import es.zalvivo.webel.core.utils.external.ObjectBoxConverterUtils;
import es.zalvivo.webel.models.internal.WebelDate;
import es.zalvivo.webel.models.internal.availability.Schedule;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;

import java.util.ArrayList;
import java.util.Date;

import app.model.MessageType;
import app.model.OfferStatus;
import app.model.ChatMessageType;
import app.model.RecurrenceType;
import app.model.MessageState;

import io.objectbox.internal.CursorFactory;

/**
 * ObjectBox cursor for {@link Message}.
 */
public final class MessageCursor extends Cursor<Message> {
    /**
     * One converter instance per converted property. start and end use separate instances of the
     * same date converter.
     */
    private final ObjectBoxConverterUtils.Companion.MessageImageConverter imageConverter = new ObjectBoxConverterUtils.Companion.MessageImageConverter();

    private final ObjectBoxConverterUtils.Companion.MessageTypeConverter messageTypeConverter = new ObjectBoxConverterUtils.Companion.MessageTypeConverter();

    private final ObjectBoxConverterUtils.Companion.MessageBudgetStatusConverter budgetStatusConverter = new ObjectBoxConverterUtils.Companion.MessageBudgetStatusConverter();

    private final ObjectBoxConverterUtils.Companion.RecurrenceTypeConverter recurrenceConverter = new ObjectBoxConverterUtils.Companion.RecurrenceTypeConverter();

    private final ObjectBoxConverterUtils.Companion.WebelDateConverter startConverter = new ObjectBoxConverterUtils.Companion.WebelDateConverter();

    private final ObjectBoxConverterUtils.Companion.WebelDateConverter endConverter = new ObjectBoxConverterUtils.Companion.WebelDateConverter();

    private final ObjectBoxConverterUtils.Companion.ObjectArrayListConverter schedulesConverter = new ObjectBoxConverterUtils.Companion.ObjectArrayListConverter();

    private final ObjectBoxConverterUtils.Companion.MessageCostConverter costConverter = new ObjectBoxConverterUtils.Companion.MessageCostConverter();

    private final ObjectBoxConverterUtils.Companion.ChatMessageTypeConverter typeConverter = new ObjectBoxConverterUtils.Companion.ChatMessageTypeConverter();

    private final ObjectBoxConverterUtils.Companion.ChatMessageStatusTypeConverter statusConverter = new ObjectBoxConverterUtils.Companion.ChatMessageStatusTypeConverter();

    private static final Message_.MessageIdGetter ID_GETTER = Message_.__ID_GETTER;

    /**
     * Property ids cached from Message_. These ids, not the ordinals, are what put writes under,
     * so serviceId goes to id 21 and ticketId to id 20.
     */
    private static final int __ID_id = Message_.id.id;
    private static final int __ID_senderId = Message_.senderId.id;
    private static final int __ID_serviceId = Message_.serviceId.id;
    private static final int __ID_text = Message_.text.id;
    private static final int __ID_ticketId = Message_.ticketId.id;
    private static final int __ID_descriptionProfessional = Message_.descriptionProfessional.id;
    private static final int __ID_sendAt = Message_.sendAt.id;
    private static final int __ID_image = Message_.image.id;
    private static final int __ID_messageType = Message_.messageType.id;
    private static final int __ID_budgetStatus = Message_.budgetStatus.id;
    private static final int __ID_recurrence = Message_.recurrence.id;
    private static final int __ID_start = Message_.start.id;
    private static final int __ID_end = Message_.end.id;
    private static final int __ID_schedules = Message_.schedules.id;
    private static final int __ID_cost = Message_.cost.id;
    private static final int __ID_chatId = Message_.chatId.id;
    private static final int __ID_base64 = Message_.base64.id;
    private static final int __ID_type = Message_.type.id;
    private static final int __ID_status = Message_.status.id;

    public MessageCursor(Transaction tx, long cursor, BoxStore boxStore) {
        super(tx, cursor, Message_.__INSTANCE, boxStore);
    }

    @Override
    public final long getId(Message entity) {
        return ID_GETTER.getId(entity);
    }

    @Override
    public final long put(Message entity) {
        // A null getter gives id 0, so the slot is skipped. Plain strings are passed as they are.
        String id = entity.getId();
        int __id1 = id != null ? __ID_id : 0;
        String senderId = entity.getSenderId();
        int __id2 = senderId != null ? __ID_senderId : 0;
        String serviceId = entity.getServiceId();
        int __id3 = serviceId != null ? __ID_serviceId : 0;
        String text = entity.getText();
        int __id4 = text != null ? __ID_text : 0;

        // Flag 1 opens a multi-call put. The id argument is 0L here because only the closing call
        // carries the real key.
        collect400000(this.cursor, 0L, 1, __id1, id, __id2, senderId, __id3, serviceId, __id4, text);
        String ticketId = entity.getTicketId();
        int __id5 = ticketId != null ? __ID_ticketId : 0;
        String descriptionProfessional = entity.getDescriptionProfessional();
        int __id6 = descriptionProfessional != null ? __ID_descriptionProfessional : 0;
        Image image = entity.getImage();
        int __id7 = image != null ? __ID_image : 0;
        // Converters run only when the value is non-null, so they never receive null.
        String imageStr = __id7 != 0 ? imageConverter.convertToDatabaseValue(image) : null;
        ChatMessageType messageType = entity.getMessageType();
        int __id8 = messageType != null ? __ID_messageType : 0;
        String messageTypeStr = __id8 != 0 ? messageTypeConverter.convertToDatabaseValue(messageType) : null;

        // Flag 0 continues the open put. These calls must run in this order on this cursor,
        // between the opening and closing calls.
        collect400000(this.cursor, 0L, 0, __id5, ticketId, __id6, descriptionProfessional, __id7, imageStr, __id8, messageTypeStr);
        OfferStatus budgetStatus = entity.getBudgetStatus();
        int __id9 = budgetStatus != null ? __ID_budgetStatus : 0;
        String budgetStatusStr = __id9 != 0 ? budgetStatusConverter.convertToDatabaseValue(budgetStatus) : null;
        RecurrenceType recurrence = entity.getRecurrence();
        int __id10 = recurrence != null ? __ID_recurrence : 0;
        String recurrenceStr = __id10 != 0 ? recurrenceConverter.convertToDatabaseValue(recurrence) : null;
        WebelDate start = entity.getStart();
        int __id11 = start != null ? __ID_start : 0;
        String startStr = __id11 != 0 ? startConverter.convertToDatabaseValue(start) : null;
        WebelDate end = entity.getEnd();
        int __id12 = end != null ? __ID_end : 0;
        String endStr = __id12 != 0 ? endConverter.convertToDatabaseValue(end) : null;

        collect400000(this.cursor, 0L, 0, __id9, budgetStatusStr, __id10, recurrenceStr, __id11, startStr, __id12, endStr);
        ArrayList<Schedule> schedules = entity.getSchedules();
        int __id13 = schedules != null ? __ID_schedules : 0;
        // The schedule list and the Cost are each flattened to a single string. A change inside
        // them is stored only when the whole message is put again.
        String schedulesStr = __id13 != 0 ? schedulesConverter.convertToDatabaseValue(schedules) : null;
        Cost cost = entity.getCost();
        int __id14 = cost != null ? __ID_cost : 0;
        String costStr = __id14 != 0 ? costConverter.convertToDatabaseValue(cost) : null;
        String chatId = entity.getChatId();
        int __id15 = chatId != null ? __ID_chatId : 0;
        String base64 = entity.getBase64();
        int __id16 = base64 != null ? __ID_base64 : 0;

        collect400000(this.cursor, 0L, 0, __id13, schedulesStr, __id14, costStr, __id15, chatId, __id16, base64);
        MessageType type = entity.getType();
        int __id17 = type != null ? __ID_type : 0;
        String typeStr = __id17 != 0 ? typeConverter.convertToDatabaseValue(type) : null;
        MessageState status = entity.getStatus();
        int __id18 = status != null ? __ID_status : 0;
        String statusStr = __id18 != 0 ? statusConverter.convertToDatabaseValue(status) : null;
        Date sendAt = entity.getSendAt();
        // sendAt is the only non-string property. When non-null, it goes into the first long slot
        // as epoch milliseconds from getTime.
        int __id19 = sendAt != null ? __ID_sendAt : 0;

        // Flag 2 completes the put started with flag 1 and returns the id. Passing getDbId makes
        // ObjectBox update that object, or assign a new id when it is 0. Example: a message with
        // only type and sendAt set writes typeStr under id 8 and the time under id 7; every other
        // slot in all five calls is 0.
        long __assignedId = collect313311(this.cursor, entity.getDbId(), 2, __id17, typeStr, __id18, statusStr, 0, null, 0, null, __id19, __id19 != 0 ? sendAt.getTime() : 0L, 0, 0L, 0, 0L, 0, 0, 0, 0, 0, 0, 0, 0.0F, 0, 0.0);
        // Copying the id back makes a later put of the same object update it rather than insert a
        // new one.
        entity.setDbId(__assignedId);
        return __assignedId;
    }

    /**
     * Creates {@link MessageCursor} instances.
     */
    public static final class Factory implements CursorFactory<Message> {
        @Override
        public Cursor<Message> createCursor(Transaction tx, long cursor, BoxStore boxStore) {
            return new MessageCursor(tx, cursor, boxStore);
        }
    }

}
