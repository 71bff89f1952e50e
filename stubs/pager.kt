// Stands in for ViewPager2's page-aware accessibility provider.
package pager

import android.view.ViewGroup

class PageAccessibilityProvider(@JvmField val viewPager: ViewGroup)
