// Stands in for the Flutter plugins' generated pigeon support: codec and event stream handler.
package pigeon

import channels.MessageCodec
import com.cardinalcommerce.a.xz

class PigeonCodec private constructor() : MessageCodec {
    companion object {
        @JvmField val INSTANCE = PigeonCodec()
    }
}

class EventStreamHandler(@JvmField val cb: xz, @JvmField val kind: Int)
