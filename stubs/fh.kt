// Stand-in for the waiting-room SDK's view catalog.
package fh

import android.content.Context
import com.queue_it.androidsdk.QueueItEngineOptions
import com.queue_it.androidsdk.QueueListener

class b_2 {
    @JvmField var a: n8.m_2? = null
    @JvmField var b: QueueListener? = null
    @JvmField var c: QueueItEngineOptions? = null
    @JvmField var d: Context? = null
    @JvmField var e: tk.h_2? = null
    @JvmField var f: tk.h_2? = null
    @JvmField var g: tk.h_2? = null
    @JvmField var h: tk.h_2? = null
    @JvmField var i: tk.h_2? = null
    @JvmField var j: tk.h_2? = null
    @JvmField var k: tk.h_2? = null
}
