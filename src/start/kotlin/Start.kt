import android.os.Looper
import com.lexisnexisrisk.threatmetrix.rl.TMXProfiling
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

/** Records one reply to a call from Dart. */
class Reply : q_2 {
    var text = "no reply"

    override fun success(result: Any?) {
        text = "success $result"
    }

    override fun error(code: String, message: String?, details: Any?) {
        text = "error $code: $message"
    }

    override fun notImplemented() {
        text = "not implemented"
    }

    override fun toString() = text
}

/** Installs the device's keystore and launches the app as Android does. */
fun startApp(): MainActivity {
    AndroidKeyStoreProvider.install()
    return Robolectric.buildActivity(MainActivity::class.java).setup().get()
}

/** Plays Dart: hands the call to the channel's handler, then lets the app's threads and main looper run. */
fun MainActivity.call(channel: String, method: String, arguments: Any? = null): Reply {
    val reply = Reply()
    channels.getValue(channel).handler!!.onMethodCall(o_2(method, arguments), reply)
    TMXProfiling.getInstance().worker?.join()
    shadowOf(Looper.getMainLooper()).idle()
    return reply
}

fun plain(value: Any?): Any? = when (value) {
    is JSONObject -> value.keys().asSequence().associateWith { plain(value.get(it)) }
    is JSONArray -> (0 until value.length()).map { plain(value.get(it)) }
    JSONObject.NULL -> null
    else -> value
}

/**
 * The start: mvn -B -o test -Dtest=Start -Dcalls=src/start/calls.txt
 * Each line of the calls file: channel name, method, JSON arguments.
 */
@RunWith(RobolectricTestRunner::class)
class Start {
    @Test
    fun start() {
        val app = startApp()
        println("started ${app.packageName}, channels ${app.channels.keys}")
        for (line in File(System.getProperty("calls")).readLines().filter { it.isNotBlank() }) {
            val (channel, method, json) = (line.trim().split(Regex("\\s+"), 3) + "null").take(3).toList()
            println("$channel $method -> ${app.call(channel, method, plain(JSONArray("[$json]").get(0)))}")
            for (it in app.channels.values) {
                it.sent.forEach { (m, a) -> println("  to Dart on ${it.name}: $m $a") }
                it.sent.clear()
            }
        }
    }
}
