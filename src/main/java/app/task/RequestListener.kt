package app.task

/**
 * Listener told when a monitored request is done.
 */
interface RequestListener
