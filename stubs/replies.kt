// Stands in for the Flutter plugins' reply interfaces.
package replies

interface ReplyHandler
