// Stand-in for obfuscated classes of the fragment library.
package androidx.fragment.app

/** Failure carrying the unsuccessful HTTP response [a]. */
class f0_2(val a: pr.k0<*>) : RuntimeException("HTTP " + a.a.code)
