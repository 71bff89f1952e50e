/*
 * Packs many unrelated deferred actions into one Runnable. The kind chosen at construction selects
 * a branch of run(), and that branch casts the untyped slots first, second and third to the types
 * it expects. The branches cover request-monitor cleanup, video encoder session setup and codec
 * shutdown, audio callback registration, fragment view transitions, font loading, local-store
 * target allocation, WebView callbacks sent over message channels, performance metric dispatch,
 * Firestore document, batch and index operations, camera state observers, paging updates and
 * personalization logging. Each instance only reads its own fixed slots and changes the objects
 * stored in them. Callers must store arguments in the slot order the chosen branch casts, or the
 * cast throws when run() executes.
 */
package app.task

import adapter.FutureAdapter

import analytics.AnalyticsConnector

import android.content.Context
import android.os.Build
import android.os.Bundle
import android.util.Log
import android.view.View
import android.view.ViewGroup
import android.webkit.ClientCertRequest
import android.webkit.WebResourceRequest
import android.webkit.WebView

import androidx.camera.video.internal.compat.quirk.MediaCodecDefaultDataSpaceQuirk
import androidx.camera.video.internal.compat.quirk.StopCodecAfterSurfaceRemovalCrashMediaServerQuirk
import androidx.fragment.app.i2
import androidx.fragment.app.v1_2


import async.AsyncResult

import audio.AudioSource
import audio.AudioStreamWrapper
import audio.RecordingCallback

import audiocompat.AudioRecordCompat

import batch.WriteBatchBuilder

import camera.SurfaceRequest

import channel.BasicMessageChannel

import checks.Checks

import client.ClientHolder

import com.google.android.gms.internal.measurement.d4_2
import com.google.firebase.firestore.FirebaseFirestore
import com.google.firebase.firestore.j1_2
import com.google.firebase.firestore.local.f0_2
import com.google.firebase.firestore.local.g1_2
import com.google.firebase.firestore.local.p_2
import com.google.firebase.firestore.local.v_2
import com.google.firebase.perf.session.PerfSession
import com.google.firebase.perf.session.SessionManager

import config.ConfigContainer

import converters.FirestoreConverters

import core.CameraEntry
import core.ResultDispatcher
import core.StateObserver
import core.SurfaceProcessorBase
import core.SurfaceProcessorNode
import core.Timebase

import emoji.FontLoadTask
import emoji.LoadCallback

import encoder.ByteBufferInput
import encoder.CallbackRunner
import encoder.CallbackWrapper
import encoder.DataSpace
import encoder.EncodeException
import encoder.EncoderCallbackDispatcher
import encoder.EncoderState
import encoder.ObservableState
import encoder.SurfaceInput
import encoder.VideoEncoderConfigBuilder

import encoderconfig.DefaultEncoderConfigSupplier
import encoderconfig.EncoderConfigResolver

import errors.ErrorReporter

import executors.SequentialExecutor

import firestorecore.IndexManagerClient
import firestorecore.IndexTask
import firestorecore.QueryTarget

import futures.CompletedFuture
import futures.FutureUtils

import io.branch.referral.y_2
import io.flutter.plugins.firebase.firestore.s_2

import java.util.Arrays
import java.util.Objects
import java.util.concurrent.Executor
import java.util.concurrent.RejectedExecutionException
import java.util.concurrent.ThreadPoolExecutor
import java.util.concurrent.atomic.AtomicBoolean

import logging.Logger

import mutation.DeleteMutation
import mutation.PatchMutation
import mutation.Precondition

import pager.PageCallback
import pager.PageItem
import pager.PagerController

import perfproto.ApplicationProcessState
import perfproto.GaugeMetric
import perfproto.NetworkRequestMetric
import perfproto.PerfMetric
import perfproto.TraceMetric

import profileconfig.ProfileEncoderConfigSupplier

import quirks.VideoQuirks

import recorder.ConfigureResolver
import recorder.EncoderSession
import recorder.EncoderSessionState
import recorder.SessionResolver
import recorder.SurfaceRequestHandler
import recorder.SurfaceUpdateCallback
import recorder.VideoRecorder

import remoteconfig.PersonalizationListener

import tasks.PendingTask
import tasks.TaskUtils

import threads.Threads

import transport.TransportManager

import webview.ReplyHandler
import webview.ResultCallback
import webview.WebViewClientImpl

/**
 * Runnable whose action is selected by [kind]; [first], [second] and [third] hold that action's arguments.
 */
class DispatchRunnable : Runnable {
    /**
     * Picks the branch of run(). The four-argument constructor always sets 15, and any value not
     * matched by an explicit case, including negatives, falls through to the paging branch at the
     * end.
     */
    @JvmField val kind: Int
    /**
     * Slot types differ per kind; for example, kind 0 expects a RequestMonitor here and kinds 12
     * to 14 expect a TransportManager, so the same slot is never read under two types in one run.
     */
    @JvmField val first: Any?
    @JvmField val second: Any?
    @JvmField val third: Any?

    override fun run() {
        // Every branch ends in return, so exactly one action runs per call. Exceptions from
        // branches without their own try block escape run() to whatever thread or executor invoked
        // it.
        when (kind) {
            0 -> {
                // The finished request is removed from the monitor's pending set after the log
                // line; the listener is only used to build the log text.
                val monitor = first as RequestMonitor
                val listener = second as RequestListener?
                val request = third as AsyncResult?
                Log.d("RequestMonitor", "RequestListener " + listener + " done " + monitor)
                monitor.pendingRequests.remove(request)
                return
            }
            1 -> {
                val handler = first as SurfaceRequestHandler
                val request = second as SurfaceRequest
                val timebase = third as Timebase?
                if (!request.isServiced()) {
                    val current = handler.recorder.encoderSession
                    // Ordinals 0, 2 and 4 always lead to a new session. Ordinals 1 and 3 keep the
                    // current session only in one case, and any other ordinal throws. For example,
                    // ordinal 3 with the same request and no reconfigure need keeps the session
                    // and reaches the warning.
                    val ordinal = current.state.ordinal
                    var keepCurrent = false
                    if (ordinal != 0 && ordinal != 2 && ordinal != 4) {
                        if (ordinal != 1 && ordinal != 3) {
                            throw IllegalStateException("State " + current.state + " is not handled")
                        }
                        // The condition is that the current session was configured for this exact
                        // request object, compared by identity with ===, and the recorder reports
                        // no need to reconfigure. An equal but distinct SurfaceRequest therefore
                        // still leads to a new session.
                        keepCurrent = current.surfaceRequest as SurfaceRequest === request && !handler.recorder.needsReconfigure()
                    }
                    if (!keepCurrent) {
                        val recorder = handler.recorder
                        // The new session shares the recorder's encoder factory and both
                        // executors. It replaces recorder.encoderSession further down whether its
                        // configuration succeeds or fails.
                        val session = EncoderSession(recorder.encoderFactory, recorder.sequentialExecutor, recorder.executor)
                        val mediaSpec = VideoRecorder.resolveMediaSpec(handler.recorder.mediaSpecSource)
                        val dynamicRange = request.dynamicRange
                        // Mime type and an optional profile are resolved from the media spec, the
                        // recorder's encoder profiles and the request's dynamic range. The result
                        // decides which config supplier is used next.
                        val encoderInfo = EncoderConfigResolver.resolve(mediaSpec, handler.recorder.encoderProfiles, dynamicRange)
                        val videoSpec = mediaSpec.videoSpec
                        val resolution = request.resolution
                        val frameRate = request.expectedFrameRate
                        val profile = encoderInfo.profile
                        // A resolved profile selects the profile-based supplier. Without one, the
                        // default supplier builds the config from the mime type, timebase, video
                        // spec, resolution, dynamic range and expected frame rate only.
                        var config = (if (profile != null) ProfileEncoderConfigSupplier(encoderInfo.mimeType, timebase, videoSpec, resolution, profile, dynamicRange, frameRate)
                                else DefaultEncoderConfigSupplier(encoderInfo.mimeType, timebase, videoSpec, resolution, dynamicRange, frameRate)).get()
                        val quirkEnabled = handler.recorder.dataSpaceQuirkEnabled
                        // The config is rebuilt only when its data space is UNSPECIFIED, the
                        // recorder's quirk flag is on and the device quirk list contains
                        // MediaCodecDefaultDataSpaceQuirk. In every other case the supplier's
                        // config is used unchanged.
                        if (config.dataSpace === DataSpace.UNSPECIFIED) {
                            val quirk = VideoQuirks.quirks.get(MediaCodecDefaultDataSpaceQuirk::class.java) as MediaCodecDefaultDataSpaceQuirk?
                            if (quirkEnabled && quirk != null) {
                                val builder = VideoEncoderConfigBuilder()
                                builder.mimeType = config.mimeType
                                builder.profile = config.profile
                                builder.inputTimebase = config.inputTimebase
                                builder.resolution = config.resolution
                                builder.colorFormat = config.colorFormat
                                // Every field is copied from the resolved config first; the data
                                // space copied here is then overwritten with FALLBACK, so the
                                // rebuilt config differs from the original in that one field only.
                                builder.dataSpace = config.dataSpace
                                builder.frameRate = config.frameRate
                                builder.captureFrameRate = config.captureFrameRate
                                builder.iFrameInterval = config.iFrameInterval
                                builder.bitrate = config.bitrate
                                builder.dataSpace = DataSpace.FALLBACK
                                config = builder.build()
                            }
                        }
                        // Assigned before configuration begins, so the recorder holds this config
                        // even when the configure future created below ends in failure.
                        handler.recorder.videoEncoderConfig = config
                        val future: AsyncResult
                        // A freshly built session is expected at ordinal 0. Any other state yields
                        // an already-failed future carrying the IllegalStateException instead of
                        // configuring, and that failure still reaches the recorder callback.
                        if (session.state.ordinal != 0) {
                            val error = IllegalStateException("configure() shouldn't be called in " + session.state)
                            future = CompletedFuture(error, 1)
                        } else {
                            // State, surface request and the ready and release futures are all set
                            // on the session before the configure future is created, so that
                            // future starts from an initializing session bound to this request.
                            session.state = EncoderSessionState.INITIALIZING
                            session.surfaceRequest = request
                            Logger.debug("VideoEncoderSession", "Create VideoEncoderSession: " + session)
                            session.readyFuture = FutureAdapter.getFuture(SessionResolver(session, 0))
                            session.releaseFuture = FutureAdapter.getFuture(SessionResolver(session, 1))
                            val configured = FutureAdapter.getFuture(ConfigureResolver(session, request, config, 0))
                            FutureUtils.addCallback(configured, y_2(session, 3), session.callbackExecutor)
                            // The raw configure future also gets the session's own callback on the
                            // session's callback executor. The recorder only listens to this
                            // protected wrapper of it.
                            future = FutureUtils.protect(configured)
                        }
                        recorder.encoderSession = session
                        // The recorder-level callback runs on the sequential executor, so its
                        // handling is ordered with other recorder work posted to that executor.
                        FutureUtils.addCallback(future, MultiCallback(3, handler, session), recorder.sequentialExecutor)
                        return
                    }
                }
                // Reached when the request was already serviced or when the current session was
                // kept for the same request.
                Logger.warn("Recorder",
                        "Ignore the SurfaceRequest " + request + " isServiced: " + request.isServiced() + " VideoEncoderSession: "
                        + handler.recorder.encoderSession + " has been configured with a persistent in-progress recording.")
                return
            }
            2 -> {
                val cancelled = first as AtomicBoolean
                val node: SurfaceProcessorBase = second as SurfaceProcessorNode
                val callback = third as SurfaceUpdateCallback?
                Checks.checkState("Surface update cancellation should only occur on main thread.", Threads.isMainThread())
                cancelled.set(true)
                node.state.callbacks.remove(callback)
                node.pendingCallbacks.remove(callback)
                return
            }
            3 -> {
                val container = first as ViewGroup
                val view = second as View?
                val controller = third as androidx.fragment.app.d_2
                // The container's transition for the view is ended before the controller is passed
                // on, so the view is no longer held by the container's transition when that call
                // runs.
                container.endViewTransition(view)
                controller.c.a.c(controller)
                return
            }
            4 -> {
                val entering = first as i2
                val exiting = second as i2
                val info = third as androidx.fragment.app.m_2
                v1_2.a(entering.c, exiting.c, info.o, info.n)
                return
            }
            5 -> {
                val task = first as FontLoadTask
                val callback = second as d4_2?
                val executor = third as ThreadPoolExecutor
                // The provider lookup throws when it finds nothing. Any Throwable from the lookup,
                // the executor assignment or load() is reported to the callback instead of
                // escaping run().
                try {
                    val provider = com.bumptech.glide.c_2.v(task.context)
                            ?: throw RuntimeException("EmojiCompat font provider not available on this device.")
                    val loader = provider.b
                    // The loader's executor is assigned while holding the loader's lock, before
                    // load() is called, so the load is started with this executor already in
                    // place.
                    synchronized(loader.lock) {
                        loader.executor = executor
                    }
                    provider.b.load(LoadCallback(callback, executor))
                } catch (e: Throwable) {
                    callback!!.D(e)
                    // The executor is shut down only on this failure path; when loading is handed
                    // off, it stays with the loader and the load callback.
                    executor.shutdown()
                }
                return
            }
            6 -> {
                val localStore = first as p_2
                val allocation = second as v_2
                val target = third as QueryTarget?
                val ids = localStore.m
                val targetId = ids.next
                ids.next = targetId + 2
                allocation.a = targetId
                // The target data is built for the query with the new id and the LISTEN purpose.
                // It is stored in the allocation result before being passed on to the local store.
                val targetData = g1_2(target, targetId, localStore.a.m().r(), f0_2.LISTEN)
                allocation.b = targetData
                localStore.i.b(targetData)
                return
            }
            7 -> {
                val source = first as AudioSource
                val executor = second as Executor?
                val callback = third as MultiCallback?
                val ordinal = source.state.ordinal
                // Registration is accepted only in ordinal 0. Ordinals 1 and 2 throw an
                // AssertionError, and any higher ordinal returns without touching the executor or
                // callback.
                if (ordinal != 0) {
                    if (ordinal == 1 || ordinal == 2) {
                        throw AssertionError("The audio recording callback must be registered before the audio source is started.")
                    }
                } else {
                    source.callbackExecutor = executor
                    source.callback = callback
                }
                return
            }
            8 -> {
                val wrapper = first as AudioStreamWrapper
                val callback = second as y_2?
                val executor = third as SequentialExecutor?
                val stream = wrapper.stream
                // The stream must not be started yet; the check throws before any field changes.
                // The release check runs next, also before the new callback and executor are
                // stored.
                Checks.checkState("AudioStream can not be started when setCallback.", !stream.started.get())
                stream.checkNotReleased()
                stream.callback = callback
                stream.executor = executor
                // On Android Q and later, the platform recording callback is re-registered with
                // the new executor. An existing callback is unregistered and then reused, and a
                // new one is created only the first time. Below Q, only the two fields change.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                    val recordingCallback = stream.recordingCallback
                    if (recordingCallback != null) {
                        AudioRecordCompat.unregisterCallback(stream.audioRecord, recordingCallback)
                    }
                    if (stream.recordingCallback == null) {
                        stream.recordingCallback = RecordingCallback(stream)
                    }
                    AudioRecordCompat.registerCallback(stream.audioRecord, executor, stream.recordingCallback)
                }
                return
            }
            9 -> {
                SessionManager.b(first as SessionManager?, second as Context?, third as PerfSession?)
                return
            }
            10 -> {
                // Client, view and request are sent as a three-element list over a basic message
                // channel built from the registrar's messenger and codec. The reply goes through a
                // ReplyHandler to a ResultCallback.
                val args = arrayOfNulls<Any>(3)
                val client = first as WebViewClientImpl
                val view = second as WebView
                val request = third as ClientCertRequest
                val api = client.api
                args[0] = client
                args[1] = view
                args[2] = request
                val callback = ResultCallback(2)
                val registrar = api.registrar
                val messenger = registrar.a_3
                val codec = registrar.n()
                BasicMessageChannel(messenger,
                        "dev.flutter.pigeon.webview_flutter_android.WebViewClient.onReceivedClientCertRequest", codec,
                        null).send(Arrays.asList(*args), ReplyHandler(callback, 6))
                return
            }
            11 -> {
                // Same message shape as the client-certificate branch, sent on the request-loading
                // channel and with a different ReplyHandler variant.
                val args = arrayOfNulls<Any>(3)
                val client = first as WebViewClientImpl
                val view = second as WebView
                val request = third as WebResourceRequest
                val api = client.api
                args[0] = client
                args[1] = view
                args[2] = request
                val callback = ResultCallback(2)
                val registrar = api.registrar
                val messenger = registrar.a_3
                val codec = registrar.n()
                BasicMessageChannel(messenger, "dev.flutter.pigeon.webview_flutter_android.WebViewClient.requestLoading", codec,
                        null).send(Arrays.asList(*args), ReplyHandler(callback, 7))
                return
            }
            12 -> {
                val transport = first as TransportManager
                val metric = second as TraceMetric?
                val appState = third as ApplicationProcessState?
                val builder = PerfMetric.newBuilder()
                // Each metric is wrapped in a fresh PerfMetric builder. copyOnWrite() runs before
                // the setter writes into builder.instance, so the mutation applies to the
                // builder's own message before dispatch with the app state.
                builder.copyOnWrite()
                PerfMetric.setTraceMetric(builder.instance, metric)
                transport.dispatch(builder, appState)
                return
            }
            13 -> {
                val transport = first as TransportManager
                val metric = second as NetworkRequestMetric?
                val appState = third as ApplicationProcessState?
                val builder = PerfMetric.newBuilder()
                // Same wrap-and-dispatch steps as the trace branch, with a network request metric.
                builder.copyOnWrite()
                PerfMetric.setNetworkRequestMetric(builder.instance, metric)
                transport.dispatch(builder, appState)
                return
            }
            14 -> {
                val transport = first as TransportManager
                val metric = second as GaugeMetric?
                val appState = third as ApplicationProcessState?
                val builder = PerfMetric.newBuilder()
                // Same wrap-and-dispatch steps as the trace branch, with a gauge metric.
                builder.copyOnWrite()
                PerfMetric.setGaugeMetric(builder.instance, metric)
                transport.dispatch(builder, appState)
                return
            }
            15 -> {
                val dispatcher = first as EncoderCallbackDispatcher
                val message = second as String?
                val error = third as Throwable?
                dispatcher.deliverError(EncodeException(message, error))
                return
            }
            16 -> {
                val wrapper = first as CallbackWrapper
                val buffers = second as ArrayList<*>
                val onStopped = third as Runnable
                // When the encoder is already in ERROR, the codec is not touched, but onStopped
                // and the state handling below still run.
                if (wrapper.state != EncoderState.ERROR) {
                    if (!buffers.isEmpty()) {
                        Logger.debug(wrapper.tag, "encoded data and input buffers are returned")
                    }
                    // Only a surface-input encoder that is not force-stopped, on a device without
                    // the stop-after-surface-removal quirk, chooses between stop() and flush() by
                    // useStop and sets skipReset. Every other case calls stop() and leaves
                    // skipReset unchanged.
                    if (wrapper.input is SurfaceInput && !wrapper.forceStop
                            && VideoQuirks.quirks.get(StopCodecAfterSurfaceRemovalCrashMediaServerQuirk::class.java) == null) {
                        if (wrapper.useStop) {
                            Logger.debug(wrapper.tag, "mMediaCodec.stop()")
                            wrapper.mediaCodec.stop()
                        } else {
                            Logger.debug(wrapper.tag, "mMediaCodec.flush()")
                            wrapper.mediaCodec.flush()
                        }
                        wrapper.skipReset = true
                    } else {
                        Logger.debug(wrapper.tag, "mMediaCodec.stop()")
                        wrapper.mediaCodec.stop()
                    }
                }
                // onStopped runs after the codec call and before any state transition, so it sees
                // the codec already stopped or flushed while the old state is still in place.
                onStopped.run()
                // Captured once, because updateState below changes wrapper.state, and the
                // pending-start checks must use the state from before that change.
                val state = wrapper.state
                // PENDING_RELEASE releases the encoder instead of going back to CONFIGURED.
                // Otherwise the encoder is reset unless skipReset is set, moved to CONFIGURED and
                // restarted if a start was pending. For example, PENDING_START_PAUSED leads to
                // start() followed by pause().
                if (state == EncoderState.PENDING_RELEASE) {
                    wrapper.release()
                } else {
                    if (!wrapper.skipReset) {
                        wrapper.reset()
                    }
                    wrapper.updateState(EncoderState.CONFIGURED)
                    if (state == EncoderState.PENDING_START || state == EncoderState.PENDING_START_PAUSED) {
                        wrapper.start()
                        if (state == EncoderState.PENDING_START_PAUSED) {
                            wrapper.pause()
                        }
                    }
                }
                return
            }
            17 -> {
                val observable = first as ObservableState
                val observer = second as StateObserver
                val executor = third as Executor
                // The observer is registered with its executor before the current value is read,
                // and it then gets that value on the same executor. Registering the same observer
                // again replaces its executor in the map.
                observable.observers[observer] = executor
                val value = observable.value
                executor.execute(com.paypal.pyplcheckout.ui.animation.base.a_2(22, observer, value))
                return
            }
            18 -> {
                val input = first as ByteBufferInput
                val executor = second as Executor
                val dispatcher = third as EncoderCallbackDispatcher
                val encoder = input.encoder
                // Posting is skipped once the encoder is in ERROR. If the executor rejects the
                // task, the failure is logged and not rethrown.
                if (encoder.state != EncoderState.ERROR) {
                    try {
                        executor.execute(CallbackRunner(dispatcher, 1))
                    } catch (e: RejectedExecutionException) {
                        Logger.error(encoder.tag, "Unable to post to the supplied executor.", e)
                    }
                }
                return
            }
            19 -> {
                val plugin = first as s_2?
                val path = second as String?
                val result = third as io.flutter.plugins.firebase.firestore.q_2
                // The calling thread blocks until the task completes. Success is reported as null,
                // and any Exception, including one raised while awaiting, goes to ErrorReporter
                // with the result.
                try {
                    TaskUtils.await(io.flutter.plugins.firebase.firestore.h_2.a(plugin).i(path))
                    result.success(null)
                } catch (e: Exception) {
                    ErrorReporter.report(result, e)
                }
                return
            }
            20 -> {
                val plugin = first as s_2?
                val request = second as io.flutter.plugins.firebase.firestore.o_2?
                val result = third as io.flutter.plugins.firebase.firestore.q_2
                try {
                    // The request is asserted non-null with !!, so a missing request throws inside
                    // the try and is reported like any other failure. The awaited task's value is
                    // passed to success.
                    result.success(TaskUtils.await(io.flutter.plugins.firebase.firestore.h_2.a(plugin).d(request!!.a).b()) as Void?)
                } catch (e: Exception) {
                    ErrorReporter.report(result, e)
                }
                return
            }
            21 -> {
                val plugin = first as s_2?
                val request = second as io.flutter.plugins.firebase.firestore.o_2?
                val result = third as io.flutter.plugins.firebase.firestore.q_2
                try {
                    val reference = io.flutter.plugins.firebase.firestore.h_2.a(plugin).d(request!!.a)
                    val data = request.b
                    // Missing data makes requireNonNull throw inside the try, so it is reported
                    // through ErrorReporter instead of escaping run().
                    Objects.requireNonNull(data)
                    val map = data as Map<String, Any?>
                    val merge = request.c.a
                    val task: PendingTask
                    // Merge-all is used when merge is true. Otherwise a non-null mergeFields list
                    // becomes a field-path merge option, and with neither, the third option is
                    // used. For example, merge null with mergeFields ["a"] selects the field-path
                    // option.
                    if (merge != null && merge) {
                        task = reference.e(map, j1_2.d)
                    } else {
                        val mergeFields = request.c.b
                        task = if (mergeFields != null) reference.e(map, j1_2.a(FirestoreConverters.toFieldPaths(mergeFields))) else reference.e(map, j1_2.c)
                    }
                    result.success(TaskUtils.await(task) as Void?)
                } catch (e: Exception) {
                    ErrorReporter.report(result, e)
                }
                return
            }
            22 -> {
                val request = first as io.flutter.plugins.firebase.firestore.o_2?
                val plugin = second as s_2?
                val result = third as io.flutter.plugins.firebase.firestore.q_2
                try {
                    // The source and the server-timestamp behaviour are converted from the
                    // request. The awaited snapshot is then turned into a map for the result.
                    val source = FirestoreConverters.toSource(request!!.d)
                    result.success(FirestoreConverters.toSnapshotMap(TaskUtils.await(io.flutter.plugins.firebase.firestore.h_2.a(plugin)
                            .d(request.a).c(source)) as com.google.firebase.firestore.s_2, FirestoreConverters.toServerTimestampBehavior(request.e)))
                } catch (e: Exception) {
                    ErrorReporter.report(result, e)
                }
                return
            }
            23 -> {
                val plugin = first as s_2?
                val writes = second as List<io.flutter.plugins.firebase.firestore.e0_2>?
                val result = third as io.flutter.plugins.firebase.firestore.q_2
                try {
                    val firestore = io.flutter.plugins.firebase.firestore.h_2.a(plugin)
                    // The client is configured before the batch is built. The builder is then set
                    // up with an empty mutation list, marked not committed and bound to this
                    // Firestore instance.
                    firestore.k.ensureConfigured()
                    val batch = WriteBatchBuilder()
                    batch.mutations = ArrayList<Any?>()
                    batch.committed = false
                    batch.firestore = firestore
                    val mutations = batch.mutations as ArrayList<Any?>
                    val batchFirestore = batch.firestore as FirebaseFirestore
                    // Writes are applied in list order, and a null list throws through !! and is
                    // reported. Each write's type and path are checked for null before its data is
                    // used.
                    for (write in writes!!) {
                        val type = write.a
                        Objects.requireNonNull(type)
                        val path = write.b
                        Objects.requireNonNull(path)
                        val data = write.c
                        val reference = firestore.d(path)
                        val key = reference.a
                        // A write whose type matches none of the three cases is skipped without
                        // error, and the rest of the batch still commits.
                        when (type) {
                            io.flutter.plugins.firebase.firestore.g0_2.DELETE_TYPE -> {
                                // A delete adds a mutation with Precondition.NONE, after the
                                // reference check and verifyNotCommitted(). The update case below
                                // requires existence instead.
                                batchFirestore.k(reference)
                                batch.verifyNotCommitted()
                                mutations.add(DeleteMutation(key, Precondition.NONE))
                            }
                            io.flutter.plugins.firebase.firestore.g0_2.UPDATE -> {
                                Objects.requireNonNull(data)
                                val map = data as Map<String, Any?>
                                // The update map is parsed into data, a field mask and field
                                // transforms. These become a PatchMutation guarded by
                                // Precondition.exists(true).
                                val update = batchFirestore.h.M(map)
                                batchFirestore.k(reference)
                                batch.verifyNotCommitted()
                                val precondition = Precondition.exists(true)
                                mutations.add(PatchMutation(key, update.data, update.fieldMask, precondition, update.fieldTransforms))
                            }
                            io.flutter.plugins.firebase.firestore.g0_2.SET -> {
                                val options = write.d
                                Objects.requireNonNull(options)
                                val merge = options.a
                                val mergeFields = options.b
                                // Options are chosen as in the single-document set: merge true
                                // gives merge-all, otherwise non-null mergeFields give a
                                // field-path merge, otherwise overwrite. Data must be non-null on
                                // every path.
                                if (merge != null && merge) {
                                    Objects.requireNonNull(data)
                                    val mergeAll = j1_2.d
                                    batch.set(reference, data as Map<String, Any?>, mergeAll)
                                } else if (mergeFields != null) {
                                    val fieldPaths = FirestoreConverters.toFieldPaths(mergeFields)
                                    Objects.requireNonNull(data)
                                    val setOptions = j1_2.a(fieldPaths)
                                    batch.set(reference, data as Map<String, Any?>, setOptions)
                                } else {
                                    Objects.requireNonNull(data)
                                    val overwrite = j1_2.c
                                    batch.set(reference, data as Map<String, Any?>, overwrite)
                                }
                            }
                            else -> {}
                        }
                    }
                    // The commit is awaited, so success is reported only after the commit task
                    // completes. An exception from any write or from the commit reports an error
                    // for the whole call.
                    TaskUtils.await(batch.commit())
                    result.success(null)
                } catch (e: Exception) {
                    ErrorReporter.report(result, e)
                }
                return
            }
            24 -> {
                val plugin = first as s_2?
                val request = second as io.flutter.plugins.firebase.firestore.v_2
                val result = third as io.flutter.plugins.firebase.firestore.q_2
                // Unlike the other Firestore branches, this one has no try block, so an exception
                // here escapes run() and never reaches the result.
                val firestore = io.flutter.plugins.firebase.firestore.h_2.a(plugin)
                val client = firestore.k
                client.ensureConfigured()
                // The index manager holder is created at most once, and only when the
                // cache-settings condition holds. It wraps the configured client and is kept on
                // the instance for later calls.
                if (firestore.m == null) {
                    val settings = firestore.j_2
                    val cacheSettings = settings.e
                    if ((if (cacheSettings != null) cacheSettings is com.google.firebase.firestore.a1_2 else settings.c)
                            || cacheSettings is com.google.firebase.firestore.a1_2) {
                        val holder = MultiHolder(16)
                        holder.value = client
                        firestore.m = holder
                    }
                }
                val indexHolder = firestore.m
                // Without a holder, the request is only logged, yet success is still reported to
                // the caller.
                if (indexHolder != null) {
                    when (request) {
                        io.flutter.plugins.firebase.firestore.v_2.ENABLE_INDEX_AUTO_CREATION -> {
                            val holderClient = indexHolder.value as ClientHolder
                            // Each index action runs while holding the client's monitor and only
                            // after ensureConfigured(), so configuration and the index change are
                            // not interleaved with other code locking the same client.
                            synchronized(holderClient) {
                                holderClient.ensureConfigured()
                                (holderClient.indexManager as IndexManagerClient).setAutoIndexing(true)
                            }
                        }
                        io.flutter.plugins.firebase.firestore.v_2.DISABLE_INDEX_AUTO_CREATION -> {
                            val holderClient = indexHolder.value as ClientHolder
                            synchronized(holderClient) {
                                holderClient.ensureConfigured()
                                (holderClient.indexManager as IndexManagerClient).setAutoIndexing(false)
                            }
                        }
                        io.flutter.plugins.firebase.firestore.v_2.DELETE_ALL_INDEXES -> {
                            val holderClient = indexHolder.value as ClientHolder
                            synchronized(holderClient) {
                                holderClient.ensureConfigured()
                                val indexManager = holderClient.indexManager as IndexManagerClient
                                indexManager.ensureActive()
                                // Deleting all indexes is queued as an IndexTask after
                                // ensureActive() rather than run inline. Success may therefore be
                                // reported before the deletion itself runs.
                                indexManager.queue.enqueue(IndexTask(indexManager, 4))
                            }
                        }
                    }
                } else {
                    Log.d("FlutterFirestorePlugin", "`PersistentCacheIndexManager` is not available.")
                }
                result.success(null)
                return
            }
            25 -> {
                val plugin = first as s_2?
                val request = second as io.flutter.plugins.firebase.firestore.o_2?
                val result = third as io.flutter.plugins.firebase.firestore.q_2
                try {
                    val reference = io.flutter.plugins.firebase.firestore.h_2.a(plugin).d(request!!.a)
                    val data = request.b
                    Objects.requireNonNull(data)
                    val map = data as Map<*, *>
                    // String keys are converted through a static factory of the key type; keys of
                    // that type pass through unchanged. Any other key type throws
                    // IllegalArgumentException, which the catch reports.
                    val fieldMap = HashMap<Any?, Any?>()
                    for (key in map.keys) {
                        if (key is String) {
                            fieldMap[com.google.firebase.firestore.v_2.b(key)] = map[key]
                            continue
                        }
                        if (key !is com.google.firebase.firestore.v_2) {
                            throw IllegalArgumentException("Invalid key type in update data. Supported types are String and FieldPath.")
                        }
                        fieldMap[key] = map[key]
                    }
                    // The update call takes the first path and value separately, then the rest as
                    // alternating path and value varargs. With keys a then b, the call is f(a, 1,
                    // b, 2). An empty map makes next() throw, which the catch reports.
                    val firstPath = fieldMap.keys.iterator().next() as com.google.firebase.firestore.v_2
                    val firstValue = fieldMap[firstPath]
                    val rest = ArrayList<Any?>()
                    for (path in fieldMap.keys) {
                        if (path == firstPath) {
                            continue
                        }
                        rest.add(path)
                        rest.add(fieldMap[path])
                    }
                    result.success(TaskUtils.await(reference.f(firstPath, firstValue, *rest.toTypedArray())) as Void?)
                } catch (e: Exception) {
                    ErrorReporter.report(result, e)
                }
                return
            }
            26 -> {
                val error = first as Throwable?
                val dispatcher = second as ResultDispatcher
                val results = third as List<*>?
                if (error != null) {
                    dispatcher.callback.onError(error)
                } else {
                    dispatcher.callback.onSuccess(results)
                }
                return
            }
            27 -> {
                val entries = first as ArrayList<*>
                val observer = second as androidx.lifecycle.m0_2
                val cameraId = third as String?
                try {
                    // Linear search for the first entry whose cameraId() equals the given id. The
                    // observer is removed only when a match with non-null state LiveData is found;
                    // otherwise nothing changes.
                    var index = 0
                    var match: Any? = null
                    val size = entries.size
                    while (index < size) {
                        val entry = entries[index]
                        index++
                        if ((entry as CameraEntry).cameraId() == cameraId) {
                            match = entry
                            break
                        }
                    }
                    val camera = match as CameraEntry?
                    if (camera != null) {
                        val liveData = camera.stateLiveData()
                        if (liveData != null) {
                            liveData.removeObserver(observer)
                            return
                        }
                    }
                    return
                } catch (e: IllegalArgumentException) {
                    // Lookup failures are ignored.
                }
                return
            }
            28 -> {
                // Delegates to the helper below, which reads the same three slots as listener,
                // personalization id and config container.
                applyPersonalization()
                return
            }
            else -> {
                // Any kind not matched above lands here, not only 29, so a wrong kind surfaces as
                // a cast failure in this branch.
                val callback = first as PageCallback
                val key = second as String?
                val item = third as PageItem
                val controller = callback.owner.controller as PagerController
                val view = controller.view
                // The key is recorded on the controller first. Content, when present, is stored in
                // the adapter registry at the item's position and the view is flagged for layout;
                // refresh() runs in both cases.
                controller.currentKey = key
                val content = item.content()
                if (content != null) {
                    val adapterState = view.adapterState
                    val position = item.position()
                    adapterState.registry.items.put(position, content)
                    view.needsLayout = true
                }
                view.refresh()
                return
            }
        }
    }

    /**
     * Dedicated form for kind 15. The Int parameter is accepted but not stored, and the slots keep
     * the order that kind 15 casts them in run().
     */
    constructor(first: EncoderCallbackDispatcher?, ignored: Int, second: String?, third: Throwable?) {
        kind = 15
        this.first = first
        this.second = second
        this.third = third
    }

    /**
     * General form. The caller pairs kind with arguments in the slot order that branch casts,
     * since nothing here checks them.
     */
    constructor(first: Any?, second: Any?, third: Any?, kind: Int) {
        this.kind = kind
        this.first = first
        this.second = second
        this.third = third
    }

    private fun applyPersonalization() {
        // Listener and container are asserted non-null; the personalization id may be null and is
        // used as a key as it is.
        val listener = (first as PersonalizationListener?)!!
        val personalizationId = second as String?
        val configContainer = (third as ConfigContainer?)!!
        val firebasePersonalization = listener.personalization
        // Nothing is logged when no analytics connector is available; empty metadata or configs, a
        // missing assignment or an empty choice id also return early.
        val analytics = (firebasePersonalization.analyticsConnector.get() as AnalyticsConnector?) ?: return
        val personalizationMetadata = configContainer.personalizationMetadata
        if (personalizationMetadata.length() < 1) {
            return
        }
        val configs = configContainer.configs
        if (configs.length() < 1) {
            return
        }
        val activeAssignment = personalizationMetadata.optJSONObject(personalizationId) ?: return
        val choiceId = activeAssignment.optString("choiceId")
        if (choiceId.isEmpty()) {
            return
        }

        // The check and the update happen under one lock, so concurrent runs for the same id and
        // choice log at most once. A different choice for the same id replaces the stored one and
        // is logged again.
        val loggedChoiceIds = firebasePersonalization.loggedChoiceIds
        synchronized(loggedChoiceIds) {
            if (choiceId == loggedChoiceIds[personalizationId]) {
                return
            }
            loggedChoiceIds[personalizationId] = choiceId
        }

        val payloadItem = Bundle()
        payloadItem.putString("arm_key", personalizationId)
        payloadItem.putString("arm_value", configs.optString(personalizationId))
        payloadItem.putString("personalization_id", activeAssignment.optString("personalizationId"))
        // armIndex falls back to -1 when the assignment lacks it.
        payloadItem.putInt("arm_index", activeAssignment.optInt("armIndex", -1))
        payloadItem.putString("group", activeAssignment.optString("group"))

        // Two events are logged in order: the assignment details first, then the choice id alone
        // under the _fpid key.
        analytics.logEvent(
            "fp",
            "personalization_assignment",
            payloadItem
        )
        val clientFidPayload = Bundle()
        clientFidPayload.putString("_fpid", choiceId)
        analytics.logEvent(
            "fp",
            "_fpc",
            clientFidPayload
        )
    }
}
