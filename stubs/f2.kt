// Stand-in for a library class built from a context and a kind.
package f2

import android.content.Context

class a_2(a: Context, b: Int)
