// Stand-in for the content-info view interface of the core view library.
package o2

import android.content.ClipData
import android.view.ContentInfo

interface o_2 {
    fun q(): Int
    fun s(): Int
    fun a(): ClipData
    fun r(): ContentInfo
}
