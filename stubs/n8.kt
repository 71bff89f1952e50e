// Stand-in for the model loaders and their factories of an image-loading library, and a waiting-room SDK class that shares the package.
package n8

import android.content.res.AssetManager
import android.content.res.Resources
import android.net.Uri
import com.bumptech.glide.load.data.e_2

interface s_2<A, B>

interface t_2<A, B> {
    fun f(registry: y_2): s_2<A, B>
}

interface a_2<T> {
    fun p(assetManager: AssetManager, assetPath: String): e_2<T>
}

interface d0_2<T> {
    fun n(input: Uri): e_2<T>
}

/** Registry of loaders [a] by model and data class. */
class y_2 {
    val a = HashMap<Pair<Class<*>, Class<*>>, s_2<*, *>>()

    fun b(model: Class<*>, data: Class<*>): s_2<*, *> =
        a[model to data] ?: throw IllegalStateException("No loader for $model to $data")
}

/** Loader over assets or resources, built with [c] (factory or loader). */
class b_2 : s_2<Any?, Any?> {
    val c: Any

    constructor(kind: Int, assetManager: AssetManager, factory: a_2<Any?>) {
        c = factory
    }

    constructor(resources: Resources, loader: s_2<*, *>) {
        c = loader
    }
}

class e0_2(val a: d0_2<Any?>) : s_2<Any?, Any?>

/** The waiting room's connectivity check, over [context]. */
class m_2(@JvmField val context: android.content.Context)
