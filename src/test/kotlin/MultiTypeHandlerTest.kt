/*
 * Covers MultiTypeHandler, where the int kind picks what apply, accept, createComponent,
 * buildTask, intercept and handleMethodCall do. Kinds 7 to 22 act on the instance reached through
 * fs, and kinds 27 to 29 act on camera objects. Both groups take a positional argument list and
 * reply through a Reply, so the call helper checks which thread answered as well as what came
 * back.
 */
import android.util.Log
import androidx.camera.core.Camera
import androidx.camera.core.CameraInfo
import app.core.MultiCallbackHandler
import app.core.VersionEntry
import app.core.VersionPublisher
import app.dispatch.MultiTypeHandler
import cameraplugin.CameraError
import cameraplugin.LiveDataHandle
import cameraplugin.LiveDataType
import channels.Reply
import com.google.firebase.firestore.FirebaseFirestore
import com.google.firebase.firestore.e1_2
import com.paypal.pyplcheckout.data.api.interfaces.Progression
import components.InstanceContainer
import components.InstanceKey
import events.ResultEvent
import events.StatusEvent
import firestorecore.IndexManagerClient
import inapp.MessagePayload
import inapp.MessageType
import inapp.TriggeredMessage
import io.flutter.plugins.firebase.firestore.AggregateType
import io.flutter.plugins.firebase.firestore.WriteOptions
import io.flutter.plugins.firebase.firestore.a0_2
import io.flutter.plugins.firebase.firestore.b0_2
import io.flutter.plugins.firebase.firestore.e0_2
import io.flutter.plugins.firebase.firestore.g0_2
import io.flutter.plugins.firebase.firestore.h_2
import io.flutter.plugins.firebase.firestore.j
import io.flutter.plugins.firebase.firestore.o_2
import io.flutter.plugins.firebase.firestore.s_2
import io.reactivex.Maybe
import io.reactivex.internal.operators.maybe.MaybeEmpty
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNotSame
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLog
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
class MultiTypeHandlerTest {
    /**
     * The name includes System.nanoTime so that each test class instance uses a differently named
     * s_2.
     */
    private val app = s_2("mth" + System.nanoTime())
    /**
     * This is a getter, not a stored value, because after kind 13 the h_2.a(app) lookup returns a
     * different object.
     */
    private val fs get() = h_2.a(app)
    private val opts = WriteOptions(null, null)

    // Runs one call and waits for its reply; Firestore kinds must answer from a pool thread.
    private fun call(kind: Int, vararg args: Any?): List<*> {
        // Each reply is queued together with the thread that sent it. If nothing arrives within 5
        // seconds, poll gives null and the !! fails the test. The thread check is exact, so every
        // kind outside 7..22, camera kinds included, must reply on the calling thread.
        val replies = LinkedBlockingQueue<Pair<Thread, Any?>>()
        MultiTypeHandler(kind).handleMethodCall(arrayListOf(*args), Reply { replies.put(Thread.currentThread() to it) })
        val (thread, reply) = replies.poll(5, TimeUnit.SECONDS)!!
        assertEquals(kind in 7..22, thread != Thread.currentThread())
        return reply as List<*>
    }

    private fun doc(path: String, data: Map<String, Any?>) = mapOf("path" to path, "data" to data)

    @Test
    fun acceptLogsImpressionsStoreReadFailure() {
        MultiTypeHandler(1).accept(IllegalStateException("disk"))
        // Kind 1 logs an error under FIAM.Headless, adding the exception's message, disk, after
        // the fixed prefix.
        assertTrue(ShadowLog.getLogsForTag("FIAM.Headless").any { it.type == Log.ERROR && it.msg == "Impressions store read fail: disk" })
    }

    @Test
    fun applyKind0PassesDisplayableMessagesAndFiltersOthers() {
        for (type in listOf(MessageType.BANNER, MessageType.IMAGE_ONLY, MessageType.MODAL, MessageType.CARD)) {
            val message = TriggeredMessage(MessagePayload(type))
            // Banner, image-only, modal and card messages come back unchanged inside a Maybe, and
            // UNSUPPORTED gives the shared MaybeEmpty instance.
            assertSame(message, (MultiTypeHandler(0).apply(message) as Maybe<*>).blockingGet())
        }
        assertSame(MaybeEmpty.INSTANCE, MultiTypeHandler(0).apply(TriggeredMessage(MessagePayload(MessageType.UNSUPPORTED))))
    }

    @Test
    fun applyOtherKindsGiveTheInputBack() {
        val bytes = byteArrayOf(1)
        assertSame(bytes, MultiTypeHandler(25).apply(bytes))
        assertEquals("x", MultiTypeHandler(3).apply("x"))
    }

    @Test
    fun createComponentGivesEveryEntryAndTheOneSharedHandler() {
        val entries = mutableSetOf<Any?>(VersionEntry(), VersionEntry())
        val container = InstanceContainer()
        container.instances[InstanceKey.of(VersionEntry::class.java)] = entries
        val first = MultiTypeHandler(2).createComponent(container) as VersionPublisher
        val second = MultiTypeHandler(2).createComponent(container) as VersionPublisher
        // Every VersionEntry in the container ends up in the publisher, and both publishers share
        // MultiCallbackHandler.instance as their handler.
        assertEquals(entries, first.entries.toSet())
        assertNotNull(first.handler)
        assertSame(MultiCallbackHandler.instance, first.handler)
        assertSame(first.handler, second.handler)
    }

    @Test
    fun buildTaskGivesAFinishedNullTask() {
        for ((kind, event) in listOf(23 to ResultEvent(), 5 to StatusEvent())) {
            val task = MultiTypeHandler(kind).buildTask(event)
            assertTrue(task.done)
            assertNull(task.result)
        }
    }

    @Test
    fun interceptRoutesKindsToTheirDebugConfigCalls() {
        for ((kind, step) in listOf(3 to "b", 4 to "d", 9 to "c")) {
            val progression = Progression()
            var finished: Progression? = null
            // Kind 3 records step b, kind 4 records d and kind 9 records c, then each passes the
            // same progression on to the continuation.
            MultiTypeHandler(kind).intercept(progression) { finished = it }
            assertEquals(listOf(step), progression.steps)
            assertSame(progression, finished)
        }
    }

    @Test
    fun documentCallsRunOnThePoolAndReply() {
        // Writes reply with a list holding one null. Kind 7 with a SET entry writes c/a, 17 sets
        // c/b, 18 adds m while keeping n, 19 reads the merged c/b and 20 deletes c/a.
        assertEquals(listOf(null), call(7, app, listOf(e0_2(g0_2.SET, "c/a", mapOf("n" to 1), opts))))
        assertEquals(listOf(null), call(17, app, o_2("c/b", mapOf("n" to 2), opts, null, null)))
        assertEquals(listOf(null), call(18, app, o_2("c/b", mapOf("m" to 3), opts, null, null)))
        assertEquals(listOf(doc("c/b", mapOf("n" to 2, "m" to 3))), call(19, app, o_2("c/b", null, opts, null, null)))
        assertEquals(listOf(null), call(20, app, o_2("c/a", null, opts, null, null)))
        assertEquals(setOf("c/b"), fs.documents.keys)
    }

    @Test
    fun instanceCallsRunOnThePoolAndReply() {
        fs.documents["c/a"] = mapOf("n" to 1)
        fs.namedQueries["all"] = e1_2(fs, "c", false)
        // Kind 8 runs the query stored under all and replies with its documents, each given as a
        // path and data map.
        assertEquals(listOf(listOf(doc("c/a", mapOf("n" to 1)))), call(8, app, "all", a0_2()))
        assertEquals(listOf(null), call(9, app, 0))
        assertTrue((fs.k.indexManager as IndexManagerClient).autoIndexing)
        assertEquals(listOf(null), call(15, app, "{}"))
        assertEquals("{}", fs.indexConfiguration)
        call(11, app)
        assertFalse(fs.networkEnabled)
        call(12, app)
        assertTrue(fs.networkEnabled)
        assertEquals(listOf(null), call(14, app))
        // Kind 16 takes only the logging flag and no app.
        call(16, true)
        assertTrue(FirebaseFirestore.loggingEnabled)
        call(10, app)
        assertTrue(fs.documents.isEmpty())
        val old = fs
        call(13, app)
        assertNotSame(old, fs)
    }

    @Test
    fun queriesAndAggregatesRunOnThePoolAndReply() {
        fs.documents.putAll(mapOf("c/a" to mapOf("n" to 1), "c/b" to mapOf("n" to 3), "d/x/c/y" to mapOf("n" to 5)))
        // Kind 21 on collection c returns c/a and c/b but not d/x/c/y.
        assertEquals(listOf(listOf(doc("c/a", mapOf("n" to 1)), doc("c/b", mapOf("n" to 3)))), call(21, app, "c", false, b0_2(), a0_2()))
        val fields = listOf(j(AggregateType.COUNT, null), j(AggregateType.SUM, "n"), j(AggregateType.AVERAGE, "n"))
        // Over c/a and c/b the count is 2, the sum of n is 1 + 3 = 4.0 and the average is 4.0 / 2
        // = 2.0.
        assertEquals(listOf(listOf(2L, 4.0, 2.0)), call(22, app, "c", b0_2(), 0, fields, false))
        // An empty aggregate list throws IndexOutOfBoundsException straight from handleMethodCall
        // instead of replying.
        assertThrows(IndexOutOfBoundsException::class.java) {
            MultiTypeHandler(22).handleMethodCall(arrayListOf(app, "c", b0_2(), 0, emptyList<j>(), false), Reply {})
        }
    }

    @Test
    fun cameraKindsReplyWithTheValueOrTheError() {
        val control = Any()
        val info = object : CameraInfo {
            override fun h(): Any? = "state"
            override fun s(): Any? = "zoom"
        }
        assertEquals(listOf(control), call(27, object : Camera { override fun b(): Any? = control }))
        val state = call(28, info)[0] as LiveDataHandle
        // Kind 28 tags the h() value as CAMERA_STATE, and kind 29 tags the s() value as
        // ZOOM_STATE.
        assertEquals(listOf("state", LiveDataType.CAMERA_STATE), listOf(state.liveData, state.type))
        val zoom = call(29, info)[0] as LiveDataHandle
        assertEquals(listOf("zoom", LiveDataType.ZOOM_STATE), listOf(zoom.liveData, zoom.type))
        val closed = object : Camera { override fun b(): Any? = throw CameraError("closed", "Camera closed", "d") }
        // A CameraError replies with its code, message and details. Any other throwable replies
        // with its simple class name, its toString and text starting with Cause: null, Stacktrace:
        // then that toString.
        assertEquals(listOf("closed", "Camera closed", "d"), call(27, closed))
        val other = call(27, object : Camera { override fun b(): Any? = throw IllegalStateException("gone") })
        assertEquals(listOf("IllegalStateException", "java.lang.IllegalStateException: gone"), other.take(2))
        assertTrue((other[2] as String).startsWith("Cause: null, Stacktrace: java.lang.IllegalStateException: gone"))
    }
}
