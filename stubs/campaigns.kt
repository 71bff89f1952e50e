// Stands in for in-app messaging's campaign definitions.
package campaigns

import triggers.TriggeringCondition

class Campaign(@JvmField val conditions: List<TriggeringCondition>, @JvmField val testCampaign: Boolean) {
    fun triggeringConditionList(): List<TriggeringCondition> = conditions

    fun isTestCampaign(): Boolean = testCampaign
}
