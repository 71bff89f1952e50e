// Stands in for the Flutter engine's Dart executor, which is its messenger.
package engine

import channels.Messenger

class EngineExecutor : Messenger()
