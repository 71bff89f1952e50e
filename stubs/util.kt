// Stands in for a library's precondition checks.
package util

object StateChecks {
    @JvmStatic fun checkState(message: String, condition: Boolean) {
        check(condition) { message }
    }
}
