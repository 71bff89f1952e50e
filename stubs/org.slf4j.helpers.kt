// Stands in for an obfuscated error-reporting helper.
package org.slf4j.helpers

object l_2 {
    @JvmField val reported = ArrayList<Throwable>()

    @JvmStatic fun c(e: Throwable) {
        reported.add(e)
    }
}
