// Stands in for Picasso's memory cache.
package com.squareup.picasso

/** A memory cache bounded to maxSize bytes. */
class o_2(@JvmField val maxSize: Int)

object n0_2 {
    /** The cache that keeps nothing. */
    @JvmField val a = o_2(0)
}
