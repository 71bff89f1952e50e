// Stands in for media3's common types (the obfuscated format a codec is matched against).
package androidx.media3.common

class b_2(@JvmField val n: String?)
