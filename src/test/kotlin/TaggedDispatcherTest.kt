/*
 * Each test wraps a stub object and an integer kind in a TaggedDispatcher, calls one of its entry
 * points and checks the effect on the stub. The entry points cover view-class matching, trigger
 * and install-flag updates, codec priority, image acquisition, disposal, Pigeon replies, snapshots
 * and listeners. Where one target type is used with several kinds, as in onDisposed and
 * handleReply, the kind picks the behaviour.
 */
import android.graphics.Bitmap
import android.os.Looper
import android.view.ViewGroup
import android.widget.FrameLayout
import app.bridge.TaggedDispatcher
import app.dispatch.AnalyticsSink
import app.dispatch.InstallTracker
import app.dispatch.ListenerHolder
import app.dispatch.ValueHolder
import cameracore.ImageFrame
import cameraimpl.ImageSource
import cameraimpl.RepositoryState
import campaigns.Campaign
import capture.CaptureNode
import codecs.TriggerEvent
import com.cardinalcommerce.a.jx
import fetch.FetchTask
import fetch.ListenerOwner
import futures.ImageProxy
import imagecapture.CaptureRequest
import imagecapture.RequestEntry
import imagecapture.RequestTracker
import inappconfig.ConfigSnapshot
import inappmessaging.TriggerSink
import inappmessaging.TriggerUpdater
import instancemanager.StrongRefHolder
import io.flutter.plugins.firebase.firestore.q_2
import jobs.Deferred
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLog
import payloads.Encoding
import pigeon.Handler2
import pigeon.PigeonErrors
import pigeon.PigeonException
import pigeon.ProxyApi
import replies.ResultReply
import results.ResultInput
import results.ResultValue
import results.ResultWrapper
import triggers.TriggeringCondition
import org.slf4j.helpers.l_2

@RunWith(RobolectricTestRunner::class)
class TaggedDispatcherTest {
    /**
     * Builds a config with one campaign whose triggering conditions are the given event names,
     * marked as a test campaign when test is set.
     */
    private fun snapshot(vararg events: String, test: Boolean = false) =
        ConfigSnapshot(listOf(Campaign(events.map { TriggeringCondition(it) }, test)))

    @Test
    fun matchesAnyViewClassIncludingSubclasses() {
        val view = FrameLayout(RuntimeEnvironment.getApplication())
        // A FrameLayout matches ViewGroup because subclasses count, while an unrelated class or an
        // empty array never matches.
        assertTrue(TaggedDispatcher(arrayOf<Class<*>>(ViewGroup::class.java), 0).matchesAnyViewClass(view))
        assertFalse(TaggedDispatcher(arrayOf<Class<*>>(Bitmap::class.java), 0).matchesAnyViewClass(view))
        assertFalse(TaggedDispatcher(arrayOf<Class<*>>(), 0).matchesAnyViewClass(view))
    }

    @Test
    fun acceptKind6UpdatesTriggersWithEveryNamedEvent() {
        val sink = TriggerSink()
        // With kind 6 and 52 conditions, the empty name is dropped, all 51 named events reach the
        // sink, and a warning starting with Too many is logged.
        TaggedDispatcher(TriggerUpdater(sink), 6).accept(snapshot("", *Array(51) { "e$it" }))
        assertEquals(51, sink.events.size)
        assertFalse("" in sink.events)
        assertTrue(ShadowLog.getLogs().any { it.type == android.util.Log.WARN && it.msg.startsWith("Too many") })
    }

    @Test
    fun acceptCountsFreshInstallChecksThenMarksTestDeviceOnce() {
        val tracker = InstallTracker(AnalyticsSink()).apply { isFreshInstall = true }
        val dispatcher = TaggedDispatcher(tracker, 0)
        // Five plain accepts use up the fresh-install checks and clear the flag. The test campaign
        // then sets isTestDevice, and a later accept leaves the count at five.
        repeat(5) { dispatcher.accept(snapshot("a")) }
        assertFalse(tracker.isFreshInstall)
        dispatcher.accept(snapshot("a", test = true))
        assertTrue(tracker.isTestDevice)
        dispatcher.accept(snapshot("a"))
        assertEquals(5, tracker.freshInstallChecks)
        assertEquals(mapOf("fresh_install" to false, "test_device" to true), tracker.analyticsSink.flags)
    }

    @Test
    fun applyMatchPriorityAndAssignResult() {
        // A CallbackWrapper target makes apply return the wrapper's result, so 5 gives 10.
        assertEquals(10L, TaggedDispatcher(callbacks.CallbackWrapper { it * 2 }, 0).apply(5L))
        val format = androidx.media3.common.b_2("video/avc")
        val matcher = TaggedDispatcher(format, 0)
        val event = TriggerEvent("video/avc").apply { supported.add(format) }
        // The priority is 0 while the format is only supported and 1 once it is also compatible.
        // An event with another key scores 0 even when both sets hold the format.
        assertEquals(0, matcher.matchPriority(event))
        event.compatible.add(format)
        assertEquals(1, matcher.matchPriority(event))
        assertEquals(0, matcher.matchPriority(TriggerEvent("audio/mp4a").apply { supported.add(format); compatible.add(format) }))
        val holder = ValueHolder()
        // assignResult stores the value of the given function in the holder.
        TaggedDispatcher(holder, 0).assignResult { "r" }
        assertEquals("r", holder.value)
    }

    /**
     * A tracker for a capture request that allows the given number of retries and runs what it is
     * handed at once.
     */
    private fun request(retries: Int): RequestTracker =
        RequestTracker(CaptureRequest(retries) { it.run() })

    @Test
    fun onImageAcquiredHandsImageOnOrFailsCurrentRequest() {
        val node = CaptureNode()
        val dispatcher = TaggedDispatcher(node, 0)
        val source = ImageSource(2).apply { queued.add(ImageFrame()) }
        // With no current request, the acquired frame goes straight to the node's images.
        dispatcher.onImageAcquired(source)
        assertEquals(1, node.images.size)
        val retrying = request(1)
        node.currentRequest = RequestEntry(1, retrying)
        // With one retry allowed, the capture future fails and the request goes to the retry sink,
        // but the request itself gets no error.
        dispatcher.onImageAcquired(source)
        assertEquals(listOf(retrying.request), retrying.retrySink.retried)
        assertTrue(retrying.isComplete && retrying.captureFuture.error != null && retrying.request.error == null)
        val last = request(0)
        node.currentRequest = RequestEntry(2, last)
        // ImageSource(0) throws on acquire. With no retries left, the request fails with that
        // IllegalStateException as its cause and nothing is retried.
        dispatcher.onImageAcquired(ImageSource(0))
        assertTrue(last.request.error!!.cause is IllegalStateException)
        assertTrue(last.retrySink.retried.isEmpty())
        val aborted = request(0).apply { isAborted = true }
        node.currentRequest = RequestEntry(3, aborted)
        // An aborted request is left neither complete nor failed.
        dispatcher.onImageAcquired(source)
        assertFalse(aborted.isComplete || aborted.request.error != null)
    }

    @Test
    fun onDisposedByKind() {
        val repository = RepositoryState()
        val token = ImageProxy()
        // Kind 10 stores the token as the repository's completer and returns the tag
        // CameraRepository-deinit.
        assertEquals("CameraRepository-deinit", TaggedDispatcher(repository, 10).onDisposed(token))
        assertSame(token, repository.completer)
        val fetch = FetchTask("task")
        // Kind 11 returns a tag made of the task name followed by fetch@, and the completer is set
        // once the main looper has run its queued work.
        assertTrue((TaggedDispatcher(fetch, 11).onDisposed(token) as String).startsWith("task [fetch@"))
        shadowOf(Looper.getMainLooper()).idle()
        assertSame(token, fetch.completer)
        val deferred = Deferred()
        // Kind 12 completes the token with the deferred's value once the deferred completes.
        TaggedDispatcher(deferred, 12).onDisposed(token)
        deferred.complete("done")
        assertEquals("done", token.value)
    }

    @Test
    fun sendBytesAndRunPigeonCall() {
        val client = jx()
        val bytes = byteArrayOf(1, 2)
        // sendBytes hands the very same array to the client, with the default encoding.
        TaggedDispatcher(client, 0).sendBytes(bytes)
        assertSame(bytes, client.sent[0].bytes)
        assertEquals(Encoding.DEFAULT, client.sent[0].encoding)
        val reply = ResultReply()
        val errors = listOf(PigeonException("c", "m", "d"), IllegalStateException("x"), null)
        // One dispatcher per case (a PigeonException, another exception, and no error), all
        // replying into the same ResultReply.
        for (error in errors) {
            val handler = Handler2(Handler2.Registrar { _, _ -> if (error != null) throw error })
            TaggedDispatcher(handler, 0).runPigeonCall(listOf(7L), reply)
        }
        // A PigeonException replies its code, message and details. Another throwable replies its
        // class name and a detail string that starts with the cause and stack trace. Success
        // replies a one-element list holding null.
        assertEquals(listOf("c", "m", "d"), reply.replies[0])
        val other = reply.replies[1] as List<*>
        assertEquals("IllegalStateException", other[0])
        assertTrue((other[2] as String).startsWith("Cause: null, Stacktrace: java.lang.IllegalStateException: x"))
        assertEquals(listOf(null), reply.replies[2])
    }

    @Test
    fun handleReplyReportsErrorsByKind() {
        // Kind 20 reports a reply list through l_2 as a PigeonException carrying the list's code,
        // and a null reply is reported as channel-error.
        TaggedDispatcher(StrongRefHolder(4), 20).handleReply(listOf("c", "m", null))
        assertEquals("c", (l_2.reported.last() as PigeonException).code)
        TaggedDispatcher(StrongRefHolder(4), 20).handleReply(null)
        assertEquals("channel-error", (l_2.reported.last() as PigeonException).code)
        // Kinds 23 and 21 report to PigeonErrors with the API name and the proxy's id, even for a
        // non-list reply. Kind 22 reports nothing for a list whose first element is null.
        TaggedDispatcher(ProxyApi(5L), 23).handleReply(listOf("c", "m", "d"))
        assertEquals(Triple("Camera", 5L, "d"), PigeonErrors.reported.last().let { Triple(it.second, it.third, it.first.details) })
        TaggedDispatcher(pigeon.CameraInfoApi(6L), 21).handleReply("x")
        assertEquals("CameraInfo", PigeonErrors.reported.last().second)
        val count = PigeonErrors.reported.size
        TaggedDispatcher(ProxyApi(5L), 22).handleReply(listOf(null))
        assertEquals(count, PigeonErrors.reported.size)
    }

    @Test
    fun onSnapshotAnswersPngOrFailure() {
        val replies = ArrayList<Any?>()
        val bitmap = Bitmap.createBitmap(2, 2, Bitmap.Config.ARGB_8888)
        // A bitmap yields a reply list whose byte array starts with 0x89, the PNG signature byte,
        // and the bitmap is recycled afterwards.
        TaggedDispatcher(q_2(ArrayList(), { replies.add(it) }, 0), 0).onSnapshot(bitmap)
        assertEquals(0x89.toByte(), ((replies[0] as List<*>)[0] as ByteArray)[0])
        assertTrue(bitmap.isRecycled)
        // A null bitmap replies the error triple Snapshot failure, Unable to take snapshot and
        // null.
        TaggedDispatcher(q_2(ArrayList(), { replies.add(it) }, 0), 0).onSnapshot(null)
        assertEquals(listOf("Snapshot failure", "Unable to take snapshot", null), replies[1])
    }

    @Test
    fun setListenerNewRequestAndResolve() {
        val holder = ListenerHolder()
        val listener = object : listeners.ListenerCallback {}
        // setListener installs on the holder a new TaggedDispatcher of kind 14 that wraps the
        // given listener.
        TaggedDispatcher(ListenerOwner(holder), 0).setListener(listener)
        assertEquals(14, (holder.listener as TaggedDispatcher).kind)
        assertSame(listener, (holder.listener as TaggedDispatcher).target)
        val value = ResultValue()
        // newRequest gives a result that holds the wrapped ResultValue itself, and resolve returns
        // whatever the Supplier target produces.
        assertSame(value, TaggedDispatcher(value, 0).newRequest(ResultInput()).result)
        val wrapper = ResultWrapper()
        assertSame(wrapper, TaggedDispatcher(tasks.Supplier { wrapper }, 0).resolve(tasks.TaskHandle(null)))
    }
}
