/*
 * Opens home on its chats tab, for a client and for a professional, and checks the chat list
 * against the backend's conversations. Home is built from an intent made with a SplashActivity as
 * context, either homeIntent followed by selecting the tab, or chatListIntent. Lists are awaited
 * until their adapter holds items; the chats-link tests then keep running due work for a while, so
 * a second load would show up as duplicate rows. The backend starts before each test and stops
 * after.
 */
package es.zalvivo.webel.domain.platform.home

import android.content.Intent
import androidx.recyclerview.widget.RecyclerView
import com.google.gson.JsonObject
import app.model.ActivityNavigator
import app.model.chatListIntent
import es.zalvivo.webel.AppRun
import es.zalvivo.webel.R
import es.zalvivo.webel.components.WebelLoadingRecyclerView
import es.zalvivo.webel.domain.chat.chat.ChatActivity
import es.zalvivo.webel.domain.platform.home.home.HomeActivity
import es.zalvivo.webel.domain.splash.SplashActivity
import es.zalvivo.webel.textViews
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import stubs.backend.StubBackend

/** The client's chats tab: the backend's conversations show, and a tap opens the chat; the professional's chats tab lists his. */
@RunWith(RobolectricTestRunner::class)
class MessagingFragmentTest {

    @Before
    fun startBackend() = AppRun.startBackend()

    @After
    fun stopBackend() = StubBackend.stop()

    @Test
    fun aClientWithNoChatsSeesTheChatsEmptyText() {
        // A newly signed-up user has no chats, so the tab must show its empty text.
        AppRun.call("POST", "auth/signup/email", JsonObject().apply {
            addProperty("name", "Marta"); addProperty("email", "marta@example.com"); addProperty("password", "webel1234")
        })
        AppRun.signIn("marta@example.com")
        // The splash is only created, not set up, and serves as the context for ActivityNavigator;
        // homeIntent can return null, hence the !!.
        val splash = Robolectric.buildActivity(SplashActivity::class.java, Intent()).create().get()
        val home = AppRun.open(HomeActivity::class.java, ActivityNavigator(splash).apply { skipLaunch = true }.homeIntent()!!)
        home.binding.navigation.selectedItemId = R.id.messagingFragment
        val empty = AppRun.waitFor { home.messagingFragment()?.binding?.emptyRecycler?.takeIf { it.isShown } }
        assertTrue(empty.textViews().any { it.text == home.getString(R.string.no_messages_yet_of_professionals) })
    }

    @Test
    fun theChatsFromTheBackendShowAndOneOpensItsChat() {
        AppRun.signIn("client@example.com")
        val splash = Robolectric.buildActivity(SplashActivity::class.java, Intent()).create().get()
        val home = AppRun.open(HomeActivity::class.java, ActivityNavigator(splash).apply { skipLaunch = true }.homeIntent()!!)
        home.binding.navigation.selectedItemId = R.id.messagingFragment
        // getNullableAdapter is null before the adapter is set and items is empty before the load,
        // and either case keeps waitFor polling.
        val list = AppRun.waitFor {
            home.messagingFragment()?.binding?.rvMessaging?.let { it as WebelLoadingRecyclerView<*> }
                ?.takeIf { it.getNullableAdapter()?.items?.isNotEmpty() == true }
        }
        val row = AppRun.waitFor { (list.recycler as RecyclerView).findViewHolderForAdapterPosition(0)?.itemView }
        // The client has read the chat: no unread count on its row.
        assertFalse(row.findViewById<android.view.View>(R.id.txtNumberMessage)!!.isShown)
        // Tapping the row must start ChatActivity for a result with that chat's id.
        AppRun.click(row)

        val started = shadowOf(home).nextStartedActivityForResult.intent
        assertEquals(ChatActivity::class.java.name, started.component!!.className)
        assertEquals("ch0000000000000000000001", started.getStringExtra("chatId"))
    }

    @Test
    fun theChatsLinkListsEachChatOnce() {
        AppRun.signIn("client@example.com")
        val splash = Robolectric.buildActivity(SplashActivity::class.java, Intent()).create().get()
        // The chats link opens home on the chats tab, whose list the tab loads and the link refreshes.
        val home = AppRun.open(HomeActivity::class.java, chatListIntent(splash, null, 0)!!)
        val list = AppRun.waitFor {
            home.messagingFragment()?.binding?.rvMessaging?.let { it as WebelLoadingRecyclerView<*> }
                ?.takeIf { it.getNullableAdapter()?.items?.isNotEmpty() == true }
        }
        // Fifty rounds of 20 ms sleep plus runDue give the tab's load and the link's refresh time
        // to land, so a row added twice would raise the count.
        repeat(50) { Thread.sleep(20); AppRun.runDue() }
        assertEquals(1, list.getAdapter().items.size)
    }

    @Test
    fun theChatsLinkListsEachOfAProfessionalsChatsOnce() {
        AppRun.signIn("pro@example.com")
        AppRun.onlineWithListings()
        val splash = Robolectric.buildActivity(SplashActivity::class.java, Intent()).create().get()
        // The professional's tab loads the chats when set up, and the link refreshes them too.
        val home = AppRun.open(HomeActivity::class.java, chatListIntent(splash, null, 1)!!)
        // as? yields null while another fragment is current, which keeps waitFor polling until the
        // chats tab is set up.
        val list = AppRun.waitFor {
            (home.currentFragment() as? MessageFragment)?.binding?.bottomLayout?.let { it as WebelLoadingRecyclerView<*> }
                ?.takeIf { it.getNullableAdapter()?.items?.isNotEmpty() == true }
        }
        repeat(50) { Thread.sleep(20); AppRun.runDue() }
        // The professional has two chats, each of which must be listed once despite loading on
        // setup and again on the link.
        assertEquals(2, list.getAdapter().items.size)
    }
}
