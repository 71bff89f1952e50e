// Stand-in for the 3-D Secure SDK's challenge validation receiver.
package j9

import android.content.Context

interface b_2 {
    fun onValidated(context: Context, result: i9.d_2, jwt: String?)
}
