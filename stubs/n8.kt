// Stand-in for the waiting-room SDK's storage of its user state.
package n8

import android.content.Context

class m_2(@JvmField val a: Context)
