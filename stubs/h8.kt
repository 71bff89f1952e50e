// Stand-in for the cache-key updater of an image-loading library.
package h8

import java.security.MessageDigest

interface i_2<T> {
    fun g(signature: ByteArray, data: T, messageDigest: MessageDigest)
}
