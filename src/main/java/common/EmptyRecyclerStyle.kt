package common

/**
 * What an empty list shows in WebelEmptyRecyclerView; value is the emptyRecyclerStyle attribute's.
 */
enum class EmptyRecyclerStyle(val value: Int) {
    NEXT_SERVICE(0),
    SERVICE_COMPLETED(1),
    SERVICE_CANCELLED(2),
    CHATS(3),
    ALERTS(4),
    REQUESTS(5),
    OPORTUNITIES(6),
    PAYMENT_METHOD(7),
    SEARCH(8),
    MY_LISTINGS(9),
    ADDRESSES(10),
    RATINGS(11),
    APPLICANTS(12),
    MY_PAYMENTS_PAY(13),
    MY_PAYMENTS_GET_PAID(14),
    MY_BOOKINGS(15),
    FAVORITES(16),
    FAVORITES_LIST(17),
    VOUCHERS(18)
}
