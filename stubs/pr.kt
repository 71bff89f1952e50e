// Stand-in for the call, response, callback, future and invocation types of an HTTP client library.
package pr

import java.lang.reflect.Method
import java.util.concurrent.CompletableFuture

interface f_2<T> {
    fun l(call: c_2<T>, e: Throwable)
    fun j(call: c_2<T>, response: k0<T>)
}

/** A call; [R] gives its request, whose tags [Request.f] are keyed by class. */
class c_2<T>(val a: Request) {
    class Request(val f: Map<Class<*>, Any?>)

    fun R() = a
}

/** A response: the raw one in [a], the body in [b]. */
class k0<T>(val a: Raw, val b: T?) {
    class Raw(val code: Int) {
        fun c() = code in 200..299
    }
}

class g_2<T> : CompletableFuture<T>()

class n_2(val a: Method)
