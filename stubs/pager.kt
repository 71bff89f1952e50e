// Stands in for the pager types.
package pager

class ItemRegistry {
    @JvmField val items = HashMap<Any?, Any?>()
}

class AdapterState {
    @JvmField val registry = ItemRegistry()
}

class PagerView {
    @JvmField val adapterState = AdapterState()
    @JvmField var needsLayout = false
    @JvmField var refreshes = 0

    fun refresh() {
        refreshes++
    }
}

class PagerController {
    @JvmField val view = PagerView()
    @JvmField var currentKey: String? = null
}

class PagerOwner(@JvmField val controller: Any?)

class PageCallback(@JvmField val owner: PagerOwner)

class PageItem(private val content: Any?, private val position: Int) {
    fun content() = content

    fun position() = position
}

class PageAccessibilityProvider(@JvmField val viewPager: android.view.ViewGroup)
