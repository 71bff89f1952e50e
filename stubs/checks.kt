// Stands in for a precondition helper.
package checks

object Checks {
    @JvmStatic fun checkState(message: String, condition: Boolean) {
        check(condition) { message }
    }
}
