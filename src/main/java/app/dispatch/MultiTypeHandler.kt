/*
 * Implements many unrelated callback interfaces on one class, and the integer kind fixed at
 * construction picks what each callback does. Most of the code routes channel calls:
 * handleMethodCall unpacks positional arguments from the incoming list, wraps the caller's Reply
 * with a fresh reply list in a q_2, and submits a runnable to the Flutter Firebase plugin's cached
 * thread pool. The camera branches instead compute a value on the calling thread and reply at
 * once, and wrapError turns any failure into a three-element error list. The other overrides
 * filter in-app messages, cast values, build tasks, forward checkout interceptions or lazily build
 * a shared handler, and several of them ignore kind entirely.
 */
package app.dispatch

import android.util.Log
import androidx.camera.core.Camera
import androidx.camera.core.CameraInfo
import app.core.MultiCallbackHandler
import app.core.VersionEntry
import app.core.VersionPublisher
import app.task.DispatchRunnable
import cameraplugin.CameraError
import cameraplugin.LiveDataHandle
import cameraplugin.LiveDataType
import channels.Reply
import com.cardinalcommerce.a.lx
import com.google.android.gms.internal.measurement.d4_2
import com.google.android.gms.internal.measurement.m5_2
import com.google.firebase.firestore.e1_2
import com.paypal.pyplcheckout.data.api.interfaces.Progression
import com.paypal.pyplcheckout.data.api.interfaces.SDKInterceptFinishListener
import com.paypal.pyplcheckout.data.api.interfaces.SDKInterceptor
import com.paypal.pyplcheckout.data.model.DebugConfigManager
import components.InstanceContainer
import components.InstanceFactory
import components.InstanceKey
import events.ResultEvent
import events.StatusEvent
import handlers.MessageHandler
import inapp.TriggeredMessage
import io.flutter.plugins.firebase.core.FlutterFirebasePlugin
import io.flutter.plugins.firebase.firestore.a0_2
import io.flutter.plugins.firebase.firestore.b0_2
import io.flutter.plugins.firebase.firestore.h_2
import io.flutter.plugins.firebase.firestore.j
import io.flutter.plugins.firebase.firestore.l_2
import io.flutter.plugins.firebase.firestore.o_2
import io.flutter.plugins.firebase.firestore.q_2
import io.flutter.plugins.firebase.firestore.s_2
import io.flutter.plugins.firebase.firestore.v_2
import io.reactivex.Maybe
import io.reactivex.functions.Consumer
import io.reactivex.functions.Function
import io.reactivex.internal.operators.maybe.MaybeEmpty
import java.util.ArrayList
import java.util.Arrays
import linking.LinkCallback
import mapping.Mapper
import org.json.JSONObject
import queries.QueryParser
import replies.ReplyHandler
import runners.SelectorRunnable
import tasks.Provider
import tasks.Task
import tasks.TaskResults
import workers.SelectorWorker

// Shared callback implementation; [kind] selects which behaviour each callback performs.
class MultiTypeHandler(val kind: Int) : Consumer<Any?>, Function<Any?, Any?>,
    InstanceFactory, SDKInterceptor, io.branch.referral.d_2, MessageHandler, Provider, ReplyHandler, Mapper {

    /**
     * The owner argument is dropped, so two handlers built with different owners but the same kind
     * behave the same.
     */
    constructor(owner: Any?, kind: Int) : this(kind)

    override fun a(jSONObject: JSONObject?, callback: LinkCallback?) {
    }

    /**
     * Serves as an error consumer whatever kind is set. The argument is cast to Throwable, so any
     * other value throws ClassCastException. Only the message text reaches m5_2.m, after a fixed
     * prefix.
     */
    override fun accept(t: Any?) {
        val e = t as Throwable
        m5_2.m("Impressions store read fail: " + e.message)
    }

    /**
     * Kind 0 filters in-app messages and kind 25 only casts to a nullable ByteArray. Every other
     * kind returns the input unchanged, so an unlisted kind passes values through instead of
     * failing.
     */
    override fun apply(t: Any?): Any? {
        return when(kind){
            0 -> {
                val input = t as TriggeredMessage
                val d: Maybe<*>
                // Whether a message can be shown depends on the enum constant's name. A MODAL
                // message yields Maybe.just(input), while a type outside the four listed names
                // yields an empty Maybe that completes with no value.
                when (input.getPayload().getMessageType().name) {
                    "BANNER", "IMAGE_ONLY", "MODAL", "CARD" -> d = Maybe.just(
                        input
                    )
                    else -> {
                        // The filtered case is only logged; no error is raised and no item is
                        // emitted.
                        m5_2.k("Filtering non-displayable message")
                        d = MaybeEmpty.INSTANCE
                    }
                }
                d

            }

            // Kind 25 only narrows the type: the cast accepts null and throws ClassCastException
            // for anything that is not a ByteArray.
            25 -> {
                t as ByteArray?
            }
            else -> {
                t
            }

        }
    }

    /**
     * Ignores kind. Collects the VersionEntry instances registered in the container and pairs them
     * with the handler stored in MultiCallbackHandler.instance.
     */
    override fun createComponent(container: InstanceContainer): Any {
        val collectionProvider = container.getAll(InstanceKey.of(VersionEntry::class.java))
        // Lazily creates the shared handler with double-checked locking.
        var directInstance = MultiCallbackHandler.instance
        if (directInstance == null) {
            synchronized(MultiCallbackHandler::class.java) {
                // The field is read again under the class lock because another thread may have set
                // it between the first null check and entering synchronized. Without this
                // re-check, two handlers could be created and one overwritten.
                directInstance = MultiCallbackHandler.instance
                if (directInstance == null) {
                    directInstance = MultiCallbackHandler()
                    MultiCallbackHandler.instance = directInstance
                }
            }
        }
        return VersionPublisher(collectionProvider, directInstance)
    }

    /**
     * Kind 23 expects a ResultEvent and every other kind a StatusEvent. The cast only checks the
     * type, so null passes. Both paths complete with a null value, and the event's content is not
     * used.
     */
    override fun buildTask(t: Any?): Task {
        return when(kind){
            23 -> {
                t as ResultEvent?
                TaskResults.forValue(null)
            }
            else -> {
                t as StatusEvent?
                TaskResults.forValue(null)
            }
        }

    }

    /**
     * Kind 3 forwards to DebugConfigManager.b and kind 4 to d. Every other kind goes to c, so no
     * kind leaves the interception unforwarded.
     */
    override fun intercept(progression: Progression, finishListener: SDKInterceptFinishListener) {
        when(kind){
            3 -> {
                DebugConfigManager.b(progression, finishListener)
            }
            4 -> {
                DebugConfigManager.d(progression, finishListener)
            }
            else -> {
                DebugConfigManager.c(progression, finishListener)
            }
        }
    }

    /**
     * For kinds 7 to 22, the work is submitted to FlutterFirebasePlugin.cachedThreadPool and this
     * method itself never calls result.reply. Each q_2 gets the shared replyList, the caller's
     * result and a number that does not always equal kind: kind 8 passes 9, kind 9 passes 8, and
     * kinds 17 to 22 pass 1 to 6. Any kind not listed, including ones used by other overrides,
     * falls through to the zoom-state branch at the end.
     */
    override fun handleMethodCall(methodCall: Any?, result: Reply) {
        val replyList: ArrayList<Any?> = ArrayList()
        when(kind){
            7 -> {
                // Arguments are positional: index 0 is the app as s_2 and index 1 the list of
                // writes. A shorter list throws IndexOutOfBoundsException on the calling thread
                // before anything is submitted.
                val arguments = methodCall as ArrayList<*>
                val app = arguments.get(0) as s_2?
                val writes = arguments.get(1) as List<*>?
                FlutterFirebasePlugin.cachedThreadPool.execute(DispatchRunnable(app,
                    writes,
                    q_2(
                        replyList,
                        result,
                        7
                    ),
                    23))
            }

            8 -> {
                // Three positional values (app, query name and options) go to a SelectorWorker.
                // The number 9 is used both on the q_2 and as the worker's last argument.
                val arguments = methodCall as ArrayList<*>
                val app = arguments.get(0) as s_2?
                val queryName = arguments.get(1) as String?
                val options = arguments.get(2) as a0_2?
                FlutterFirebasePlugin.cachedThreadPool.execute(SelectorWorker(app,
                    queryName,
                    q_2(
                        replyList,
                        result,
                        9
                    ), options, 9))
            }

            9 -> {
                val arguments = methodCall as ArrayList<*>
                val app = arguments.get(0) as s_2?
                val request = v_2.values()[arguments.get(1) as Int]
                FlutterFirebasePlugin.cachedThreadPool.execute(DispatchRunnable(app,
                    request,
                    q_2(
                        replyList,
                        result,
                        8
                    ),
                    24))
            }

            // Kinds 10 to 14 share one shape: only the app is read, and the q_2 number equals
            // kind. Only the leading SelectorRunnable number differs: 6, 7, 10, 12 and 11 for
            // kinds 10 to 14.
            10 -> {
                val arguments = methodCall as ArrayList<*>
                val app = arguments.get(0) as s_2?
                FlutterFirebasePlugin.cachedThreadPool.execute(SelectorRunnable(6,
                    app,
                    q_2(
                        replyList,
                        result,
                        10
                    )))
            }

            11 -> {
                val arguments = methodCall as ArrayList<*>
                val app = arguments.get(0) as s_2?
                FlutterFirebasePlugin.cachedThreadPool.execute(SelectorRunnable(7,
                    app,
                    q_2(
                        replyList,
                        result,
                        11
                    )))
            }

            12 -> {
                val arguments = methodCall as ArrayList<*>
                val app = arguments.get(0) as s_2?
                FlutterFirebasePlugin.cachedThreadPool.execute(SelectorRunnable(10,
                    app,
                    q_2(
                        replyList,
                        result,
                        12
                    )))

            }

            13 -> {
                val arguments = methodCall as ArrayList<*>
                val app = arguments.get(0) as s_2?
                FlutterFirebasePlugin.cachedThreadPool.execute(SelectorRunnable(12,
                    app,
                    q_2(
                        replyList,
                        result,
                        13
                    )))
            }

            14 -> {
                val arguments = methodCall as ArrayList<*>
                val app = arguments.get(0) as s_2?
                FlutterFirebasePlugin.cachedThreadPool.execute(SelectorRunnable(11,
                    app,
                    q_2(
                        replyList,
                        result,
                        14
                    )))
            }

            // Index 1 is read as a String and passed, with the app, to DispatchRunnable with
            // trailing number 19.
            15 -> {
                val arguments = methodCall as ArrayList<*>
                val app = arguments.get(0) as s_2?
                val indexConfiguration = arguments.get(1) as String?
                FlutterFirebasePlugin.cachedThreadPool.execute(DispatchRunnable(app,
                    indexConfiguration,
                    q_2(
                        replyList,
                        result,
                        15
                    ),
                    19))
            }

            16 -> {
                val arguments = methodCall as ArrayList<*>
                // Unlike the other branches, index 0 here is a Boolean rather than an app. It is
                // passed to SelectorRunnable with number 8.
                val enabled = arguments.get(0) as Boolean?
                FlutterFirebasePlugin.cachedThreadPool.execute(SelectorRunnable(8,
                    enabled,
                    q_2(
                        replyList,
                        result,
                        16
                    )))
            }

            // Kinds 17, 18 and 20 pass the app and then the request to DispatchRunnable, with
            // trailing numbers 21, 25 and 20. Kind 19 passes the request first, so the two
            // argument orders have to be kept as they are.
            17 -> {
                val arguments = methodCall as ArrayList<*>
                val app = arguments.get(0) as s_2?
                val request = arguments.get(1) as o_2?
                FlutterFirebasePlugin.cachedThreadPool.execute(DispatchRunnable(app,
                    request,
                    q_2(
                        replyList,
                        result,
                        1
                    ),
                    21))
            }

            18 -> {
                val arguments = methodCall as ArrayList<*>
                val app = arguments.get(0) as s_2?
                val request = arguments.get(1) as o_2?
                FlutterFirebasePlugin.cachedThreadPool.execute(DispatchRunnable(app,
                    request,
                    q_2(
                        replyList,
                        result,
                        2
                    ),
                    25))
            }

            // Same inputs as kind 17, but the request comes before the app in the DispatchRunnable
            // call, with trailing number 22 and q_2 number 3.
            19 -> {
                val arguments = methodCall as ArrayList<*>
                val app = arguments.get(0) as s_2?
                val request = arguments.get(1) as o_2?
                FlutterFirebasePlugin.cachedThreadPool.execute(DispatchRunnable(request,
                    app,
                    q_2(
                        replyList,
                        result,
                        3
                    ),
                    22))
            }

            20 -> {
                val arguments = methodCall as ArrayList<*>
                val app = arguments.get(0) as s_2?
                val request = arguments.get(1) as o_2?
                FlutterFirebasePlugin.cachedThreadPool.execute(DispatchRunnable(app,
                    request,
                    q_2(
                        replyList,
                        result,
                        4
                    ),
                    20))
            }

            // Five positional arguments are read: app, path, the collection-group flag, parameters
            // as b0_2 and options as a0_2. The runnable receives options first and the q_2
            // numbered 5 last.
            21 -> {
                val arguments = methodCall as ArrayList<*>
                val app = arguments.get(0) as s_2?
                val path = arguments.get(1) as String?
                val isCollectionGroup = arguments.get(2) as Boolean?
                val parameters = arguments.get(3) as b0_2?
                val options = arguments.get(4) as a0_2?

                FlutterFirebasePlugin.cachedThreadPool.execute(com.paypal.pyplcheckout.data.api.calls.a_2(options,
                    app,
                    path,
                    isCollectionGroup,
                    parameters,
                    q_2(
                        replyList,
                        result,
                        5
                    )))
            }

            // Unlike the other Firebase branches, this one parses the query and builds the
            // aggregate fields on the calling thread. A parse failure or bad argument therefore
            // throws out of handleMethodCall instead of reaching the q_2 numbered 6.
            22 -> {
                val arguments = methodCall as ArrayList<*>
                val app = arguments.get(0) as s_2?
                val path = arguments.get(1) as String?
                val parameters = arguments.get(2) as b0_2?
                val source = l_2.values()[arguments.get(3) as Int]
                // The source at index 3 is decoded by ordinal through l_2.values(). The list at
                // index 4 is cast to List<j> in the loop below, and the same list is also handed
                // to the worker.
                val fieldQueries = arguments.get(4) as List<*>?
                val isCollectionGroup = arguments.get(5) as Boolean?
                val reply = q_2(
                    replyList,
                    result,
                    6
                )
                val query: e1_2 = QueryParser.parseQuery(h_2.a(app), path, isCollectionGroup, parameters)

                val aggregateFields: MutableList<com.google.firebase.firestore.d_2> = ArrayList()
                for (fieldQuery in fieldQueries as List<j>) {
                    // Each entry is matched by the name of its a field. COUNT adds an entry with a
                    // null field and the label count. SUM and AVERAGE first convert the b field
                    // through com.google.firebase.firestore.v_2.a. Any other name adds nothing.
                    when (fieldQuery.a.name) {
                        "COUNT" -> {
                            aggregateFields.add(
                                com.google.firebase.firestore.b_2(null, "count")
                            )
                        }
                        "SUM" -> {
                            val field = com.google.firebase.firestore.v_2.a(fieldQuery.b)
                            aggregateFields.add(
                                com.google.firebase.firestore.c_2(field, "sum")
                            )
                        }
                        "AVERAGE" -> {
                            val field = com.google.firebase.firestore.v_2.a(fieldQuery.b)
                            aggregateFields.add(
                                com.google.firebase.firestore.a_2(field, "average")
                            )
                        }
                    }
                }
                // The first aggregate is split from the rest before both are added to fields. For
                // example, entries COUNT then SUM give first = the count entry and remainder =
                // [the sum entry], so fields ends up holding both in request order. If no entry
                // matched, aggregateFields is empty and indexing 0 throws
                // IndexOutOfBoundsException before anything is submitted.
                val first = aggregateFields[0]
                val remainder = aggregateFields.subList(1, aggregateFields.size)
                val remainderArray = remainder.toTypedArray()
                val fields = lx()
                fields.add(first)
                fields.addAll(Arrays.asList(*remainderArray))
                val aggregateQuery =
                    com.google.firebase.firestore.e_2(query, fields)
                // The worker receives the aggregate query, the decoded source, the original field
                // query list, the reply and the trailing number 10.
                FlutterFirebasePlugin.cachedThreadPool.execute(SelectorWorker(aggregateQuery,
                    source,
                    fieldQueries,
                    reply,
                    10))
            }

            // Camera branches run synchronously and reply once when their casts succeed, with
            // either the value from d4_2.A or the wrapError list. The casts of methodCall and
            // args[0] sit outside the try, so a wrong argument type throws instead of replying.
            27 -> {
                val args = methodCall as List<Any?>
                val camera = args[0] as Camera
                val response = try {
                    d4_2.A(camera.b())
                } catch (e: Throwable) {
                    wrapError(e)
                }
                result.reply(response)
            }

            28 -> {
                val args = methodCall as List<Any?>
                val cameraInfo = args[0] as CameraInfo
                val response = try {
                    // Kind 28 wraps cameraInfo.h() in a LiveDataHandle marked CAMERA_STATE before
                    // passing it to d4_2.A.
                    d4_2.A(LiveDataHandle(cameraInfo.h(), LiveDataType.CAMERA_STATE))
                } catch (e: Throwable) {
                    wrapError(e)
                }
                result.reply(response)
            }

            else -> {
                val args = methodCall as List<Any?>
                // Every kind not matched above ends here and treats args[0] as a CameraInfo,
                // wrapping cameraInfo.s() with ZOOM_STATE. An argument of any other type throws
                // ClassCastException out of the method.
                val cameraInfo = args[0] as CameraInfo
                val response = try {
                    d4_2.A(LiveDataHandle(cameraInfo.s(), LiveDataType.ZOOM_STATE))
                } catch (e: Throwable) {
                    wrapError(e)
                }
                result.reply(response)
            }

        }
    }

    // Converts a failure into the [code, message, details] list sent back over the channel.
    private fun wrapError(e: Throwable): List<Any?> {
        // A CameraError already carries its code, message and details. Any other throwable is
        // described by its class: an IllegalStateException("x") with no cause becomes
        // "IllegalStateException", "java.lang.IllegalStateException: x" and "Cause: null,
        // Stacktrace: " followed by the stack trace.
        return if (e is CameraError) {
            listOf(e.code, e.errorMessage, e.details)
        } else {
            listOf(
                e.javaClass.simpleName,
                e.toString(),
                "Cause: " + e.cause + ", Stacktrace: " + Log.getStackTraceString(e)
            )
        }
    }
}
