package app.core

/**
 * Built by the component factory with every VersionEntry registered in the container and the
 * shared MultiCallbackHandler.
 */
class VersionPublisher(@JvmField val entries: Collection<*>, @JvmField val handler: MultiCallbackHandler?)
