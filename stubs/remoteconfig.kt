// Stands in for remote config personalization.
package remoteconfig

import inject.Provider

class Personalization(@JvmField val analyticsConnector: Provider) {
    /** Last logged choice id, by personalization id. */
    @JvmField val loggedChoiceIds = HashMap<Any?, Any?>()
}

class PersonalizationListener(@JvmField val personalization: Personalization)
