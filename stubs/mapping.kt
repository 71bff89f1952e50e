// Stands in for the in-app messaging SDK's mapper interface.
package mapping

import tasks.Task

interface Mapper {
    fun buildTask(t: Any?): Task
}
