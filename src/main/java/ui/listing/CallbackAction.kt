package ui.listing

/**
 * Wraps a holder callback as a no-argument action; kind selects strict or lenient dispatch.
 */
class CallbackAction(val callback: ((ListingCardHolder) -> Unit)?, val host: ListingCardHolder, val kind: Int): () -> Unit{
    override fun invoke() {
        // Kind 0 expects a callback to be present; other kinds skip a missing one
        if (kind == 0) callback!!.invoke(host) else callback?.invoke(host)
    }
}
