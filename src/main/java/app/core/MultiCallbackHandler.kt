/*
 * A single class that fills many unrelated callback roles: the constructor picks a `kind` and
 * usually a `target` object, and each callback method casts `target` to the type that role needs
 * and works on it. `toString`, `onApplyWindowInsets`, `onSuccess` and `onError` branch on `kind`.
 * Every other method assumes `target` already has its type. Calling a method that belongs to a
 * different role fails with a ClassCastException at the cast. The companion sets up a video event
 * stream channel, and other constructors register Flutter channels or build helpers at
 * construction time.
 */
package app.core

import accessibility.ViewCommand

import android.app.ActivityManager
import android.content.Context
import android.content.pm.ApplicationInfo
import android.graphics.Rect
import android.net.ConnectivityManager
import android.view.View
import android.widget.TextView

import androidx.appcompat.app.g0_2
import androidx.appcompat.app.h0_2
import androidx.core.view.WindowInsetsCompat
import androidx.databinding.a0_2
import androidx.databinding.o_2
import androidx.databinding.z_2
import androidx.lifecycle.LifecycleOwner
import androidx.viewpager2.widget.ViewPager2

import callbacks.DisplayCallbacksImpl

import channels.CallChannel
import channels.CallHandler
import channels.ChannelCall
import channels.ChannelResult
import channels.JsonCodec
import channels.Messenger
import channels.StandardCodec
import channels.StreamChannel

import com.cardinalcommerce.a.xz
import com.dexterous.flutterlocalnotifications.e_2
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.internal.ScrimInsetsFrameLayout
import com.squareup.picasso.n0_2

import di.CachedProvider
import di.Component
import di.CompositeProvider
import di.DisplayModule
import di.ModuleProvider
import di.Providers

import display.DismissListener
import display.DisplayLogger

import engine.EngineExecutor

import events.EventBuffer

import futures.ResultCallback

import handlers.DispatchHandler

import inapp.DisplaySession

import keyboard.KeyboardHandler

import logging.TagLogger

import media.ManifestLoader
import media.PeriodGroup
import media.SamplePeriod

import menu.MenuCallback
import menu.MenuNode

import messaging.DismissType

import pager.PageAccessibilityProvider

import pigeon.EventStreamHandler
import pigeon.PigeonCodec

import results.ResultReply

import tasks.PendingTask

import text.TextViewHelper

import timing.ClockSync

import tracks.LoadCallback
import tracks.Loadable
import tracks.TrackGroup
import tracks.TrackGroupList

import util.StateChecks

import views.InsetsListener
import views.ViewSupport

import java.lang.ref.ReferenceQueue
import java.util.HashSet

import kotlin.properties.ReadOnlyProperty
import kotlin.reflect.KProperty

class MultiCallbackHandler : ResultCallback, MenuCallback, o_2, ViewCommand, DismissListener, e_2, InsetsListener,
    ReadOnlyProperty<Any?, Any>, LoadCallback, CallHandler {
    /**
     * Set once by the constructor. Only the four methods that branch on it read it; the rest
     * ignore it.
     */
    @JvmField
    val kind: Int

    /**
     * Each role's state lives here. Because it is a public var, it can also be set after
     * construction, for example by the `kind`-only constructor. `getValue` and `buildComponent`
     * turn a null into IllegalStateException; other methods fail at their cast.
     */
    @JvmField
    var target: Any? = null

    companion object {

        /**
         * Volatile so that a write on one thread is seen by reads on other threads without extra
         * locking.
         */
        @JvmField
        @Volatile
        var instance: MultiCallbackHandler? = null

        /**
         * The EventBuffer goes both into the stream handler, through `xz`, and into the returned
         * kind-4 handler as `target`. Events pushed on one side are therefore held in the same
         * buffer the other side sees.
         */
        @JvmStatic
        fun createVideoEventChannel(messenger: Messenger, instanceName: String): MultiCallbackHandler {
            val events = EventBuffer(4)
            val cb = xz(events)
            StreamChannel(messenger, channelName(instanceName), PigeonCodec.INSTANCE).setStreamHandler(EventStreamHandler(cb, 0))

            return MultiCallbackHandler(events, 4)
        }

        private fun channelName(instanceName: String): String {
            // The suffix is added only for a non-empty name. For example, "" gives the bare
            // "...videoEvents" name, and "cam1" gives "...videoEvents.cam1".
            val channelSuffix: String = if (instanceName.isNotEmpty()) ".$instanceName" else ""
            return "dev.flutter.pigeon.video_player_android.VideoEventChannel.videoEvents$channelSuffix"
        }
    }

    constructor(kind: Int) {
        this.kind = kind
    }

    constructor(target: Any?, kind: Int) {
        this.kind = kind
        this.target = target
    }

    /**
     * Kind 29. It registers a DispatchHandler(9) on the "flutter/navigation" channel with the JSON
     * codec. The channel is kept in `target`, which is why the handler is set through a cast of
     * `target`.
     */
    constructor(executor: EngineExecutor) {
        kind = 29
        val navigationHandler = DispatchHandler(
            9
        )
        this.target = CallChannel(
            executor,
            "flutter/navigation",
            JsonCodec.INSTANCE,
            null
        )
        (target as CallChannel).setHandler(
            navigationHandler
        )
    }

    /**
     * Kind 18. It sizes a cache from the device memory class reported by ActivityManager.
     */
    constructor(context: Context) {
        kind = 18
        n0_2.a
        var memoryClass: Int
        val activityManager = context.getSystemService(
            "activity"
        ) as ActivityManager
        // With FLAG_LARGE_HEAP set the larger memory class applies.
        val largeHeap = context.applicationInfo.flags and ApplicationInfo.FLAG_LARGE_HEAP
        // The memory class is in megabytes. It is widened to Long before the multiply because 2048
        // × 1048576 already exceeds Int.MAX_VALUE. For example, 256 gives 268435456 / 7 = 38347922
        // bytes.
        memoryClass = if (largeHeap != 0) {
            activityManager.largeMemoryClass
        } else {
            activityManager.memoryClass
        }
        // one seventh of the memory class, in bytes
        this.target = com.squareup.picasso.o_2(
            (memoryClass * 1048576L / 7L).toInt()
        )
    }

    /**
     * Kind 0, with an empty HashSet as `target`.
     */
    constructor() {
        kind = 0
        this.target = HashSet<Any?>()
    }

    /**
     * Kind 6. `this` is handed to a0_2 with the binding, field id and queue, so that object holds
     * a reference back to this handler.
     */
    constructor(binding: z_2, localFieldId: Int, queue: ReferenceQueue<*>) {
        kind = 6
        target = a0_2(
            binding,
            localFieldId,
            this,
            queue
        )
    }

    /**
     * Kind 28. The keyboard channel is not stored, so `target` stays null. KeyboardHandler
     * receives this instance instead.
     */
    constructor(messenger: Messenger) {
        kind = 28
        val channel = CallChannel(
            messenger,
            "flutter/keyboard",
            StandardCodec.INSTANCE,
            null
        )
        channel.setHandler(
            KeyboardHandler(
                this
            )
        )
    }

    constructor(view: TextView) {
        kind = 22
        target = TextViewHelper(
            view
        )
    }

    private fun ignoreFailure(e: Throwable?) {}

    /**
     * Acts as a read-only property delegate returning `target` as Float. It throws
     * IllegalStateException naming the property while `target` is null. A non-Float `target` gives
     * ClassCastException.
     */
    override fun getValue(thisRef: Any?, property: KProperty<*>): Float {
        return target as Float?
            ?: throw IllegalStateException("Property ${property.name} should be initialized before get.")
    }

    /**
     * The next index comes from the view that was passed in, but the move is applied to the
     * provider's pager. For example, currentItem 2 moves the pager to 3, and only when `pager.r`
     * is true. It returns true whether or not the pager moved.
     */
    override fun onAdvance(view: View?): Boolean {
        val nextItem = (view as ViewPager2).currentItem + 1
        val pager = (target as PageAccessibilityProvider).viewPager as ViewPager2
        if (pager.r) {
            pager.c(
                nextItem
            )
        }
        return true
    }

    /**
     * Only kind 24 gets a custom text, mirroring `getValue`: "NotNullProperty(value=1.5)" or
     * "NotNullProperty(value not initialized yet)".
     */
    override fun toString(): String {
        return when (kind) {
            24 -> {
                val value = target as Float?
                "NotNullProperty(${if (value != null) "value=$value" else "value not initialized yet"})"
            }

            else -> {
                super.toString()
            }
        }
    }

    /**
     * Requires `target` to be a DisplayModule, or throws IllegalStateException. Module kinds 0 and
     * 2 are wrapped in Providers.cached, and kind 1 is used directly. Four cached
     * CompositeProviders (3, 2, 0, 1) then share those same three inputs. The base fields must be
     * assigned before the composites are built, because the later composites read them back from
     * `builder`.
     */
    fun buildComponent(): Component {
        val delegate = target as DisplayModule? ?: throw IllegalStateException(
            DisplayModule::class.java.canonicalName + " must be set"
        )
        val builder = Component()
        builder.cachedKind0 = Providers.cached(
            ModuleProvider(
                delegate,
                0
            )
        )
        val cachedKind2 = Providers.cached(
            ModuleProvider(
                delegate,
                2
            )
        )
        builder.cachedKind2 = cachedKind2
        val directKind1 = ModuleProvider(
            delegate,
            1
        )
        builder.directKind1 = directKind1
        builder.compositeKind3 = Providers.cached(
            CompositeProvider(
                builder.cachedKind0 as CachedProvider,
                cachedKind2,
                directKind1,
                3
            )
        )
        builder.compositeKind2 = Providers.cached(
            CompositeProvider(
                builder.cachedKind0 as CachedProvider,
                builder.cachedKind2 as CachedProvider,
                builder.directKind1 as ModuleProvider,
                2
            )
        )
        builder.compositeKind0 = Providers.cached(
            CompositeProvider(
                builder.cachedKind0 as CachedProvider,
                builder.cachedKind2 as CachedProvider,
                builder.directKind1 as ModuleProvider,
                0
            )
        )
        builder.compositeKind1 = Providers.cached(
            CompositeProvider(
                builder.cachedKind0 as CachedProvider,
                builder.cachedKind2 as CachedProvider,
                builder.directKind1 as ModuleProvider,
                1
            )
        )
        return builder
    }

    /**
     * Acts only for the root menu and only when `G` is set on the delegate. The menu-opened
     * callback fires only if a callback exists and `R` is false. It always returns true, so menu
     * preparation is never blocked.
     */
    override fun onPrepareMenu(menu: MenuNode): Boolean {
        val appCompatDelegate = target as h0_2
        if (menu !== menu.rootMenu || !appCompatDelegate.G) {
            return true
        }
        val callback = appCompatDelegate.l.callback
        if (callback != null && !appCompatDelegate.R) {
            // 108: the support action bar feature id
            callback.onMenuOpened(
                108,
                menu
            )
        }
        return true
    }

    /**
     * Finds the panel whose menu `h` is the menu being closed. For a submenu, it looks for the
     * root menu instead. If no panel matches, it does nothing.
     */
    override fun onCloseMenu(menu: MenuNode, allMenusAreClosing: Boolean) {
        val appCompatDelegate = target as h0_2
        val rootMenu = menu.rootMenu
        val isSubMenu = rootMenu !==
                menu
        val panelMenu = if (isSubMenu) rootMenu else menu
        val panels = appCompatDelegate.M
        // A null panel list counts as size 0, so the loop is skipped. `panels!!` is only reached
        // when size > 0, which means the list is non-null.
        val size =
            (panels?.size ?: 0)
        var panel: g0_2? = null
        var i = 0
        while (true) {
            if (i >= size) {
                break
            }
            val candidate: g0_2? =
                panels!![i]
            if (candidate != null && candidate.h === panelMenu) {
                panel = candidate
                break
            }
            i++
        }
        // A root menu is closed passing `allMenusAreClosing` through. A submenu first calls `N`
        // with the root menu, then closes its panel with `true` regardless of the flag.
        if (panel != null) {
            if (!isSubMenu) {
                appCompatDelegate.P(
                    panel,
                    allMenusAreClosing
                )
            } else {
                appCompatDelegate.N(
                    panel.a,
                    panel,
                    rootMenu
                )
                appCompatDelegate.P(
                    panel,
                    true
                )
            }
        }
    }

    /**
     * Forwards the boolean unchanged to the ChannelResult held in `target`.
     */
    override fun r(value: Boolean) {
        val result = target as ChannelResult
        result.success(
            value
        )
    }

    /**
     * Reports the error code "permissionRequestInProgress" with a null details argument.
     */
    override fun fail() {
        val result = target as ChannelResult
        result.error(
            "permissionRequestInProgress",
            "Another permission request is already in progress",
            null
        )
    }

    /**
     * Both `hasOffset` and `offsetMs` are read inside the same lock, so they describe one state.
     * The offset is stored on the loader before `refresh(true)` runs, so the refresh uses it.
     */
    fun syncTime() {
        val loader = (target as ManifestLoader)
        // -9223372036854775807L marks an unset time
        val offset: Long = synchronized(
            ClockSync.lock
        ) {
            if (ClockSync.hasOffset) ClockSync.offsetMs else -9223372036854775807L
        }
        loader.timeOffsetMs = offset
        loader.refresh(
            true
        )
    }

    override fun onApplyWindowInsets(view: View?, compat: WindowInsetsCompat?): WindowInsetsCompat? {
        return when (kind) {
            // Insets are kept only when the layout fits system windows, and a null clears them.
            // Draw and layout are requested only when the stored value changes. The original
            // insets are returned either way.
            15 -> {
                val appBarLayout = target as AppBarLayout
                ViewSupport.animatorMap
                val insets = if (appBarLayout.fitsSystemWindows) compat else null
                if (appBarLayout.g != insets) {
                    appBarLayout.g = insets
                    // Drawing is enabled only when `r` is set and the top inset is positive.
                    appBarLayout.setWillNotDraw(
                        !(appBarLayout.r != null && appBarLayout.getTopInset() > 0)
                    )
                    appBarLayout.requestLayout()
                }
                compat
            }

            16 -> {
                val dialog = target as com.google.android.material.bottomsheet.g_2
                // The previous callback is removed before the new one is added. When `compat` is
                // null, the old one is removed and none is added.
                val callback = dialog.m
                if (callback != null) {
                    dialog.f.removeBottomSheetCallback(
                        callback
                    )
                }
                if (compat != null) {
                    val newCallback = com.google.android.material.bottomsheet.f_2(
                        dialog.i,
                        compat
                    )
                    dialog.m = newCallback
                    dialog.f.addBottomSheetCallback(
                        newCallback
                    )
                }
                compat
            }

            else -> {
                val scrimInsetsFrameLayout = target as ScrimInsetsFrameLayout
                // The Rect is created once and reused on later calls.
                if (scrimInsetsFrameLayout.b == null) {
                    scrimInsetsFrameLayout.b = Rect()
                }
                // This branch requires non-null insets: `compat!!` throws NullPointerException
                // otherwise.
                scrimInsetsFrameLayout.b
                    .set(
                        compat!!.k(),
                        compat.m(),
                        compat.l(),
                        compat.j()
                    )
                scrimInsetsFrameLayout.a(
                    compat
                )
                scrimInsetsFrameLayout.setWillNotDraw(!(compat.n() && scrimInsetsFrameLayout.a != null))
                ViewSupport.animatorMap
                scrimInsetsFrameLayout.postInvalidateOnAnimation()
                // Unlike the other two branches, this one returns `compat.c()` rather than the
                // insets it received.
                compat.c()
            }
        }
    }

    /**
     * For kind 2, it logs and finalizes the recording with the recorder's stored `stopError`. For
     * all other kinds, the value is ignored and the PendingTask in `target` is run.
     */
    override fun onSuccess(value: Any?) {
        when (kind) {
            2 -> {
                val list = value as List<*>?
                TagLogger.debug(
                    "Recorder",
                    "Encodings end successfully."
                )
                val recorder = (target as video.VideoRecorder)
                recorder.finalizeRecording(recorder.stopError)
            }

            else -> {
                val v = value as Void?
                (target as PendingTask).run()
            }
        }
    }

    /**
     * For kind 2, an in-progress recording must exist, or checkState fails. A persistent recording
     * returns without finalizing. Otherwise it finalizes with code 8 when there is no muxer and 6
     * when there is one. Errors are ignored for every other kind.
     */
    override fun onError(error: Throwable?) {
        when (kind) {
            2 -> {
                val recorder = (target as video.VideoRecorder)
                StateChecks.checkState(
                    "In-progress recording shouldn't be null",
                    recorder.inProgressRecording != null
                )
                if (recorder.inProgressRecording.persistent) {
                    return
                }
                TagLogger.debug(
                    "Recorder",
                    "Encodings end with error: $error"
                )
                recorder.finalizeRecording(if (recorder.muxer == null) 8 else 6)
                return
            }

            else -> return
        }
    }

    /**
     * The AUTO dismissal is reported only while a message and callbacks are both set. Both are
     * cleared after `dismiss`, so a second call skips the report and only dismisses again.
     */
    override fun onDismiss() {
        val session = target as DisplaySession
        val display = session.display
        if (display.inAppMessage != null) {
            val callbacks = display.callbacks
            if (callbacks != null) {
                (callbacks as DisplayCallbacksImpl).messageDismissed(
                    DismissType.AUTO
                )
            }
        }
        val activity = session.activity
        DisplayLogger.debug(
            "Dismissing fiam"
        )
        display.dismiss(
            activity
        )
        display.inAppMessage = null
        display.callbacks = null
    }

    /**
     * Intentionally does nothing with the lifecycle owner.
     */
    override fun b(owner: LifecycleOwner?) {}

    /**
     * Throws ClassCastException for every argument, as `h` does below.
     */
    override fun f(o: Any) {
        throw ClassCastException()
    }

    override fun h(o: Any?) {
        throw ClassCastException()
    }

    /**
     * The event's contents are not used. Every event just asks the group's callback to continue
     * loading the whole group.
     */
    override fun onEvent(event: Loadable?) {
        val group: PeriodGroup = (target as PeriodGroup)
        val period = event as SamplePeriod?
        group.callback.continueLoading(
            group
        )
    }

    /**
     * Only the "check" method is handled. It passes the active network's capabilities through
     * `xz.C` and replies with the result. Any other method gets notImplemented, and both paths
     * require the reply to be a ResultReply.
     */
    override fun onMethodCall(call: ChannelCall, callResult: ChannelResult) {
        if ("check" == call.method) {
            val connectivityManager = (target as xz).a as ConnectivityManager
            val result = xz.C(
                connectivityManager.getNetworkCapabilities(
                    connectivityManager.activeNetwork
                )
            )
            val reply = callResult as ResultReply
            reply.success(result)
            return
        }
        val reply = callResult as ResultReply
        reply.notImplemented()
    }

    /**
     * Only the call that brings `pendingCount` down to 0 or below goes on. For example, starting
     * at 3, the first two calls return and the third merges. The first pass sizes the array, and
     * the second fills it in order. Periods with 2 and 3 groups give indices 0–1 and 2–4.
     * `trackGroups` is set before `onPrepared`, so the callback sees the merged list.
     */
    fun flushPending() {
        val group: PeriodGroup = (target as PeriodGroup)
        if (--group.pendingCount > 0) {
            return
        }
        var total = 0

        for (period in group.periods) {
            // `assertPrepared` runs before each read of `trackGroups`.
            period.assertPrepared()
            total += period.trackGroups.length
        }
        val trackGroups = arrayOfNulls<TrackGroup>(total)
        var index = 0
        for (period in group.periods) {
            period.assertPrepared()
            val count: Int = period.trackGroups.length
            for (j in 0 until count) {
                period.assertPrepared()
                trackGroups[index++] = period.trackGroups.get(j)
            }
        }
        group.trackGroups = TrackGroupList(trackGroups)
        group.callback.onPrepared(
            group
        )
    }
}
