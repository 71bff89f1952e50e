// Stands in for the dependency-injection runtime of the in-app messaging display.
package di

/** The module that provides the display's parts. */
open class DisplayModule

/** Provides the module's part of the given kind. */
class ModuleProvider(@JvmField val module: DisplayModule, @JvmField val kind: Int)

/** Wraps a provider so it is asked once. */
class CachedProvider(@JvmField val delegate: Any)

/** Provides a part of the given kind built from the three base providers. */
class CompositeProvider(
    @JvmField val first: CachedProvider,
    @JvmField val second: CachedProvider,
    @JvmField val third: ModuleProvider,
    @JvmField val kind: Int,
)

object Providers {
    @JvmStatic fun cached(delegate: Any) = CachedProvider(delegate)
}

class Component {
    @JvmField var cachedKind0: Any? = null
    @JvmField var cachedKind2: Any? = null
    @JvmField var directKind1: Any? = null
    @JvmField var compositeKind0: Any? = null
    @JvmField var compositeKind1: Any? = null
    @JvmField var compositeKind2: Any? = null
    @JvmField var compositeKind3: Any? = null
}
