/*
 * Checks the many MultiCallbackHandler constructors, where the argument type plus an int kind
 * decides what the handler builds into target or which object its callbacks act on. Most tests
 * build the handler around a fake or platform object, fire one callback and read back what that
 * object recorded. The shared log records calls made on panels, so tests can assert the order of
 * menu and period events.
 */
import android.app.ActivityManager
import android.content.pm.ApplicationInfo
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.widget.TextView
import androidx.appcompat.app.*
import androidx.core.view.WindowInsetsCompat
import androidx.databinding.*
import androidx.viewpager2.widget.ViewPager2
import app.core.MultiCallbackHandler
import callbacks.DisplayCallbacksImpl
import channels.*
import com.cardinalcommerce.a.xz
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.internal.ScrimInsetsFrameLayout
import di.*
import engine.EngineExecutor
import handlers.DispatchHandler
import inapp.*
import keyboard.KeyboardHandler
import media.*
import menu.MenuNode
import messaging.DismissType
import pager.PageAccessibilityProvider
import pigeon.EventStreamHandler
import results.ResultReply
import tasks.PendingTask
import text.TextViewHelper
import timing.ClockSync
import tracks.*
import video.*
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowNetworkCapabilities
import java.lang.ref.ReferenceQueue
import com.google.android.material.bottomsheet.g_2 as SheetDialog

@RunWith(RobolectricTestRunner::class)
class MultiCallbackHandlerTest {
    private val context = RuntimeEnvironment.getApplication()
    private val log = ArrayList<String>()
    /**
     * One object implements both callback interfaces and writes each call to log.
     */
    private val panels = object : PanelCallback, PeriodCallback {
        override fun onMenuOpened(id: Int, m: MenuNode) { log.add("opened $id") }
        override fun onPanelClosed(id: Int, m: MenuNode) { log.add("closed $id") }
        override fun continueLoading(g: PeriodGroup) { log.add("continue") }
        override fun onPrepared(g: PeriodGroup) { log.add("prepared") }
    }

    /**
     * The cast fails the test if the handler registered under the base channel name plus the
     * suffix is not an EventStreamHandler.
     */
    private fun streamHandler(m: Messenger, name: String) =
        m.handlers["dev.flutter.pigeon.video_player_android.VideoEventChannel.videoEvents$name"] as EventStreamHandler

    @Test
    fun videoEventChannelIsNamedByInstance() {
        val m = Messenger()
        // A non-empty instance name is added after a dot, so main gives videoEvents.main, while an
        // empty name leaves the base name unchanged.
        val named = MultiCallbackHandler.createVideoEventChannel(m, "main")
        val bare = MultiCallbackHandler.createVideoEventChannel(m, "")
        assertSame(named.target, streamHandler(m, ".main").cb.a)
        assertSame(bare.target, streamHandler(m, "").cb.a)
    }

    @Test
    fun constructorsSetUpWhatTheyBuild() {
        val engine = EngineExecutor()
        val nav = MultiCallbackHandler(engine)
        assertEquals("flutter/navigation", (nav.target as CallChannel).name)
        // Given an EngineExecutor, the handler opens flutter/navigation with a DispatchHandler of
        // kind 9. The same engine typed as Messenger instead gets a KeyboardHandler on
        // flutter/keyboard owned by the new handler.
        assertEquals(9, (engine.handlers["flutter/navigation"] as DispatchHandler).kind)
        val keys = MultiCallbackHandler(engine as Messenger)
        assertSame(keys, (engine.handlers["flutter/keyboard"] as KeyboardHandler).owner)
        val text = TextView(context)
        assertSame(text, (MultiCallbackHandler(text).target as TextViewHelper).view)
        val binding = z_2()
        val bound = MultiCallbackHandler(binding, 3, ReferenceQueue<Any>())
        val listener = bound.target as a0_2
        assertTrue(listener.binding === binding && listener.localFieldId == 3 && listener.observable === bound)
        assertEquals(HashSet<Any?>(), MultiCallbackHandler().target)
    }

    @Test
    fun memoryCacheIsASeventhOfTheMemoryClass() {
        val am = context.getSystemService(ActivityManager::class.java)!!
        // With memory class 14 the size is 14 * 1048576 / 7 = 2097152 bytes. Setting
        // FLAG_LARGE_HEAP makes largeMemoryClass the base instead.
        shadowOf(am).setMemoryClass(14)
        fun maxSize() = (MultiCallbackHandler(context).target as com.squareup.picasso.o_2).maxSize
        assertEquals(2 * 1048576, maxSize())
        context.applicationInfo.flags += ApplicationInfo.FLAG_LARGE_HEAP
        assertEquals((am.largeMemoryClass * 1048576L / 7).toInt(), maxSize())
    }

    @Test
    fun notNullPropertyGivesValueOrNamesItself() {
        val set = MultiCallbackHandler(1.5f, 24)
        val width: Any by set
        assertEquals(1.5f, width)
        assertEquals("NotNullProperty(value=1.5)", set.toString())
        val unset = MultiCallbackHandler(null, 24)
        val height: Any by unset
        assertEquals("NotNullProperty(value not initialized yet)", unset.toString())
        // Reading height goes through the delegate, which throws because the value is null, and
        // the message names the property.
        val e = runCatching { height.hashCode() }.exceptionOrNull()
        assertEquals("Property height should be initialized before get.", e?.message)
    }

    @Test
    fun advanceMovesOnlyWhenThePagerAllowsIt() {
        val pager = ViewPager2(context)
        val handler = MultiCallbackHandler(PageAccessibilityProvider(pager), 0)
        // After pager.c(2), one onAdvance gives currentItem 3. Once pager.r is false, onAdvance
        // still returns true but the item stays at 3.
        pager.c(2)
        assertTrue(handler.onAdvance(pager))
        assertEquals(3, pager.currentItem)
        pager.r = false
        assertTrue(handler.onAdvance(pager))
        assertEquals(3, pager.currentItem)
    }

    @Test
    fun buildComponentWiresTheModuleProviders() {
        val module = DisplayModule()
        // All four composite providers, kinds 0 to 3, share the same cachedKind0 and directKind1.
        // A handler built without a DisplayModule throws instead.
        val c = MultiCallbackHandler(module, 0).buildComponent()
        val base = (c.cachedKind0 as CachedProvider).delegate as ModuleProvider
        assertTrue(base.module === module && base.kind == 0)
        assertEquals(2, ((c.cachedKind2 as CachedProvider).delegate as ModuleProvider).kind)
        assertEquals(1, (c.directKind1 as ModuleProvider).kind)
        for ((kind, p) in listOf(c.compositeKind0, c.compositeKind1, c.compositeKind2, c.compositeKind3).withIndex()) {
            val composite = (p as CachedProvider).delegate as CompositeProvider
            assertTrue(composite.kind == kind && composite.first === c.cachedKind0 && composite.third === c.directKind1)
        }
        val e = runCatching { MultiCallbackHandler(0).buildComponent() }.exceptionOrNull()
        assertEquals("di.DisplayModule must be set", e?.message)
    }

    @Test
    fun menusReportAndCloseTheirPanel() {
        val delegate = h0_2()
        delegate.G = true
        delegate.l.callback = panels
        val handler = MultiCallbackHandler(delegate, 0)
        val root = MenuNode()
        val other = MenuNode()
        val sub = MenuNode(root)
        // Preparing the submenu returns true without a callback, and only preparing the root logs
        // opened 108.
        assertTrue(handler.onPrepareMenu(sub))
        assertTrue(handler.onPrepareMenu(root))
        assertEquals(listOf("opened 108"), log)
        val rootPanel = g0_2(0, root)
        val otherPanel = g0_2(5, other)
        delegate.M = arrayOf(null, rootPanel, otherPanel)
        // Closing a top-level menu closes its own panel with false, while closing a submenu closes
        // its root's panel with true. The last call logged is closed 0.
        handler.onCloseMenu(other, false)
        handler.onCloseMenu(sub, false)
        assertEquals(listOf(otherPanel to false, rootPanel to true), delegate.closed)
        assertEquals("closed 0", log.last())
    }

    @Test
    fun permissionResultIsAnswered() {
        val granted = ResultReply()
        // r(true) answers the reply with true, and fail answers it with the error code
        // permissionRequestInProgress.
        MultiCallbackHandler(granted, 0).r(true)
        assertEquals(true, granted.value)
        val busy = ResultReply()
        MultiCallbackHandler(busy, 0).fail()
        assertEquals("permissionRequestInProgress", busy.errorCode)
    }

    @Test
    fun syncTimeHandsTheOffsetAndRefreshes() {
        val loader = ManifestLoader()
        val handler = MultiCallbackHandler(loader, 0)
        // ClockSync is global, so it is set before each call. With an offset the loader gets 250,
        // and without one it gets -9223372036854775807. Each call also refreshes, so two calls
        // give refreshes 2.
        ClockSync.hasOffset = true
        ClockSync.offsetMs = 250L
        handler.syncTime()
        assertEquals(250L, loader.timeOffsetMs)
        ClockSync.hasOffset = false
        handler.syncTime()
        assertEquals(-9223372036854775807L, loader.timeOffsetMs)
        assertTrue(loader.refreshes == 2 && loader.scheduleRefresh)
    }

    @Test
    fun insetsAreAppliedByKind() {
        val insets = WindowInsetsCompat(1, 2, 3, 4)
        val bar = AppBarLayout(context)
        bar.fitsSystemWindows = true
        // Kind 15 returns the same insets and keeps them in bar.g.
        assertSame(insets, MultiCallbackHandler(bar, 15).onApplyWindowInsets(bar, insets))
        assertSame(insets, bar.g)
        val dialog = SheetDialog(null)
        val sheet = MultiCallbackHandler(dialog, 16)
        // Kind 16 registers one callback no matter how often insets arrive, and that callback
        // holds the latest values, which gives 9.
        sheet.onApplyWindowInsets(null, insets)
        sheet.onApplyWindowInsets(null, WindowInsetsCompat(0, 9, 0, 0))
        assertEquals(listOf(dialog.m), dialog.f.callbacks)
        assertEquals(9, dialog.m!!.insets.m())
        val scrim = ScrimInsetsFrameLayout(context)
        // Kind 1 copies the insets into scrim.b, left 1 through bottom 4, sets willNotDraw and
        // returns the insets consumed to zero.
        val consumed = MultiCallbackHandler(scrim, 1).onApplyWindowInsets(scrim, insets)
        assertTrue(scrim.b.left == 1 && scrim.b.bottom == 4 && scrim.willNotDraw())
        assertEquals(WindowInsetsCompat(0, 0, 0, 0), consumed)
    }

    @Test
    fun recorderFinalizesAndOtherKindsRunTheTask() {
        val recorder = VideoRecorder(Recording(false))
        recorder.stopError = 3
        val handler = MultiCallbackHandler(recorder, 2)
        // For a recording that is not persistent, kind 2 finalizes with stopError on success, with
        // 8 on failure while muxer is null and with 6 once a muxer exists. A persistent recording
        // is never finalized here.
        handler.onSuccess(null)
        assertEquals(3, recorder.finalizedWith)
        handler.onError(RuntimeException())
        assertEquals(8, recorder.finalizedWith)
        recorder.muxer = Any()
        handler.onError(RuntimeException())
        assertEquals(6, recorder.finalizedWith)
        val persistent = VideoRecorder(Recording(true))
        MultiCallbackHandler(persistent, 2).onError(RuntimeException())
        assertNull(persistent.finalizedWith)
        val task = PendingTask { "ran" }
        MultiCallbackHandler(task, 5).onSuccess(null)
        assertEquals("ran", task.result)
    }

    @Test
    fun dismissReportsOnlyWhileAMessageShows() {
        val display = MessageDisplay()
        val callbacks = DisplayCallbacksImpl()
        display.inAppMessage = "message"
        display.callbacks = callbacks
        val handler = MultiCallbackHandler(DisplaySession(display, null), 0)
        // The first onDismiss reports AUTO and clears inAppMessage and callbacks, so the second
        // reports nothing, but both calls add to dismissedFrom.
        handler.onDismiss()
        handler.onDismiss()
        assertEquals(listOf(DismissType.AUTO), callbacks.dismissals)
        assertTrue(display.inAppMessage == null && display.callbacks == null && display.dismissedFrom.size == 2)
    }

    @Test
    fun periodsContinueLoadingAndMergeTracksOnTheLast() {
        val c = TrackGroup()
        val periods = listOf(SamplePeriod(TrackGroupList(arrayOf(null, null))), SamplePeriod(TrackGroupList(arrayOf(c))))
        periods.forEach { it.prepared = true }
        val group = PeriodGroup(panels, periods)
        val handler = MultiCallbackHandler(group, 0)
        // The order matters because onEvent only queues work. The first flushPending logs
        // continue, and the second merges the track groups, 2 + 1 giving length 3 with c at index
        // 2, then logs prepared.
        handler.onEvent(periods[0])
        handler.flushPending()
        assertEquals(listOf("continue"), log)
        handler.flushPending()
        val merged = group.trackGroups!!
        assertTrue(merged.length == 3 && merged.get(2) === c)
        assertEquals("prepared", log.last())
    }

    @Test
    fun checkAnswersNetworkCapabilities() {
        val cm = context.getSystemService(ConnectivityManager::class.java)!!
        val caps = ShadowNetworkCapabilities.newInstance()
        shadowOf(caps).addTransportType(NetworkCapabilities.TRANSPORT_WIFI)
        shadowOf(cm).setNetworkCapabilities(cm.activeNetwork, caps)
        val handler = MultiCallbackHandler(xz(cm), 0)
        val reply = ResultReply()
        // check replies with the active network's transport names, here wifi, and any other method
        // such as listen is answered as not implemented.
        handler.onMethodCall(ChannelCall("check"), reply)
        assertEquals(listOf("wifi"), reply.value)
        val other = ResultReply()
        handler.onMethodCall(ChannelCall("listen"), other)
        assertTrue(other.notImplemented)
    }
}
