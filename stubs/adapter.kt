// Stands in for the callback-to-future adapter: the resolver gets the future to complete.
package adapter

import async.AsyncResult

interface Resolver {
    fun attachCompleter(completer: AsyncResult): Any?
}

object FutureAdapter {
    /**
     * An exception from attachCompleter escapes here, whereas CallbackToFutureAdapter.getFuture
     * fails the returned future with it instead.
     */
    @JvmStatic fun getFuture(resolver: Resolver): AsyncResult {
        val future = AsyncResult()
        resolver.attachCompleter(future)
        return future
    }
}
