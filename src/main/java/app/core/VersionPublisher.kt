package app.core

/**
 * Built by the component factory with every VersionEntry registered in the container and the
 * shared MultiCallbackHandler, which may still be null.
 */
class VersionPublisher(@JvmField val entries: Collection<*>, @JvmField val handler: MultiCallbackHandler?)
