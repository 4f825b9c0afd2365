/*
 * Routes many callbacks through one function object. The integer type fixed at construction picks
 * which private helper runs and what class the stored target is cast to. The generic invoke
 * handles one-argument calls. Types 3, 13, 18, 19, 20 and 21 pass their argument as a Throwable to
 * the completion overload, and any type it does not list falls through to onClick, which casts the
 * argument to a View. Both fields are read-only, so a listener keeps its behaviour for its whole
 * life. Pairing a type with a target of another class fails with a ClassCastException at the cast.
 */
package app.webel.ui

import actions.EntryAction
import android.content.Context
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import androidx.compose.ui.node.a_2
import blocks.CoordinatorBlock
import app.cancellation.modal.CancellationPolicyFragment
import channels.SignalChannel
import collectors.ElementCollector
import com.airbnb.lottie.LottieAnimationView
import com.google.firebase.messaging.AlertDialogBuilder
import diskcache.DiskCache
import disposers.HostDisposer
import elements.Element
import es.zalvivo.webel.components.WebelCancelService
import es.zalvivo.webel.components.WebelDownloadableImage
import es.zalvivo.webel.components.WebelMainButton
import app.dimens.showView
import text.font.TypefaceRequest
import fonts.TypefaceResolver
import fonts.TypefaceResult
import futures.FutureCallbackHolder
import java.util.concurrent.CancellationException
import kotlin.jvm.internal.Lambda
import loading.Completer
import loading.CompleterHandle
import loading.LoadType
import loading.PendingLoad
import app.model.getFragmentManager
import navhost.NavControllers
import navigation.ChatEntry
import navigation.DeepLinkPattern
import navigation.QueryParameter
import navigators.EntryNavigator
import nodes.CoordinatorCallbacks
import nodes.Owners
import nodes.PreferencesControllerStyle
import platform.HostView
import platform.OwnerView
import platform.SnapshotSignal
import properties.PropertyReceiver
import properties.PropertySource
import properties.PropertyWriter
import requests.ContinuationHolder
import results.ResultSink
import slots.Disposable
import slots.DisposableRegistry
import snapshots.SnapshotEvent
import snapshots.SnapshotObserverHost
import storage.FailedState
import storage.FileStore
import tasks.CancellableTask
import units.NodeConfiguration
import app.ui2.ComponentLayout
import app.ui2.ListingLevelView
import app.ui2.RememberCategoryView
import es.zalvivo.webel.components.WebelServiceDate as RequestDateView
import work.JobFuture

/**
 * One function object for several callbacks: [type] selects the behaviour and [target]
 * is the object that behaviour acts on.
 */
class DateRevealListener(@JvmField val target: Any?, @JvmField val type: Int) : Lambda<Any?>(1), (Any?) -> Any? {

    /**
     * Handles click types 23 through 28, each casting the target to its view or component. Every
     * other type, including the types 1 and 11 forwarded from the generic invoke, is treated as a
     * date click.
     */
    fun onClick(view: View) {
        when (type) {
            23 -> onClickCallback(target as WebelCancelService)
            24 -> showCancellationPolicy(target as ComponentLayout)
            25 -> reloadImage(target as WebelDownloadableImage)
            26 -> onLevelClick(target as ListingLevelView)
            27 -> onMainButtonClick(target as WebelMainButton)
            28 -> showRememberDialog(target as RememberCategoryView)
            else -> onDateClick(target as RequestDateView)
        }
    }

    /**
     * Handles completion with an optional cause. Any type not matched here, including 21 from the
     * generic invoke, cancels the target task without interrupting it.
     */
    fun invoke(cause: Throwable?) {
        when (type) {
            3 -> cancelContinuation(cause, target as ContinuationHolder)
            13 -> releaseFile(cause, target as FileStore)
            18 -> ((target as FutureCallbackHolder).sink as ResultSink).complete(null)
            19 -> (target as Completer as CompleterHandle).complete(null)
            20 -> completeFuture(cause, target as JobFuture)
            else -> (target as CancellableTask).cancel(false)
        }
    }

    /**
     * The result is whatever the chosen helper returns. Types 7 and 8 ignore the argument. Type 7
     * returns a new HostDisposer built around the target view.
     */
    override fun invoke(p1: Any?): Any? {
        return when (type) {
            0 -> applyLayer(p1 as CalendarFragmentBinding, target as GraphicsLayerState)
            2 -> dispatchSnapshotEvent(p1 as SnapshotEvent, target as SnapshotObserverHost)
            // The explicit Throwable cast makes the call resolve to the completion overload, not
            // back to this method.
            3, 13, 18, 19, 20, 21 -> {
                invoke(p1 as Throwable?)
            }
            4 -> visitKey(p1 as Map.Entry<*, *>, target as DisposableRegistry)
            5 -> addElement(p1 as Element, target as ElementCollector)
            6 -> drawLayer(p1 as BalanceClickListener, target as PreferencesControllerStyle)
            7 -> HostDisposer(target as HostView, 8)
            8 -> signalOnce(target as SignalChannel)
            9 -> writeProperty(p1 as PropertyReceiver, target as PropertySource)
            10 -> resolveTypeface(p1 as TypefaceRequest, target as TypefaceResolver)
            12 -> onSelection(p1 as NodeConfiguration, target as a_2)
            14 -> isUnknownArgument(p1 as String, target as DeepLinkPattern)
            15 -> restoreController(p1 as Bundle, target as Context)
            16 -> createEntryAction(p1 as ChatEntry, target as EntryNavigator)
            17 -> hasType(p1 as PendingLoad, target as LoadType)
            22 -> markJournalError(target as DiskCache)
            else -> onClick(p1 as View)
        }
    }
}

// Copies the layer's properties into the scope; each property written directly here
// sets its bit in the scope's change flags when the value differs.
private fun applyLayer(receiver: CalendarFragmentBinding, layer: GraphicsLayerState) {
    val scope = receiver as MutableLayerScope
    scope.setScaleX(layer.scaleX)
    scope.setScaleY(layer.scaleY)
    scope.setAlpha(layer.alpha)
    val translationX = layer.translationX
    // Bit 8 is set only when the value actually changes. For example, if only rotationZ and clip
    // change, the flags gain 0x400 and 0x4000, which together add 0x4400.
    if (scope.translationX != translationX) {
        scope.changedFlags = 8 or scope.changedFlags
        scope.translationX = translationX
    }
    val translationY = layer.translationY
    if (scope.translationY != translationY) {
        scope.changedFlags = scope.changedFlags or 0x10
        scope.translationY = translationY
    }
    scope.setShadowElevation(layer.shadowElevation)
    val rotationX = layer.rotationX
    if (scope.rotationX != rotationX) {
        scope.changedFlags = scope.changedFlags or 0x100
        scope.rotationX = rotationX
    }
    val rotationY = layer.rotationY
    if (scope.rotationY != rotationY) {
        scope.changedFlags = scope.changedFlags or 0x200
        scope.rotationY = rotationY
    }
    val rotationZ = layer.rotationZ
    if (scope.rotationZ != rotationZ) {
        scope.changedFlags = scope.changedFlags or 0x400
        scope.rotationZ = rotationZ
    }
    val cameraDistance = layer.cameraDistance
    if (scope.cameraDistance != cameraDistance) {
        scope.changedFlags = scope.changedFlags or 0x800
        scope.cameraDistance = cameraDistance
    }
    scope.setTransformOrigin(layer.transformOrigin)
    scope.setShape(layer.shape)
    val clip = layer.clip
    if (scope.clip != clip) {
        scope.changedFlags = scope.changedFlags or 0x4000
        scope.clip = clip
    }
    // The render effect is always null here.
    if (null != null) {
        scope.changedFlags = scope.changedFlags or 0x20000
    }
    scope.setAmbientShadowColor(layer.ambientShadowColor)
    scope.setSpotShadowColor(layer.spotShadowColor)
    val compositingStrategy = layer.compositingStrategy
    // Equality is checked through CompositingStrategyValues.same rather than by reference. A
    // strategy equal to the current one therefore leaves bit 0x8000 untouched.
    if (!CompositingStrategyValues.same(scope.compositingStrategy, compositingStrategy)) {
        scope.changedFlags = scope.changedFlags or 0x8000
        scope.compositingStrategy = compositingStrategy
    }
}

private fun onDateClick(sheetView: RequestDateView) {
    sheetView.onStartDateClick?.invoke()
}

/**
 * Clears the old background and shows the loading animation before requesting the image again, so
 * the animation is visible while the image loads.
 */
private fun reloadImage(container: WebelDownloadableImage) {
    (container.binding.ivImage as ImageView).background = null
    val lavLoadingImage = container.binding.lavLoadingImage as LottieAnimationView
    lavLoadingImage.showView()
    WebelDownloadableImage.updateCompleteImage(container, container.imageSource)
}

private fun onLevelClick(view: ListingLevelView) {
    view.onLevelClick?.invoke()
}

private fun restoreController(args: Bundle, context: Context): Any? {
    // The new controller gets its saved state from the bundle before it is returned. Callers
    // receive an already restored controller.
    val controller = NavControllers.create(context)
    controller.restoreState(args)
    return controller
}

/**
 * Returns true when the key is not among the pattern's fragment arguments, path arguments or the
 * argument names of any query parameter. For example, with path argument "id" and a query
 * parameter naming "page", the key "sort" gives true and "id" gives false.
 */
private fun isUnknownArgument(key: String, pattern: DeepLinkPattern): Boolean {
    val queryArgumentNames = ArrayList<Any?>()
    for (parameter in (pattern.queryParameters.value as Map<*, *>).values as Iterable<QueryParameter>) {
        queryArgumentNames.addAll(parameter.argumentNames)
    }
    val argumentNames = queryArgumentNames + pattern.pathArgumentNames
    return !((pattern.fragmentArgumentNames.value as List<*>) + argumentNames).contains(key)
}

private fun showRememberDialog(view: RememberCategoryView) {
    // The positive button has no listener, so the dialog offers no action beyond the button
    // itself.
    AlertDialogBuilder(view.context).apply {
        setTitle(es.zalvivo.webel.R.string.remember_that)
        setMessage(view.rememberText)
        setPositiveButton(
            es.zalvivo.webel.R.string.understood,
            null
        )
        show(null)
    }
}

private fun dispatchSnapshotEvent(
    event: SnapshotEvent,
    snapshotObserverHost: SnapshotObserverHost
) {
    // The host dispatches the event first, and the optional observer callback sees it only
    // afterwards.
    snapshotObserverHost.dispatchEvent(event)
    snapshotObserverHost.onUpdateSnapshotObserver?.invoke(event)
}

private fun signalOnce(channel: SignalChannel) {
    // The compareAndSet lets only the caller that flips the shared flag from false to true offer
    // to the channel. Calls made while the flag stays true send nothing.
    if (SnapshotSignal.scheduled.compareAndSet(false, true)) channel.offer(Unit)
}

private fun resolveTypeface(item: TypefaceRequest, resolver: TypefaceResolver): Any? {
    val fontWeight = item.fontWeight
    val fontStyle = item.fontStyle
    val fontSynthesis = item.fontSynthesis
    val cacheKey = item.cacheKey
    // The request is rebuilt with its first constructor argument set to null, keeping weight,
    // style, synthesis and cache key. Only the result's value is returned.
    return (resolver.resolve(
        TypefaceRequest(
            null,
            fontWeight,
            fontStyle,
            fontSynthesis,
            cacheKey
        )
    ) as TypefaceResult).value
}

/**
 * Always reports true after adding, whatever the collector does with the element.
 */
private fun addElement(element: Element, collector: ElementCollector): Boolean {
    collector.add(element)
    return true
}

private fun onSelection(configuration: NodeConfiguration, node: a_2) {
    node.T(configuration)
}

/**
 * Writes the source's current value at the moment of the call, not a value captured earlier.
 */
private fun writeProperty(receiver: PropertyReceiver, source: PropertySource) =
    PropertyWriter.write(receiver, source.value)

private fun onClickCallback(button: WebelCancelService) {
    button.cancelCallback?.invoke()
}

/**
 * Uses identity comparison, so an equal but distinct LoadType instance does not match.
 */
private fun hasType(pendingLoad: PendingLoad, requestedType: LoadType) =
    pendingLoad.type === requestedType

/**
 * A key counts as live only if it appears within the first activeSlotCount slot ids. With
 * activeSlotCount 2, a key at index 3, or one missing entirely (index -1), has its disposable
 * disposed and returns true. A key at index 1 returns false and stays untouched.
 */
private fun visitKey(entry: Map.Entry<*, *>, registry: DisposableRegistry): Boolean {
    val key = entry.key
    val disposable = entry.value as Disposable
    val index = registry.slotIds.indexOf(key)
    if (index < 0 || index >= registry.activeSlotCount) {
        disposable.dispose()
        return true
    }
    return false
}

private fun showCancellationPolicy(layout: ComponentLayout) {
    // Nothing is shown when the context yields no fragment manager.
    layout.context.getFragmentManager()?.let {
        val fragment = CancellationPolicyFragment()
        fragment.show(it, "cancellationPolicyModalDialog")
    }
}

private fun createEntryAction(item: ChatEntry, navigator: EntryNavigator) = EntryAction(3, navigator, item)

private fun onMainButtonClick(button: WebelMainButton) {
    button.safeOnClickCallback?.invoke()
}

private fun markJournalError(cache: DiskCache) {
    cache.hasErrors = true
}

private fun drawLayer(
    canvas: BalanceClickListener,
    coordinator: PreferencesControllerStyle
) {
    // The draw block runs only for a placed node, with its reads observed by the owner's snapshot
    // observer and reported through onLayerCommit. lastDrawSkipped records whether drawing was
    // skipped this time.
    if (coordinator.node.isPlaced()) {
        val snapshotObserver = (Owners.requireOwner(coordinator.node) as OwnerView).snapshotObserver
        snapshotObserver.observeReads(
            coordinator,
            CoordinatorCallbacks.onLayerCommit,
            CoordinatorBlock(11, coordinator, canvas)
        )
        coordinator.lastDrawSkipped = false
    } else {
        coordinator.lastDrawSkipped = true
    }
}

private fun cancelContinuation(cause: Throwable?, holder: ContinuationHolder) {
    // Clearing the field after cancelling makes a second call a no-op, since the safe call then
    // finds null.
    holder.continuation?.cancel(cause)
    holder.continuation = null
}

private fun releaseFile(cause: Throwable?, store: FileStore) {
    // A failure state is recorded only for a non-null cause. The path is removed from the active
    // set in both cases.
    if (cause != null) {
        store.state.update(FailedState(cause))
    }
    // activeFiles is shared through the FileStore companion, so every removal takes the same lock.
    synchronized(FileStore.activeFilesLock) {
        FileStore.activeFiles.remove(store.getFile().absolutePath)
    }
}

private fun completeFuture(cause: Throwable?, job: JobFuture) {
    if (cause == null) {
        // A normal completion requires the future to be done already, and throws
        // IllegalArgumentException otherwise.
        require(job.future.isDone)
    } else if (cause is CancellationException) {
        // Cancellation is passed on with interruption allowed.
        job.future.cancel(true)
    } else {
        // The failure's own cause is reported when it has one, so one layer of wrapping is
        // removed. A cause without a cause of its own is reported as-is.
        job.future.setException(cause.cause ?: cause)
    }
}
