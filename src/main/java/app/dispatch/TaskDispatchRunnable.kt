/*
 * Bundles many unrelated deferred actions into one Runnable: the constructor captures three
 * untyped values and an integer selector, and run() casts those values to the types the selected
 * branch expects, then performs that one action. Branches cover emoji font loading on a given
 * pool, fragment special-effect completion, integration-manager sessions and result delivery,
 * request handlers, Task chaining, event sending, veil mask building and view capture. Whoever
 * creates an instance must pass values whose runtime types match the chosen taskType, or the casts
 * throw ClassCastException. A taskType with no branch of its own, such as 10, falls through to the
 * activity timer branch.
 */
package app.dispatch

import android.content.Context
import android.content.Intent
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Rect
import android.graphics.drawable.GradientDrawable
import android.util.Pair
import android.view.View
import android.view.ViewGroup
import android.view.ViewParent
import android.webkit.WebView
import android.widget.FrameLayout

import androidx.fragment.app.DefaultSpecialEffectsController
import androidx.fragment.app.FragmentTransitionImpl
import androidx.fragment.app.SpecialEffectsController

import auth.Request
import auth.RequestHandler
import auth.UnknownMyMessageViewHolder

import com.google.android.gms.common.util.BiConsumer
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.TaskCompletionSource
import com.google.firebase.messaging.EnhancedIntentService
import com.google.firebase.perf.session.SessionManager
import com.skydoves.androidveil.VeilLayout
import com.cyvazo.CodeStatusState
import com.cyvazo.StatusData
import com.cyvazo.StatusResult
import com.cyvazo.ViewCapture
import com.cyvazo.WebViewCapture
import com.cyvazo.sdk.common.utils.awaitCapture

import concurrency.TaskContinuation
import concurrency.TaskExecutors

import db.ApiException
import db.HttpException

import emoji.EmojiConfigFactory

import es.zalvivo.webel.core.bases.activities.BaseActivity

import events.EventData
import events.Listener
import events.Meta
import events.Payload
import events.StateHolder

import app.data.HourGridLayoutBinding
import app.data.TaggedHolder

import integrations.IntegrationManager
import integrations.IntegrationRequest
import integrations.IntegrationTask

import kotlin.jvm.internal.Ref

import lists.CallbackHolder
import lists.ItemList
import lists.ListUtils

import app.dimens.UiUtils

import media.Session

import payload.PayloadData

import player.AccessProvider
import player.DataSource
import player.FetchListingState
import player.ServiceHolder
import player.TaskCallback

import requests.PendingRequest
import requests.RequestListener

import app.activity.Refresher
import services.ServiceBinderHolder

import session.SessionListener

import source.Item
import source.Notifier
import source.ResultListener

import sql.SqlExecutor

import app.ui.helpers.MultiCountDownTimer

import tokens.Patterns
import tokens.Token

import transport.EventSender

import java.util.concurrent.Callable
import java.util.concurrent.CountDownLatch
import java.util.concurrent.Executor
import java.util.concurrent.ThreadPoolExecutor

/*
 * Runs one of several deferred tasks, selected by taskType, on the three captured values.
 */

class TaskDispatchRunnable( @JvmField val callback: Any?, @JvmField val hole: Any?, @JvmField val attach: Any?, @JvmField val taskType: Int ) : Runnable {

    /**
     * Nothing is returned; each branch reports its outcome through the captured callbacks,
     * listeners or completion sources.
     */
    override fun run() {
        // Kotlin matches the exact value, so branches listed out of numeric order, such as 6
        // before 5 and 4 after 7, are still selected correctly.
        when( taskType ) {
            0 -> {
                val actual = callback as BannerViewHolder
                val name = hole as UiUtils
                val hole2 = attach as ThreadPoolExecutor

                try {
                    // A null config is turned into an exception here so that the catch below
                    // reports it through onError and shuts down the pool, the same as any other
                    // failure.
                    val tmp : FontRequestEmojiCompatConfig = EmojiConfigFactory.createDefault(actual.context) ?: run { throw RuntimeException("EmojiCompat font provider not available on this device.") }

                    with(tmp.metadataLoader as FontMetadataLoader) {
                        // The loader's executor is set under the loader's own lock before connect
                        // is called, so the loading that connect starts can pick up hole2.
                        synchronized(lock) { executor = hole2 }
                    }
                    // connect must follow the executor assignment; the listener gets both the
                    // error sink and the pool.
                    tmp.metadataLoader.connect(CallbackListener(name, hole2))
                } catch (e: Throwable) {
                    // Reached on any Throwable, including the missing-config case above; the pool
                    // is shut down after reporting, since no loading will use it.
                    name.onError(e)
                    hole2.shutdown()
                }
            }
            1 -> {
                val finishing = callback as MutableList<SpecialEffectsController.Operation>
                val pendingContainerChange = hole as SpecialEffectsController.Operation
                val controller = attach as DefaultSpecialEffectsController

                // Changes are applied only while the operation is still listed; removing it first
                // means a second run for the same operation finds it absent and applies nothing.
                if (finishing.contains(pendingContainerChange)) {
                    finishing.remove(pendingContainerChange)
                    DefaultSpecialEffectsController.applyContainerChanges(pendingContainerChange)
                }
            }
            2 -> {
                val enteringViews = callback as FragmentTransitionImpl
                val lastInEpicenterRect = hole as View?
                val nextTransition = attach as Rect

                // The view may be null here and is passed through unchanged; nextTransition is the
                // Rect being filled.
                FragmentTransitionImpl.getBoundsOnScreen( nextTransition, lastInEpicenterRect )
            }
            3 -> {
                val controller = callback as DefaultSpecialEffectsController
                val viewToAnimate = hole as View?
                val animationInfo = attach as DefaultSpecialEffectsController.AnimationInfo

                // The view transition is ended on the container before the effect is marked
                // complete.
                controller.container.endViewTransition( viewToAnimate )
                animationInfo.completeSpecialEffect()
            }
            6 -> {
                val status = callback as HourGridLayoutBinding
                // Branches 5 and 6 unpack alike: the pair's integer and item are forwarded
                // together with either the failure (6) or the result listener (5).
                val changes = hole as Pair<Int, Item>
                val listener = attach as kotlin.Exception
                with(status.target as FetchListingState) {
                    (collector as IntegrationManager).notifyError( changes.first, changes.second, listener )
                }
            }
            5 -> {
                val status = callback as HourGridLayoutBinding
                val changes = hole as Pair<Int, Item>
                val listener = attach as ResultListener
                with ( status.target as FetchListingState ) {
                    (collector as IntegrationManager).notifyResult( changes.first, changes.second, listener )
                }
            }
            7 -> {
                val storage = callback as TaggedHolder
                val task = hole as Session
                val result = attach as TaskCallback

                // Branches 7 and 12 differ only in the holder field read, the message code passed
                // to send and the last IntegrationTask argument, 1 here and 0 there.
                with(storage.target as ServiceHolder) {
                    val manager = service.client as IntegrationManager
                    // A new session is created per run and used both as the send target and inside
                    // the task.
                    val session = manager.createSession()

                    manager.send( session, 1009, IntegrationTask( session, task, result, 1 ) )
                }
            }
            4 -> {
                val api = callback as DataSource
                val parent = hole as CallbackHolder
                val requested = attach as Item?

                val elements: ItemList = parent.getItems()
                val impl = api.manager as IntegrationManager
                // access and request are asserted with !!, so this branch throws
                // NullPointerException until the manager has both.
                val access = impl.access!!
                with(impl.request!!) {
                    this.items = ListUtils.copyOf( elements )

                    // head and reading change only for a non-empty list; with an empty list they
                    // keep earlier values, and with elements present requested must be non-null.
                    if( elements.isNotEmpty() ) {
                        this.head = elements[0] as Item
                        this.reading = requested!!
                    }

                    // pending is built once from the items, head and origin of that run and is
                    // kept on later runs even when items change.
                    if( this.pending == null ) {
                        this.pending = IntegrationRequest.create( access, this.items, this.head, this.origin )
                    }

                    // access must also implement AccessProvider, since its current access is what
                    // dispatch receives.
                    this.dispatch( (access as AccessProvider).currentAccess() )
                }
            }
            8 -> {
                val callback = callback as PendingRequest
                val listener = hole as RequestListener
                val exception = attach as java.lang.Exception

                // Forwards the pending request's index and item with the failure to the listener.
                listener.onFailure(callback.index, callback.item, exception)
            }
            9 -> {
                val storage = callback as PayloadData
                val notifier = hole as Notifier
                val task = attach as ResultListener

                // storage.item must be an Item for this cast to succeed.
                notifier.deliver(storage.index, storage.item as Item, task)
            }
            11 -> {
                (callback as Refresher). refresh()
            }
            12 -> {
                val storage = callback as ServiceBinderHolder
                val task = hole as Session
                val result = attach as TaskCallback

                with(storage.ref as ServiceHolder) {
                    val manager = service.client as IntegrationManager
                    val session = manager.createSession()

                    manager.send( session, 1017, IntegrationTask( session, task, result, 0 ) )
                }
            }
            13 -> {
                val worker = callback as SqlExecutor
                val command = hole as String
                val arguments = attach as List<*>
                throw NullPointerException()
            }
            14 -> {
                val callback = callback as RequestHandler
                val content = hole as Request
                val native = attach as android.os.Bundle
                var response: Exception? = null

                try {
                    callback.handle(native, content)
                    // onResult with the bundle runs only after handle returns; an ApiException
                    // from handle or from this call leads to onResult with a null bundle and the
                    // exception, while other exceptions leave run.
                    callback.onResult(content, native, response)
                } catch (ex: ApiException) {
                    callback.onResult(content, null, ex)
                }
            }
            15 -> {
                val callback = callback as UnknownMyMessageViewHolder
                val content = hole as Request
                val native = attach as android.os.Bundle

                try {
                    callback.handle(native, content)
                    // process runs only if handle returned normally.
                    callback.process(native, content)
                } catch (ex: HttpException) {
                    // An HttpException is reported with its error's type, message and code, the
                    // code as text; an ApiException below is reported with only its message and
                    // nulls for type and code.
                    val backEnd = ex.error
                    callback.onResult(content, backEnd.errorType, backEnd.errorMessage(), backEnd.errorCode.toString())
                } catch (ex: ApiException) {
                    callback.onResult(content, null, ex.message, null)
                }
            }
            16 -> {
                val task = callback as Callable<*>
                val executor = hole as Executor
                val completionSource = attach as TaskCompletionSource<Any?>

                val backgroundHandler = TaskExecutors.executor
                try {
                    // call() must return a Task; if it throws or returns something else, the
                    // ClassCastException included, completionSource fails with that exception
                    // instead.
                    val nextTask = task.call() as Task<*>
                    // When nextTask completes, the continuation built from 1 and completionSource
                    // runs on the given executor.
                    nextTask.continueWith(executor, TaskContinuation( 1, completionSource ) )
                } catch (e: Exception) {
                    completionSource.setException( e )
                }
            }
            17 -> {
                val callback = callback as EnhancedIntentService
                val intent = hole as Intent
                val completionSource = attach as TaskCompletionSource<Any?>

                try {
                    callback.handleIntent(intent)
                } finally {
                    // The source completes with null even when handleIntent throws, so anyone
                    // waiting on its Task is released; the exception still leaves run.
                    completionSource.setResult(null)
                }
            }
            18 -> {
                val callback = callback as SessionManager
                val impl = hole as Context
                val listener = attach as SessionListener
                // Registers the listener with the session manager for the given context.
                SessionManager.attachListener( callback, impl, listener)
            }
            19 -> {
                val callback = callback as EventSender
                val impl = hole as StateHolder
                val listener = attach as Listener?
                val builder = EventData.newBuilder()
                // Branches 19 to 21 build EventData the same way and differ only in whether state,
                // payload or meta is set; the listener may be null.
                builder.clearFields()
                EventData.setState( builder.instance as EventData, impl )
                callback.send( builder, listener)
            }
            20 -> {
                val callback = callback as EventSender
                val impl = hole as Payload
                val listener = attach as Listener?
                val builder = EventData.newBuilder()
                builder.clearFields()
                EventData.setPayload( builder.instance as EventData, impl )
                callback.send( builder, listener)
            }
            21 -> {
                val callback = callback as EventSender
                val impl = hole as Meta
                val listener = attach as Listener?
                val builder = EventData.newBuilder()
                builder.clearFields()
                EventData.setMeta( builder.instance as EventData, impl )
                callback.send( builder, listener)
            }
            22 -> {
                val callback = callback as BiConsumer<String, Token>
                val impl = hole as String
                val listener = attach as Token
                val _preLoad = Patterns.pattern
                // Passes the string and token to the consumer unchanged.
                callback.accept( impl, listener )
            }
            23 -> {
                val callback = callback as View
                val listener = attach as ViewGroup

                val veilLayout = hole as VeilLayout
                // A child that is a ViewGroup is handed to addMaskElements whole; only a leaf view
                // gets its own veil view below.
                if (callback is ViewGroup) {
                    veilLayout.addMaskElements(callback)
                } else {
                    // Starting at listener's parent, positions of enclosing groups are added until
                    // a VeilLayout or a non-ViewGroup parent is met; for example, a leaf at x 5 in
                    // a listener at x 10 inside a margin-laid group at x 20 ends at 5 + (10 + 20)
                    // = 35.
                    var parent: ViewParent? = listener.parent
                    var xOffset = 0F
                    var yOffset = 0F

                    // Sum the offsets of the enclosing view groups up to the veil layout
                    while ((parent is ViewGroup) && (parent !is VeilLayout)) {
                        (parent as ViewGroup).let {
                            // Ancestors whose layout params are not MarginLayoutParams are stepped
                            // over without adding their position.
                            if (it.layoutParams is ViewGroup.MarginLayoutParams) {
                                xOffset += it.x
                                yOffset += it.y
                            }
                            parent = it.parent
                        }
                    }

                    val veilView = View(veilLayout.context).apply {
                        // The veil view copies the leaf's current size, so the leaf must already
                        // be measured for the mask to have any area.
                        layoutParams = FrameLayout.LayoutParams(callback.width, callback.height)
                        x = callback.x + (listener.x + xOffset)
                        y = callback.y + (listener.y + yOffset)
                        setBackgroundColor(veilLayout.baseColor)
                        // The final background is the layout's drawable, or, when it has none, a
                        // dark gray shape rounded by the layout's radius; it replaces the color
                        // set just above.
                        val gradientDrawable = veilLayout.drawable ?: run {
                            GradientDrawable().apply {
                                setColor(Color.DKGRAY)
                                cornerRadius = veilLayout.radius
                            }
                        }
                        background = gradientDrawable
                    }
                    // Veil views go into the shimmer container, not into the leaf's own parent.
                    veilLayout.shimmerContainer.addView(veilView)
                }
            }
            24 -> {
                val callback = callback as CodeStatusState
                val impl = hole as StatusResult
                val listener = attach as CodeStatusState.Callback
                // Branches 24 and 25 pass the state, its result or data, and the callback to the
                // matching static delivery method.
                CodeStatusState.deliverResult( callback, impl, listener)
            }
            25 -> {
                val callback = callback as CodeStatusState
                val impl = hole as StatusData
                val listener = attach as CodeStatusState.Callback
                CodeStatusState.deliverData( callback, impl, listener)
            }
            26 -> {
                val callback = callback as WebView
                val impl = hole as CountDownLatch
                val listener = attach as Ref.ObjectRef<*>
                // Branches 26 to 28 hand a web view, a view with a canvas, or a reference with a
                // block to capture helpers together with a CountDownLatch that a waiting thread
                // can block on.
                WebViewCapture.capture( callback, impl, listener)
            }
            27 -> {
                val callback = callback as View
                val impl = hole as Canvas
                val listener = attach as CountDownLatch
                ViewCapture.capture( callback, impl, listener)
            }
            28 -> {
                val callback = callback as Ref.ObjectRef<*>
                val impl = hole as (() -> Unit)
                val listener = attach as CountDownLatch
                awaitCapture( callback, impl, listener)
            }
            else -> {
                // Reached for any taskType not matched above; here the first value is a nullable
                // Long, not a callback.
                val requestCode = callback as Long?
                val callback = hole as BaseActivity
                val listener = attach as (() -> Unit)?

                callback.let {
                    requestCode?.run {
                        // With a request code present a timer is built from it, the activity and
                        // the listener; a non-null start() result ends the run without dismissing
                        // the dialog.
                        val mdt = MultiCountDownTimer( this, callback, listener );
                        if( mdt.start() != null ) return;
                    }

                    // Runs when requestCode is null or start() returned null: the dialog is
                    // dismissed, then the optional listener is invoked.
                    callback.dismissDialog()
                    // The elvis return only skips when listener is null; nothing follows in either
                    // case.
                    listener?.invoke() ?: return
                }
            }
        }
    }
}
