// Stands in for media3's codec selection (codec infos matched against a format).
package codecs

import androidx.media3.common.b_2

interface Condition {
    fun matchPriority(triggerEvent: Any?): Int
}

object ConditionMatcher {
    @JvmField val alternateKeys = HashMap<String?, String>()

    @JvmStatic fun alternateKey(matcher: b_2): String? = alternateKeys[matcher.n]
}

class TriggerEvent(@JvmField val key: String?) {
    @JvmField val supported = HashSet<b_2>()
    @JvmField val compatible = HashSet<b_2>()

    fun matches(matcher: b_2, flag: Boolean): Boolean = matcher in supported

    fun isCompatible(matcher: b_2): Boolean = matcher in compatible
}
