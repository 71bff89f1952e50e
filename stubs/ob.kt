// Stand-in for the API client and its binder proxy of a Play services library.
package ob

import android.os.IBinder

class c_2(val a: Any?) {
    fun s(): Any? = a
}

/** Proxy over the binder [m] with the interface descriptor [n]. */
class a_2(val m: IBinder, val n: String)
