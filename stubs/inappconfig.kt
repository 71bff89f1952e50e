// Stands in for in-app messaging's fetched campaign configuration.
package inappconfig

import campaigns.Campaign

class ConfigSnapshot(@JvmField val campaigns: List<Campaign>) {
    fun campaignList(): List<Campaign> = campaigns
}
