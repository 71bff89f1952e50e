// Stands in for the accessibility library's view action command.
package accessibility

import android.view.View

interface ViewCommand {
    fun onAdvance(view: View?): Boolean
}
