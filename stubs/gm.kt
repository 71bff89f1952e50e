// Stand-in for the Flutter engine's method channel types: a call from Dart goes to the registered handler, a call to Dart is kept.
package gm

/** A method call: [a] is the method name, [b] its arguments. */
class o_2(@JvmField val a: String?, @JvmField val b: Any?)

fun interface p_2 {
    fun onMethodCall(call: o_2, result: q_2)
}

/** The reply to one call from Dart. */
interface q_2 {
    fun success(result: Any?)
    fun error(code: String, message: String?, details: Any?)
    fun notImplemented()
}

/** A named channel; [sent] keeps each call made to Dart as method to arguments. */
class r_2(@JvmField val name: String) {
    @JvmField var handler: p_2? = null
    @JvmField val sent: MutableList<Pair<String, Any?>> = ArrayList()

    fun setMethodCallHandler(handler: p_2?) {
        this.handler = handler
    }

    /**
     * Records the call but never invokes callback; Flutter passes Dart's reply to it.
     */
    fun a(method: String, arguments: Any?, callback: q_2?) {
        sent.add(method to arguments)
    }
}
