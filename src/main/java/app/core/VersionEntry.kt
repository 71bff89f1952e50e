package app.core

/**
 * The key type under which library version entries are registered in the component container.
 */
class VersionEntry
