/*
 * Renders one chat entry inside an item scope. It looks for an item equal to the given entry in
 * the list held by itemsState. Only when one is found does it wrap a LambdaDispatcher for that
 * item into a composable callback and pass that callback, with selectionHolder, to
 * AppComposables.provideEntry. An entry missing from the list renders nothing.
 */
package app.ui.compose

import app.flow.FlowUtils
import app.lambdas.ItemScope
import app.navigation.ChatEntry
import app.runtime.ComposeStateHolder
import app.runtime.Composer
import app.saving.EntryStateStore
import app.saving.EntryStateStoreImpl
import app.ui.LambdaDispatcher
import app.ui.components.AppComposables
import kotlin.jvm.functions.Function4
import kotlin.jvm.internal.Lambda

class SelectionCommitLambda(selectionHolder: EntryStateStoreImpl, itemsState: ComposeStateHolder) : Lambda<Unit>(4), Function4<ItemScope, ChatEntry?, Composer, Int, Unit> {
    val selectionHolder: EntryStateStore = selectionHolder
    val itemsState: ComposeStateHolder = itemsState

    override fun invoke(
        itemScope: ItemScope,
        chatEntry: ChatEntry?,
        composer: Composer,
        integer: Int
    ) {
        val items = itemsState.value as List<ChatEntry>
        var resolvedChat: ChatEntry? = null
        // Searches from the end for the last item equal to the given entry.
        val iterator = items.listIterator(items.size)
        while (true) {
            if (!iterator.hasPrevious()) {
                break
            }
            val element = iterator.previous()
            // Compares with equals, so the match can be a different but equal instance from the
            // argument.
            if (chatEntry != element) {
                continue
            }
            resolvedChat = element
            break
        }
        val validChat = resolvedChat
        if (validChat != null) {
            // From here on the list's own instance is used, not the chatEntry argument, both in
            // the dispatcher and in provideEntry.
            val callback = FlowUtils.wrapLambda(composer, -1425390790, LambdaDispatcher(10, validChat, itemScope))
            AppComposables.provideEntry(validChat, selectionHolder, callback, composer, 456)
        }
    }
}
