/*
 * Stands in for Dart under Robolectric. startApp adds the keystore provider and builds a set-up
 * MainActivity. dartCall sends one call straight to a channel's registered handler and records the
 * answer. plain turns org.json values into the maps and lists the handlers cast to. The test
 * replays a call script line by line, then prints everything the app sent back on each channel.
 */
import android.os.Looper
import gm.o_2
import gm.q_2
import intl.costco.com.mobile.MainActivity
import keystore.AndroidKeyStoreProvider
import org.json.JSONArray
import org.json.JSONObject
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.io.File
import java.security.Security

/** The reply Dart gets to one call. */
class Reply : q_2 {
    /**
     * Stays no reply if no method is called, and notImplemented leaves value null, so text tells
     * these cases apart.
     */
    var text = "no reply"
    var value: Any? = null

    override fun success(result: Any?) {
        value = result
        text = "success $result"
    }

    override fun error(code: String, message: String?, details: Any?) {
        value = code
        text = "error $code $message"
    }

    override fun notImplemented() {
        text = "not implemented"
    }
}

/** Plays Dart: hands [method] with [arguments] to the handler of the channel named [channel]. */
fun dartCall(activity: MainActivity, channel: String, method: String, arguments: Any? = null): Reply {
    val reply = Reply()
    // getValue throws for an unknown channel name, and the !! throws for a channel without a
    // handler.
    activity.channels.getValue(channel).handler!!.onMethodCall(o_2(method, arguments), reply)
    // Idling runs tasks already posted to the main looper, so replies posted there land before the
    // Reply is returned.
    shadowOf(Looper.getMainLooper()).idle()
    return reply
}

fun startApp(): MainActivity {
    Security.addProvider(AndroidKeyStoreProvider())
    return Robolectric.buildActivity(MainActivity::class.java).setup().get()
}

/**
 * Recursive, so nested values convert too, and JSONObject.NULL becomes null: {"a":[1,null]} gives
 * a map from a to listOf(1, null).
 */
private fun plain(value: Any?): Any? = when (value) {
    is JSONObject -> value.keys().asSequence().associateWith { plain(value.get(it)) }
    is JSONArray -> (0 until value.length()).map { plain(value.get(it)) }
    JSONObject.NULL -> null
    else -> value
}

/**
 * Starts the app and plays the Dart side from the calls file named by -Dcalls, a line each:
 * channel name, method, JSON arguments. Run: mvn -B test -Dtest=StartApp -Dcalls=calls.txt
 */
@RunWith(RobolectricTestRunner::class)
class StartApp {
    @Test
    fun start() {
        val activity = startApp()
        println("Started ${activity.packageName} with channels ${activity.channels.keys}")
        File(System.getProperty("calls")).readLines().filter { it.isNotBlank() }.forEach { line ->
            val parts = line.trim().split(Regex("\\s+"), 3)
            // A two-part line passes null arguments; a third part that is not a JSON object
            // throws.
            val arguments = parts.getOrNull(2)?.let { plain(JSONObject(it)) }
            println("${parts[0]} ${parts[1]}: " + dartCall(activity, parts[0], parts[1], arguments).text)
        }
        // Gives work on other threads time to post, then idles the looper so those posts run
        // before the report.
        Thread.sleep(500)
        shadowOf(Looper.getMainLooper()).idle()
        activity.channels.values.forEach { channel ->
            channel.sent.forEach { println("to Dart on ${channel.name}: ${it.first} ${it.second}") }
        }
    }
}
