/*
 * Adapts many single-method callback interfaces onto one object: each method casts `target` to the
 * type it needs and acts on it, and `accept`, `onDisposed` and `handleReply` also branch on
 * `kind`. Campaign config snapshots either refresh the set of analytics event names that trigger
 * campaigns or advance the fresh-install and test-device flags on an install tracker. Image-reader
 * callbacks pass each frame to a capture node or fail the pending capture request, spending one
 * retry if any remain. Pigeon calls and replies are wrapped as [code, message, details] error
 * lists or reported per API name, and the other methods forward values between holders, suppliers
 * and futures.
 */
package app.bridge

import android.graphics.Bitmap
import android.os.SystemClock
import android.text.TextUtils
import android.util.Log
import android.view.View
import callbacks.CallbackWrapper
import cameracore.CaptureException
import cameracore.ImageFrame
import cameraimpl.ImageSource
import cameraimpl.Listener
import cameraimpl.RepositoryState
import campaigns.Campaign
import capture.CaptureNode
import codecs.Condition
import codecs.ConditionMatcher
import codecs.TriggerEvent
import com.cardinalcommerce.a.jx
import com.google.android.gms.internal.measurement.d4_2
import com.google.android.gms.internal.measurement.m5_2
import fetch.FetchTask
import fetch.ListenerOwner
import functions.Mapper
import futureadapters.CompletionBridge
import futures.Callback
import futures.ImageProxy
import handlers.TaggedCallback
import imagecapture.CaptureRequest
import imagecapture.RequestEntry
import imagecapture.RequestTracker
import imagecapture.TaggedTask
import inappconfig.ConfigSnapshot
import app.dispatch.AnalyticsSink
import app.dispatch.InstallTracker
import app.dispatch.ListenerHolder
import inappmessaging.TriggerUpdater
import app.dispatch.ValueHolder
import instancemanager.StrongRefHolder
import io.flutter.plugins.firebase.firestore.q_2
import io.flutter.plugins.googlemaps.x_2
import io.reactivex.functions.Consumer
import jobs.Deferred
import jobs.JobBase
import jobs.ListenableFutureCallback
import listeners.ListenerCallback
import messaging.MessageListener
import messaging.ReplyListener
import org.slf4j.helpers.l_2
import payloads.Encoding
import payloads.Payload
import pigeon.CameraInfoApi
import pigeon.Handler2
import pigeon.PigeonErrors
import pigeon.PigeonException
import pigeon.ProxyApi
import pigeon.ResultCallback
import providers.ProviderCallback
import providers.ValueProvider
import registration.ListenerRegistry
import replies.ResultReply
import results.ResultInput
import results.ResultValue
import results.ResultWrapper
import tasks.Provider
import tasks.Supplier
import tasks.TaskContinuation
import tasks.TaskHandle
import tasks.TaskUtil
import threading.MainThread
import triggers.TriggeringCondition
import java.io.ByteArrayOutputStream
import java.util.HashSet

/**
 * `target` is the object every callback acts on. `kind` picks a branch only in `accept`,
 * `onDisposed` and `handleReply`, and the other methods ignore it. A `target` of the wrong type
 * for the method called fails with ClassCastException at the cast.
 */
class TaggedDispatcher(
    @JvmField val target: Any,
    @JvmField val kind: Int,
) : ViewMatcher, Mapper, Listener, Condition, ListenerRegistry, ProviderCallback, Callback, TaskContinuation, Consumer<Any?>, Provider, MessageListener, ReplyListener {

    /**
     * Treats `target` as an array of classes and returns true at the first class the view is an
     * instance of, subclasses included. An empty array gives false.
     */
    override fun matchesAnyViewClass(view: View): Boolean {
        val skippedViewClasses = target as Array<Class<*>>
        for (viewClass in skippedViewClasses) {
            if (viewClass.isInstance(view)) {
                return true
            }
        }
        return false
    }

    override fun accept(snapshot: Any?) {
        when (kind) {
            // Collects the distinct event names of every triggering condition in every campaign.
            // Two campaigns both triggering on "purchase" plus one on "login" give a set of size
            // 2, because the HashSet drops the repeat.
            6 -> {
                val triggerUpdater: TriggerUpdater = target as TriggerUpdater
                val configSnapshot: ConfigSnapshot = snapshot as ConfigSnapshot
                val contextualTriggerEvents =
                    HashSet<String>()
                val campaignIterator = configSnapshot.campaignList().iterator()
                while (campaignIterator.hasNext()) {
                    val campaignDefinition: Campaign = campaignIterator.next()
                    val conditionIterator = campaignDefinition.triggeringConditionList().iterator()
                    while (conditionIterator.hasNext()) {
                        val triggeringCondition: TriggeringCondition = conditionIterator.next()
                        // TextUtils.isEmpty is true for both null and "", so conditions without an
                        // event name add nothing.
                        if (!TextUtils.isEmpty(triggeringCondition.eventInfo().eventName())) {
                            contextualTriggerEvents.add(triggeringCondition.eventInfo().eventName())
                        }
                    }
                }
                // The warning needs 51 or more distinct names; at exactly 50 nothing is logged.
                if (contextualTriggerEvents.size > 50) {
                    m5_2.l(
                        "Too many contextual triggers defined - limiting to 50"
                    )
                }
                m5_2.k(
                    "Updating contextual triggers for the following analytics events: $contextualTriggerEvents"
                )
                // The sink receives the whole set collected above, as gathered from this one
                // snapshot.
                triggerUpdater.triggerSink.update(contextualTriggerEvents)
            }
            else -> {
                // Clears the fresh-install flag after five checks and marks a test device once any campaign says so.
                val installTracker: InstallTracker = target as InstallTracker
                val configSnapshot: ConfigSnapshot = snapshot as ConfigSnapshot
                val analyticsSink: AnalyticsSink = installTracker.analyticsSink
                // Once a snapshot has marked the device as a test device, later snapshots skip
                // this block, so neither the counter nor either flag changes again.
                if (!installTracker.isTestDevice) {
                    if (installTracker.isFreshInstall) {
                        // The counter advances only while the install still counts as fresh.
                        // Starting from 0, the fifth snapshot brings it to 5, clears
                        // isFreshInstall and sends fresh_install=false. From then on this block is
                        // skipped and the counter stays at 5.
                        val freshInstallChecks: Int =
                            installTracker.freshInstallChecks + 1
                        installTracker.freshInstallChecks = freshInstallChecks
                        if (freshInstallChecks >= 5) {
                            installTracker.isFreshInstall = false
                            analyticsSink.setFlag("fresh_install", false)
                        }
                    }
                    // This scan runs whether or not the install is fresh. It stops at the first
                    // test campaign: it sets the flag, sends test_device=true once, logs and
                    // returns.
                    val campaignIterator = configSnapshot.campaignList().iterator()
                    while (campaignIterator.hasNext()) {
                        if (campaignIterator.next().isTestCampaign()) {
                            installTracker.isTestDevice = true
                            analyticsSink.setFlag("test_device", true)
                            m5_2.l(
                                "Setting this device as a test device"
                            )
                            return
                        }
                    }
                }
            }
        }
    }

    /**
     * The input must be a non-null Long; anything else throws at the cast. The result is whatever
     * onDelay returns for that delay.
     */
    override fun apply(previousFutureNotDoneDelayMillis: Any?): Any? {
        return (target as CallbackWrapper).onDelay(
            previousFutureNotDoneDelayMillis as Long
        )
    }

    /**
     * Returns 1 or 0. The event key must equal either the matcher's `n` field or
     * ConditionMatcher.alternateKey(matcher), otherwise the result is 0 without further checks.
     * isCompatible is evaluated only after matches(matcher, false) returns true.
     */
    override fun matchPriority(triggerEvent: Any?): Int {
        val matcher: androidx.media3.common.b_2 = target as androidx.media3.common.b_2
        val event: TriggerEvent = triggerEvent as TriggerEvent
        if (event.key != matcher.n &&
            event.key != ConditionMatcher.alternateKey(matcher)) {
            return 0
        }
        return if (event.matches(matcher, false) &&
            event.isCompatible(matcher)) 1 else 0
    }

    /**
     * Copies whatever the provider yields into the holder. If get() throws, the exception
     * propagates and the held value stays as it was.
     */
    override fun assignResult(errorOrResult: ValueProvider) {
        (target as ValueHolder).value = errorOrResult.get()
    }

    /**
     * A non-null frame goes straight to the capture node. A null frame, or an
     * IllegalStateException from acquiring or handling it, fails the capture request that is
     * pending at that moment.
     */
    override fun onImageAcquired(reader: ImageSource) {
        val captureNode: CaptureNode = target as CaptureNode
        try {
            val image: ImageFrame? = reader.acquireLatestImage()
            if (image != null) {
                captureNode.onImage(image)
                return
            }
            // Without an image the pending request fails, and is retried while retries remain.
            val pending: RequestEntry? = captureNode.currentRequest
            // With no pending request there is nothing to fail, and the missing frame is ignored.
            if (pending != null) {
                val requestId = pending.requestId
                val error = CaptureException("Failed to acquire latest image", null)
                MainThread.check()
                // Goes on only if the request current now still has the id read above, so a
                // request that replaced it is not failed by mistake.
                val current: RequestEntry? = captureNode.currentRequest
                if (current != null && current.requestId == requestId) {
                    val tracker: RequestTracker = current.tracker
                    val request: CaptureRequest = tracker.request
                    MainThread.check()
                    // An aborted tracker is left alone: no error callback, no failed future and no
                    // retry.
                    if (!tracker.isAborted) {
                        MainThread.check()
                        val retries = request.remainingRetries
                        val retried: Boolean
                        // With remainingRetries at 2 the field drops to 1 and the request is
                        // retried. At 0 it stays 0 and the error is delivered through the
                        // request's own callback executor instead.
                        if (retries > 0) {
                            request.remainingRetries = retries - 1
                            retried = true
                        } else {
                            retried = false
                        }
                        if (!retried) {
                            MainThread.check()
                            request.callbackExecutor.execute(TaggedTask(3, request, error))
                        }
                        // The tracker is marked complete and its future failed whether or not a
                        // retry follows. The retry is handed to retrySink only after the future
                        // has failed.
                        tracker.markComplete()
                        tracker.captureFuture.fail(error)
                        if (retried) {
                            tracker.retrySink.retry(request)
                        }
                    }
                }
            }
        } catch (tr: IllegalStateException) {
            // Same handling as the null-frame path, except that the CaptureException carries the
            // IllegalStateException as its cause. This also catches an IllegalStateException
            // thrown by onImage. Other exception types propagate to the caller.
            val pending: RequestEntry? = captureNode.currentRequest
            if (pending != null) {
                val requestId = pending.requestId
                val error = CaptureException("Failed to acquire latest image", tr)
                MainThread.check()
                val current: RequestEntry? = captureNode.currentRequest
                if (current != null && current.requestId == requestId) {
                    val tracker: RequestTracker = current.tracker
                    val request: CaptureRequest = tracker.request
                    MainThread.check()
                    if (!tracker.isAborted) {
                        MainThread.check()
                        val retries = request.remainingRetries
                        val retried: Boolean
                        if (retries > 0) {
                            request.remainingRetries = retries - 1
                            retried = true
                        } else {
                            retried = false
                        }
                        if (!retried) {
                            MainThread.check()
                            request.callbackExecutor.execute(TaggedTask(3, request, error))
                        }
                        tracker.markComplete()
                        tracker.captureFuture.fail(error)
                        if (retried) {
                            tracker.retrySink.retry(request)
                        }
                    }
                }
            }
        }
    }

    /**
     * Returns a label string for the future being set up, after wiring the token according to
     * `kind`: 10 for the repository, 11 for the fetch task, anything else for the deferred job.
     */
    override fun onDisposed(token: ImageProxy): Any {
        when (kind) {
            10 -> {
                val repository: RepositoryState = target as RepositoryState
                // The token is stored as the repository's completer while holding its lock.
                // Returning inside the block still releases the lock.
                synchronized (repository.lock) {
                    repository.completer = token
                    return "CameraRepository-deinit"
                }
            }
            11 -> {
                val task: FetchTask = target as FetchTask
                // The token and task are handed off as a TaggedTask with tag 20 instead of being
                // used on this thread. The label embeds the uptime at this call, e.g. "<task>
                // [fetch@123456]".
                d4_2.C().execute(
                    TaggedTask(20, task, token)
                )
                return task.toString() + " [fetch@" + SystemClock.uptimeMillis() + "]"
            }
            else -> {
                // Ties the token to the job's completion through a CompletionBridge tagged 0,
                // wrapped in a ListenableFutureCallback.
                val deferred: JobBase = target as Deferred
                deferred.registerCompletion(
                    true, ListenableFutureCallback(CompletionBridge(0, token, deferred), 0)
                )
                return "Deferred.asListenableFuture"
            }
        }
    }

    /**
     * Not part of any interface here, so callers invoke it directly. The bytes are wrapped in a
     * Payload with Encoding.DEFAULT and a null third argument, then passed with a TaggedCallback
     * tagged 4.
     */
    fun sendBytes(bytes: ByteArray) {
        val client: jx =
            target as jx
        val postBody: Payload =
            Payload(
                bytes, Encoding.DEFAULT, null
            )
        client.C(
            postBody,
            TaggedCallback(
                4
            )
        )
    }

    // Replies with [null] on success, or with a [code, message, details] triple on failure.
    override fun runPigeonCall(message: Any?, result: ResultReply) {
        // Expects `message` to be a list whose first element is a Long instance id.
        val handler: Handler2 = target as Handler2
        val args: List<Any?> =
            message as List<Any?>
        // An empty list or a non-Long first element throws here, before the try block, so no reply
        // is sent for that call.
        val instanceIdArg: Any? = args[0]
        val identifier: Long = instanceIdArg as Long

        // Catching Throwable means even Errors from the delegate become an error reply rather than
        // escaping the channel handler.
        val wrapped: List<*> = try {
            handler.registrar.delegate.handle(
                identifier,
                ResultCallback(handler)
            )
            d4_2.A(null)
        } catch (exception: Throwable) {
            if (exception is PigeonException) {
                listOf(exception.code, exception.errorMessage, exception.details)
            } else {
                // For a non-Pigeon exception such as IllegalArgumentException("bad"), the reply is
                // ["IllegalArgumentException", "java.lang.IllegalArgumentException: bad", "Cause:
                // null, Stacktrace: ..."].
                listOf(exception.javaClass.simpleName, exception.toString(),
                    "Cause: " + exception.cause + ", Stacktrace: " + Log.getStackTraceString(exception))
            }
        }
        // Exactly one reply is sent per call that gets past argument parsing, whether the call
        // succeeded or failed.
        result.reply(wrapped)
    }

    /**
     * Reads a Pigeon reply. A list longer than one element is an error triple [code, message,
     * details]. A list of size 0 or 1 counts as success and does nothing. Anything else, null
     * included, means the channel could not be reached. `kind` picks which API name and identifier
     * are reported.
     */
    override fun handleReply(replyObj: Any?) {
        when (kind) {
            // For this kind, both failure paths pass a PigeonException to l_2.c and log the same
            // message with the holder's identifier.
            20 -> {
                val identifierStr: String = (target as StrongRefHolder).identifier.toString()
                if (replyObj is List<*>) {
                    if (replyObj.size > 1) {
                        l_2.c(
                            PigeonException(
                                replyObj[0] as String,
                                replyObj[1] as String,
                                replyObj[2] as String?
                            )
                        )
                        Log.e(
                            "PigeonProxyApiRegistrar",
                            "Failed to remove Dart strong reference with identifier: $identifierStr"
                        )
                    }
                } else {
                    l_2.c(
                        PigeonException(
                            "channel-error",
                            "Unable to establish connection on channel: 'dev.flutter.pigeon.camera_android_camerax.PigeonInternalInstanceManager.removeStrongReference'.",
                            ""
                        )
                    )
                    Log.e(
                        "PigeonProxyApiRegistrar",
                        "Failed to remove Dart strong reference with identifier: $identifierStr"
                    )
                }

            }
            // Kinds 22 to 28 and the fallback share this shape and differ only in the API name and
            // the pigeon_newInstance channel they report. The identifier is passed along so the
            // report can point at the instance.
            22 -> {
                val identifier: Any? = (target as ProxyApi).identifier
                if (replyObj is List<*>) {
                    if (replyObj.size > 1) {
                        PigeonErrors.reportFailure(
                            PigeonException(
                                replyObj[0] as String,
                                replyObj[1] as String,
                                replyObj[2] as String?
                            ),
                            "AspectRatioStrategy", identifier
                        )
                    }
                } else {
                    PigeonErrors.reportChannelFailure(
                        "channel-error",
                        "Unable to establish connection on channel: 'dev.flutter.pigeon.camera_android_camerax.AspectRatioStrategy.pigeon_newInstance'.",
                        "", "AspectRatioStrategy", identifier
                    )
                }

            }
            23 -> {
                val identifier: Any? = (target as ProxyApi).identifier
                if (replyObj is List<*>) {
                    if (replyObj.size > 1) {
                        PigeonErrors.reportFailure(
                            PigeonException(
                                replyObj[0] as String,
                                replyObj[1] as String,
                                replyObj[2] as String?
                            ),
                            "Camera", identifier
                        )
                    }
                } else {
                    PigeonErrors.reportChannelFailure(
                        "channel-error",
                        "Unable to establish connection on channel: 'dev.flutter.pigeon.camera_android_camerax.Camera.pigeon_newInstance'.",
                        "", "Camera", identifier
                    )
                }

            }
            24 -> {
                val identifier: Any? = (target as ProxyApi).identifier
                if (replyObj is List<*>) {
                    if (replyObj.size > 1) {
                        PigeonErrors.reportFailure(
                            PigeonException(
                                replyObj[0] as String,
                                replyObj[1] as String,
                                replyObj[2] as String?
                            ),
                            "Camera2CameraControl", identifier
                        )
                    }
                } else {
                    PigeonErrors.reportChannelFailure(
                        "channel-error",
                        "Unable to establish connection on channel: 'dev.flutter.pigeon.camera_android_camerax.Camera2CameraControl.pigeon_newInstance'.",
                        "", "Camera2CameraControl", identifier
                    )
                }

            }
            // Unlike neighbouring kinds, this one and the fallback cast `target` to CameraInfoApi
            // rather than ProxyApi.
            25 -> {
                val identifier: Any? = (target as CameraInfoApi).identifier
                if (replyObj is List<*>) {
                    if (replyObj.size > 1) {
                        PigeonErrors.reportFailure(
                            PigeonException(
                                replyObj[0] as String,
                                replyObj[1] as String,
                                replyObj[2] as String?
                            ),
                            "Camera2CameraInfo", identifier
                        )
                    }
                } else {
                    PigeonErrors.reportChannelFailure(
                        "channel-error",
                        "Unable to establish connection on channel: 'dev.flutter.pigeon.camera_android_camerax.Camera2CameraInfo.pigeon_newInstance'.",
                        "", "Camera2CameraInfo", identifier
                    )
                }

            }
            26 -> {
                val identifier: Any? = (target as ProxyApi).identifier
                if (replyObj is List<*>) {
                    if (replyObj.size > 1) {
                        PigeonErrors.reportFailure(
                            PigeonException(
                                replyObj[0] as String,
                                replyObj[1] as String,
                                replyObj[2] as String?
                            ),
                            "CameraCharacteristics", identifier
                        )
                    }
                } else {
                    PigeonErrors.reportChannelFailure(
                        "channel-error",
                        "Unable to establish connection on channel: 'dev.flutter.pigeon.camera_android_camerax.CameraCharacteristics.pigeon_newInstance'.",
                        "", "CameraCharacteristics", identifier
                    )
                }

            }
            27 -> {
                val identifier: Any? = (target as ProxyApi).identifier
                if (replyObj is List<*>) {
                    if (replyObj.size > 1) {
                        PigeonErrors.reportFailure(
                            PigeonException(
                                replyObj[0] as String,
                                replyObj[1] as String,
                                replyObj[2] as String?
                            ),
                            "CameraCharacteristicsKey", identifier
                        )
                    }
                } else {
                    PigeonErrors.reportChannelFailure(
                        "channel-error",
                        "Unable to establish connection on channel: 'dev.flutter.pigeon.camera_android_camerax.CameraCharacteristicsKey.pigeon_newInstance'.",
                        "", "CameraCharacteristicsKey", identifier
                    )
                }

            }
            28 -> {
                val identifier: Any? = (target as ProxyApi).identifier
                if (replyObj is List<*>) {
                    if (replyObj.size > 1) {
                        PigeonErrors.reportFailure(
                            PigeonException(
                                replyObj[0] as String,
                                replyObj[1] as String,
                                replyObj[2] as String?
                            ),
                            "CameraControl", identifier
                        )
                    }
                } else {
                    PigeonErrors.reportChannelFailure(
                        "channel-error",
                        "Unable to establish connection on channel: 'dev.flutter.pigeon.camera_android_camerax.CameraControl.pigeon_newInstance'.",
                        "", "CameraControl", identifier
                    )
                }

            }
            else -> {
                // Any kind not listed above, not just the one that matches CameraInfo, lands here
                // and needs a CameraInfoApi target.
                val identifier: Any? = (target as CameraInfoApi).identifier
                if (replyObj is List<*>) {
                    if (replyObj.size > 1) {
                        PigeonErrors.reportFailure(
                            PigeonException(
                                replyObj[0] as String,
                                replyObj[1] as String,
                                replyObj[2] as String?
                            ),
                            "CameraInfo", identifier
                        )
                    }
                } else {
                    PigeonErrors.reportChannelFailure(
                        "channel-error",
                        "Unable to establish connection on channel: 'dev.flutter.pigeon.camera_android_camerax.CameraInfo.pigeon_newInstance'.",
                        "", "CameraInfo", identifier
                    )
                }

            }
        }
    }

    /**
     * A null bitmap is reported as a failure with code "Snapshot failure" passed to callback.a. A
     * non-null bitmap is returned as PNG bytes through callback.success.
     */
    fun onSnapshot(bitmap: Bitmap?) {
        val callback: q_2 =
            target as q_2
        if (bitmap == null) {
            callback.a(
                x_2("Snapshot failure", "Unable to take snapshot", null)
            )
        } else {
            val stream = ByteArrayOutputStream()
            // PNG is lossless, so the quality argument of 100 does not change the output.
            bitmap.compress(
                Bitmap.CompressFormat.PNG, 100, stream
            )
            val byteArray = stream.toByteArray()
            // Recycling must come after compress and toByteArray, since a recycled bitmap cannot
            // be encoded. Callers must not touch the bitmap after this call.
            bitmap.recycle()
            callback.success(byteArray)
        }
    }

    /**
     * Wraps the listener in a new dispatcher with kind 14 and stores it in the owner's holder. Any
     * listener stored there before is replaced.
     */
    override fun setListener(listener: ListenerCallback) {
        ((target as ListenerOwner).holder as ListenerHolder).listener = TaggedDispatcher(
            listener, 14
        )
    }

    /**
     * The cast only checks that the request is a ResultInput. The handle returned depends only on
     * `target`, via TaskUtil.fromResult.
     */
    override fun newRequest(request: Any?): TaskHandle {
        request as ResultInput
        return TaskUtil.fromResult(target as ResultValue)
    }

    /**
     * The token is not read. The supplier's value is returned as a nullable ResultWrapper, so null
     * passes through and any other type throws at the cast.
     */
    override fun resolve(token: TaskHandle): Any? {
        return (target as Supplier).value() as ResultWrapper?
    }
}
