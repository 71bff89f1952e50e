// Stand-in for the Flutter engine's method channels: a call from Dart goes to the handler, calls to Dart are kept.
package gm

/** A method call: [a] is the method name, [b] the arguments. */
class o_2(@JvmField val a: String?, @JvmField val b: Any?)

fun interface p_2 {
    fun onMethodCall(call: o_2, result: q_2)
}

interface q_2 {
    fun success(result: Any?)
    fun error(code: String, message: String?, details: Any?)
    fun notImplemented()
}

/** A named channel; [handler] answers Dart's calls, [sent] keeps each call sent to Dart. */
class r_2(@JvmField val name: String) {
    @JvmField var handler: p_2? = null
    @JvmField val sent = ArrayList<Pair<String, Any?>>()

    fun a(method: String, arguments: Any?, callback: q_2?) {
        sent.add(method to arguments)
    }
}
