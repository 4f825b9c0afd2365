package lambdas

import es.zalvivo.webel.models.internal.availability.Schedule
import es.zalvivo.webel.models.internal.category.CategoryFaq
import es.zalvivo.webel.models.internal.messaging.chat.Message
import es.zalvivo.webel.models.internal.voucher.Voucher

/**
 * The orders the lists are sorted in; kind picks the item type and its key: 11 FAQ entries by
 * order, 16 and 17 schedules by start minute, 29 vouchers by redeem date (ascending), 27 messages
 * newest first (the chat adds a page after the newer messages it shows). The items must be of the
 * kind's type.
 */
class IndexedLambda(val kind: Int) : Comparator<Any?> {
    override fun compare(a: Any?, b: Any?): Int = when (kind) {
        11 -> compareValues((a as CategoryFaq.Content).order, (b as CategoryFaq.Content).order)
        16, 17 -> compareValues((a as Schedule).startMinutes, (b as Schedule).startMinutes)
        27 -> compareValues((b as Message).sendAt, (a as Message).sendAt)
        else -> compareValues((a as Voucher).redeemedAt, (b as Voucher).redeemedAt)
    }
}
