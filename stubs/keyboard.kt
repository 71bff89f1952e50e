// Stands in for the Flutter engine's keyboard channel handler.
package keyboard

/** Answers the keyboard channel's calls for its owner. */
class KeyboardHandler(@JvmField val owner: Any)
