import analytics.AnalyticsConnector
import android.content.*
import android.content.pm.ProviderInfo
import android.os.Bundle
import android.util.Size
import android.view.View
import android.webkit.*
import android.widget.FrameLayout
import androidx.camera.video.internal.compat.quirk.MediaCodecDefaultDataSpaceQuirk
import androidx.fragment.app.*
import androidx.lifecycle.*
import app.task.*
import async.AsyncResult
import audio.*
import camera.SurfaceRequest
import com.google.android.gms.internal.measurement.d4_2
import com.google.firebase.firestore.Settings
import com.google.firebase.firestore.local.p_2
import com.google.firebase.perf.session.*
import config.ConfigContainer
import core.*
import emoji.FontLoadTask
import encoder.*
import executors.SequentialExecutor
import firestorecore.*
import io.flutter.plugins.firebase.firestore.*
import java.util.concurrent.*
import java.util.concurrent.atomic.*
import messaging.BinaryMessenger
import org.json.JSONObject
import org.junit.*
import org.junit.Assert.*
import org.junit.runner.RunWith
import org.robolectric.*
import pager.*
import perfproto.*
import quirks.VideoQuirks
import recorder.*
import remoteconfig.*
import transport.TransportManager
import webview.*
import io.flutter.plugins.firebase.firestore.v_2 as IndexRequest
import com.google.firebase.firestore.v_2 as FieldPath

@RunWith(RobolectricTestRunner::class)
class DispatchRunnableTest {
    private val ctx = RuntimeEnvironment.getApplication()
    private val direct = Executor { it.run() }
    private var answer: Any? = null
    private val app = s_2("test")
    private val fs get() = h_2.a(app)

    @Before fun clear() {
        h_2.h.clear()
        fs.documents["a/1"] = mapOf("x" to 1)
    }

    private fun run(kind: Int, a: Any?, b: Any?, c: Any? = null) = DispatchRunnable(a, b, c, kind).run()
    private val failed get() = (answer as List<*>).size == 3
    private fun q() = q_2(ArrayList(), { answer = it }, 0)
    private fun doc(path: String, data: Any?, merge: Boolean? = null, fields: List<List<String>>? = null) =
        o_2(path, data, WriteOptions(merge, fields), null, null)
    private fun recorder() = VideoRecorder({ "encoder" }, direct, direct, AtomicReference(MediaSpec("video/avc", null)))
    private fun pool() = ThreadPoolExecutor(1, 1, 1, TimeUnit.SECONDS, LinkedBlockingQueue())
    private fun surface() = SurfaceRequest(Size(640, 480), null, 30)

    @Test fun dropsFinishedRequest() {
        val monitor = RequestMonitor()
        val request = AsyncResult()
        monitor.pendingRequests.add(request)
        run(0, monitor, null, request)
        assertTrue(monitor.pendingRequests.isEmpty())
    }

    @Test fun configuresNewEncoderSession() {
        val rec = recorder()
        rec.dataSpaceQuirkEnabled = true
        val handler = SurfaceRequestHandler(rec)
        run(1, handler, surface(), Timebase.UPTIME)
        assertEquals(DataSpace.UNSPECIFIED, rec.videoEncoderConfig!!.dataSpace)
        val request = surface()
        VideoQuirks.quirks.all.add(MediaCodecDefaultDataSpaceQuirk())
        try { run(1, handler, request, Timebase.UPTIME) } finally { VideoQuirks.quirks.all.clear() }
        val session = rec.encoderSession
        assertSame(request, session.surfaceRequest)
        assertEquals(EncoderSessionState.READY, session.state)
        assertEquals("encoder", rec.videoEncoder)
        assertEquals(DataSpace.FALLBACK, rec.videoEncoderConfig!!.dataSpace)
    }

    @Test fun keepsSessionOrSkipsServiced() {
        val rec = recorder()
        val session = rec.encoderSession
        session.state = EncoderSessionState.INITIALIZING
        session.surfaceRequest = surface()
        run(1, SurfaceRequestHandler(rec), session.surfaceRequest)
        val serviced = surface()
        serviced.serviced = true
        run(1, SurfaceRequestHandler(rec), serviced)
        assertSame(session, rec.encoderSession)
    }

    @Test fun cancelsSurfaceUpdate() {
        val node = SurfaceProcessorNode()
        val callback = object : SurfaceUpdateCallback {}
        node.state.callbacks.add(callback)
        node.pendingCallbacks.add(callback)
        val cancelled = AtomicBoolean()
        run(2, cancelled, node, callback)
        assertTrue(cancelled.get() && node.state.callbacks.isEmpty() && node.pendingCallbacks.isEmpty())
    }

    @Test fun endsViewTransition() {
        val controller = SpecialEffectsController()
        val effect = d_2(EffectOperation(controller))
        run(3, FrameLayout(ctx), View(ctx), effect)
        assertEquals(listOf(effect), controller.completed)
    }

    @Test fun runsFragmentTransition() {
        val exiting = Fragment()
        run(4, i2(Fragment()), i2(exiting), m_2("names", true))
        assertEquals(listOf("names"), exiting.sharedElementEnds)
    }

    @Test fun loadsEmojiFontOrReportsError() {
        val missing = d4_2()
        val executor = pool()
        run(5, FontLoadTask(ctx), missing, executor)
        assertTrue(missing.error is RuntimeException && executor.isShutdown)
        val info = ProviderInfo()
        info.packageName = ctx.packageName
        info.name = "Fonts"
        info.authority = "fonts"
        val pm = Shadows.shadowOf(ctx.packageManager)
        pm.addOrUpdateProvider(info)
        pm.addIntentFilterForProvider(ComponentName(ctx, "Fonts"), IntentFilter("androidx.content.action.LOAD_EMOJI_FONT"))
        val callback = d4_2()
        val loader = pool()
        run(5, FontLoadTask(ctx), callback, loader)
        assertTrue(loader.awaitTermination(5, TimeUnit.SECONDS))
        assertEquals("fonts", callback.loaded)
    }

    @Test fun allocatesTargetId() {
        val store = p_2()
        store.m.next = 4
        val allocation = com.google.firebase.firestore.local.v_2()
        run(6, store, allocation, QueryTarget())
        assertEquals(4, allocation.a)
        assertEquals(6, store.m.next)
        assertEquals(listOf(allocation.b), store.i.targets)
    }

    @Test fun registersAudioCallbackBeforeStart() {
        val source = AudioSource()
        val callback = MultiCallback(0, null, null)
        run(7, source, direct, callback)
        assertSame(callback, source.callback)
        source.state = AudioSource.State.STARTED
        assertThrows(AssertionError::class.java) { run(7, source, direct, callback) }
    }

    @Test fun setsAudioStreamCallback() {
        val wrapper = AudioStreamWrapper(AudioStream())
        val executor = SequentialExecutor(direct)
        run(8, wrapper, null, executor)
        run(8, wrapper, null, executor)
        val stream = wrapper.stream
        assertEquals(mapOf(stream.recordingCallback to executor), stream.audioRecord.callbacks)
        stream.started.set(true)
        assertThrows(IllegalStateException::class.java) { run(8, wrapper, null, executor) }
    }

    @Test fun updatesPerfSession() {
        val manager = SessionManager()
        val session = PerfSession()
        run(9, manager, ctx, session)
        assertSame(session, manager.perfSession)
    }

    @Test fun sendsWebViewClientMessages() {
        val messenger = BinaryMessenger()
        val client = WebViewClientImpl(WebViewClientApi(Registrar(messenger, null)))
        val view = WebView(ctx)
        val cert = object : ClientCertRequest() {
            override fun getKeyTypes() = null
            override fun getPrincipals() = null
            override fun getHost() = ""
            override fun getPort() = 0
            override fun proceed(k: java.security.PrivateKey?, c: Array<java.security.cert.X509Certificate>?) {}
            override fun ignore() {}
            override fun cancel() {}
        }
        val request = java.lang.reflect.Proxy.newProxyInstance(javaClass.classLoader, arrayOf(WebResourceRequest::class.java)) { p, _, a -> p === a?.get(0) }
        run(10, client, view, cert)
        run(11, client, view, request)
        assertEquals(listOf("onReceivedClientCertRequest", "requestLoading"), messenger.sent.map { it.channel.substringAfterLast('.') })
        assertEquals(listOf(client, view, request), messenger.sent[1].message)
    }

    @Test fun dispatchesMetrics() {
        val transport = TransportManager()
        val metrics = listOf(TraceMetric(), NetworkRequestMetric(), GaugeMetric())
        for (i in 0..2) run(12 + i, transport, metrics[i])
        val sent = transport.dispatched.map { it.first }
        assertEquals(metrics, listOf(sent[0].traceMetric, sent[1].networkRequestMetric, sent[2].gaugeMetric))
    }

    @Test fun deliversEncodeError() {
        val dispatcher = EncoderCallbackDispatcher()
        val cause = Exception()
        DispatchRunnable(dispatcher, 0, "failed", cause).run()
        assertEquals("failed", dispatcher.errors[0].message)
        assertSame(cause, dispatcher.errors[0].cause)
    }

    @Test fun stopsCodecThenRestartsOrReleases() {
        val encoder = CallbackWrapper("enc", SurfaceInput())
        encoder.state = EncoderState.PENDING_START
        val stopped = AtomicBoolean()
        run(16, encoder, arrayListOf<Any>(), Runnable { stopped.set(true) })
        assertEquals(listOf("flush"), encoder.mediaCodec.calls)
        assertTrue(stopped.get())
        assertEquals(EncoderState.STARTED, encoder.state)
        val released = CallbackWrapper("enc", null)
        released.state = EncoderState.PENDING_RELEASE
        run(16, released, arrayListOf<Any>(), Runnable {})
        assertEquals(listOf("stop"), released.mediaCodec.calls)
        assertEquals(EncoderState.RELEASED, released.state)
    }

    @Test fun addsObserverWithCurrentValue() {
        val state = ObservableState(5)
        val seen = ArrayList<Any?>()
        val observer = object : StateObserver { override fun onNewData(value: Any?) { seen.add(value) } }
        run(17, state, observer, direct)
        assertEquals(listOf(5), seen)
        assertSame(direct, state.observers[observer])
    }

    @Test fun postsInputCallbackUnlessError() {
        val encoder = CallbackWrapper("enc", null)
        val input = ByteBufferInput(encoder)
        val dispatcher = EncoderCallbackDispatcher()
        run(18, input, direct, dispatcher)
        run(18, input, Executor { throw RejectedExecutionException() }, dispatcher)
        encoder.state = EncoderState.ERROR
        run(18, input, direct, dispatcher)
        assertEquals(1, dispatcher.inputUpdates)
    }

    @Test fun runsPathCall() {
        run(19, app, "{}", q())
        assertEquals("{}", fs.indexConfiguration)
        assertEquals(listOf(null), answer)
    }

    @Test fun deletesDocument() {
        run(20, app, doc("a/1", null), q())
        assertTrue(fs.documents.isEmpty())
    }

    @Test fun setsDocument() {
        run(21, app, doc("a/1", mapOf("x" to 3), merge = true), q())
        run(21, app, doc("a/1", mapOf("x" to 4, "y" to 5), fields = listOf(listOf("y"))), q())
        assertEquals(mapOf("x" to 3, "y" to 5), fs.documents["a/1"])
        run(21, app, doc("a/1", mapOf("z" to 6)), q())
        assertEquals(mapOf("z" to 6), fs.documents["a/1"])
    }

    @Test fun getsDocument() {
        run(22, doc("a/1", null), app, q())
        assertEquals(listOf(mapOf("path" to "a/1", "data" to mapOf("x" to 1))), answer)
        run(22, null, app, q())
        assertTrue(failed)
    }

    @Test fun commitsBatch() {
        fs.documents["a/2"] = mapOf("x" to 2)
        val o = WriteOptions(null, null)
        run(23, app, listOf(e0_2(g0_2.DELETE_TYPE, "a/1", null, o), e0_2(g0_2.UPDATE, "a/2", mapOf("y" to 3), o),
            e0_2(g0_2.SET, "a/3", mapOf("z" to 4), o)), q())
        val expected = mapOf("a/2" to mapOf("x" to 2, "y" to 3), "a/3" to mapOf("z" to 4))
        assertEquals(expected, fs.documents)
        run(23, app, listOf(e0_2(g0_2.DELETE_TYPE, "a/2", null, o), e0_2(g0_2.UPDATE, "a/9", mapOf("y" to 1), o)), q())
        assertEquals(expected, fs.documents)
        assertTrue(failed)
    }

    @Test fun managesIndexes() {
        run(24, app, IndexRequest.ENABLE_INDEX_AUTO_CREATION, q())
        val manager = fs.k.indexManager as IndexManagerClient
        assertTrue(manager.autoIndexing)
        manager.indexes.add("index")
        run(24, app, IndexRequest.DELETE_ALL_INDEXES, q())
        run(24, app, IndexRequest.DISABLE_INDEX_AUTO_CREATION, q())
        assertTrue(manager.indexes.isEmpty() && !manager.autoIndexing)
        val other = s_2("other")
        h_2.a(other).j_2 = Settings(false, null)
        run(24, other, IndexRequest.ENABLE_INDEX_AUTO_CREATION, q())
        assertNull(h_2.a(other).m)
        assertEquals(listOf(null), answer)
    }

    @Test fun updatesFields() {
        run(25, app, doc("a/1", mapOf("y" to 2, FieldPath.b("z") to 3)), q())
        assertEquals(mapOf("x" to 1, "y" to 2, "z" to 3), fs.documents["a/1"])
        run(25, app, doc("a/1", emptyMap<String, Any>()), q())
        assertTrue(failed)
        run(25, app, doc("a/1", mapOf(1 to 2)), q())
        assertTrue(failed)
    }

    @Test fun handsOutcomeToCallback() {
        val seen = ArrayList<Any?>()
        val dispatcher = ResultDispatcher(object : ResultDispatcher.Callback {
            override fun onError(e: Throwable) { seen.add(e) }
            override fun onSuccess(results: List<*>?) { seen.add(results) }
        })
        val error = Exception()
        run(26, error, dispatcher, null)
        run(26, null, dispatcher, listOf(1))
        assertEquals(listOf(error, listOf(1)), seen)
    }

    @Test fun removesCameraStateObserver() {
        val observer = object : m0_2 {}
        val live = List(2) { LiveData().apply { observers.add(observer) } }
        run(27, arrayListOf(CameraEntry("0", live[0]), CameraEntry("1", live[1])), observer, "1")
        assertEquals(listOf(1, 0), live.map { it.observers.size })
    }

    @Test fun logsPersonalizationOnce() {
        val events = ArrayList<String?>()
        val connector = object : AnalyticsConnector {
            override fun logEvent(origin: String, name: String, params: Bundle) { events.add(name + params.getString("arm_value", params.getString("_fpid"))) }
        }
        val listener = PersonalizationListener(Personalization { connector })
        val container = ConfigContainer(JSONObject("{\"k\":\"v\"}"), JSONObject("{\"k\":{\"choiceId\":\"c1\"}}"))
        run(28, listener, "k", container)
        run(28, listener, "k", container)
        assertEquals(listOf("personalization_assignmentv", "_fpcc1"), events)
    }

    @Test fun refreshesPagerItem() {
        val controller = PagerController()
        run(99, PageCallback(PagerOwner(controller)), "key", PageItem("content", 2))
        assertEquals("key", controller.currentKey)
        assertEquals("content", controller.view.adapterState.registry.items[2])
        assertEquals(1, controller.view.refreshes)
    }
}
