// Stands in for CameraX's sequential executor: runs tasks one after another on a delegate.
package executors

import java.util.concurrent.Executor

class SequentialExecutor(private val delegate: Executor) : Executor {
    override fun execute(command: Runnable) {
        // Only the hand-off is locked, so tasks can overlap on a multi-threaded delegate;
        // CameraX's SequentialExecutor queues them and runs one at a time.
        synchronized(this) { delegate.execute(command) }
    }
}
