/*
 * SdkConfigurator serves as a listener, a media provider factory, a mapper and a Facebook SDK
 * feature callback, and the integer kind chooses what setFacebookFlag does. Every provider lookup
 * returns one new DefaultProvider, and the builder-style setters return this unchanged. In
 * setFacebookFlag, kinds 17 to 21 pass the flag straight to FacebookSdk setters, and the other
 * kinds start a feature only when the flag is true. Each guarded start first returns if
 * FailureGuard reports its feature class disabled, and it reports any throwable to
 * FailureGuard.handle under that same class.
 */
package app.integrations

import android.net.Uri
import bridge.SettingsCallback
import com.facebook.FacebookSdk
import crashguard.FailureGuard
import enabler.EnablerFeature
import events.ListenerEvent
import extractors.MediaProvider
import extractors.ProviderFactory
import fbcore.CoreListener
import fbcore.GraphCall
import fbcore.HttpVerb
import fbcore.LogCategory
import fbmetrics.MetricsFeature
import fbtasks.FeatureTask
import fbutil.FbHelper
import fbutil.FbLogger
import fbutil.FeatureCallback
import mapping.Mapper
import media.MediaCallback
import mediaformats.DefaultProvider
import models.ModuleState
import monitor.MonitorFeature
import org.json.JSONException
import parsing.ParserConfig
import playback.PlaybackSource
import playback.PlaybackTarget
import toggler.TogglerFeature
import tracker.TrackerFeature
import watcher.WatcherFeature
import kotlin.ExceptionsKt
import kotlin.jvm.internal.Intrinsics

class SdkConfigurator(val kind: Int): ListenerEvent, ProviderFactory, MediaCallback, Mapper, FeatureCallback, CoreListener {

    /**
     * The host, source and target are dropped, and only kind is kept.
     */
    constructor(host: ComponentHost, source: PlaybackSource, target: PlaybackTarget, kind: Int) : this(kind)

    override fun invoke(input: Any) {
        input as ListenerTarget
    }

    /**
     * Each call builds a new array holding a new DefaultProvider.
     */
    fun getProviders(): Array<MediaProvider> {
        return arrayOf(DefaultProvider())
    }

    override fun apply(input: Any?): Any? {
        // Read only; the value is not used.
        val marker = ModuleState.marker
        return null
    }

    /**
     * The argument is ignored, so chained calls leave the factory as it was.
     */
    override fun setEnabled(input: Boolean): ProviderFactory {
        return this
    }

    override fun withConfig(input: ParserConfig): ProviderFactory {
        return this
    }

    /**
     * The uri and extras are ignored, so every lookup returns the same default provider set.
     */
    override fun lookup(uri: Uri, extras: Map<*, *>?): Array<MediaProvider> {
        return getProviders()
    }

    /**
     * Kinds 17 to 21 forward both true and false. For every other kind, false does nothing, and
     * kind 22 and any unlisted kind fall to the TogglerFeature branch.
     */
    override fun setFacebookFlag(enabled: Boolean) {
        when (kind) {
            17 -> {
                FacebookSdk.a(enabled)
            }
            18 -> {
                FacebookSdk.e(enabled)
            }
            19 -> {
                FacebookSdk.g(enabled)
            }
            20 -> {
                FacebookSdk.b(enabled)
            }
            21 -> {
                FacebookSdk.c(enabled)
            }
            23 -> {
                if (enabled) {
                    // The guard check comes before any work, so a feature class that FailureGuard
                    // has disabled never reaches the executor.
                    if (FailureGuard.isDisabled(MetricsFeature::class.java)) return
                    try {
                        // The inner catch logs ordinary exceptions under "fb.a", so only Errors,
                        // or throwables from the logging itself, reach FailureGuard.handle.
                        try {
                            FacebookSdk.getExecutor().execute(FeatureTask(4))
                        } catch (e: Exception) {
                            FbHelper.logException("fb.a", e)
                        }
                    } catch (th: Throwable) {
                        FailureGuard.handle(MetricsFeature::class.java, th)
                    }
                }
            }
            24 -> {
                if (enabled) {
                    try {
                        val callback = SettingsCallback(0)
                        val applicationId = FacebookSdk.getApplicationId()
                        // This is a GET graph call whose path comes from Intrinsics.j with the
                        // settings path and the application id, and SettingsCallback(0) receives
                        // the response.
                        val graphRequest = GraphCall(
                            null,
                            Intrinsics.j("/cloudbridge_settings", applicationId),
                            null,
                            HttpVerb.GET,
                            callback
                        )
                        FbLogger.shared.log(
                            LogCategory.APP_EVENTS,
                            "gb.f",
                            " \n\nCreating Graph Request: \n=============\n%s\n\n ",
                            graphRequest
                        )
                        graphRequest.send()
                    } catch (e: JSONException) {
                        FbLogger.shared.log(
                            LogCategory.APP_EVENTS,
                            "gb.f",
                            " \n\nGraph Request Exception: \n=============\n%s\n\n ",
                            ExceptionsKt.b(e)
                        )
                    }
                }
            }
            25 -> {
                if (enabled) {
                    val feature = EnablerFeature.instance
                    if (FailureGuard.isDisabled(EnablerFeature::class.java)) return
                    try {
                        // The enabled flag is set before start(), so if start() throws, the flag
                        // stays true while the throwable goes to FailureGuard.handle.
                        EnablerFeature.enabled = true
                        EnablerFeature.instance.start()
                    } catch (th2: Throwable) {
                        FailureGuard.handle(EnablerFeature::class.java, th2)
                    }
                }
            }
            26 -> {
                if (enabled) {
                    val feature = MonitorFeature.instance
                    if (FailureGuard.isDisabled(MonitorFeature::class.java)) return
                    try {
                        // MonitorFeature has no start call here; FbHelper.runTask runs
                        // FeatureTask(10) instead.
                        FbHelper.runTask(FeatureTask(10))
                    } catch (th3: Throwable) {
                        FailureGuard.handle(MonitorFeature::class.java, th3)
                    }
                }
            }
            27 -> {
                if (enabled) {
                    val feature = TrackerFeature.instance
                    if (FailureGuard.isDisabled(TrackerFeature::class.java)) return
                    try {
                        TrackerFeature.enabled = true
                        TrackerFeature.instance.start()
                    } catch (th4: Throwable) {
                        FailureGuard.handle(TrackerFeature::class.java, th4)
                    }
                }
            }
            28 -> {
                if (enabled) {
                    val feature = WatcherFeature.instance
                    if (FailureGuard.isDisabled(WatcherFeature::class.java)) return
                    try {
                        // WatcherFeature's flag is set through set(true) on its enabled field, and
                        // start() is called on the class rather than on an instance.
                        WatcherFeature.enabled.set(true)
                        WatcherFeature.start()
                    } catch (th5: Throwable) {
                        FailureGuard.handle(WatcherFeature::class.java, th5)
                    }
                }
            }
            else -> {
                // This default branch covers kind 22 and every unlisted kind, and it starts
                // TogglerFeature with the same guard as the other features.
                if (enabled) {
                    val feature = TogglerFeature.instance
                    if (FailureGuard.isDisabled(TogglerFeature::class.java)) return
                    try {
                        TogglerFeature.enabled = true
                        TogglerFeature.instance.start()
                    } catch (th6: Throwable) {
                        FailureGuard.handle(TogglerFeature::class.java, th6)
                    }
                }
            }
        }
    }
}
