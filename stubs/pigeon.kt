// Stands in for the Flutter plugins' generated pigeon support: codec, event stream handler and proxy API support.
package pigeon

import channels.MessageCodec
import com.cardinalcommerce.a.xz

class PigeonCodec private constructor() : MessageCodec {
    companion object {
        @JvmField val INSTANCE = PigeonCodec()
    }
}

class EventStreamHandler(@JvmField val cb: xz, kind: Int)

class PigeonException(
    @JvmField val code: String,
    @JvmField val errorMessage: String,
    @JvmField val details: Any?,
) : RuntimeException(errorMessage)

object PigeonErrors {
    @JvmField val reported = ArrayList<Triple<PigeonException, String, Any?>>()

    @JvmStatic fun reportFailure(e: PigeonException, typeName: String, identifier: Any?) {
        reported.add(Triple(e, typeName, identifier))
    }

    @JvmStatic fun reportChannelFailure(code: String, message: String, details: String, typeName: String, identifier: Any?) {
        reportFailure(PigeonException(code, message, details), typeName, identifier)
    }
}

open class ProxyApi(@JvmField val identifier: Any?)

open class CameraInfoApi(@JvmField val identifier: Any?)

class Handler2(@JvmField val registrar: Registrar) {
    class Registrar(@JvmField val delegate: Delegate)

    fun interface Delegate {
        fun handle(identifier: Long, callback: ResultCallback)
    }
}

class ResultCallback(handler: Handler2)
